/*
 * Shows another user's profile and the actions that fit the current relationship. loadData takes
 * the viewed user's uuid from the launch extras and sends two presenter requests: the profile, and
 * the first page of that user's posts. The profile callback stores the result in mUser. Until that
 * happens the menu and every click in onViewClicked do nothing, and relation decides which rows
 * and which bottom action appear. Approving, blacklisting and returning from the remark screen
 * re-request the profile so the page redraws from server data. Deleting closes the page, and
 * sending a friend request posts directly through AppNetManager.
 */
package com.example.chemai.ui.im.frienddetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseBean;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 用户资料：头像、名字（有备注时显示备注）、车标、车脉号、职业信息、签名、备注、电话和最近动态的图片。
 * 底部按钮随关系而定：好友“发消息”，对方发来待处理的申请“通过验证”，其他人“添加好友”，本人不显示。
 * 好友可从右上角菜单拉黑或删除（都需确认）；点备注或电话行打开设置备注（含电话）的界面。
 * 打开方式：pagetype 3 带 frienddetial（通讯录的 FriendListBean），pagetype 4 带 circel_UserId（用户 uuid），
 * 可带 add_friend_type（添加来源）。
 */
public class FriendDetailActivity extends BaseMvpActivity<FriendDetailPresenter> implements FriendDetailContract.View {
    /**
     * Serves as both the request code for the remark screen and the "type" extra passed to it.
     */
    private static final int REQUEST_REMARK = 1001;

    CustomSimpleDraweeView friendDetialHeaderCsd;
    TextView friendDetialUserName;
    TextView friendDetialMakerTv;
    TextView friendDetialCodeTv;
    TextView friendDetialCoAddressTv;
    TextView firendDetailIndustryTv;
    TextView firendDetailPositionTv;
    TextView firendDetailCompanyTv;
    TextView firendDetailSignTv;
    ConstraintLayout clUserInfoLayout;
    TextView friendDetailRemarkTv;
    ConstraintLayout friendDetailRemarkCl;
    TextView friendDetailPhoneTv;
    ConstraintLayout friendDetailPhoneCl;
    RecyclerView firendDetailDynamicRl;
    ConstraintLayout friendDetailDynamicCl;
    TextView friendDetailBottomBtnTv;
    LinearLayout friendDetailBlackListHintLl;
    LinearLayout friendDetailCompanyLayout;
    ImageView friendDetailSexImg;
    ImageView friendDetialUserLogoImgOne;
    ImageView friendDetialUserLogoImgTow;
    ImageView friendDetialUserLogoImgThree;
    LinearLayout friendDetialRootLayout;

    /**
     * The uuid of the user being viewed, compared against nothing locally. The relation comes only
     * from the server.
     */
    private String mUuid;
    /**
     * May be null when the opener passes no source, and is sent as is with the add request.
     */
    private String mAddFriendType;
    /**
     * Null until the profile arrives. Every action reads fields from it, so this is the guard used
     * before showing the menu or handling clicks.
     */
    private SearchFriendDetialBean mUser;
    private View mMenuView;
    /**
     * Shows up to four post images, filled by getUserCricelSuccess.
     */
    private final BaseQuickAdapter<String, BaseViewHolder> mPictureAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_friend_dynamic_img, null) {
        @Override
        protected void convert(BaseViewHolder holder, String url) {
            GlideEngine.loadImage((ImageView) holder.itemView, url);
        }
    };

    @Override
    public void initPresenter() {
        mPresenter = new FriendDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_detail_layout);
        // The menu view is kept in a field so the profile callback can hide it for anyone who is
        // not a friend.
        mMenuView = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ((ImageView) mMenuView.findViewById(R.id.right_action)).setImageResource(R.mipmap.icon_menu);
        mMenuView.setOnClickListener(v -> {
            if (mUser != null) showMenu();
        });
        setTitle("详细资料", true, mMenuView);
        firendDetailDynamicRl.setAdapter(mPictureAdapter);
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // Pagetype 3 means the opener passed a serialized FriendListBean. Any other value, such as
        // 4 from the new-friends list, reads a plain uuid string instead.
        if (extras.getInt("pagetype") == 3) {
            mUuid = ((FriendListBean) extras.getSerializable("frienddetial")).getUuid();
        } else {
            mUuid = extras.getString("circel_UserId");
        }
        mAddFriendType = extras.getString("add_friend_type");
        mPresenter.getFriendHomePage(params());
        // The key meanings here are the reverse of params(): user_uuid is the viewed user and
        // look_user_uuid is the current user.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mUuid);
        map.put("look_user_uuid", mAccountInfo.getUuid());
        map.put("page", "1");
        mPresenter.getUserCricel(map);
    }

    /** 当前用户与所看的用户 */
    private HashMap<String, Object> params() {
        HashMap<String, Object> map = mPresenter.getParams();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("friend_uuid", mUuid);
        return map;
    }

    /**
     * The remark and phone rows open the same screen, which edits both values.
     */
    void onViewClicked(View view) {
        if (mUser == null) return;
        switch (view.getId()) {
            case R.id.friend_detail_remark_cl:
            case R.id.friend_detail_phone_cl:
                Bundle bundle = new Bundle();
                bundle.putInt("type", REQUEST_REMARK);
                bundle.putString("title", "备注名");
                bundle.putString("text", mUser.getRemark());
                bundle.putString("phone", mUser.getPhone());
                bundle.putString("friendUUID", mUuid);
                IntentUtils.startActivityForResult(mContext, DataSettingRemarkActivity.class, bundle, REQUEST_REMARK);
                break;
            case R.id.friend_detail_dynamic_cl:
                Bundle dynamic = new Bundle();
                dynamic.putString("uuid", mUuid);
                dynamic.putString("header_url", mUser.getHead_url());
                dynamic.putString("nickname", mUser.getNickname());
                dynamic.putString("sign", mUser.getPerson_sign());
                IntentUtils.startActivity(mContext, MyDynamicActivity.class, dynamic);
                break;
            // Relation 1 is a friend, 2 is a pending request from this user, and any other value
            // falls through to sending a friend request. Relation 3 never reaches here because the
            // button is hidden for it.
            case R.id.friend_detail_bottom_btn_tv:
                if (mUser.getRelation() == 1) {
                    // The conversation is opened with the IM friend id turned into a string,
                    // titled with the remark if set.
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, mUser.getFriend_id() + "", showName());
                } else if (mUser.getRelation() == 2) {
                    mPresenter.setApplyFriendRequest(params());
                } else {
                    addFriend();
                }
                break;
            default:
                break;
        }
    }

    private void addFriend() {
        HashMap<String, Object> map = params();
        // Adds the source to the shared user/friend keys.
        map.put("type", mAddFriendType);
        // The dialog is dismissed on both the response and the failure path. A reply with a
        // nonzero code shows the server's message instead of the success text.
        showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.ADD_FRIEND, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean bean) {
                dismissLoadingDialog();
                IToast.show(bean.getCode().equals("0") ? "已发送好友申请" : bean.getMessage());
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                dismissLoadingDialog();
                IToast.show(error.getMessage());
            }
        });
    }

    /**
     * Index 0 blacklists and index 1 deletes. The confirm dialog's positive button reuses the
     * chosen item's label, and nothing is sent until it is pressed.
     */
    private void showMenu() {
        String[] items = {"加入黑名单", "删除好友"};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> new AlertDialog.Builder(this)
                .setMessage(which == 0 ? "确定将“" + showName() + "”加入黑名单？" : "确定删除好友“" + showName() + "”？")
                .setNegativeButton("取消", null)
                .setPositiveButton(items[which], (d, w) -> {
                    if (which == 0) {
                        mPresenter.onBlackFriend(params());
                    } else {
                        mPresenter.onDeleteFriend(params());
                    }
                }).show()).show();
    }

    /**
     * Needs mUser set. For example, remark "Boss" with nickname "Li" returns "Boss", and an empty
     * remark returns "Li".
     */
    private String showName() {
        return TextUtil.isEmpty(mUser.getRemark()) ? mUser.getNickname() : mUser.getRemark();
    }

    /** 有内容时显示“标签内容”，否则隐藏 */
    private static void setText(TextView view, String label, String text) {
        view.setVisibility(TextUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(label + text);
    }

    @Override
    public void getFriendHomePageSucces(SearchFriendDetialBean user) {
        mUser = user;
        int relation = user.getRelation();
        friendDetialHeaderCsd.setImageURI(user.getHead_url());
        friendDetialUserName.setText(showName());
        // The nickname row is shown only when a remark replaces it in the title. Passing null
        // hides the row when there is no remark.
        setText(friendDetialMakerTv, "昵称：", TextUtil.isEmpty(user.getRemark()) ? null : user.getNickname());
        setText(friendDetialCodeTv, "车脉号：", user.getCar_code());
        // The sex icon is visible only for 1 or 2. Its fill is one fixed colour for 1 and another
        // for every other value.
        friendDetailSexImg.setVisibility(user.getSex() == 1 || user.getSex() == 2 ? View.VISIBLE : View.GONE);
        friendDetailSexImg.setImageDrawable(new ColorDrawable(user.getSex() == 1 ? 0xFF1E88E5 : 0xFFE91E63));
        ImageView[] logos = {friendDetialUserLogoImgOne, friendDetialUserLogoImgTow, friendDetialUserLogoImgThree};
        // The logo field is a comma-separated URL list. For example, "a,b" shows the first two
        // logo views and hides the third, and URLs beyond the third are ignored.
        String[] urls = TextUtil.isEmpty(user.getCar_logo_url()) ? new String[0] : user.getCar_logo_url().split(",");
        for (int i = 0; i < logos.length; i++) {
            logos[i].setVisibility(i < urls.length ? View.VISIBLE : View.GONE);
            if (i < urls.length) GlideEngine.loadProfileImage(logos[i], urls[i], null);
        }
        setText(firendDetailIndustryTv, "行业：", user.getIndustry());
        setText(firendDetailPositionTv, "职业：", user.getJob());
        setText(firendDetailCompanyTv, "公司：", user.getCompany());
        setText(friendDetialCoAddressTv, "地址：", user.getAddress());
        setText(firendDetailSignTv, "签名：", user.getPerson_sign());
        friendDetailRemarkTv.setText(user.getRemark());
        friendDetailPhoneTv.setText(user.getPhone());
        // Remark, phone and the blacklist/delete menu are offered only to friends (relation 1).
        friendDetailRemarkCl.setVisibility(relation == 1 ? View.VISIBLE : View.GONE);
        friendDetailPhoneCl.setVisibility(relation == 1 ? View.VISIBLE : View.GONE);
        // The blacklist hint depends only on is_black being 1, independent of relation.
        friendDetailBlackListHintLl.setVisibility(user.getIs_black() == 1 ? View.VISIBLE : View.GONE);
        mMenuView.setVisibility(relation == 1 ? View.VISIBLE : View.GONE);
        friendDetailBottomBtnTv.setVisibility(relation == 3 ? View.GONE : View.VISIBLE);
        friendDetailBottomBtnTv.setText(relation == 1 ? "发消息" : relation == 2 ? "通过验证" : "添加好友");
    }

    @Override
    public void getFriendHomePageFaild(String message) {
        IToast.show(message);
    }

    @Override
    public void getUserCricelSuccess(CircelItemBean circelItemBean) {
        // Gathers up to four non-empty image URLs across posts in order. For example, posts with
        // "a,b,c" and "d,e" give a, b, c, d. Posts without resources are skipped, and the loops
        // keep running after the limit but add nothing more.
        List<String> pictures = new ArrayList<>();
        for (CircelItemBean.DynamicListBean dynamic : circelItemBean.getDynamic_list()) {
            if (TextUtil.isEmpty(dynamic.getResource())) continue;
            for (String url : dynamic.getResource().split(",")) {
                if (pictures.size() < 4 && !TextUtil.isEmpty(url)) pictures.add(url);
            }
        }
        mPictureAdapter.setList(pictures);
    }

    @Override
    public void setApplyFriendRequestSucces() {
        IToast.show("已添加为好友");
        // Re-requesting the profile turns relation into 1, which switches the button to
        // send-message and shows the friend rows.
        mPresenter.getFriendHomePage(params());
    }

    @Override
    public void onBlackFriendSucces(SearchFriendDetialBean data) {
        // The returned bean is ignored. The page is refreshed from a new profile request so the
        // blacklist hint reflects the server.
        mPresenter.getFriendHomePage(params());
    }

    @Override
    public void onDeleteFriend(String message) {
        IToast.show("已删除好友");
        // The page closes because the relation it showed no longer exists.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the remark screen returns, whatever its result code, so a cancelled
        // edit also triggers a request.
        if (requestCode == REQUEST_REMARK) {
            mPresenter.getFriendHomePage(params());
        }
    }

    /**
     * Not used by this screen; remark and phone changes are picked up by the reload in
     * onActivityResult.
     */
    @Override
    public void settingRemarkSucces() {
    }

    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean homePageData) {
    }

    @Override
    public void clearChatMsgSucces() {
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }
}
