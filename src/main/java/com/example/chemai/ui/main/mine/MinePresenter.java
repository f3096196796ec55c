package com.example.chemai.ui.main.mine;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MinePresenter extends AbstractPresenter<MineContract.View> implements MineContract.presenter {

    @Override
    public void getUserInfo(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_USER_DETIAL, params, new Callback<BaseBean<AccountInfo>>() {
            @Override
            void success(BaseBean<AccountInfo> bean) {
                BaseApplication application = BaseApplication.getInstance();
                application.setmAccountInfo(AccountInfo.userInfoToAccountInfo(application.getmAccountInfo(), bean.getData()));
                view.getUserDetailSucces();
            }
        });
    }

    @Override
    public void getGrageLsit(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_GRAGE_LIST, params, new Callback<BaseBean<List<GarageListBean>>>() {
            @Override
            void success(BaseBean<List<GarageListBean>> bean) {
                view.getGrageLsitSuecces(bean.getData() == null ? new ArrayList<>() : new ArrayList<>(bean.getData()));
            }
        });
    }

    @Override
    public void deleteCarDetail(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.DELETE_CAR_DETAIL, params, new Callback<BaseBean<Object>>() {
            @Override
            void success(BaseBean<Object> bean) {
                view.deleteCarDetailSucces();
            }
        });
    }

    @Override
    public void changeCarPhoto(HashMap<String, Object> params, MultipartBody.Part image) {
        String token = BaseApplication.getInstance().getmAccountInfo().getToken();
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), token == null ? "" : token);
        AppNetManager.getInstance().executeRequestBody(UrlConstant.UPLOAD_FILE, tokenBody, image, new Callback<BaseBean<JSONObject>>() {
            @Override
            void success(BaseBean<JSONObject> bean) {
                params.put("surface_plot", bean.getData().getString("url"));
                AppNetManager.getInstance().handPostJson(UrlConstant.UODATA_PHOTO, params, new Callback<BaseBean<Object>>() {
                    @Override
                    void success(BaseBean<Object> bean) {
                        view.changeCarPhotoSuccess();
                    }
                });
            }
        });
    }

    @Override
    public void setCarLogoShow(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_CAR_LOGO_SHOW, params, new Callback<BaseBean<Object>>() {
            @Override
            void success(BaseBean<Object> bean) {
                view.setCarLogoShowSucces();
            }
        });
    }

    @Override
    public void setCommonCar(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_COMMON_CAR, params, new Callback<BaseBean<Object>>() {
            @Override
            void success(BaseBean<Object> bean) {
                view.setCommonCarSucces();
            }
        });
    }

    /**
     * 公共回调：界面已销毁则忽略；code 为 "0" 时交给 success，否则提示服务器的 message。
     * 回复按匿名子类写明的 BaseBean 类型解析
     */
    private abstract class Callback<B extends BaseBean<?>> extends HttpCallBack<B> {
        Callback() {
            if (view != null) {
                view.showLoadingDialog();
            }
        }

        abstract void success(B bean);

        @Override
        public void onResponse(B bean) {
            if (view == null) {
                return;
            }
            view.dismissLoadingDialog();
            if ("0".equals(bean.getCode())) {
                success(bean);
            } else {
                view.showErrorMsg(bean.getMessage());
            }
        }

        @Override
        public void onFailed(com.example.framwork2.net.Throwable throwable) {
            if (view != null) {
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }
        }
    }
}
