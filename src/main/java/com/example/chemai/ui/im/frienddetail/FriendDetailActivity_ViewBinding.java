/*
 * Binds FriendDetailActivity's layout views to its fields and routes taps on five of them to its
 * onViewClicked method. Each lookup throws when a required id is missing or the view has a
 * different type, so the layout ids and the field types must stay in step. The five clickable
 * views are also kept here, so that unbind can remove their listeners after nulling every bound
 * field. unbind can run only once per binding.
 */
package com.example.chemai.ui.im.frienddetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks this binding as cleared.
   */
  private FriendDetailActivity target;

  /**
   * Header image view, kept so unbind can detach its click listener.
   */
  private View headerCsdView;

  /**
   * Remark row, kept for listener removal in unbind.
   */
  private View remarkClView;

  /**
   * Phone row, kept for listener removal in unbind.
   */
  private View phoneClView;

  /**
   * Dynamics row, kept for listener removal in unbind.
   */
  private View dynamicClView;

  /**
   * Bottom button, kept for listener removal in unbind.
   */
  private View bottomBtnTvView;

  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    // With no source given, the search starts at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error thrown when the id is missing or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.friend_detail_header_csd, "field 'friendDetialHeaderCsd' and method 'onViewClicked'");
    target.friendDetialHeaderCsd = Utils.castView(view, R.id.friend_detail_header_csd, "field 'friendDetialHeaderCsd'", CustomSimpleDraweeView.class);
    headerCsdView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has moved past
    // the tap it already handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call this same method, passing the tapped view as its argument.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound by id and type with no listener attached.
    target.friendDetialUserName = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_name, "field 'friendDetialUserName'", TextView.class);
    target.friendDetialMakerTv = Utils.findRequiredViewAsType(source, R.id.friend_detial_marker_tv, "field 'friendDetialMakerTv'", TextView.class);
    target.friendDetialCodeTv = Utils.findRequiredViewAsType(source, R.id.friend_detial_code_tv, "field 'friendDetialCodeTv'", TextView.class);
    target.friendDetialCoAddressTv = Utils.findRequiredViewAsType(source, R.id.friend_detial_co_address_tv, "field 'friendDetialCoAddressTv'", TextView.class);
    target.firendDetailIndustryTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_industry_tv, "field 'firendDetailIndustryTv'", TextView.class);
    target.firendDetailPositionTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_position_tv, "field 'firendDetailPositionTv'", TextView.class);
    target.firendDetailCompanyTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_company_tv, "field 'firendDetailCompanyTv'", TextView.class);
    target.firendDetailSignTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_sign_tv, "field 'firendDetailSignTv'", TextView.class);
    target.clUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_user_info_layout, "field 'clUserInfoLayout'", ConstraintLayout.class);
    target.friendDetailRemarkTv = Utils.findRequiredViewAsType(source, R.id.friend_detail_remark_tv, "field 'friendDetailRemarkTv'", TextView.class);
    // The remark row is stored both in the activity field and in remarkClView, because unbind
    // needs it after the field has been nulled.
    view = Utils.findRequiredView(source, R.id.friend_detail_remark_cl, "field 'friendDetailRemarkCl' and method 'onViewClicked'");
    target.friendDetailRemarkCl = Utils.castView(view, R.id.friend_detail_remark_cl, "field 'friendDetailRemarkCl'", ConstraintLayout.class);
    remarkClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.friendDetailPhoneTv = Utils.findRequiredViewAsType(source, R.id.friend_detail_phone_tv, "field 'friendDetailPhoneTv'", TextView.class);
    // The phone row follows the same pattern: the field, a listener, and a local copy for unbind.
    view = Utils.findRequiredView(source, R.id.friend_detail_phone_cl, "field 'friendDetailPhoneCl' and method 'onViewClicked'");
    target.friendDetailPhoneCl = Utils.castView(view, R.id.friend_detail_phone_cl, "field 'friendDetailPhoneCl'", ConstraintLayout.class);
    phoneClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firendDetailDynamicRl = Utils.findRequiredViewAsType(source, R.id.firend_detail_dynamic_rl, "field 'firendDetailDynamicRl'", RecyclerView.class);
    // The dynamics row is bound right after its RecyclerView and uses the same shared click
    // method.
    view = Utils.findRequiredView(source, R.id.friend_detail_dynamic_cl, "field 'friendDetailDynamicCl' and method 'onViewClicked'");
    target.friendDetailDynamicCl = Utils.castView(view, R.id.friend_detail_dynamic_cl, "field 'friendDetailDynamicCl'", ConstraintLayout.class);
    dynamicClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom button is the last clickable view; everything bound after it is lookup only.
    view = Utils.findRequiredView(source, R.id.friend_detail_bottom_btn_tv, "field 'friendDetailBottomBtnTv' and method 'onViewClicked'");
    target.friendDetailBottomBtnTv = Utils.castView(view, R.id.friend_detail_bottom_btn_tv, "field 'friendDetailBottomBtnTv'", TextView.class);
    bottomBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.friendDetailBlackListHintLl = Utils.findRequiredViewAsType(source, R.id.friend_detail_black_list_hint_ll, "field 'friendDetailBlackListHintLl'", LinearLayout.class);
    // Binds the firend_detail_company_layout id to the field spelled friendDetailCompanyLayout.
    target.friendDetailCompanyLayout = Utils.findRequiredViewAsType(source, R.id.firend_detail_company_layout, "field 'friendDetailCompanyLayout'", LinearLayout.class);
    target.friendDetailSexImg = Utils.findRequiredViewAsType(source, R.id.friend_detial_sex_img, "field 'friendDetailSexImg'", ImageView.class);
    target.friendDetialUserLogoImgOne = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_logo_img_one, "field 'friendDetialUserLogoImgOne'", ImageView.class);
    target.friendDetialUserLogoImgTow = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_logo_img_tow, "field 'friendDetialUserLogoImgTow'", ImageView.class);
    target.friendDetialUserLogoImgThree = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_logo_img_three, "field 'friendDetialUserLogoImgThree'", ImageView.class);
    target.friendDetialRootLayout = Utils.findRequiredViewAsType(source, R.id.friend_detial_root_layout, "field 'friendDetialRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling every field drops the activity's references into the view tree.
    target.friendDetialHeaderCsd = null;
    target.friendDetialUserName = null;
    target.friendDetialMakerTv = null;
    target.friendDetialCodeTv = null;
    target.friendDetialCoAddressTv = null;
    target.firendDetailIndustryTv = null;
    target.firendDetailPositionTv = null;
    target.firendDetailCompanyTv = null;
    target.firendDetailSignTv = null;
    target.clUserInfoLayout = null;
    target.friendDetailRemarkTv = null;
    target.friendDetailRemarkCl = null;
    target.friendDetailPhoneTv = null;
    target.friendDetailPhoneCl = null;
    target.firendDetailDynamicRl = null;
    target.friendDetailDynamicCl = null;
    target.friendDetailBottomBtnTv = null;
    target.friendDetailBlackListHintLl = null;
    target.friendDetailCompanyLayout = null;
    target.friendDetailSexImg = null;
    target.friendDetialUserLogoImgOne = null;
    target.friendDetialUserLogoImgTow = null;
    target.friendDetialUserLogoImgThree = null;
    target.friendDetialRootLayout = null;

    // Each listener captures target, so it is removed as well; otherwise the views would keep the
    // activity reachable.
    headerCsdView.setOnClickListener(null);
    headerCsdView = null;
    remarkClView.setOnClickListener(null);
    remarkClView = null;
    phoneClView.setOnClickListener(null);
    phoneClView = null;
    dynamicClView.setOnClickListener(null);
    dynamicClView = null;
    bottomBtnTvView.setOnClickListener(null);
    bottomBtnTvView = null;
  }
}
