/*
 * Fetches the topic list from UrlConstant.GAMBIT_LIST and forwards the result or an error message
 * to the attached view.
 */
package com.example.chemai.ui.main.found.publish.gambit;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class GambitSelectPresenter extends AbstractPresenter<GambitSelectContract.View> implements GambitSelectContract.presenter {

    @Override
    public void getGambitList(HashMap<String, Object> hashMap) {
        AppNetManager.getInstance().handPostJson(UrlConstant.GAMBIT_LIST, hashMap, new HttpCallBack<BaseBean<GambitListBean>>() {
            @Override
            public void onResponse(BaseBean<GambitListBean> listBean) {
                // The response may arrive after the view detaches, so each callback returns early
                // when view is null.
                if (view == null) return;
                // Dismissed before branching, so success and error codes both close the dialog.
                view.dismissLoadingDialog();
                // Only code "0" counts as success. Other codes go to showErrorMsg, which the list
                // activity toasts.
                if (listBean.getCode().equals("0")) {
                    view.getGambitListSucces(listBean.getData());
                } else {
                    view.showErrorMsg(listBean.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                // Network failures reuse showErrorMsg, so the list screen toasts the error text.
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }
}
