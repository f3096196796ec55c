/*
 * Carries out the settings requests for the attached SettingContract.View. Each method posts its
 * parameter map as JSON to one UrlConstant endpoint through AppNetManager and reports the result
 * back on the view. Every request except getUpdata shows the loading dialog before sending and
 * dismisses it in both onFailed and onResponse, so the dialog closes whichever callback runs. A
 * response counts as success only when its code string is "0"; then its data goes to the matching
 * view callback, and otherwise the server message goes to showErrorMsg. Network failures only
 * close the dialog, except in sendCode.
 */
package com.example.chemai.ui.main.mine.setting;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.IToast;

import java.util.HashMap;
import java.util.List;

/**
 * Every callback dereferences the inherited view field without a check, so a view must be attached
 * before a request is sent and stay attached until its response arrives.
 */
public class SettingPresenter extends AbstractPresenter<SettingContract.View> implements SettingContract.presenter {
    @Override
    public void unBindWx(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.BIND_WX, params, new HttpCallBack<BaseBean<AccountInfo>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<AccountInfo> response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    // On success the returned user info is merged into the stored AccountInfo
                    // through userInfoToAccountInfo and saved back on BaseApplication before the
                    // view is told. The view's callback therefore already sees the updated
                    // account.
                    AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
                    BaseApplication.getInstance().setmAccountInfo(AccountInfo.userInfoToAccountInfo(accountInfo, response.getData()));
                    view.wxUnBindSucces(response.getMessage());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void settingAddMethod(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.ADD_METHOD, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    // The server's message is shown as a toast before addMyMethod is called, so
                    // the user sees the server's wording whatever the view does next.
                    IToast.show(response.getMessage());
                    view.addMyMethod();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getSettingAddMyMethod(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Unlike settingAddMethod, success here shows no toast; the parsed AddMethoeListBean goes
        // straight to getAddMyMethod.
        AppNetManager.getInstance().handPostJson(UrlConstant.ADD_METHOD_LIST, params, new HttpCallBack<BaseBean<AddMethoeListBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<AddMethoeListBean> addMethoeListBeanBaseBean) {
                view.dismissLoadingDialog();
                if (addMethoeListBeanBaseBean.getCode().equals("0")) {
                    view.getAddMyMethod(addMethoeListBeanBaseBean.getData());
                } else {
                    view.showErrorMsg(addMethoeListBeanBaseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void changeBindPhone(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Only the code is checked on success; the response body is not read.
        AppNetManager.getInstance().handPostJson(UrlConstant.CHANGE_BIND_PHONE, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.changeBindPhoneSucces();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void sendCode(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Both failure paths call sendCodeField, so the view learns of a failed send whether the
        // network call failed or the server returned a non-zero code; only the second case also
        // gets a message.
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_CODE, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                // On network failure sendCodeField runs before the dialog is dismissed, which is
                // the reverse of the order in onResponse.
                view.sendCodeField();
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.sendCodeSuccess();
                } else {
                    view.sendCodeField();
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getBlackAddressBook(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.BLACK_ADDRESSBOOK_LIST, params, new HttpCallBack<BaseBean<List<FriendListBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<FriendListBean>> response) {
                view.dismissLoadingDialog();
                // Whatever list getData returns, whether empty or not, is handed to the view as it
                // is, and it still counts as success.
                if (response.getCode().equals("0")) {
                    view.getBlackAddressBookListSuccess(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getGrageLsit(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // The garage list follows the same pattern as getBlackAddressBook: data on code "0", the
        // server message otherwise, and only the dialog closes on network failure.
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_GRAGE_LIST, params, new HttpCallBack<BaseBean<List<GarageListBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<GarageListBean>> response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.getGrageLsitSuecces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void setCarNumberAddStyle(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // A successful response carries no data here; setCarNumberAddStyleSucces is only a signal.
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_CAR_NUMBER_ADD_STYLE, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.setCarNumberAddStyleSucces();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getUpdata() {
        // Sent with null parameters and without the loading dialog. A network failure is ignored,
        // and only a non-zero code reaches showErrorMsg.
        AppNetManager.getInstance().handPostJson(UrlConstant.APP_UPDATA, null, new HttpCallBack<BaseBean<AppUpdateBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
            }

            @Override
            public void onResponse(BaseBean<AppUpdateBean> response) {
                if (response.getCode().equals("0")) {
                    view.getUpdataSucces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
