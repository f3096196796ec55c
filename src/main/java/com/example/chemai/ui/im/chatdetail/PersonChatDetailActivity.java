/*
 * Settings screen for a private chat. It reads the friend's ids, avatar, name and current pin and
 * mute flags from the launch extras. Tapping a switch sends the matching toggle request and
 * records that switch in mPending. On success the switch's checked state is copied into the local
 * friend row and the IM conversation. It then posts an EventRefreshConversationMessage so
 * conversation lists reload. On failure showErrorMsg flips the switch back. Clearing history needs
 * a dialog confirmation and clears locally only after the server succeeds.
 */
package com.example.chemai.ui.im.chatdetail;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.ui.im.chat.searchchat.SearchChatActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.ClearCircelMessageDialog;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.rongim.IMManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import io.rong.imlib.model.Conversation;

/**
 * 单聊设置：置顶、免打扰（服务器切换，失败时开关复原）、查找聊天记录、清空聊天记录。
 * 由会话界面以 chat_Id（好友 uuid）、chat_R_Id（融云 id）、header_url、user_name、no_trasbing、is_top 打开
 */
public class PersonChatDetailActivity extends BaseMvpActivity<ChatDetailPresenter> implements ChatDetailContract.View {
    /**
     * The app-side friend uuid, sent as friend_uuid to the server.
     */
    private String mFriendId;
    /**
     * The IM conversation id. It is used for the local friend lookup, the IM calls, and about_id
     * when clearing history.
     */
    private String mFriendRId;
    private Switch mTopSwitch;
    private Switch mDisturbSwitch;
    /** 等待结果的开关，失败时复原 */
    private Switch mPending;

    @Override
    public void initPresenter() {
        mPresenter = new ChatDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_chat_detail_layout);
        setTitle("聊天详情", true);
        Bundle extras = getIntent().getExtras();
        mFriendId = extras.getString("chat_Id");
        mFriendRId = extras.getString("chat_R_Id");
        ((CustomSimpleDraweeView) findViewById(R.id.person_chat_header)).setImageURI(extras.getString("header_url"));
        ((TextView) findViewById(R.id.person_chat_name)).setText(extras.getString("user_name"));
        mTopSwitch = findViewById(R.id.person_chat_top_switch);
        mDisturbSwitch = findViewById(R.id.person_chat_disturb_switch);
        // The initial states come from the opener, so this screen makes no request to read them.
        mTopSwitch.setChecked(extras.getBoolean("is_top"));
        mDisturbSwitch.setChecked(extras.getBoolean("no_trasbing"));
        // A Switch toggles itself before its click listener runs. isChecked therefore already
        // holds the value being requested, and the success handlers read it back.
        mTopSwitch.setOnClickListener(v -> {
            mPending = mTopSwitch;
            mPresenter.setFriendTop(friendParams());
        });
        mDisturbSwitch.setOnClickListener(v -> {
            mPending = mDisturbSwitch;
            mPresenter.setFriendDisTurbing(friendParams());
        });
        // Reuses the chat search screen by passing the friend's ids under its mGroup_ keys, with
        // mType "private" marking a one-to-one chat.
        findViewById(R.id.person_chat_find_record).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("mGroup_id", mFriendId);
            bundle.putString("mGroup_R_id", mFriendRId);
            bundle.putString("mGroup_name", extras.getString("user_name"));
            bundle.putString("mType", "private");
            IntentUtils.startActivity(mContext, SearchChatActivity.class, bundle);
        });
        ClearCircelMessageDialog.Builder clearDialog = new ClearCircelMessageDialog.Builder(this)
                .setBtnText("清空聊天信息")
                .setDeleteClickLicener(v -> {
                    // Clearing uses the conversation id, not the friend uuid. about_type and type
                    // are both "1" here, and the timestamp is the current time in milliseconds.
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_id", mAccountInfo.getUuid());
                    params.put("about_type", "1");
                    params.put("about_id", mFriendRId);
                    params.put("type", "1");
                    params.put("timestamp", System.currentTimeMillis());
                    mPresenter.clearChatMsg(params);
                });
        // A new dialog is built on each tap from the same Builder, so the delete handler is shared
        // across opens.
        findViewById(R.id.person_chat_clear).setOnClickListener(v -> clearDialog.build().start());
    }

    /**
     * Both toggle requests send the same two keys; the endpoint alone decides which flag changes.
     */
    private HashMap<String, Object> friendParams() {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("friend_uuid", mFriendId);
        return params;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setFriendTopSuccess() {
        // Clearing mPending first stops a later unrelated error from flipping this switch back.
        mPending = null;
        // The local friend row is keyed by the IM id. If no row is found, only the IM pin and the
        // refresh event are applied.
        FriendListItemDBBean friend = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(mFriendRId);
        if (friend != null) {
            friend.setIs_top(mTopSwitch.isChecked());
            BaseApplication.getInstance().getFriendDaoUtil().updateFriend(friend);
        }
        IMManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, mFriendRId, mTopSwitch.isChecked());
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    @Override
    public void setFriendDisTurbingSuccess() {
        mPending = null;
        FriendListItemDBBean friend = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(mFriendRId);
        if (friend != null) {
            friend.setNo_disturbing(mDisturbSwitch.isChecked());
            BaseApplication.getInstance().getFriendDaoUtil().updateFriend(friend);
        }
        // The value is inverted because the IM call takes a notification flag. With do-not-disturb
        // on (checked), false is sent, which turns notifications off.
        IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, mFriendRId, !mDisturbSwitch.isChecked());
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    @Override
    public void clearChatMsgSucces() {
        // Runs only after the server confirms, so a failed request leaves local history intact.
        IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.PRIVATE, mFriendRId);
        IToast.show("清除成功");
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        // Reverts the switch that started the pending request, since its toggle was applied before
        // the server answered. For example, a pin switch tapped on and rejected goes back to off.
        if (mPending != null) {
            mPending.setChecked(!mPending.isChecked());
            mPending = null;
        }
    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * The group callbacks are required by the shared contract. This screen sends only friend pin,
     * friend mute and clear requests, so they are left empty.
     */
    @Override
    public void getChatDetailSuccess(CreateGroupBean bean) {

    }

    @Override
    public void updatagroupNoticSuccess() {

    }

    @Override
    public void createGroupQrcodeSuccess(CreatGroupQrCodeBean bean) {

    }

    @Override
    public void updataGroupNameSuccess(UpdataGroupNameBean bean) {

    }

    @Override
    public void updataGroupSelfNameSuccess() {

    }

    @Override
    public void setGroupDisTurbingSuccess(DisTurbingBean bean) {

    }

    @Override
    public void setGroupTopSuccess(SetTopBean bean) {

    }

    @Override
    public void outGroupSuccess() {

    }
}
