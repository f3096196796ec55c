/*
 * Connects the "mine" screen and the vehicle list with their presenter. The presenter loads the
 * user profile and the garage list, and changes, deletes or marks one car. The view gets one
 * success callback for each presenter method.
 */
package com.example.chemai.ui.main.mine;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GarageListBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 我的页面与车辆列表共用：用户信息、车库，以及对一辆车的操作
 */
public interface MineContract {

    interface presenter extends BasePresenter<View> {
        void getUserInfo(HashMap<String, Object> params);

        void getGrageLsit(HashMap<String, Object> params);

        void deleteCarDetail(HashMap<String, Object> params);

        /**
         * 先上传图片，再把地址作为 surface_plot 提交
         */
        void changeCarPhoto(HashMap<String, Object> params, MultipartBody.Part image);

        /**
         * Sends the given parameters to the server endpoint that sets whether the car logo is
         * shown.
         */
        void setCarLogoShow(HashMap<String, Object> params);

        /**
         * Sends the given parameters to the server endpoint that sets the common car.
         */
        void setCommonCar(HashMap<String, Object> params);
    }

    interface View extends BaseView {
        /**
         * 列表为 ArrayList，不为 null
         */
        void getGrageLsitSuecces(List<GarageListBean> garageList);

        /**
         * 账号已更新到 BaseApplication
         */
        void getUserDetailSucces();

        void deleteCarDetailSucces();

        void changeCarPhotoSuccess();

        void setCarLogoShowSucces();

        void setCommonCarSucces();
    }
}
