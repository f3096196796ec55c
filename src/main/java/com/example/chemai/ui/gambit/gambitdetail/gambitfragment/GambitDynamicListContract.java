/*
 * The MVP contract for a topic's post lists. Each presenter method takes a request parameter map
 * and, on success, calls its paired View method. getGambitCircleList, for example, ends in
 * getGambitCircleListSucces with the list of posts. The like and delete calls report success with
 * no data.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelMessageItemBean;

import java.util.HashMap;
import java.util.List;

/**
 * 话题下的动态列表（最新、最热）
 */
public interface GambitDynamicListContract {

    interface View extends BaseView {
        void getGambitCircleListSucces(List<CircelItemBean.DynamicListBean> dataBeans);

        void setLikeSuccess();

        void deleteCircelSuccess();

        /**
         * Gets the message list parsed as CircelMessageItemBean elements, separate from the post
         * list.
         */
        void getMessageListSuccess(List<CircelMessageItemBean> dataBeans);
    }

    interface presenter extends BasePresenter<View> {
        void getGambitCircleList(HashMap<String, Object> map);

        void setLike(HashMap<String, Object> map);

        void deleteCircel(HashMap<String, Object> map);

        void getMessageList(HashMap<String, Object> map);
    }
}
