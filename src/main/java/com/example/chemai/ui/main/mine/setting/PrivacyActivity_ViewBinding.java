/*
 * Connects PrivacyActivity to its layout. It looks up the three rows by id, stores them in the
 * activity's fields, and attaches to each a debounced click listener that calls the activity's
 * onViewClicked. The binding keeps its own references to the row views so that unbind can later
 * detach the listeners and clear the activity's fields; a second unbind throws.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.AutoEditTextIconSelcetView;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View otherlistAddminAutoView;

  private View otherlistBlacklistAutoView;

  private View otherlistCarLogoShowView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this constructor runs.
   */
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent, and castView
    // throws if the view is not an AutoEditTextIconSelcetView.
    view = Utils.findRequiredView(source, R.id.otherlist_addmin_auto, "field 'otherlistAddminAuto' and method 'onViewClicked'");
    target.otherlistAddminAuto = Utils.castView(view, R.id.otherlist_addmin_auto, "field 'otherlistAddminAuto'", AutoEditTextIconSelcetView.class);
    otherlistAddminAutoView = view;
    // The debouncing listener drops a second click that arrives before the main thread has moved
    // on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherlist_blacklist_auto, "field 'otherlistBlacklistAuto' and method 'onViewClicked'");
    target.otherlistBlacklistAuto = Utils.castView(view, R.id.otherlist_blacklist_auto, "field 'otherlistBlacklistAuto'", AutoEditTextIconSelcetView.class);
    otherlistBlacklistAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherlist_car_logo_show, "field 'otherlistCarLogoShow' and method 'onViewClicked'");
    target.otherlistCarLogoShow = Utils.castView(view, R.id.otherlist_car_logo_show, "field 'otherlistCarLogoShow'", AutoEditTextIconSelcetView.class);
    otherlistCarLogoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // target doubles as the bound flag: it is nulled before anything else, so a repeated unbind
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherlistAddminAuto = null;
    target.otherlistBlacklistAuto = null;
    target.otherlistCarLogoShow = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping it reachable.
    otherlistAddminAutoView.setOnClickListener(null);
    otherlistAddminAutoView = null;
    otherlistBlacklistAutoView.setOnClickListener(null);
    otherlistBlacklistAutoView = null;
    otherlistCarLogoShowView.setOnClickListener(null);
    otherlistCarLogoShowView = null;
  }
}
