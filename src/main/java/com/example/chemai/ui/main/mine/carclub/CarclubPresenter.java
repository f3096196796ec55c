/*
 * Sends the car club list and join requests as JSON POSTs through AppNetManager and reports the
 * results to the attached view. Each call shows a loading dialog, and both callbacks dismiss it. A
 * response whose code is "0" counts as success and goes to the matching view callback; any other
 * code sends the server message to showErrorMsg. Network failures only dismiss the dialog.
 */
package com.example.chemai.ui.main.mine.carclub;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CarClubItemBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

public class CarclubPresenter extends AbstractPresenter<CarclubContract.View> implements CarclubContract.presenter {

    @Override
    public void getCarClubList(HashMap<String, Object> params) {
        // Without an attached view no request is sent and no dialog is shown.
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_CAR_CLUB_LIST, params, new HttpCallBack<BaseBean<List<CarClubItemBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                // view is checked again because this callback runs after the request finishes,
                // when the view may no longer be attached.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<CarClubItemBean>> carClubItemBeanBaseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Success is the string code "0"; any other code, such as "1", takes the else
                // branch and shows getMessage().
                if (carClubItemBeanBaseBean.getCode().equals("0")) {
                    view.getCarClubListSucces(carClubItemBeanBaseBean.getData());
                } else {
                    view.showErrorMsg(carClubItemBeanBaseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void addCarClub(HashMap<String, Object> params) {
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        // Uses the raw BaseBean type because only the code and message are read, never any data.
        AppNetManager.getInstance().handPostJson(UrlConstant.ADD_CAR_CLUB, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.addCarClubSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }
}
