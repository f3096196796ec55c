/*
 * Hosts a chat screen: a conversation fragment fills the container, and the conversation type,
 * target id and title come from the launching intent's URI. For a group chat, loadData finds the
 * group's local record by its chat id and asks the presenter for details. getChatDetailSuccess
 * then caches member display names and group info with IMManager, puts the member count in the
 * title, and hides the menu icon when is_exist is not 1. The title-bar menu opens group details
 * after a membership check, or private-chat details built from the local friends table. A card
 * picked on another screen is sent as a message, and an EventBus event can reset the group title.
 */
package com.example.chemai.ui.im.chat_rong_ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.event.EventRefreshChatGroupTitleNumberBean;
import com.example.chemai.ui.im.chat.ChatContract;
import com.example.chemai.ui.im.chat.ChatPresenter;
import com.example.chemai.ui.im.chatdetail.ChatDetailActivity;
import com.example.chemai.ui.im.chatdetail.PersonChatDetailActivity;
import com.example.chemai.ui.im.groupchat.grouplist.GroupListActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.im.message.MessageInfoUtil;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话界面
 */
public class ConversationActivity extends BaseMvpActivity<ChatPresenter> implements ChatContract.View {

    /**
     * Created in initViews. The menu click handler reads the live target id and type from it
     * rather than from the fields below.
     */
    private ConversationFragment conversationFragment;
    /**
     * Inflated in initViews and handed to setTitle in loadData, so loadData relies on initViews
     * having run first. It is hidden once the server reports is_exist other than 1.
     */
    private View rightMenu;
    private View leftMenu;
    /**
     * Filled by loadData from the URI. It stays null when the intent carries no data, and the card
     * message in onActivityResult then gets a null type.
     */
    private Conversation.ConversationType mConversationType;
    private String targetId;
    private String mTitle;
    private boolean isGroupRightClick;
    /**
     * Null until getChatDetailSuccess. Until then, the membership check sends the chat id as
     * group_uuid, and getIsgroupSuessce opens nothing.
     */
    private CreateGroupBean mGroupBean;



    @Override
    public void initPresenter() {
        mPresenter = new ChatPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. Nothing here reloads the conversation, so a later
        // getIntent call sees the new URI.
        setIntent(intent);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
        //注册eventbus
        EventBus.getDefault().register(this);
        //初始化列表Fragment
        conversationFragment = new ConversationFragment();
        //添加到父布局
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // replace rather than add, so a second call would not stack fragments in R.id.container.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, conversationFragment);
        transaction.commit();
        //初始化标题栏icon
        rightMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightAction = rightMenu.findViewById(R.id.right_action);
        rightAction.setImageResource(R.mipmap.icon_menu);
        rightAction.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversationFragment == null) return;
                String targetId = conversationFragment.getTargetId();
                ConversationType conversationType = conversationFragment.getConversationType();
                // Group details open only after the server confirms membership. The flag tells
                // showErrorMsg, getChatDetailSuccess and getIsgroupSuessce that the reply belongs
                // to this tap, and each clears it afterwards.
                if (conversationType == ConversationType.GROUP) {
                    isGroupRightClick = true;
                    HashMap<String, Object> parms = new HashMap<>();
                    parms.put("user_uuid", mAccountInfo.getUuid());
                    // Prefers the server-side group uuid once details are loaded. Before that it
                    // falls back to the chat id, which is a different identifier.
                    parms.put("group_uuid", mGroupBean != null ? mGroupBean.getGroup_uuid() : targetId);
                    mPresenter.getIsInGroup(parms);
                } else if (conversationType == ConversationType.PRIVATE) {
                    //查询本地数据库
                    FriendListItemDBBean friendItem = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(targetId);
                    // A private chat with no local friend row makes the tap do nothing.
                    if (friendItem == null) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("chat_Id", friendItem.getUuid());
                    bundle.putString("chat_R_Id", targetId);
                    bundle.putString("header_url", friendItem.getHeader_url());
                    bundle.putString("user_name", friendItem.getNickName());
                    bundle.putBoolean("no_trasbing", friendItem.getNo_disturbing());
                    bundle.putBoolean("is_top", friendItem.getIs_top());
                    IntentUtils.startActivity(mContext, PersonChatDetailActivity.class, bundle);
                }
            }
        }));

    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // 会话类型取自 URI 最后一段，标题和 targetId 取自查询参数
        Uri data = intent.getData();

        if (data != null) {
            mTitle = data.getQueryParameter("title");
            // Locale.US keeps the upper-casing independent of the device language. For example,
            // under a Turkish locale "private" would become "PRİVATE", which matches no enum
            // constant. valueOf throws IllegalArgumentException for any segment that names no
            // ConversationType.
            String type = intent.getData().getLastPathSegment().toUpperCase(Locale.US);
            mConversationType = ConversationType.valueOf(type);
            targetId = data.getQueryParameter("targetId");
            setTitle(mTitle, true, rightMenu);


            // Only group chats fetch details. Private chats load nothing extra here.
            if (mConversationType == ConversationType.GROUP) {
                // A member who has opened neither the group list nor the group settings has no
                // local record yet: the group list fills the table, then the record is looked up
                // once more, unless the screen has been closed meanwhile.
                if (!requestChatDetail()) {
                    // The callback runs after the screen may have been closed. The isFinishing
                    // check keeps a second lookup and presenter call from running for a dead
                    // activity.
                    GroupListActivity.loadGroups(mAccountInfo.getUuid(), groups -> {
                        if (!isFinishing()) requestChatDetail();
                    });
                }
            }
        }

    }

    /**
     * Looks up the local group row by chat id. If one exists, it asks the presenter for the group
     * details. The return value tells the caller whether the request went out, and false means the
     * local table had no such group.
     */
    private boolean requestChatDetail() {
        GraoupListItemDBBean groupItem = BaseApplication.getInstance().getDaoUtil().queryGroupRid(targetId);
        if (groupItem != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("group_uuid", groupItem.getGroup_uuid());
            mPresenter.getChatDetail(params);
        }
        return groupItem != null;
    }

    @Override
    public void showErrorMsg(String error) {
        // Errors that arrive while a menu tap is pending are shown as "not in this group",
        // whatever the server text.
        if (isGroupRightClick) {
            IToast.show("您当前不在此群组");
        } else {
            IToast.show(error);
        }
        isGroupRightClick = false;

    }

    @Override
    public void showErrorView(String netErrorMsg) {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only this request code is handled. The result must carry a serialized FriendListBean
        // under "friend", which becomes a card message to the current targetId and conversation
        // type.
        if (requestCode == 10005) {
            FriendListBean friendListBean = (FriendListBean) data.getSerializableExtra("friend");

            Message rongImMessage = MessageInfoUtil.buildCardMessage(targetId, mConversationType, friendListBean);
            // The null callback means the send result is not observed here. The message's toString
            // is passed as push data, beside the fixed push text.
            RongIM.getInstance().sendMessage(rongImMessage, "你收到了一条消息", rongImMessage.toString(), (IRongCallback.ISendMediaMessageCallback) null);
        }
    }

    //重要的一点 这里是UI线程 可以直接操作UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshChatGroupTitleNumberBean eventRefreshChatGroupTitleNumberBean) {

        // Events with isRefresh false are ignored. Otherwise the title becomes the name plus the
        // count, for example "Team" and 5 give "Team(5)".
        if (eventRefreshChatGroupTitleNumberBean.isRefresh()){
            //设置分组群聊标题
            setTitle(eventRefreshChatGroupTitleNumberBean.getGroupName()+"("+eventRefreshChatGroupTitleNumberBean.getNum()+")",true);
        }


    }

    @Override
    public void getChatDetailSuccess(CreateGroupBean groupBean) {
        mGroupBean = groupBean;
        int is_exist = groupBean.getIs_exist();
        // Any value other than 1, including 0, hides the menu for the rest of this screen's life.
        if (is_exist != 1) {
            rightMenu.setVisibility(View.GONE);
        }
        if (isGroupRightClick) {
            // A tap opens details with the server's numeric group_id as chat_R_Id.
            // getIsgroupSuessce passes the URI's targetId instead.
            if (is_exist == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("chat_Id", groupBean.getGroup_uuid());
                bundle.putString("chat_R_Id", groupBean.getGroup_id() + "");
                IntentUtils.startActivity(mContext, ChatDetailActivity.class, bundle);
            } else {
                IToast.show("您当前不在此群组");
            }
        } else {
            // Runs on the initial load, not on a tap. It fills the chat UI's cache so messages
            // show each member's group nickname when set, or else the account nickname. For
            // example, nickname "Li" with an empty group nickname is cached as "Li".
            List<CreateGroupBean.MemberBean> member = groupBean.getMember();
            if (member != null) {
                for (CreateGroupBean.MemberBean memberBean : member) {
                    String nickname = memberBean.getNickname();
                    String groupInName = memberBean.getGroup_in_nickname();
                    IMManager.getInstance().updateGroupMemberInfoCache(groupBean.getGroup_id()+"", memberBean.getRid()+"",TextUtil.isEmpty(groupInName)?nickname:groupInName);
                }
                //更新群名称
                setTitle(mTitle+"("+member.size()+")",true);
            }

            IMManager.getInstance().updateGroupInfoCache(groupBean.getGroup_id() + "", groupBean.getGroup_name(), Uri.parse(groupBean.getGroup_logo()));
        }
        isGroupRightClick = false;
    }

    @Override
    public void getIsgroupSuessce() {
        // Cleared first, so a later error or detail reply is not mistaken for this tap.
        isGroupRightClick = false;
        if (mGroupBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("chat_Id", mGroupBean.getGroup_uuid());
            bundle.putString("chat_R_Id", targetId);
            IntentUtils.startActivity(mContext, ChatDetailActivity.class, bundle);
        }
    }


    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean friendDetial) {

    }

    @Override
    public void messageTramsmitSucces() {

    }

    /**
     * Unregisters before the superclass teardown, matching the register call in initViews, so no
     * events reach the activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
