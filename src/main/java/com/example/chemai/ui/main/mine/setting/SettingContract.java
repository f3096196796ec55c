/*
 * Defines the two sides of the settings feature: presenter methods send requests built from field
 * maps, and view methods receive the outcomes. As SettingPresenter uses them, sendCode ends in
 * sendCodeSuccess or sendCodeField, getBlackAddressBook in getBlackAddressBookListSuccess,
 * unBindWx in wxUnBindSucces, getSettingAddMyMethod in getAddMyMethod, settingAddMethod in
 * addMyMethod, and getUpdata in getUpdataSucces. Server errors go to showErrorMsg.
 */
package com.example.chemai.ui.main.mine.setting;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;

import java.util.HashMap;
import java.util.List;

public interface SettingContract {

    interface View extends BaseView {
        /**
         * sendCodeField is the failure counterpart of sendCodeSuccess; SettingPresenter calls it
         * for network failures and for non-zero codes alike.
         */
        void sendCodeSuccess();

        void sendCodeField();

        //获取黑名单列表
        void getBlackAddressBookListSuccess(List<FriendListBean> blackList);

        void changeBindPhoneSucces();

        void wxBindSucces();

        void wxUnBindSucces(String message);

        void getGrageLsitSuecces(List<GarageListBean> garageListBeans);

        void getAddMyMethod(AddMethoeListBean addMethoeListBean);

        void addMyMethod();

        void setCarNumberAddStyleSucces();
        //获取APP版本更新信息
        void getUpdataSucces(AppUpdateBean appUpdateBean);
    }

    interface presenter extends BasePresenter<View> {
        void sendCode(HashMap<String, Object> params);

        //获取黑名单列表
        void getBlackAddressBook(HashMap<String, Object> params);

        void changeBindPhone(HashMap<String, Object> params);

        void unBindWx(HashMap<String, Object> params);

        void getGrageLsit(HashMap<String, Object> params);

        void getSettingAddMyMethod(HashMap<String, Object> params);

        void settingAddMethod(HashMap<String, Object> params);

        void setCarNumberAddStyle(HashMap<String, Object> params);
        //检查版本是否更新
        void getUpdata();
    }

}
