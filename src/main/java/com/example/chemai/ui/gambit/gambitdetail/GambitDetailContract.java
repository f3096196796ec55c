/*
 * The MVP contract for the topic detail screen. Each presenter method takes a parameter map and
 * answers by calling the matching View method with the parsed bean.
 */
package com.example.chemai.ui.gambit.gambitdetail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GambitDetailBean;
import com.example.chemai.data.entity.GambitFocusBean;

import java.util.HashMap;

/**
 * 话题详情：详情与关注
 */
public interface GambitDetailContract {

    interface View extends BaseView {
        void getGambitDetial(GambitDetailBean bean);

        /**
         * Gets the new is_concern value after a follow or unfollow request, so the view reads the
         * state from the reply.
         */
        void focusGambitSucces(GambitFocusBean bean);
    }

    interface presenter extends BasePresenter<View> {
        void getGambitDetail(HashMap<String, Object> params);

        void focusGambit(HashMap<String, Object> params);
    }
}
