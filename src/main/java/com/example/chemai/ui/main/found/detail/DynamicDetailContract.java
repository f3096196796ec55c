/*
 * Declares the detail screen's requests and their result callbacks. Each of the nine presenter
 * methods takes a HashMap of request parameters, and the View has one success callback per
 * request, with a matching name, such as getCommentList and getCommentListSuccess.
 */
package com.example.chemai.ui.main.found.detail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.InterationBean;

import java.util.HashMap;
import java.util.List;

public interface DynamicDetailContract {

    /**
     * Four callbacks carry loaded data, namely the detail bean and three lists, and five report
     * completion only.
     */
    interface View extends BaseView {
        void getCircelDetailSuccess(CircelDetailBean circelDetailBean);

        void getLikeInterationListSuccess(List<InterationBean> beanList);

        void deleteCircelSuccess();

        void setLikeSuccess();

        void commentCircelSuccess();

        void getCommentListSuccess(List<CommentItemBean> commentItemBeans);

        void likeCommentSuccess();

        void getCommentChildSuccess(List<CommentChildItemBean> childItemBeans);

        void deleteOrReptyCommentSuccess();
    }

    /**
     * Typed with View through BasePresenter; each request passes its parameters as a String-keyed
     * map of untyped values.
     */
    interface presenter extends BasePresenter<View> {
        void getCircelDetail(HashMap<String, Object> parmas);

        void getLikeInterationList(HashMap<String, Object> parmas);

        void deleteCircel(HashMap<String, Object> parmas);

        void setLike(HashMap<String, Object> parmas);

        void CommentCircel(HashMap<String, Object> parmas);

        void getCommentList(HashMap<String, Object> parmas);

        void likeComment(HashMap<String, Object> parmas);

        void getCommentChild(HashMap<String, Object> parmas);

        void deleteOrReptyComment(HashMap<String, Object> parmas);
    }
}
