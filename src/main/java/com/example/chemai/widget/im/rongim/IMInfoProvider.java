/*
 * Registers RongIM providers for user, group and group-member information. Each user id is
 * resolved on request from the local friend database, and unknown ids fall back to the logged-in
 * account's nickname and avatar. The group providers only log and call the group update methods,
 * then return null. An empty forever-observer can be attached to a MediatorLiveData to keep it
 * active.
 */
package com.example.chemai.widget.im.rongim;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.widget.im.rongim.common.ThreadManager;
import com.example.chemai.widget.im.rongim.model.Resource;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/**
 * 融云的相关信息提供者，主要负责相关接口的设置
 */
public class IMInfoProvider {

    private volatile boolean groupMemberIsRequest;


    private volatile Observer<Resource> emptyObserver;

    /**
     * observeForever with the empty observer makes the mediator active, which a MediatorLiveData
     * needs before it observes any sources added to it.
     */
    private final MediatorLiveData<Resource> triggerLiveData = new MediatorLiveData<>();

    /**
     * The context must be the BaseApplication instance, because the user info provider casts it to
     * that type on each lookup.
     */
    public void init(Context context) {
        //初始化信息提供者
        initInfoProvider(context);

    }

    private void initTask(Context context) {
        emptyObserver = new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {

            }
        };
        triggerLiveData.observeForever(emptyObserver);
    }


    private void initInfoProvider(Context context) {


        // A friend's id is given the friend's stored nickname and avatar, any other id the
        // logged-in account's. The true flag lets RongIM cache the result.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // Looked up in the friend database on every call RongIM makes; the true flag
                // passed below lets RongIM cache the answer.
                FriendListItemDBBean friend = ((BaseApplication)context).getFriendDaoUtil().queryUserInfo(userId);
                if (friend != null) {
                    return new UserInfo(userId, friend.getNickName(), Uri.parse(friend.getHeader_url()));
                }
                AccountInfo accountInfo = ((BaseApplication)context).getmAccountInfo();
                return new UserInfo(userId,accountInfo.getNickname(), Uri.parse(accountInfo.getHead_url()));
            }
        }, true);
        // Returns null, so RongIM gets no group object from this call; it only logs and triggers
        // the group info and member updates.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {

                LogUtils.i("IMInfoProvider","群聊Id:"+groupId);
                updateGroupInfo(groupId);
                updateGroupMember(groupId);
                return null;
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                LogUtils.i("IMInfoProvider","群聊Id:"+groupId);
                return null;
            }
        }, true);

        // Triggers a member update for the group and returns null, so no per-group member info is
        // supplied.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {

                updateGroupMember(groupId);
                return null;
            }
        }, true);


    }


    /**
     * ThreadManager posts the logging of the group id to the UI thread, so the caller may be on
     * any thread.
     */
    public void updateGroupInfo(String targetId) {

        ThreadManager.getInstance()
                .runOnUIThread(() -> {
                    LogUtils.i("IMInfoProvider","群聊Id:"+targetId);


                });

    }

    public void refreshGroupExitedInfo(String targetId) {
    }

    public void refreshGroupNotideInfo() {
    }

    public void updateGroupMember(String targetId) {

    }
}
