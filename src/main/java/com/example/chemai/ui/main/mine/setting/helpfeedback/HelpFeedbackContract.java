/*
 * Declares the presenter and view halves for help and feedback: a list request, an image upload
 * and a feedback submission, each answered by a matching success callback on View.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.HelpListBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 帮助与反馈：帮助列表、反馈图片上传、提交反馈
 */
public interface HelpFeedbackContract {

    interface presenter extends BasePresenter<View> {
        void getHelpList(HashMap<String, Object> params);

        /**
         * 上传本地图片 path，成功后回调它的地址
         */
        void uploadPicture(MultipartBody.Part image, String path);

        /**
         * Request fields go in as an open map of names to values, which the presenter posts as
         * JSON.
         */
        void addFeedback(HashMap<String, Object> params);
    }

    interface View extends BaseView {
        void getHelpListSuccess(List<HelpListBean> helpList);

        void uploadPictureSuccess(String path, String url);

        void addFeedbackSuccess();
    }
}
