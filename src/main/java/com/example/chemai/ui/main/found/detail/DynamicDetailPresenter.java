/*
 * Sends every request of the dynamic detail page as a JSON POST and passes each server result to
 * the matching View callback. The detail, the likes list and the comment lists are fetched, and
 * the dynamic and its comments can be liked, commented on or deleted. Only the detail fetch
 * overrides failure handling; the other requests keep the default failure behaviour of Answer. All
 * nine requests go through the one private post helper.
 */
package com.example.chemai.ui.main.found.detail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.InterationBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 动态详情的请求。只有取详情时转圈；动态已被删除（600024）时交给 showErrorView，其余失败都 showErrorMsg。
 */
public class DynamicDetailPresenter extends AbstractPresenter<DynamicDetailContract.View> implements DynamicDetailContract.presenter {
    /**
     * Server error code that marks a dynamic as deleted, so the page can show a full error view
     * instead of a toast.
     */
    private static final int GONE_CODE = 600024;

    @Override
    public void getCircelDetail(HashMap<String, Object> parmas) {
        // The dialog opened here is closed on both the success path and the failure path, so it
        // never stays on screen after a reply.
        view.showLoadingDialog();
        post(UrlConstant.CIRCEL_DETAIL, parmas, new Answer<BaseBean<CircelDetailBean>>() {
            @Override
            protected void success(BaseBean<CircelDetailBean> bean) {
                view.dismissLoadingDialog();
                view.getCircelDetailSuccess(bean.getData());
            }

            @Override
            protected void failed(int code, String message) {
                view.dismissLoadingDialog();
                // For example, code 600024 goes to showErrorView and any other code, such as 500,
                // goes to showErrorMsg.
                if (code == GONE_CODE) {
                    view.showErrorView(message);
                } else {
                    view.showErrorMsg(message);
                }
            }
        });
    }

    @Override
    public void getLikeInterationList(HashMap<String, Object> parmas) {
        // Unlike the detail fetch, this request shows no loading dialog and overrides no failure
        // handling.
        post(UrlConstant.GET_LIKEINTERATION_LIST, parmas, new Answer<BaseBean<List<InterationBean>>>() {
            @Override
            protected void success(BaseBean<List<InterationBean>> bean) {
                view.getLikeInterationListSuccess(bean.getData());
            }
        });
    }

    @Override
    public void deleteCircel(HashMap<String, Object> parmas) {
        post(UrlConstant.DELETE_CIRCEL, parmas, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.deleteCircelSuccess();
            }
        });
    }

    @Override
    public void setLike(HashMap<String, Object> parmas) {
        post(UrlConstant.LIKE_CIRCEL, parmas, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.setLikeSuccess();
            }
        });
    }

    @Override
    public void CommentCircel(HashMap<String, Object> parmas) {
        post(UrlConstant.COMMENT_CIRCEL, parmas, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.commentCircelSuccess();
            }
        });
    }

    @Override
    public void getCommentList(HashMap<String, Object> parmas) {
        post(UrlConstant.GET_COMMEMLIST, parmas, new Answer<BaseBean<List<CommentItemBean>>>() {
            @Override
            protected void success(BaseBean<List<CommentItemBean>> bean) {
                view.getCommentListSuccess(bean.getData());
            }
        });
    }

    @Override
    public void likeComment(HashMap<String, Object> parmas) {
        post(UrlConstant.LIKE_COMMONT, parmas, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.likeCommentSuccess();
            }
        });
    }

    @Override
    public void getCommentChild(HashMap<String, Object> parmas) {
        post(UrlConstant.GET_COMMENT_CHILD, parmas, new Answer<BaseBean<List<CommentChildItemBean>>>() {
            @Override
            protected void success(BaseBean<List<CommentChildItemBean>> bean) {
                view.getCommentChildSuccess(bean.getData());
            }
        });
    }

    @Override
    public void deleteOrReptyComment(HashMap<String, Object> parmas) {
        post(UrlConstant.DELETE_COMMENT_REPET, parmas, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.deleteOrReptyCommentSuccess();
            }
        });
    }

    /**
     * Every request in this presenter passes through here, so the endpoint, the parameter map and
     * the callback go unchanged to the shared network manager's JSON POST.
     */
    private static void post(String path, HashMap<String, Object> parmas, HttpCallBack<?> callBack) {
        AppNetManager.getInstance().handPostJson(path, parmas, callBack);
    }
}
