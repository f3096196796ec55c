/*
 * Binds FoundFragment's annotated fields to views in its inflated layout and routes clicks on the
 * three tab bars and the post button to the fragment's onClick. The constructor does all the
 * lookups at once. A required id missing from the layout makes the lookup throw, with the quoted
 * description naming the field. unbind reverses the work by clearing the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.example.chemai.ui.main.found;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.NoScrollViewPager;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View rlNavigationNearbyView;
  private View rlNavigationCarfanView;
  private View rlNavigationFriendView;
  private View foundTicketLayoutView;

  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    target.tvNavigationFocus = Utils.findRequiredViewAsType(source, R.id.tv_navigation_focus, "field 'tvNavigationFocus'", TextView.class);
    // One lookup serves both the field and the click listener, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.rl_navigation_nearby, "field 'rlNavigationNearby' and method 'onClick'");
    target.rlNavigationNearby = Utils.castView(view, R.id.rl_navigation_nearby, "field 'rlNavigationNearby'", RelativeLayout.class);
    rlNavigationNearbyView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view on to the
    // fragment's onClick switch, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNavigationPurchase = Utils.findRequiredViewAsType(source, R.id.tv_navigation_purchase, "field 'tvNavigationPurchase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_navigation_carfan, "field 'rlNavigationCarfan' and method 'onClick'");
    target.rlNavigationCarfan = Utils.castView(view, R.id.rl_navigation_carfan, "field 'rlNavigationCarfan'", RelativeLayout.class);
    rlNavigationCarfanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNavigationShow = Utils.findRequiredViewAsType(source, R.id.tv_navigation_show, "field 'tvNavigationShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_navigation_friend, "field 'rlNavigationFriend' and method 'onClick'");
    target.rlNavigationFriend = Utils.castView(view, R.id.rl_navigation_friend, "field 'rlNavigationFriend'", RelativeLayout.class);
    rlNavigationFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlViewNearby = Utils.findRequiredViewAsType(source, R.id.rl_view_nearby, "field 'rlViewNearby'", RelativeLayout.class);
    target.rlViewCanfan = Utils.findRequiredViewAsType(source, R.id.rl_view_canfan, "field 'rlViewCanfan'", RelativeLayout.class);
    target.rlViewFriend = Utils.findRequiredViewAsType(source, R.id.rl_view_friend, "field 'rlViewFriend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.found_ticket_layout, "field 'foundTicketLayout' and method 'onClick'");
    target.foundTicketLayout = Utils.castView(view, R.id.found_ticket_layout, "field 'foundTicketLayout'", RelativeLayout.class);
    foundTicketLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    FoundFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above instead of reaching the null
    // listener views below.
    this.target = null;

    target.tvNavigationFocus = null;
    target.rlNavigationNearby = null;
    target.tvNavigationPurchase = null;
    target.rlNavigationCarfan = null;
    target.tvNavigationShow = null;
    target.rlNavigationFriend = null;
    target.rlViewNearby = null;
    target.rlViewCanfan = null;
    target.rlViewFriend = null;
    target.foundTicketLayout = null;
    target.viewPager = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbinding.
    rlNavigationNearbyView.setOnClickListener(null);
    rlNavigationNearbyView = null;
    rlNavigationCarfanView.setOnClickListener(null);
    rlNavigationCarfanView = null;
    rlNavigationFriendView.setOnClickListener(null);
    rlNavigationFriendView = null;
    foundTicketLayoutView.setOnClickListener(null);
    foundTicketLayoutView = null;
  }
}
