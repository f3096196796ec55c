/*
 * Connects PublishActivity's view fields to views looked up by id and routes clicks on three
 * ConstraintLayouts to the activity's single onClick(View) method. The constructor fills every
 * field and attaches the click listeners, keeping the three clickable views in fields of its own;
 * unbind later clears both. The activity's content must be in place before construction, and
 * unbind may run only once, because a second call finds target null and throws.
 */
package com.example.chemai.ui.main.found.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private PublishActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View publishLocationClView;

  private View publishLimitsClView;

  private View publishGambitLayoutView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's current view hierarchy.
   */
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text only names the field in that error.
    target.publishEdit = Utils.findRequiredViewAsType(source, R.id.publish_edit, "field 'publishEdit'", EditText.class);
    target.publishRc = Utils.findRequiredViewAsType(source, R.id.publish_rc, "field 'publishRc'", RecyclerView.class);
    // For views that are both fields and click targets, the raw view is fetched first and then
    // cast, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.publish_location_cl, "field 'publishLocationCl' and method 'onClick'");
    target.publishLocationCl = Utils.castView(view, R.id.publish_location_cl, "field 'publishLocationCl'", ConstraintLayout.class);
    publishLocationClView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publishLimitsText = Utils.findRequiredViewAsType(source, R.id.publish_limits_text, "field 'publishLimitsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_limits_cl, "field 'publishLimitsCl' and method 'onClick'");
    target.publishLimitsCl = Utils.castView(view, R.id.publish_limits_cl, "field 'publishLimitsCl'", ConstraintLayout.class);
    publishLimitsClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publishLocationText = Utils.findRequiredViewAsType(source, R.id.publish_location_text, "field 'publishLocationText'", TextView.class);
    target.publishGambitRightText = Utils.findRequiredViewAsType(source, R.id.publish_gambit_right_text, "field 'publishGambitRightText'", TextView.class);
    target.publishGambitLeftNameText = Utils.findRequiredViewAsType(source, R.id.publish_gambit_left_name_text, "field 'publishGambitLeftNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_gambit_layout, "field 'publishGambitLayout' and method 'onClick'");
    target.publishGambitLayout = Utils.castView(view, R.id.publish_gambit_layout, "field 'publishGambitLayout'", ConstraintLayout.class);
    publishGambitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.publishEdit = null;
    target.publishRc = null;
    target.publishLocationCl = null;
    target.publishLimitsText = null;
    target.publishLimitsCl = null;
    target.publishLocationText = null;
    target.publishGambitRightText = null;
    target.publishGambitLeftNameText = null;
    target.publishGambitLayout = null;

    // Listeners are removed through the saved views, not the activity fields, which were nulled
    // just above.
    publishLocationClView.setOnClickListener(null);
    publishLocationClView = null;
    publishLimitsClView.setOnClickListener(null);
    publishLimitsClView = null;
    publishGambitLayoutView.setOnClickListener(null);
    publishGambitLayoutView = null;
  }
}
