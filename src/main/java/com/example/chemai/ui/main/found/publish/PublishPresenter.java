/*
 * Sends the publish screen's two network requests through the shared AppNetManager and turns each
 * reply into a call on the attached view. A response counts as success only when its code is the
 * string "0", and every callback first returns if the view has been detached.
 */
package com.example.chemai.ui.main.found.publish;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *
 * 描述：发布视图管理类
 */
public class PublishPresenter extends AbstractPresenter<PublishContract.View> implements PublishContract.presenter {
    /**
     * Posts the map as JSON. The loading dialog is dismissed on every outcome, and a network
     * failure shows its message.
     */
    @Override
    public void publishDynamic(HashMap<String, Object> hashMap) {
        AppNetManager.getInstance().handPostJson(UrlConstant.PUBLISH_DYNAMIC, hashMap, new HttpCallBack<BaseBean>(){
            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.publishDynamicSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void uploadFile(RequestBody token, MultipartBody.Part image) {
        // The token body and image part are sent together to a fixed upload address rather than a
        // UrlConstant entry.
        AppNetManager.getInstance().executeRequestBody("https://upload.example/upload_file", token, image, new HttpCallBack<BaseBean<UploadPictureBean>>() {

            @Override
            public void onResponse(BaseBean<UploadPictureBean> uploadPictureBeanBaseBean) {
                if (view == null) return;
                // On success the loading dialog shown at the end of this method is left open; only
                // the URL from the response data is passed on.
                if (uploadPictureBeanBaseBean.getCode().equals("0")) {
                    view.uploadSucces(uploadPictureBeanBaseBean.getData().getUrl());
                } else {
                    // A code other than "0" shows a fixed error text instead of the server's
                    // message.
                    view.showErrorMsg("上传图片失败");
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                // A network failure only closes the dialog; unlike publishDynamic, no message is
                // shown.
                if (view == null) return;
                view.dismissLoadingDialog();
            }
        });
        // Shown once the request has been handed off; the callbacks above are what close it on the
        // error paths.
        view.showLoadingDialog();
    }


}
