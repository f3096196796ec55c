/*
 * Pairs the publish screen's presenter with its view: the presenter posts a dynamic as a map or
 * uploads one image, and the view is told of success or receives the uploaded URL.
 */
package com.example.chemai.ui.main.found.publish;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface PublishContract {

    interface presenter extends BasePresenter<View> {
        // 发布动态
        void publishDynamic(HashMap<String, Object> hashMap);

        // 上传图片
        void uploadFile(RequestBody token, MultipartBody.Part image);
    }

    interface View extends BaseView {
        void publishDynamicSuccess();

        void uploadSucces(String urlPath);

    }
}
