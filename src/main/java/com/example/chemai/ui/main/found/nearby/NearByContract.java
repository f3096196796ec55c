/*
 * Pairs the dynamic list screen with its presenter: the presenter fetches a page of dynamics,
 * likes or deletes one, and fetches the unread message item, and the view receives one success
 * callback for each of these requests.
 */
package com.example.chemai.ui.main.found.nearby;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;

import java.util.HashMap;

/**
 * 附近、车饭、好友动态列表
 */
public interface NearByContract {

    interface View extends BaseView {
        /**
         * Receives the whole list result object for one request rather than a bare list.
         */
        void getNearBynamicsSuccess(CircelItemBean circelItemBean);

        void setLikeSuccess();

        void deleteCircelSuccess();

        void getMessageListSuccess(CircelUnreaderMessageItemBean item);
    }

    interface presenter extends BasePresenter<View> {
        void getNearBynamics(HashMap<String, Object> map);

        void setLike(HashMap<String, Object> map);

        void deleteCircel(HashMap<String, Object> map);

        void getMessageList(HashMap<String, Object> map);
    }
}
