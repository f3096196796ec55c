/*
 * Declares the two halves of the friend profile screen's MVP contract: each presenter method takes
 * a request map of parameters, and the view receives the matching result callback.
 */
package com.example.chemai.ui.im.frienddetail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;

import java.util.HashMap;

/**
 * 好友资料、备注、电话、拉黑、删除与好友申请
 */
public interface FriendDetailContract {

    /**
     * Callbacks pair with the presenter methods by name. Only getFriendHomePage has a failure
     * callback here; onDeleteFriend reports its outcome as a message string.
     */
    interface View extends BaseView {
        void settingRemarkSucces();

        void setFriendPhoneSucces(SearchFriendDetialBean homePageData);

        void getFriendHomePageSucces(SearchFriendDetialBean homePageData);

        void getFriendHomePageFaild(String message);

        void setApplyFriendRequestSucces();

        void getUserCricelSuccess(CircelItemBean circelItemBean);

        void onDeleteFriend(String message);

        void onBlackFriendSucces(SearchFriendDetialBean data);

        void clearChatMsgSucces();
    }

    /**
     * Every request is a plain HashMap, so the caller chooses the keys; nothing in this interface
     * fixes parameter names.
     */
    interface presenter extends BasePresenter<View> {
        void settingRemark(HashMap<String, Object> map);

        void onBlackFriend(HashMap<String, Object> map);

        void onDeleteFriend(HashMap<String, Object> map);

        void getFriendHomePage(HashMap<String, Object> map);

        void setFriendPhone(HashMap<String, Object> map);

        void getUserCricel(HashMap<String, Object> map);

        void setApplyFriendRequest(HashMap<String, Object> map);

        void clearChatMsg(HashMap<String, Object> map);
    }
}
