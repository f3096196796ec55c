/*
 * Common base for the setting screens. It creates the SettingPresenter, shows server errors as
 * toasts, and gives every SettingContract.View callback an empty body. Each screen then overrides
 * only the callbacks for the requests it makes, and any other callback does nothing.
 */
package com.example.chemai.ui.main.mine.setting;

import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.utils.IToast;

import java.util.List;

/**
 * 设置下各页的共同部分：SettingPresenter，服务器的错误提示，各页用不到的回调为空
 */
public abstract class BaseSettingActivity extends BaseMvpActivity<SettingContract.presenter> implements SettingContract.View {

    @Override
    public void initPresenter() {
        // Subclasses get a SettingPresenter without overriding this.
        mPresenter = new SettingPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Errors appear only as a toast; no error view is drawn, since showErrorView is empty.
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String message) {
    }

    @Override
    public void sendCodeSuccess() {
    }

    @Override
    public void sendCodeField() {
    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> blackList) {
    }

    @Override
    public void changeBindPhoneSucces() {
    }

    @Override
    public void wxBindSucces() {
    }

    @Override
    public void wxUnBindSucces(String message) {
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageListBeans) {
    }

    @Override
    public void getAddMyMethod(AddMethoeListBean addMethoeListBean) {
    }

    @Override
    public void addMyMethod() {
    }

    @Override
    public void setCarNumberAddStyleSucces() {
    }

    @Override
    public void getUpdataSucces(AppUpdateBean appUpdateBean) {
    }
}
