/*
 * Contract for the conversation screen that pairs four presenter requests with their View
 * callbacks. Each request takes a params map built by the caller, and each View method receives
 * the result of one of those requests.
 */
package com.example.chemai.ui.im.chat;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;

import java.util.HashMap;

/**
 * 会话界面：群资料、是否在群内、交换手机号、转发消息
 */
public interface ChatContract {

    /**
     * Every request carries its arguments in a caller-built map, so the keys sent are decided by
     * the screen and not by this interface.
     */
    interface presenter extends BasePresenter<View> {
        void setFriendPhone(HashMap<String, Object> params);

        void getChatDetail(HashMap<String, Object> params);

        void messageTransmit(HashMap<String, Object> params);

        void getIsInGroup(HashMap<String, Object> params);
    }

    /**
     * Only two of the four callbacks carry a payload; the transmit and group-membership callbacks
     * report success alone.
     */
    interface View extends BaseView {
        void setFriendPhoneSucces(SearchFriendDetialBean friendDetial);

        void getChatDetailSuccess(CreateGroupBean groupBean);

        void messageTramsmitSucces();

        void getIsgroupSuessce();
    }
}
