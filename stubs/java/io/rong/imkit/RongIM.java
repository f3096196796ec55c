/*
 * Stand-in for RongCloud IMKit's entry point (the SDK cannot be had here): opens conversations by
 * their rong:// URI, sends through RongIMClient, and keeps the registered conversation templates
 * and the names lists show: the cache first, then the registered info providers.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;
    private static final List<IContainerItemProvider.MessageProvider<?>> messageTemplates = new ArrayList<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> templates = new HashMap<>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.registerMessageType(TextMessage.class);
        RongIMClient.registerMessageType(ContactMessage.class);
        RongExtensionManager.init(context, appKey);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        messageTemplates.add(provider);
    }

    /**
     * The isCacheUserInfo flag is ignored here, and getUserName always keeps whatever the provider
     * returns in the users map. In IMKit, the flag decides whether provider results are cached.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * The isCacheGroupInfo flag is ignored too, and getGroupName always caches what the provider
     * returns.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    /** The row template of the conversation type its ConversationProviderTag names. */
    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider<UIConversation> provider) {
        templates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    public IContainerItemProvider.ConversationProvider<UIConversation> getConversationTemplate(Conversation.ConversationType type) {
        IContainerItemProvider.ConversationProvider<UIConversation> provider = templates.get(type.getName());
        return provider != null ? provider : new PrivateConversationProvider();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=…&title=… (the message sent at fixedMsgSentTime in extra indexMessageTime). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        String pkg = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + pkg + "/conversation/" + type.getName()).buildUpon()
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(pkg).putExtra("indexMessageTime", fixedMsgSentTime);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void refreshUserInfoCache(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
    }

    public String getUserName(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null && (info = userInfoProvider.getUserInfo(userId)) != null) users.put(userId, info);
        return info == null || info.getName() == null ? userId : info.getName();
    }

    /** The member's in-group nickname, else the user's name. */
    public String getGroupUserName(String groupId, String userId) {
        GroupUserInfo info = groupUsers.get(groupId + "/" + userId);
        if (info == null && groupUserInfoProvider != null) info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
        return info != null && info.getNickname() != null && !info.getNickname().isEmpty() ? info.getNickname() : getUserName(userId);
    }

    public String getGroupName(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null && (group = groupInfoProvider.getGroupInfo(groupId)) != null) groups.put(groupId, group);
        return group == null || group.getName() == null ? groupId : group.getName();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }
}
