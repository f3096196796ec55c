/*
 * Posts the requests of one dynamic list screen to the server, picking the list endpoint from the
 * type given to the constructor. Each success hands the response data straight to the matching
 * View callback. The like, delete and message list requests use fixed endpoints, whatever the
 * type.
 */
package com.example.chemai.ui.main.found.nearby;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.net.AppNetManager;

import java.util.HashMap;

/**
 * 动态列表的请求。列表类型：1 附近，2 车饭，3 好友，各取各的列表。
 * 失败都交给 showErrorMsg，列表因此停止刷新、加载更多显示失败。
 */
public class NearByPresenter extends AbstractPresenter<NearByContract.View> implements NearByContract.presenter {
    /**
     * Fixed for the presenter's lifetime, so each list screen needs its own presenter instance.
     */
    private final int circelType;

    public NearByPresenter(int circelType) {
        this.circelType = circelType;
    }

    @Override
    public void getNearBynamics(HashMap<String, Object> map) {
        // Type 1 picks GET_NEARBY_NAMICS and 2 picks GET_CARFRIEND_NAMICS; every other value, 3
        // included, falls through to GET_DYNAMICS_NAMICS.
        String path = circelType == 1 ? UrlConstant.GET_NEARBY_NAMICS
                : circelType == 2 ? UrlConstant.GET_CARFRIEND_NAMICS : UrlConstant.GET_DYNAMICS_NAMICS;
        AppNetManager.getInstance().handPostJson(path, map, new Answer<BaseBean<CircelItemBean>>() {
            @Override
            protected void success(BaseBean<CircelItemBean> bean) {
                view.getNearBynamicsSuccess(bean.getData());
            }
        });
    }

    @Override
    public void setLike(HashMap<String, Object> map) {
        AppNetManager.getInstance().handPostJson(UrlConstant.LIKE_CIRCEL, map, new Answer<BaseBean>() {
            @Override
            protected void success(BaseBean bean) {
                view.setLikeSuccess();
            }
        });
    }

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
        AppNetManager.getInstance().handPostJson(UrlConstant.CIRCEL_MESSAGE_LIST, map, new Answer<BaseBean<CircelUnreaderMessageItemBean>>() {
            @Override
            protected void success(BaseBean<CircelUnreaderMessageItemBean> bean) {
                view.getMessageListSuccess(bean.getData());
            }
        });
    }
}
