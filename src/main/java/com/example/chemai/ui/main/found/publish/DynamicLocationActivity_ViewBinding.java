/*
 * Attaches views from DynamicLocationActivity's layout to that activity's fields and gives the
 * search layout a debounced click handler; unbind undoes both. The constructor looks up each view
 * by id and fails if one is missing or has the wrong type. Unbind clears the fields and the
 * listener, and works once per binding.
 */
package com.example.chemai.ui.main.found.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.chemai.R;

public class DynamicLocationActivity_ViewBinding implements Unbinder {
  private DynamicLocationActivity target;

  /**
   * Kept so unbind can remove the click listener even after the target's field is set to null.
   */
  private View itemMappoiSearchLayoutView;

  public DynamicLocationActivity_ViewBinding(DynamicLocationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicLocationActivity_ViewBinding(final DynamicLocationActivity target, View source) {
    this.target = target;

    target.map = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'map'", MapView.class);
    target.locationRc = Utils.findRequiredViewAsType(source, R.id.location_rc, "field 'locationRc'", RecyclerView.class);
    target.rcExtLoading = Utils.findRequiredViewAsType(source, R.id.rc_ext_loading, "field 'rcExtLoading'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_mappoi_search_layout, "field 'itemMappoiSearchLayout' and method 'onViewClicked'");
    target.itemMappoiSearchLayout = Utils.castView(view, R.id.item_mappoi_search_layout, "field 'itemMappoiSearchLayout'", LinearLayout.class);
    itemMappoiSearchLayoutView = view;
    // Debouncing filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.gsmMappoiSeachEdit = Utils.findRequiredViewAsType(source, R.id.gsm_mappoi_seach_edit, "field 'gsmMappoiSeachEdit'", EditText.class);
    target.locationSearchLayout = Utils.findRequiredViewAsType(source, R.id.item_mappoi_search_edit_layout, "field 'locationSearchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DynamicLocationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.locationRc = null;
    target.rcExtLoading = null;
    target.itemMappoiSearchLayout = null;
    target.gsmMappoiSeachEdit = null;
    target.locationSearchLayout = null;

    // Removing the listener drops the anonymous handler's captured reference to the activity.
    itemMappoiSearchLayoutView.setOnClickListener(null);
    itemMappoiSearchLayoutView = null;
  }
}
