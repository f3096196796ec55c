/*
 * Binds the dynamic list fragment's refresh layout, list and empty-state layout from the given
 * root view onto the fragment's fields, and clears them again on unbind.
 */
package com.example.chemai.ui.main.found.nearby;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class NearByFragment_ViewBinding implements Unbinder {
  private NearByFragment target;

  public NearByFragment_ViewBinding(NearByFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout has no view with that id
    // or the view has the wrong type.
    target.nearBySwiper = Utils.findRequiredViewAsType(source, R.id.nearby_swiper, "field 'nearBySwiper'", SwipeRefreshLayout.class);
    target.nearbyRc = Utils.findRequiredViewAsType(source, R.id.nearby_rc, "field 'nearbyRc'", RecyclerView.class);
    target.nearbyEmptyLayout = Utils.findRequiredViewAsType(source, R.id.nearby_empty_layout, "field 'nearbyEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NearByFragment target = this.target;
    // A second unbind call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearBySwiper = null;
    target.nearbyRc = null;
    target.nearbyEmptyLayout = null;
  }
}
