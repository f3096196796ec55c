/*
 * Posts the profile, garage and per-car requests of the "mine" screens and hands each result to
 * the view. A profile fetch merges the server data into the account stored in BaseApplication
 * before calling back. Changing a car photo takes two chained requests: an upload, then a JSON
 * update carrying the returned address.
 */
package com.example.chemai.ui.main.mine;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.net.AppNetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MinePresenter extends AbstractPresenter<MineContract.View> implements MineContract.presenter {

    @Override
    public void getUserInfo(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_USER_DETIAL, params, new Answer<BaseBean<AccountInfo>>(true) {
            @Override
            protected void success(BaseBean<AccountInfo> bean) {
                BaseApplication application = BaseApplication.getInstance();
                // The fetched profile is merged with the account already held by the application,
                // and the result replaces it, so the view reads the updated account from the
                // application rather than from a parameter.
                application.setmAccountInfo(AccountInfo.userInfoToAccountInfo(application.getmAccountInfo(), bean.getData()));
                view.getUserDetailSucces();
            }
        });
    }

    @Override
    public void getGrageLsit(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_GRAGE_LIST, params, new Answer<BaseBean<List<GarageListBean>>>(true) {
            @Override
            protected void success(BaseBean<List<GarageListBean>> bean) {
                // A null list becomes an empty list, and any other list is copied into a new
                // ArrayList, which keeps the View's promise of a non-null ArrayList.
                view.getGrageLsitSuecces(bean.getData() == null ? new ArrayList<>() : new ArrayList<>(bean.getData()));
            }
        });
    }

    @Override
    public void deleteCarDetail(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.DELETE_CAR_DETAIL, params, new Answer<BaseBean<Object>>(true) {
            @Override
            protected void success(BaseBean<Object> bean) {
                view.deleteCarDetailSucces();
            }
        });
    }

    @Override
    public void changeCarPhoto(HashMap<String, Object> params, MultipartBody.Part image) {
        String token = BaseApplication.getInstance().getmAccountInfo().getToken();
        // A missing token is sent as an empty text part rather than failing before the upload.
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), token == null ? "" : token);
        AppNetManager.getInstance().executeRequestBody(UrlConstant.UPLOAD_FILE, tokenBody, image, new Answer<BaseBean<JSONObject>>(true) {
            @Override
            protected void success(BaseBean<JSONObject> bean) {
                // The caller's own map is changed here: surface_plot is added to it before the
                // second request, so the same map object now holds the new photo address.
                params.put("surface_plot", bean.getData().getString("url"));
                // The photo update only starts after the upload succeeds; if the upload fails, the
                // car photo is not updated.
                AppNetManager.getInstance().handPostJson(UrlConstant.UODATA_PHOTO, params, new Answer<BaseBean<Object>>(true) {
                    @Override
                    protected void success(BaseBean<Object> bean) {
                        view.changeCarPhotoSuccess();
                    }
                });
            }
        });
    }

    @Override
    public void setCarLogoShow(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_CAR_LOGO_SHOW, params, new Answer<BaseBean<Object>>(true) {
            @Override
            protected void success(BaseBean<Object> bean) {
                view.setCarLogoShowSucces();
            }
        });
    }

    @Override
    public void setCommonCar(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_COMMON_CAR, params, new Answer<BaseBean<Object>>(true) {
            @Override
            protected void success(BaseBean<Object> bean) {
                view.setCommonCarSucces();
            }
        });
    }
}
