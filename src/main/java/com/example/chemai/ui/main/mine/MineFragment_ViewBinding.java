/*
 * Connects MineFragment's annotated fields to views in its inflated layout and routes taps to its
 * onViewClicked. The constructor looks up each view by id, casts it to the field's type and
 * assigns it. The seven clickable views also get a debouncing listener and are kept in private
 * fields. unbind reverses this: it nulls every field on the fragment, detaches the seven listeners
 * and forgets the target, so it can run only once.
 */
package com.example.chemai.ui.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private MineFragment target;

  /**
   * Views that received click listeners, kept only so that unbind can remove those listeners.
   */
  private View clUserInfoLayoutView;
  private View mineTabNvitationView;
  private View mineTabAddressbookView;
  private View mineTabCollectionView;
  private View mineTabDynamicView;
  private View mineWnerAuthencationImageView;
  private View minMyCarLayoutView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mineUserHeaderCsd = Utils.findRequiredViewAsType(source, R.id.mine_user_header_csd, "field 'mineUserHeaderCsd'", CustomSimpleDraweeView.class);
    target.mineUserNameTv = Utils.findRequiredViewAsType(source, R.id.mine_user_name_tv, "field 'mineUserNameTv'", TextView.class);
    target.mineUserCodeTv = Utils.findRequiredViewAsType(source, R.id.mine_user_code_tv, "field 'mineUserCodeTv'", TextView.class);
    target.mineWnerTitleStatusTv = Utils.findRequiredViewAsType(source, R.id.mine_wner_title_status_tv, "field 'mineWnerTitleStatusTv'", TextView.class);
    // Clickable views are looked up and then cast in two steps, so the same View can be stored for
    // listener removal. The message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.cl_user_info_layout, "field 'clUserInfoLayout' and method 'onViewClicked'");
    target.clUserInfoLayout = Utils.castView(view, R.id.cl_user_info_layout, "field 'clUserInfoLayout'", ConstraintLayout.class);
    clUserInfoLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to onViewClicked,
    // which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_nvitation, "field 'mineTabNvitation' and method 'onViewClicked'");
    target.mineTabNvitation = Utils.castView(view, R.id.mine_tab_nvitation, "field 'mineTabNvitation'", RelativeLayout.class);
    mineTabNvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_addressbook, "field 'mineTabAddressbook' and method 'onViewClicked'");
    target.mineTabAddressbook = Utils.castView(view, R.id.mine_tab_addressbook, "field 'mineTabAddressbook'", RelativeLayout.class);
    mineTabAddressbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_collection, "field 'mineTabCollection' and method 'onViewClicked'");
    target.mineTabCollection = Utils.castView(view, R.id.mine_tab_collection, "field 'mineTabCollection'", RelativeLayout.class);
    mineTabCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_dynamic, "field 'mineTabDynamic' and method 'onViewClicked'");
    target.mineTabDynamic = Utils.castView(view, R.id.mine_tab_dynamic, "field 'mineTabDynamic'", RelativeLayout.class);
    mineTabDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wner_authencation_image, "field 'mineWnerAuthencationImage' and method 'onViewClicked'");
    target.mineWnerAuthencationImage = Utils.castView(view, R.id.mine_wner_authencation_image, "field 'mineWnerAuthencationImage'", ImageView.class);
    mineWnerAuthencationImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only display data and take no listener, so they need no stored copy.
    target.mineNoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.mine_noScrollViewPager, "field 'mineNoScrollViewPager'", ViewPager.class);
    target.mineViewpagerPoints = Utils.findRequiredViewAsType(source, R.id.mine_viewpager_points, "field 'mineViewpagerPoints'", LinearLayout.class);
    target.mineWnerAuthencationNoLayout = Utils.findRequiredViewAsType(source, R.id.mine_wner_authencation_no_layout, "field 'mineWnerAuthencationNoLayout'", LinearLayout.class);
    target.mineWnerAuthencationYesLayout = Utils.findRequiredViewAsType(source, R.id.mine_wner_authencation_yes_layout, "field 'mineWnerAuthencationYesLayout'", LinearLayout.class);
    // The layout id differs from the field name minMyCarLayout; the message text uses the field
    // name.
    view = Utils.findRequiredView(source, R.id.mine_my_car_layout, "field 'minMyCarLayout' and method 'onViewClicked'");
    target.minMyCarLayout = Utils.castView(view, R.id.mine_my_car_layout, "field 'minMyCarLayout'", LinearLayout.class);
    minMyCarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.minWnerTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.mine_wner_title_right_icon, "field 'minWnerTitleRightIcon'", ImageView.class);
  }

  /**
   * Must be called only once per binding.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views from the destroyed layout, so later access finds
    // null rather than stale views.
    target.mineUserHeaderCsd = null;
    target.mineUserNameTv = null;
    target.mineUserCodeTv = null;
    target.mineWnerTitleStatusTv = null;
    target.clUserInfoLayout = null;
    target.mineTabNvitation = null;
    target.mineTabAddressbook = null;
    target.mineTabCollection = null;
    target.mineTabDynamic = null;
    target.mineWnerAuthencationImage = null;
    target.mineNoScrollViewPager = null;
    target.mineViewpagerPoints = null;
    target.mineWnerAuthencationNoLayout = null;
    target.mineWnerAuthencationYesLayout = null;
    target.minMyCarLayout = null;
    target.minWnerTitleRightIcon = null;

    // The listeners hold the target. Detaching them stops any later tap from reaching the fragment
    // after unbind.
    clUserInfoLayoutView.setOnClickListener(null);
    clUserInfoLayoutView = null;
    mineTabNvitationView.setOnClickListener(null);
    mineTabNvitationView = null;
    mineTabAddressbookView.setOnClickListener(null);
    mineTabAddressbookView = null;
    mineTabCollectionView.setOnClickListener(null);
    mineTabCollectionView = null;
    mineTabDynamicView.setOnClickListener(null);
    mineTabDynamicView = null;
    mineWnerAuthencationImageView.setOnClickListener(null);
    mineWnerAuthencationImageView = null;
    minMyCarLayoutView.setOnClickListener(null);
    minMyCarLayoutView = null;
  }
}
