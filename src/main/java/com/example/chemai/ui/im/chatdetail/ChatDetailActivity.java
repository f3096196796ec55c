/*
 * Drives the settings screen of one group chat: the member grid, notice, name, avatar, QR code,
 * pin and do-not-disturb switches, clearing history and leaving the group. loadData reads the
 * server group id and the IM group id from the intent and asks the presenter for details.
 * getChatDetailSuccess then stores the group in the local database, works out the user's role,
 * fills the grid with member cells plus add and delete marker cells, and syncs the IM caches.
 * Edits either open another screen for a result, which ends in a reload or an update request, or
 * call the presenter directly. Each success callback updates mGroupBean, the local tables and the
 * IM SDK, then posts an EventBus refresh. Most click handlers read mGroupBean, so they rely on a
 * detail load having finished.
 */
package com.example.chemai.ui.im.chatdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.data.event.EventRefreshChatGroupTitleNumberBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.data.event.EventRefreshGroupListBean;
import com.example.chemai.ui.im.chat.searchchat.SearchChatActivity;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerActivity;
import com.example.chemai.ui.im.groupchat.groupsearch.GroupAllSearchActivity;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.main.mine.userdetail.HeaderDetailActivity;
import com.example.chemai.ui.main.mine.userdetail.UpdateEditActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.DaoUItils;
import com.example.chemai.utils.dao.MessageListUItils;
import com.example.chemai.widget.ClearCircelMessageDialog;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.adapter.GroupMemberAdapter;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View half of the chat detail MVP pair: the presenter reports back through the
 * ChatDetailContract.View callbacks below, and the views are bound by ButterKnife before initViews
 * touches them.
 */
public class ChatDetailActivity extends BaseMvpActivity<ChatDetailPresenter> implements ChatDetailContract.View {
    @BindView(R.id.chat_detail_group_header)
    ImageView chatDetailGroupHeader;
    @BindView(R.id.chat_detail_notice_tv)
    TextView chatDetailNoticeTv;
    @BindView(R.id.chat_detail_notice_right_icon_img)
    ImageView chatDetailNoticeRightIconImg;
    @BindView(R.id.chat_detail_rc)
    RecyclerView chatDetailRc;
    @BindView(R.id.chat_detail_group_notic)
    TextView chatDetailGroupNotic;
    @BindView(R.id.chat_detail_top_chat_switch)
    Switch chatDetailTopChatSwitch;
    @BindView(R.id.chat_detail_distrubing_switch)
    Switch chatDetailDistrubingSwitch;
    @BindView(R.id.chat_detail_check_all_member_layout)
    RelativeLayout chatDetailCheckAllMemberLayout;
    @BindView(R.id.user_detail_header_cl)
    RelativeLayout userDetailHeaderCl;
    @BindView(R.id.chat_detail_name_tv)
    TextView chatDetailNameTv;
    @BindView(R.id.chat_detail_clear_record_btn)
    TextView chatDetailClearRecordBtn;
    @BindView(R.id.chat_detail_delete_out_btn)
    TextView chatDetailDeleteOutBtn;
    @BindView(R.id.chat_detail_group_maneger_cl)
    ConstraintLayout chatDetailGroupManegerCl;
    @BindView(R.id.chat_detail_qr_code_cl)
    ConstraintLayout chatDetailQrCodeCl;
    @BindView(R.id.chat_detail_group_notic_layout)
    LinearLayout chatDetailGroupNoticLayout;
    @BindView(R.id.chat_detail_root_layout)
    LinearLayout chatDetailRootLayout;
    @BindView(R.id.chat_detail_ingroup_name_tv)
    TextView chatDetailIngroupNameTv;
    @BindView(R.id.chat_detail_self_name_cl)
    ConstraintLayout chatDetailSelfNameCl;
    @BindView(R.id.chat_detail_name_cl)
    ConstraintLayout chatDetailNameCl;
    @BindView(R.id.chat_detail_top_chat_cl)
    ConstraintLayout chatDetailTopChatCl;
    @BindView(R.id.chat_detail_distrubing_cl)
    ConstraintLayout chatDetailDistrubingCl;
    @BindView(R.id.chat_detail_find_record_cl)
    ConstraintLayout chatDetailFindRecordCl;
    @BindView(R.id.chat_detail_complaint_cl)
    ConstraintLayout chatDetailComplaintCl;
    @BindView(R.id.chat_detail_qr_code_im)
    ImageView chatDetailQrCodeIm;

    /**
     * Built once in initViews; each click on the clear button calls build().start() to show a
     * fresh dialog from it.
     */
    private ClearCircelMessageDialog.Builder mClearMessageDialog;
    /**
     * Member count as the server returned it, taken before any marker cells are appended; passed
     * on to the add-member screen.
     */
    private int mGroupMemberSize;
    /**
     * Latest group detail from the server; most actions read it, and the pin and mute callbacks
     * write the new state into it before persisting.
     */
    private CreateGroupBean mGroupBean;
    private GroupMemberAdapter mGroupMemberAdapter;
    /**
     * Five columns by mRow rows gives the 15 grid cells that the hard-coded counts in
     * getChatDetailSuccess fill.
     */
    private final int mColum = 5;//XXX 宫格
    private final int mRow = 3;//XXX 行数
    /**
     * Server-side group uuid: goes into every presenter request as group_uuid.
     */
    private String mGroupId;
    /**
     * IM-side group id: used for IMManager calls, the message-list table lookup and the
     * chat-record search.
     */
    private String mGroupRId;
    /**
     * Taken from the current user's member entry; if that is empty, createGroupQrcodeSuccess may
     * fill it later.
     */
    private String mGroup_qrcode;
    private MyCarDeleteDialog.Builder mOutGroupDialog;
    /**
     * These three codes serve as both request code and "type" extra for the edit screen, and
     * onActivityResult switches on them as result codes.
     */
    public static final int INTENT_EDIT_TYPE_NOTIC = 20001;
    public static final int INTENT_EDIT_TYPE_GROUPNAME = 20002;
    public static final int INTENT_EDIT_TYPE_SELFNAME = 20003;
    private boolean isOutGroup;
    /**
     * Both role flags are reset and recomputed on every detail load, then decide which marker
     * cells appear and what the child screens may do.
     */
    private boolean isGroupOwner = false;//XXX 是否是群主
    private boolean isAdmin = false;//XXX 是否是管理员
    /**
     * Points at the member list from the loaded bean; in the short-group case marker cells are
     * appended to it before it goes to the adapter.
     */
    private List<CreateGroupBean.MemberBean> mAllMember;
    private static final int INTENT_MANEGER_TYPE = 30002;
    /**
     * Records which switch sent the pending request: 1 is pin, 2 is do-not-disturb, -1 is none.
     * showErrorMsg uses it to undo the toggle, and the success callbacks clear it.
     */
    private int clickSwitchTAG = -1;

    @Override
    public void initPresenter() {
        mPresenter = new ChatDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_detail_layout);
        setTitle("聊天详情", true);
        // A five-column grid, so the up-to-15 cells built in getChatDetailSuccess form at most
        // three rows.
        chatDetailRc.setLayoutManager(new GridLayoutManager(mContext, mColum));
        mGroupMemberAdapter = new GroupMemberAdapter(this);
        chatDetailRc.setAdapter(mGroupMemberAdapter);
        // Marker cells are told apart from real members by both type and nickname; any other cell
        // is a member and opens that user's detail page.
        mGroupMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<CreateGroupBean.MemberBean> data = mGroupMemberAdapter.getData();
                // Delete cell: opens the group editor in mode 10001 with the other members (self
                // excluded) as candidates, under request 10003.
                if (data.get(position).getType() == 1001 && data.get(position).getNickname().equals("delete_icon")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateGrouopActivity.class);
                    intent.putExtra("groupMember", (Serializable) getMember());
                    intent.putExtra("groupId", mGroupBean.getGroup_uuid());
                    intent.putExtra("type", 10001);
                    mContext.startActivityForResult(intent, 10003);
                } else if (data.get(position).getType() == 1002 && data.get(position).getNickname().equals("add_icon")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateGrouopActivity.class);
                    intent.putExtra("groupMember", (Serializable) getMember());
                    intent.putExtra("groupId", mGroupBean.getGroup_uuid());
                    intent.putExtra("type", 10002);
                    intent.putExtra("isAdmin", isAdmin);
                    intent.putExtra("isGroupWner", isGroupOwner);
                    intent.putExtra("mGroupMemberSize", mGroupMemberSize);
                    intent.putExtra("Is_verify", mGroupBean.getIs_verify());
                    intent.putExtra("GroupBean", mGroupBean);
                    mContext.startActivityForResult(intent, 10004);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("circel_UserId", data.get(position).getUser_uuid());
                    bundle.putString("add_friend_type", "4");
                    bundle.putInt("pagetype", 4);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                }
            }
        });
        // The isPressed check lets only a user's tap send a request; the setChecked calls in
        // getChatDetailSuccess and showErrorMsg change the state without the switch being pressed,
        // so they do not fire a new one.
        chatDetailTopChatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed() || chatDetailTopChatSwitch.isPressed()) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("group_uuid", mGroupId);
                    // The tag is set before the request goes out, so a failure reported later can
                    // find the switch to flip back.
                    clickSwitchTAG = 1;
                    mPresenter.setGroupTop(params);
                }
            }
        });
        chatDetailDistrubingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same guard as the pin switch, so loading the state from the server does not send
                // a mute request.
                if (buttonView.isPressed() || chatDetailDistrubingSwitch.isPressed()) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("group_uuid", mGroupId);
                    clickSwitchTAG = 2;
                    mPresenter.setGroupDisTurbing(params);
                }
            }
        });
        //TODO 清除聊天记录弹框
        mClearMessageDialog = new ClearCircelMessageDialog.Builder(ChatDetailActivity.this)
                .setBtnText("清空聊天信息")
                .setDeleteClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type "1" is the only value passed to deleteChatREcords; the server reply
                        // lands in clearChatMsgSucces.
                        deleteChatREcords("1");
                    }
                });

        //TODO 退出群聊
        mOutGroupDialog = new MyCarDeleteDialog.Builder(mContext)
                .setOneBtnText("退出该群")
                .setBtnOneClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only outGroupSuccess closes this screen; a failure is just shown as a
                        // toast.
                        isOutGroup = true;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("group_uuid", mGroupId);
                        mPresenter.outGroup(params);
                    }
                });
    }

    @Override
    public void loadData() {
        // Reads the server id and the IM id handed in by the opener; with no server id no request
        // is made and the screen keeps its current content.
        Bundle bundle = getIntent().getExtras();
        mGroupId = bundle.getString("chat_Id");
        mGroupRId = bundle.getString("chat_R_Id");
        if (!TextUtil.isEmpty(mGroupId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("group_uuid", mGroupId);
            // Also called after every successful edit, so the whole screen is rebuilt from a fresh
            // server reply rather than patched in place.
            mPresenter.getChatDetail(params);
        }
    }

    //TODO 获取群聊除自己之外的成员
    private List<CreateGroupBean.MemberBean> getMember() {
        // Works on a deep copy, so removing entries here leaves mGroupBean's own list untouched.
        List<CreateGroupBean.MemberBean> list = IOUtils.deepCopyList(mGroupBean.getMember());
        for (Iterator<CreateGroupBean.MemberBean> iterator = list.iterator(); iterator.hasNext(); ) {
            CreateGroupBean.MemberBean bean = iterator.next();
            // Drops the delete (1001) and add (1002) marker cells and the current user, leaving
            // the members that may be picked for adding or removing.
            if (bean.getType() == 1001 || bean.getType() == 1002 || bean.getUser_uuid().equals(mAccountInfo.getUuid())) {
                iterator.remove();
            }
        }
        return list;
    }

    //TODO 获取群聊的全部成员
    private List<CreateGroupBean.MemberBean> getSelfMember() {
        // Like getMember but keeps the current user, so the list holds every real member.
        List<CreateGroupBean.MemberBean> list = IOUtils.deepCopyList(mGroupBean.getMember());
        for (Iterator<CreateGroupBean.MemberBean> iterator = list.iterator(); iterator.hasNext(); ) {
            CreateGroupBean.MemberBean bean = iterator.next();
            if (bean.getType() == 1001 || bean.getType() == 1002) {
                iterator.remove();
            }
        }
        return list;
    }

    //TODO 获取在本群的昵称
    private String getSelfIngroupName() {
        // Returns the first entry whose uuid matches the current user; when none matches the
        // result is an empty string.
        List<CreateGroupBean.MemberBean> list = IOUtils.deepCopyList(mGroupBean.getMember());
        for (CreateGroupBean.MemberBean memberBean : list) {
            if (memberBean.getUser_uuid().equals(mAccountInfo.getUuid())) {
                return memberBean.getGroup_in_nickname();
            }
        }
        return "";
    }


    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        // Rolls back the switch the user just toggled, because its request failed. For example,
        // pin was off, the tap turned it on, and the request fails: it is set back to off and the
        // tag goes back to -1.
        if (clickSwitchTAG > 0) {
            switch (clickSwitchTAG) {
                case 1:
                    // Inverting the current state undoes the single toggle that sent the request.
                    chatDetailTopChatSwitch.setChecked(!chatDetailTopChatSwitch.isChecked());
                    clickSwitchTAG = -1;
                    break;
                case 2:
                    chatDetailDistrubingSwitch.setChecked(!chatDetailDistrubingSwitch.isChecked());
                    clickSwitchTAG = -1;
                    break;
                default:
                    clickSwitchTAG = -1;
            }
        }
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showLoadingDialog() {
        // The content is hidden while loading and shown again on dismiss, so half-filled data is
        // never visible. The null check covers calls made while the field is not yet bound.
        if (chatDetailRootLayout != null) {
            chatDetailRootLayout.setVisibility(View.GONE);
        }
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        if (chatDetailRootLayout != null) {
            chatDetailRootLayout.setVisibility(View.VISIBLE);
        }
        super.dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches match on the result code, so they fire only when the child screen sets one of
        // these values as its result. Member, manager and avatar results simply reload the group.
        if (resultCode == 10003 || resultCode == 10004 || resultCode == INTENT_MANEGER_TYPE) {
            loadData();
        }
        switch (resultCode) {
            case INTENT_EDIT_TYPE_NOTIC://TODO 群公告
                // The edited text comes back in the "edittext" extra; on success
                // updatagroupNoticSuccess reloads the screen.
                String notic = data.getStringExtra("edittext");
                HashMap<String, Object> noticeParams = new HashMap<>();
                noticeParams.put("user_uuid", mAccountInfo.getUuid());
                noticeParams.put("group_uuid", mGroupBean.getGroup_uuid());
                noticeParams.put("group_notice", notic);
                mPresenter.updataGroupNotic(noticeParams);
                break;
            case INTENT_EDIT_TYPE_GROUPNAME://TODO 群聊名称
                String name = data.getStringExtra("edittext");
                HashMap<String, Object> nameParams = new HashMap<>();
                nameParams.put("user_uuid", mAccountInfo.getUuid());
                nameParams.put("group_uuid", mGroupBean.getGroup_uuid());
                nameParams.put("group_name", name);
                mPresenter.updataGroupName(nameParams);
                break;
            case INTENT_EDIT_TYPE_SELFNAME://TODO 本群昵称
                String selfName = data.getStringExtra("edittext");
                HashMap<String, Object> selfNameParams = new HashMap<>();
                selfNameParams.put("user_uuid", mAccountInfo.getUuid());
                selfNameParams.put("group_uuid", mGroupBean.getGroup_uuid());
                selfNameParams.put("nickname", selfName);
                mPresenter.updataGroupSelfName(selfNameParams);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.chat_detail_group_maneger_cl, R.id.chat_detail_qr_code_cl, R.id.chat_detail_group_notic_layout
            , R.id.chat_detail_name_cl, R.id.chat_detail_check_all_member_layout, R.id.chat_detail_clear_record_btn
            , R.id.chat_detail_delete_out_btn, R.id.user_detail_header_cl, R.id.chat_detail_notic_cl, R.id.chat_detail_self_name_cl
            , R.id.chat_detail_find_record_cl, R.id.chat_detail_complaint_cl, R.id.chat_detail_top_chat_cl, R.id.chat_detail_distrubing_cl})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps, so double taps do not start two screens or dialogs.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.chat_detail_find_record_cl://TODO 查找聊天记录
                Bundle searchBundle = new Bundle();
                searchBundle.putString("mGroup_id", mGroupId);
                searchBundle.putString("mGroup_R_id", mGroupRId);
                searchBundle.putString("mGroup_name", mGroupBean.getGroup_name());
                searchBundle.putString("mType", "group");
                IntentUtils.startActivity(mContext, SearchChatActivity.class, searchBundle);
                break;
            case R.id.chat_detail_complaint_cl:
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                bundle.putString("to_uuid", mGroupId);
                IntentUtils.startActivity(mContext, FeedBackActivity.class, bundle);
                break;
            case R.id.chat_detail_notic_cl:
            case R.id.chat_detail_group_notic_layout://TODO 群公告弹框
                // Anyone may open a notice that exists; an empty notice opens only for the owner
                // or an admin, and everyone else gets a toast.
                if (!TextUtil.isEmpty(mGroupBean.getGroup_notice()) || isAdmin || isGroupOwner) {
                    Bundle noticeBundle = new Bundle();
                    noticeBundle.putString("text", mGroupBean.getGroup_notice());
                    noticeBundle.putInt("type", INTENT_EDIT_TYPE_NOTIC);
                    noticeBundle.putString("title", "群公告");
                    // isEdit is true only when the user is neither owner nor admin; the same rule
                    // is used for the group name and the avatar.
                    noticeBundle.putBoolean("isEdit", !(isGroupOwner || isAdmin));
                    IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, noticeBundle, INTENT_EDIT_TYPE_NOTIC);
                } else IToast.show("只有群主和管理员才可以修改群公告");
                break;
            case R.id.chat_detail_group_maneger_cl://TODO 群管理
                Intent managerIntent = new Intent();
                managerIntent.setClass(mContext, GroupManegerActivity.class);
                // The manager screen gets both the other members and the full member list, plus
                // the role flags; its result code reloads the group.
                managerIntent.putExtra("groupMember", (Serializable) getMember());
                managerIntent.putExtra("groupSelfMember", (Serializable) getSelfMember());
                managerIntent.putExtra("groupId", mGroupBean.getGroup_uuid());
                managerIntent.putExtra("verify", mGroupBean.getIs_verify());
                managerIntent.putExtra("isGroupOwner", isGroupOwner);
                managerIntent.putExtra("isAdmin", isAdmin);
                managerIntent.putExtra("type", INTENT_MANEGER_TYPE);
                mContext.startActivityForResult(managerIntent, INTENT_MANEGER_TYPE);
                break;
            case R.id.chat_detail_qr_code_cl://TODO 群二维码
                Bundle qrCodeBundle = new Bundle();
                // Passes the code currently held, which may still be empty if the QR request has
                // not returned.
                qrCodeBundle.putString("qrCode", mGroup_qrcode);
                qrCodeBundle.putString("groupHeader", mGroupBean.getGroup_logo());
                qrCodeBundle.putString("groupName", mGroupBean.getGroup_name());
                IntentUtils.startActivity(mContext, MyCardActivity.class, qrCodeBundle);
                break;
            case R.id.chat_detail_name_cl://TODO 群名称
                Bundle nameBundle = new Bundle();
                nameBundle.putString("text", mGroupBean.getGroup_name());
                nameBundle.putInt("type", INTENT_EDIT_TYPE_GROUPNAME);
                nameBundle.putString("title", "群聊名称");
                nameBundle.putBoolean("isEdit", !(isGroupOwner || isAdmin));
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, nameBundle, INTENT_EDIT_TYPE_GROUPNAME);
                break;
            case R.id.chat_detail_self_name_cl://TODO 我在本群的昵称
                Bundle selfNameBundle = new Bundle();
                // The user's current in-group nickname prefills the editor; this edit has no role
                // check.
                selfNameBundle.putString("text", getSelfIngroupName());
                selfNameBundle.putInt("type", INTENT_EDIT_TYPE_SELFNAME);
                selfNameBundle.putString("title", "我在本群的昵称");
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, selfNameBundle, INTENT_EDIT_TYPE_SELFNAME);
                break;
            case R.id.chat_detail_check_all_member_layout://TODO 查看全部成员
                Intent allMembersIntent = new Intent();
                allMembersIntent.setClass(mContext, GroupAllSearchActivity.class);
                // The full list includes the current user, unlike the add and delete flows.
                allMembersIntent.putExtra("groupMember", (Serializable) getSelfMember());
                allMembersIntent.putExtra("groupId", mGroupBean.getGroup_uuid());
                allMembersIntent.putExtra("type", 10001);
                mContext.startActivityForResult(allMembersIntent, 10003);
                break;
            case R.id.user_detail_header_cl://TODO 群头像
                Bundle headerBundle = new Bundle();
                headerBundle.putString("groupheader", mGroupBean.getGroup_logo());
                headerBundle.putString("group_id", mGroupBean.getGroup_uuid());
                headerBundle.putInt("type", 10003);
                headerBundle.putBoolean("isEdit", !(isGroupOwner || isAdmin));
                // Request code 10003 matches the reload case in onActivityResult, so a changed
                // avatar reloads the screen.
                IntentUtils.startActivityForResult(mContext, HeaderDetailActivity.class, headerBundle, 10003);
                break;
            case R.id.chat_detail_clear_record_btn://TODO 清除聊天记录
                mClearMessageDialog.build().start();
                break;
            case R.id.chat_detail_delete_out_btn://TODO 退出该群
                mOutGroupDialog.build().start();
                break;
            default:
        }
    }

    @Override
    public void getChatDetailSuccess(CreateGroupBean bean) {
        // Replaces the whole group state; the role flags, QR code and grid are all rebuilt from
        // this bean below.
        mGroupBean = bean;
        mAllMember = bean.getMember();
        mGroupMemberSize = mAllMember.size();

        DaoUItils daoUtils = BaseApplication.getInstance().getDaoUtil();
        // Writes the group row by an insert followed by an update, so the local row holds this
        // reply whether or not it already existed.
        GraoupListItemDBBean groupListItemDBBean = mGroupBean.CreatGroupBeanToDBBean(mGroupBean);
        daoUtils.insertGroup(groupListItemDBBean);
        daoUtils.updateGroup(groupListItemDBBean);

        //TODO 群头信息更新
        EventBus.getDefault().post(new EventRefreshChatGroupTitleNumberBean(true, bean.getMember().size(), mGroupBean.getGroup_name()));

        // Type 1 groups show the QR code row and give the add cell only to the owner or admins;
        // type 2 groups hide the QR row and give every member the add cell.
        int groupType = mGroupBean.getGroup_type();

        // Type 3 marks the group owner and type 2 an admin. The flags are worked out anew on each load.
        isGroupOwner = isAdmin = false;
        for (CreateGroupBean.MemberBean member : mAllMember) {
            if (member.getType() == 3 && member.getUser_uuid().equals(mAccountInfo.getUuid())) {
                isGroupOwner = true;//XXX 群主
            }
            if (member.getType() == 2 && member.getUser_uuid().equals(mAccountInfo.getUuid())) {
                isAdmin = true;//XXX 群管理员
            }
            if (member.getUser_uuid().equals(mAccountInfo.getUuid())) {
                // Only the current user's entry holds the QR code; if it is empty a creation
                // request is sent and its reply is handled in createGroupQrcodeSuccess.
                mGroup_qrcode = member.getGroup_qrcode();
                if (TextUtil.isEmpty(mGroup_qrcode)) {
                    createGroupQrCode();
                }
                chatDetailIngroupNameTv.setText("" + member.getGroup_in_nickname());
            }
            //XXX 更新缓存
            String groupInName = member.getGroup_in_nickname();
            String name = member.getNickname();
            // Updates the IM display name of each member: the in-group nickname when set, else the
            // account nickname. For example, an empty in-group nickname falls back to the
            // nickname.
            IMManager.getInstance().updateGroupMemberInfoCache(mGroupRId, member.getRid() + "", TextUtil.isEmpty(groupInName) ? name : groupInName);
        }
        // The grid holds 15 cells. The owner or an admin loses two of them to the add and delete
        // icons, and a member of a type 2 group one to the add icon. Example: an admin in a type 1
        // group with 20 members sees 13 members, add and delete (15 cells), plus the "all members" row.
        int count = isGroupOwner || isAdmin ? 13 : groupType == 2 ? 14 : 15;//TODO 群主或管理员时为添加和删除图标留出位置

        // Over the limit: copy the first count members, add markers in add-then-delete order, and
        // show the "all members" row. A plain member of a type 1 group with 20 members sees 15
        // members and no markers.
        if (mAllMember.size() > count) {
            List<CreateGroupBean.MemberBean> all = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                all.add(mAllMember.get(i));
            }
            // Both branches give the add cell, so a type 2 group gets it whatever the role.
            if (groupType == 1 && (isGroupOwner || isAdmin)) {
                CreateGroupBean.MemberBean add = new CreateGroupBean.MemberBean();
                add.setNickname("add_icon");
                add.setType(1002);
                all.add(add);
            } else if (groupType == 2) {
                CreateGroupBean.MemberBean add = new CreateGroupBean.MemberBean();
                add.setNickname("add_icon");
                add.setType(1002);
                all.add(add);
            }
            // The delete cell goes last, after the add cell, in this branch.
            if (isGroupOwner || isAdmin) {
                CreateGroupBean.MemberBean delete = new CreateGroupBean.MemberBean();
                delete.setNickname("delete_icon");
                delete.setType(1001);
                all.add(delete);
            }
            mGroupMemberAdapter.setNewInstance(all);
            chatDetailCheckAllMemberLayout.setVisibility(View.VISIBLE);
        } else {
            // Within the limit: markers are appended straight into mAllMember, delete before add,
            // and the "all members" row is hidden. For example, the owner of a type 1 group with 8
            // members sees 8 members, delete and add: 10 cells.
            if (isGroupOwner || isAdmin) {
                CreateGroupBean.MemberBean delete = new CreateGroupBean.MemberBean();
                delete.setNickname("delete_icon");
                delete.setType(1001);
                mAllMember.add(delete);
            }
            if (groupType == 1 && (isGroupOwner || isAdmin)) {
                CreateGroupBean.MemberBean add = new CreateGroupBean.MemberBean();
                add.setNickname("add_icon");
                add.setType(1002);
                mAllMember.add(add);
            } else if (groupType == 2) {
                CreateGroupBean.MemberBean add = new CreateGroupBean.MemberBean();
                add.setNickname("add_icon");
                add.setType(1002);
                mAllMember.add(add);
            }

            chatDetailCheckAllMemberLayout.setVisibility(View.GONE);
            mGroupMemberAdapter.setNewInstance(mAllMember);
        }
        // With no notice, the text row shows "未设置" with its arrow; otherwise the notice body is
        // shown and the placeholder row is hidden.
        if (TextUtil.isEmpty(mGroupBean.getGroup_notice())) {
            chatDetailGroupNoticLayout.setVisibility(View.GONE);
            chatDetailNoticeRightIconImg.setVisibility(View.VISIBLE);
            chatDetailNoticeTv.setVisibility(View.VISIBLE);
            chatDetailNoticeTv.setText("未设置");
        } else {
            chatDetailGroupNoticLayout.setVisibility(View.VISIBLE);
            chatDetailGroupNotic.setText(mGroupBean.getGroup_notice());
            chatDetailNoticeRightIconImg.setVisibility(View.GONE);
            chatDetailNoticeTv.setVisibility(View.GONE);
        }
        GlideEngine.loadCornersImage(mContext, chatDetailGroupHeader, mGroupBean.getGroup_logo());
        chatDetailNameTv.setText(mGroupBean.getGroup_name());
        // Set without a press, so the guarded listener sends no request.
        chatDetailTopChatSwitch.setChecked(mGroupBean.getIs_top() == 1);
        // The mute switch is on exactly when status is 0, while the IM notification flag below
        // gets the opposite value, status != 0.
        chatDetailDistrubingSwitch.setChecked(mGroupBean.getStatus() == 0);
        if (groupType == 2) {
            chatDetailQrCodeCl.setVisibility(View.GONE);
        } else if (groupType == 1) {
            chatDetailQrCodeCl.setVisibility(View.VISIBLE);
        }

        //TODO 融云缓存更新
        IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupRId, mGroupBean.getStatus() != 0);
        // Pushes the group name and logo into the IM info cache, then posts an event so the
        // conversation list refreshes.
        IMManager.getInstance().updateGroupInfoCache(mGroupRId, mGroupBean.getGroup_name(), Uri.parse(mGroupBean.getGroup_logo()));
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    /**
     * Called from getChatDetailSuccess when the user's member entry has no QR code; the reply
     * comes back through createGroupQrcodeSuccess.
     */
    private void createGroupQrCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", mGroupId);
        mPresenter.createGroupQrcode(params);
    }

    @Override
    public void updatagroupNoticSuccess() {
        loadData();
    }

    @Override
    public void createGroupQrcodeSuccess(CreatGroupQrCodeBean bean) {
        // An empty reply keeps the previous value instead of clearing it.
        if (!TextUtil.isEmpty(bean.getGroup_qrcode())) {
            mGroup_qrcode = bean.getGroup_qrcode();
        }
    }

    @Override
    public void updataGroupNameSuccess(UpdataGroupNameBean updataGroupNameBean) {
        loadData();
    }

    @Override
    public void updataGroupSelfNameSuccess() {
        loadData();
    }

    @Override
    public void setGroupDisTurbingSuccess(DisTurbingBean disTurbingBean) {
        // Clearing the tag first stops a later unrelated error from flipping this switch back.
        clickSwitchTAG = -1;
        // The switch follows the server's answer, not the tap, so both views agree even if the
        // server chose a different state.
        chatDetailDistrubingSwitch.setChecked(disTurbingBean.getStatus() == 0);
        mGroupBean.setStatus(disTurbingBean.getStatus());
        IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupRId, disTurbingBean.getStatus() != 0);


        // The bean already holds the new status, so the group row written here reflects it.
        GraoupListItemDBBean graoupListItemDBBean = mGroupBean.CreatGroupBeanToDBBean(mGroupBean);
        DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
        daoUItils.insertGroup(graoupListItemDBBean);
        daoUItils.updateGroup(graoupListItemDBBean);

        // The message list keeps its own copy of the group row, looked up by IM id; if it exists
        // its status is updated too, so the list shows the same mute state.
        MessageListUItils messageListUItils = BaseApplication.getInstance().getMessageListUtil();
        MessageListDBBean messageListDBBean = messageListUItils.queryRid(mGroupRId);
        if (messageListDBBean != null) {
            GraoupListItemDBBean itemDBBean = messageListDBBean.getGraoupListItemDBBean();
            if (itemDBBean != null) {
                itemDBBean.setStatus(disTurbingBean.getStatus());
                messageListUItils.updateMessageList(messageListDBBean);
            }
        }
        LogUtils.i("ConversationManagerKit", "DisTurbingBean.statue:" + graoupListItemDBBean.getStatus());
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    @Override
    public void setFriendDisTurbingSuccess() {

    }

    @Override
    public void setFriendTopSuccess() {

    }

    @Override
    public void setGroupTopSuccess(SetTopBean setTopBean) {
        // Pin success: update the bean, the group table and the message-list copy, then tell the
        // IM SDK and post a refresh.
        clickSwitchTAG = -1;
        mGroupBean.setIs_top(setTopBean.getIs_top());
        GraoupListItemDBBean graoupListItemDBBean = mGroupBean.CreatGroupBeanToDBBean(mGroupBean);
        DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
        daoUItils.insertGroup(graoupListItemDBBean);
        daoUItils.updateGroup(graoupListItemDBBean);

        MessageListUItils messageListUItils = BaseApplication.getInstance().getMessageListUtil();
        MessageListDBBean messageListDBBean = messageListUItils.queryRid(mGroupRId);
        if (messageListDBBean != null) {
            GraoupListItemDBBean itemDBBean = messageListDBBean.getGraoupListItemDBBean();
            if (itemDBBean != null) {
                // The message-list copy stores pinning as a boolean, so the server's value is
                // compared with 1 here.
                itemDBBean.setIs_top(setTopBean.getIs_top() == 1);
                messageListUItils.updateMessageList(messageListDBBean);
            }
        }

        IMManager.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, mGroupRId, setTopBean.getIs_top() == 1);
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    @Override
    public void outGroupSuccess() {
        IToast.show("退出群聊成功");
        // Removes the local IM conversation and its messages, then posts events so the group list
        // and conversation list drop this group.
        IMManager.getInstance().clearConversationAndMessage(mGroupRId, Conversation.ConversationType.GROUP);
        EventBus.getDefault().post(new EventRefreshGroupListBean(true, mGroupId));
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, true, null, null));
        // If the group's chat screen is still open it is finished as well, so the user does not
        // land back in a group they have left.
        Activity conversationActivity = ActivityCollector.getActivity(ConversationActivity.class);
        if (conversationActivity != null) {
            conversationActivity.finish();
        }
        finish();
    }

    @Override
    public void clearChatMsgSucces() {
        IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.GROUP, mGroupRId);
        IToast.show("清除成功");
    }

    private void deleteChatREcords(String type) {
        // Starts from the presenter's base params, then adds the IM group id with about_type "2"
        // and the current time in milliseconds as the timestamp.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getUuid());
        params.put("about_type", "2");
        params.put("about_id", mGroupRId);
        params.put("type", type);
        params.put("timestamp", System.currentTimeMillis());
        mPresenter.clearChatMsg(params);
    }
}
