/*
 * Connects SettingActivity to its layout. For each of six ids it finds the view, casts it into the
 * matching activity field, remembers it, and attaches a debounced listener that calls
 * onViewClicked. Five views are cast to LinearLayout and the logout view to Button, so the types
 * in the layout must match. unbind reverses this work once: it clears the activity's fields,
 * removes every listener and drops the remembered views.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is what makes a second unbind throw IllegalStateException.
   */
  private SettingActivity target;

  /**
   * The *View fields keep each bound view so that unbind can still remove its listener after the
   * activity's own fields have been nulled.
   */
  private View settingAccountLlView;

  private View settingPrivacyLlView;

  private View settingHelpLlView;

  private View settingClearLlView;

  private View settingAboutLlView;

  private View settingLoginoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. A missing id stops binding with an exception whose message names
    // the field and onViewClicked, and a view of the wrong class fails in castView.
    view = Utils.findRequiredView(source, R.id.setting_account_ll, "field 'settingAccountLl' and method 'onViewClicked'");
    target.settingAccountLl = Utils.castView(view, R.id.setting_account_ll, "field 'settingAccountLl'", LinearLayout.class);
    settingAccountLlView = view;
    // The debouncing listener lets a burst of clicks that arrive before the main thread moves on
    // reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_ll, "field 'settingPrivacyLl' and method 'onViewClicked'");
    target.settingPrivacyLl = Utils.castView(view, R.id.setting_privacy_ll, "field 'settingPrivacyLl'", LinearLayout.class);
    settingPrivacyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help_ll, "field 'settingHelpLl' and method 'onViewClicked'");
    target.settingHelpLl = Utils.castView(view, R.id.setting_help_ll, "field 'settingHelpLl'", LinearLayout.class);
    settingHelpLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_ll, "field 'settingClearLl' and method 'onViewClicked'");
    target.settingClearLl = Utils.castView(view, R.id.setting_clear_ll, "field 'settingClearLl'", LinearLayout.class);
    settingClearLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_ll, "field 'settingAboutLl' and method 'onViewClicked'");
    target.settingAboutLl = Utils.castView(view, R.id.setting_about_ll, "field 'settingAboutLl'", LinearLayout.class);
    settingAboutLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_loginout, "field 'settingLoginout' and method 'onViewClicked'");
    target.settingLoginout = Utils.castView(view, R.id.setting_loginout, "field 'settingLoginout'", Button.class);
    settingLoginoutView = view;
    // For the logout button, debouncing keeps a quick double tap from building two
    // OutLoginDialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingAccountLl = null;
    target.settingPrivacyLl = null;
    target.settingHelpLl = null;
    target.settingClearLl = null;
    target.settingAboutLl = null;
    target.settingLoginout = null;

    // Listeners are cleared after the fields. Each anonymous listener captures the activity, so
    // removing the listeners lets the views stop referencing it.
    settingAccountLlView.setOnClickListener(null);
    settingAccountLlView = null;
    settingPrivacyLlView.setOnClickListener(null);
    settingPrivacyLlView = null;
    settingHelpLlView.setOnClickListener(null);
    settingHelpLlView = null;
    settingClearLlView.setOnClickListener(null);
    settingClearLlView = null;
    settingAboutLlView.setOnClickListener(null);
    settingAboutLlView = null;
    settingLoginoutView.setOnClickListener(null);
    settingLoginoutView = null;
  }
}
