/*
 * Sends the topic post list, like, delete and message requests through AppNetManager.handPostJson
 * and passes each success to the bound view. Every call builds an anonymous Answer with a concrete
 * type argument, which AppNetManager needs to parse the body; for the list this is
 * BaseBean<List<CircelItemBean.DynamicListBean>>. Replies are delivered on the main thread, so the
 * view methods are called there.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.net.AppNetManager;

import java.util.HashMap;
import java.util.List;

/**
 * 话题下动态列表的请求。类型 2 最新，3 最热（排序由界面放进请求）。
 * 失败都交给 showErrorMsg，加载更多因此显示失败。
 */
public class GambitDynamicListPresenter extends AbstractPresenter<GambitDynamicListContract.View> implements GambitDynamicListContract.presenter {
    /** 两种列表走同一个地址，type 只说明是哪一种 */
    public GambitDynamicListPresenter(int type) {
    }

    /**
     * Loads one page of a topic's posts. The request map decides which list and which page.
     */
    @Override
    public void getGambitCircleList(HashMap<String, Object> map) {
        // The type argument drives parsing; only the data part of the parsed BaseBean is passed to
        // the view.
        AppNetManager.getInstance().handPostJson(UrlConstant.GAMBIT_CIRCEL_LIST, map, new Answer<BaseBean<List<CircelItemBean.DynamicListBean>>>() {
            @Override
            protected void success(BaseBean<List<CircelItemBean.DynamicListBean>> bean) {
                view.getGambitCircleListSucces(bean.getData());
            }
        });
    }

    /**
     * Likes or unlikes through LIKE_CIRCEL; the reply body is not read.
     */
    @Override
    public void setLike(HashMap<String, Object> map) {
        // A raw BaseBean argument still resolves to the class BaseBean, so parsing works and data
        // stays untyped.
        AppNetManager.getInstance().handPostJson(UrlConstant.LIKE_CIRCEL, map, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.setLikeSuccess();
            }
        });
    }

    /**
     * Deletes a post; success reaches the view with no payload.
     */
    @Override
    public void deleteCircel(HashMap<String, Object> map) {
        AppNetManager.getInstance().handPostJson(UrlConstant.DELETE_CIRCEL, map, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.deleteCircelSuccess();
            }
        });
    }

    @Override
    public void getMessageList(HashMap<String, Object> map) {
        // Uses its own URL and element type but the same success path as the post list.
        AppNetManager.getInstance().handPostJson(UrlConstant.MESSAGE_LIST, map, new Answer<BaseBean<List<CircelMessageItemBean>>>() {
            @Override
            protected void success(BaseBean<List<CircelMessageItemBean>> bean) {
                view.getMessageListSuccess(bean.getData());
            }
        });
    }
}
