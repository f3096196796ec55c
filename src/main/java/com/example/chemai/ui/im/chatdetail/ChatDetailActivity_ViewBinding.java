/*
 * Connects ChatDetailActivity's fields to views in its layout, and routes clicks on the tappable
 * rows and buttons to the activity's single onViewClicked handler. The constructor looks up each
 * view by id, checks its type, stores it in the activity's field, and for clickable views attaches
 * a debounced listener. Each view that gets a listener is also kept in a private field here.
 * unbind later nulls the activity's view fields, detaches every listener and drops those
 * references. The activity must call unbind at most once, and only after binding.
 */
package com.example.chemai.ui.im.chatdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind. A null value marks the binding as already
   * cleared.
   */
  private ChatDetailActivity target;

  /**
   * This field and the view fields below it keep each view that received a click listener, so
   * unbind can detach that listener. The listeners capture the activity, so a view left with its
   * listener would keep the activity reachable.
   */
  private View checkAllMemberLayoutView;

  private View userDetailHeaderView;

  private View nameClView;

  private View qrCodeClView;

  private View groupManegerClView;

  private View findRecordClView;

  private View selfNameClView;

  private View topChatClView;

  private View distrubingClView;

  private View complaintClView;

  private View clearRecordBtnView;

  private View deleteOutBtnView;

  private View groupNoticLayoutView;

  private View noticClView;

  /**
   * Binds against the window's decor view, so ids anywhere in the activity's content view are
   * found.
   */
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source, and each typed lookup or cast
   * throws if the view has another class. The quoted text names the field and method, and only
   * appears in that error. Views are bound in a fixed order, so a failure partway leaves the
   * earlier fields set.
   */
  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain field binding with no listener: the member list.
    target.chatDetailRc = Utils.findRequiredViewAsType(source, R.id.chat_detail_rc, "field 'chatDetailRc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_check_all_member_layout, "field 'chatDetailCheckAllMemberLayout' and method 'onViewClicked'");
    target.chatDetailCheckAllMemberLayout = Utils.castView(view, R.id.chat_detail_check_all_member_layout, "field 'chatDetailCheckAllMemberLayout'", RelativeLayout.class);
    checkAllMemberLayoutView = view;
    // The debounced listener ignores further clicks until it is re-enabled on the main thread. A
    // quick double tap therefore reaches onViewClicked once, with this view as the argument, so
    // the handler can tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group header image is only stored. Taps go to the surrounding user_detail_header_cl row
    // bound next.
    target.chatDetailGroupHeader = Utils.findRequiredViewAsType(source, R.id.chat_detail_group_header, "field 'chatDetailGroupHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_header_cl, "field 'userDetailHeaderCl' and method 'onViewClicked'");
    target.userDetailHeaderCl = Utils.castView(view, R.id.user_detail_header_cl, "field 'userDetailHeaderCl'", RelativeLayout.class);
    userDetailHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text is only stored. The row bound next takes the click.
    target.chatDetailNameTv = Utils.findRequiredViewAsType(source, R.id.chat_detail_name_tv, "field 'chatDetailNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_name_cl, "field 'chatDetailNameCl' and method 'onViewClicked'");
    target.chatDetailNameCl = Utils.castView(view, R.id.chat_detail_name_cl, "field 'chatDetailNameCl'", ConstraintLayout.class);
    nameClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR image is only stored. Its row is the click target.
    target.chatDetailQrCodeIm = Utils.findRequiredViewAsType(source, R.id.chat_detail_qr_code_im, "field 'chatDetailQrCodeIm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_qr_code_cl, "field 'chatDetailQrCodeCl' and method 'onViewClicked'");
    target.chatDetailQrCodeCl = Utils.castView(view, R.id.chat_detail_qr_code_cl, "field 'chatDetailQrCodeCl'", ConstraintLayout.class);
    qrCodeClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the find-record and self-name rows that follow are bound for clicks only. They
    // have no separate display child here.
    view = Utils.findRequiredView(source, R.id.chat_detail_group_maneger_cl, "field 'chatDetailGroupManegerCl' and method 'onViewClicked'");
    target.chatDetailGroupManegerCl = Utils.castView(view, R.id.chat_detail_group_maneger_cl, "field 'chatDetailGroupManegerCl'", ConstraintLayout.class);
    groupManegerClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_find_record_cl, "field 'chatDetailFindRecordCl' and method 'onViewClicked'");
    target.chatDetailFindRecordCl = Utils.castView(view, R.id.chat_detail_find_record_cl, "field 'chatDetailFindRecordCl'", ConstraintLayout.class);
    findRecordClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_self_name_cl, "field 'chatDetailSelfNameCl' and method 'onViewClicked'");
    target.chatDetailSelfNameCl = Utils.castView(view, R.id.chat_detail_self_name_cl, "field 'chatDetailSelfNameCl'", ConstraintLayout.class);
    selfNameClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch itself gets no listener. Taps are handled on its row, chat_detail_top_chat_cl,
    // and onViewClicked decides what to do with the switch.
    target.chatDetailTopChatSwitch = Utils.findRequiredViewAsType(source, R.id.chat_detail_top_chat_switch, "field 'chatDetailTopChatSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_top_chat_cl, "field 'chatDetailTopChatCl' and method 'onViewClicked'");
    target.chatDetailTopChatCl = Utils.castView(view, R.id.chat_detail_top_chat_cl, "field 'chatDetailTopChatCl'", ConstraintLayout.class);
    topChatClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same split as the top-chat row: the switch is a plain field, and its row takes the click.
    target.chatDetailDistrubingSwitch = Utils.findRequiredViewAsType(source, R.id.chat_detail_distrubing_switch, "field 'chatDetailDistrubingSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_distrubing_cl, "field 'chatDetailDistrubingCl' and method 'onViewClicked'");
    target.chatDetailDistrubingCl = Utils.castView(view, R.id.chat_detail_distrubing_cl, "field 'chatDetailDistrubingCl'", ConstraintLayout.class);
    distrubingClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The complaint row, and the clear-record and delete buttons bound after it, all route to the
    // same handler as every other clickable view.
    view = Utils.findRequiredView(source, R.id.chat_detail_complaint_cl, "field 'chatDetailComplaintCl' and method 'onViewClicked'");
    target.chatDetailComplaintCl = Utils.castView(view, R.id.chat_detail_complaint_cl, "field 'chatDetailComplaintCl'", ConstraintLayout.class);
    complaintClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_clear_record_btn, "field 'chatDetailClearRecordBtn' and method 'onViewClicked'");
    target.chatDetailClearRecordBtn = Utils.castView(view, R.id.chat_detail_clear_record_btn, "field 'chatDetailClearRecordBtn'", TextView.class);
    clearRecordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_delete_out_btn, "field 'chatDetailDeleteOutBtn' and method 'onViewClicked'");
    target.chatDetailDeleteOutBtn = Utils.castView(view, R.id.chat_detail_delete_out_btn, "field 'chatDetailDeleteOutBtn'", TextView.class);
    deleteOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Notice text and in-group name text are display-only fields.
    target.chatDetailGroupNotic = Utils.findRequiredViewAsType(source, R.id.chat_detail_group_notic, "field 'chatDetailGroupNotic'", TextView.class);
    target.chatDetailIngroupNameTv = Utils.findRequiredViewAsType(source, R.id.chat_detail_ingroup_name_tv, "field 'chatDetailIngroupNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_group_notic_layout, "field 'chatDetailGroupNoticLayout' and method 'onViewClicked'");
    target.chatDetailGroupNoticLayout = Utils.castView(view, R.id.chat_detail_group_notic_layout, "field 'chatDetailGroupNoticLayout'", LinearLayout.class);
    groupNoticLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are display-only fields, including the root layout.
    target.chatDetailNoticeTv = Utils.findRequiredViewAsType(source, R.id.chat_detail_notice_tv, "field 'chatDetailNoticeTv'", TextView.class);
    target.chatDetailNoticeRightIconImg = Utils.findRequiredViewAsType(source, R.id.chat_detail_notice_right_icon_img, "field 'chatDetailNoticeRightIconImg'", ImageView.class);
    target.chatDetailRootLayout = Utils.findRequiredViewAsType(source, R.id.chat_detail_root_layout, "field 'chatDetailRootLayout'", LinearLayout.class);
    // Bound only for its click. No activity field receives this view, so unbind has no field of
    // the activity to null for it.
    view = Utils.findRequiredView(source, R.id.chat_detail_notic_cl, "method 'onViewClicked'");
    noticClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatDetailActivity target = this.target;
    // A second call throws instead of dereferencing the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the guard above trips on any later call.
    this.target = null;

    // Clears every field the constructor assigned, so the activity no longer holds views after
    // unbind.
    target.chatDetailRc = null;
    target.chatDetailCheckAllMemberLayout = null;
    target.chatDetailGroupHeader = null;
    target.userDetailHeaderCl = null;
    target.chatDetailNameTv = null;
    target.chatDetailNameCl = null;
    target.chatDetailQrCodeIm = null;
    target.chatDetailQrCodeCl = null;
    target.chatDetailGroupManegerCl = null;
    target.chatDetailFindRecordCl = null;
    target.chatDetailSelfNameCl = null;
    target.chatDetailTopChatSwitch = null;
    target.chatDetailTopChatCl = null;
    target.chatDetailDistrubingSwitch = null;
    target.chatDetailDistrubingCl = null;
    target.chatDetailComplaintCl = null;
    target.chatDetailClearRecordBtn = null;
    target.chatDetailDeleteOutBtn = null;
    target.chatDetailGroupNotic = null;
    target.chatDetailIngroupNameTv = null;
    target.chatDetailGroupNoticLayout = null;
    target.chatDetailNoticeTv = null;
    target.chatDetailNoticeRightIconImg = null;
    target.chatDetailRootLayout = null;

    // Detaching each listener drops the listener's hold on the activity, then the stored view
    // reference is released too.
    checkAllMemberLayoutView.setOnClickListener(null);
    checkAllMemberLayoutView = null;
    userDetailHeaderView.setOnClickListener(null);
    userDetailHeaderView = null;
    nameClView.setOnClickListener(null);
    nameClView = null;
    qrCodeClView.setOnClickListener(null);
    qrCodeClView = null;
    groupManegerClView.setOnClickListener(null);
    groupManegerClView = null;
    findRecordClView.setOnClickListener(null);
    findRecordClView = null;
    selfNameClView.setOnClickListener(null);
    selfNameClView = null;
    topChatClView.setOnClickListener(null);
    topChatClView = null;
    distrubingClView.setOnClickListener(null);
    distrubingClView = null;
    complaintClView.setOnClickListener(null);
    complaintClView = null;
    clearRecordBtnView.setOnClickListener(null);
    clearRecordBtnView = null;
    deleteOutBtnView.setOnClickListener(null);
    deleteOutBtnView = null;
    groupNoticLayoutView.setOnClickListener(null);
    groupNoticLayoutView = null;
    // The click-only notice row is cleared like the others, although the activity never held it.
    noticClView.setOnClickListener(null);
    noticClView = null;
  }
}
