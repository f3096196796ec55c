/*
 * Lazily created singleton that wraps Rong IM calls. init must run first: it starts RongIM, sets
 * up the info provider, swaps in the app's extension module and registers the conversation
 * template. connectIM then connects with a token, and the remaining methods refresh group caches
 * and change notification, pinning and history for one conversation.
 */
package com.example.chemai.widget.im.rongim;

import android.app.Application;
import android.net.Uri;

import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.ui.main.chemai_rong_ui.customerprovider.CustomerConversationProvider;
import com.example.chemai.utils.LogUtils;

import java.util.ArrayList;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;

/**
 * 融云 IM 的初始化、连接管理，以及会话的缓存、置顶、免打扰和清除
 */
public class IMManager {
    private static final String TAG = "IMManager";
    private static IMManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * 初始化 IM：注册信息提供者、以车脉的输入扩展替换默认扩展、注册单聊会话列表的样式
     */
    public void init(Application application) {
        RongIM.init(application, "chemai");
        new IMInfoProvider().init(application);
        RongExtensionManager manager = RongExtensionManager.getInstance();
        // Iterates over a copy, so unregistering does not modify the list being looped over. Every
        // DefaultExtensionModule is removed before ChemaiExtensionModule is registered.
        for (IExtensionModule module : new ArrayList<>(manager.getExtensionModules())) {
            if (module instanceof DefaultExtensionModule) {
                manager.unregisterExtensionModule(module);
            }
        }
        manager.registerExtensionModule(new ChemaiExtensionModule(application));
        RongIM.getInstance().registerConversationTemplate(new CustomerConversationProvider());
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /**
     * 连接 IM；失败时 retry 为 true 再试一次
     */
    public void connectIM(String token, boolean retry, RongIMClient.ConnectCallback callback) {
        // Server info is set before every attempt, the retry included, because the retry calls
        // this method again.
        RongIMClient.setServerInfo(AppNetManager.getServerUrl(), null);
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.i(TAG, "IM 连接成功:" + userId);
                if (callback != null) callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.i(TAG, "IM 连接失败:" + errorCode);
                // The retry passes false, so there are at most two attempts and the callback hears
                // only the final error; success on either attempt is passed on.
                if (retry) {
                    connectIM(token, false, callback);
                } else if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /** 群成员在群里显示的名字 */
    public void updateGroupMemberInfoCache(String groupRid, String userRid, String displayName) {
        // Refreshes the cached display name of one member in one group; updateGroupInfoCache does
        // the same for a group's name and logo.
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupRid, userRid, displayName));
    }

    public void updateGroupInfoCache(String groupRid, String name, Uri logo) {
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupRid, name, logo));
    }

    /** notify 为 true 时接收新消息提醒，为 false 时免打扰 */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, boolean notify) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId,
                notify ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top);
    }

    /** 删除会话及其全部消息 */
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType type) {
        // Delegates to cleanHistoryMessage, with the arguments passed in that method's order.
        cleanHistoryMessage(type, targetId);
    }

    /** 清空会话的聊天记录（本机与服务器） */
    public void cleanHistoryMessage(Conversation.ConversationType type, String targetId) {
        // Passes 0, true and no callback, so neither success nor failure is reported back to the
        // caller.
        RongIMClient.getInstance().cleanHistoryMessages(type, targetId, 0, true, null);
    }
}
