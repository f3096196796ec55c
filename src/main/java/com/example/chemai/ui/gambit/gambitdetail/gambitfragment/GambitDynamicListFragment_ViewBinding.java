/*
 * Butter Knife binding that assigns the fragment's RecyclerView and empty-state layout to its
 * fields in the constructor and clears them in unbind.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class GambitDynamicListFragment_ViewBinding implements Unbinder {
  private GambitDynamicListFragment target;

  public GambitDynamicListFragment_ViewBinding(GambitDynamicListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given type.
    target.nearbyRc = Utils.findRequiredViewAsType(source, R.id.nearby_rc, "field 'nearbyRc'", RecyclerView.class);
    target.nearbyEmptyLayout = Utils.findRequiredViewAsType(source, R.id.nearby_empty_layout, "field 'nearbyEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GambitDynamicListFragment target = this.target;
    // target is set to null on the first unbind, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views, so the old view
    // hierarchy can be collected.
    target.nearbyRc = null;
    target.nearbyEmptyLayout = null;
  }
}
