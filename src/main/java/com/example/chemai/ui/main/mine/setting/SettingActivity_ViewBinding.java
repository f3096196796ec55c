package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

/**
 * Ties the five setting rows and the logout button to the activity's fields. All of their clicks
 * go to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131297892;

  private View view2131297907;

  private View view2131297905;

  private View view2131297893;

  private View view2131297891;

  private View view2131297906;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up from the window's decor view. The layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The text names the field and handler for that
    // error.
    view = Utils.findRequiredView(source, R.id.setting_account_ll, "field 'settingAccountLl' and method 'onViewClicked'");
    target.settingAccountLl = Utils.castView(view, R.id.setting_account_ll, "field 'settingAccountLl'", LinearLayout.class);
    view2131297892 = view;
    // A debouncing listener, so rapid repeat taps on a row count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_ll, "field 'settingPrivacyLl' and method 'onViewClicked'");
    target.settingPrivacyLl = Utils.castView(view, R.id.setting_privacy_ll, "field 'settingPrivacyLl'", LinearLayout.class);
    view2131297907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help_ll, "field 'settingHelpLl' and method 'onViewClicked'");
    target.settingHelpLl = Utils.castView(view, R.id.setting_help_ll, "field 'settingHelpLl'", LinearLayout.class);
    view2131297905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_ll, "field 'settingClearLl' and method 'onViewClicked'");
    target.settingClearLl = Utils.castView(view, R.id.setting_clear_ll, "field 'settingClearLl'", LinearLayout.class);
    view2131297893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_ll, "field 'settingAboutLl' and method 'onViewClicked'");
    target.settingAboutLl = Utils.castView(view, R.id.setting_about_ll, "field 'settingAboutLl'", LinearLayout.class);
    view2131297891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to Button. If the layout puts another view type under this id, the cast fails here at
    // bind time.
    view = Utils.findRequiredView(source, R.id.setting_loginout, "field 'settingLoginout' and method 'onViewClicked'");
    target.settingLoginout = Utils.castView(view, R.id.setting_loginout, "field 'settingLoginout'", Button.class);
    view2131297906 = view;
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
    // Calling unbind twice throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingAccountLl = null;
    target.settingPrivacyLl = null;
    target.settingHelpLl = null;
    target.settingClearLl = null;
    target.settingAboutLl = null;
    target.settingLoginout = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131297892.setOnClickListener(null);
    view2131297892 = null;
    view2131297907.setOnClickListener(null);
    view2131297907 = null;
    view2131297905.setOnClickListener(null);
    view2131297905 = null;
    view2131297893.setOnClickListener(null);
    view2131297893 = null;
    view2131297891.setOnClickListener(null);
    view2131297891 = null;
    view2131297906.setOnClickListener(null);
    view2131297906 = null;
  }
}
