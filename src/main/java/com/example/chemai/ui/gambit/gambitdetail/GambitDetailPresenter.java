/*
 * Backs the topic detail screen with two network calls: loading the detail and toggling follow.
 * Each one shows the view's loading dialog, posts the given params as JSON to its endpoint through
 * AppNetManager, and dismisses the dialog on both response and failure. A code of "0" passes the
 * data to the view, while any other code shows the server's message. A failure only dismisses the
 * dialog.
 */
package com.example.chemai.ui.gambit.gambitdetail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.GambitDetailBean;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class GambitDetailPresenter extends AbstractPresenter<GambitDetailContract.View> implements GambitDetailContract.presenter {
    @Override
    public void getGambitDetail(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.GAMBIT_DETAIL,
                params,
                new HttpCallBack<BaseBean<GambitDetailBean>>() {
                    @Override
                    public void onFailed(com.example.framwork2.net.Throwable throwable) {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseBean<GambitDetailBean> response) {
                        view.dismissLoadingDialog();
                        // getCode is compared as the string "0", so a response with a null code
                        // would throw here after the dialog has already been dismissed.
                        if (response.getCode().equals("0")) {
                            view.getGambitDetial(response.getData());
                        } else {
                            view.showErrorMsg(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void focusGambit(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.FOCUS_GAMBIT,
                params,
                new HttpCallBack<BaseBean<GambitFocusBean>>() {

                    @Override
                    public void onFailed(com.example.framwork2.net.Throwable throwable) {
                        // No message is shown on failure; the view is only taken out of its
                        // loading state.
                        view.dismissLoadingDialog();

                    }

                    @Override
                    public void onResponse(BaseBean<GambitFocusBean> response) {
                        view.dismissLoadingDialog();
                        if (response.getCode().equals("0")) {
                            view.focusGambitSucces(response.getData());
                        } else {
                            view.showErrorMsg(response.getMessage());
                        }

                    }
                });
    }
}
