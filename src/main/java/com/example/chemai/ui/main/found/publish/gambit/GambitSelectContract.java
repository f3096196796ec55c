/*
 * Pairs the topic-list presenter, which takes a request map, with a view that receives the whole
 * GambitListBean on success.
 */
package com.example.chemai.ui.main.found.publish.gambit;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GambitListBean;

import java.util.HashMap;

public interface GambitSelectContract {
    interface presenter extends BasePresenter<View> {
        void getGambitList(HashMap<String, Object> hashMap);
    }

    interface View extends BaseView {
        void getGambitListSucces(GambitListBean listBean);
    }

}
