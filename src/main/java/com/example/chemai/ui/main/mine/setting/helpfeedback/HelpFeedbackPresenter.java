/*
 * Sends each contract request through AppNetManager and passes the result of a successful answer
 * to the attached view. Only success is overridden here, so any other outcome is left to Answer.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.HelpListBean;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.net.AppNetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HelpFeedbackPresenter extends AbstractPresenter<HelpFeedbackContract.View> implements HelpFeedbackContract.presenter {

    @Override
    public void getHelpList(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.HELP_LIST, params, new Answer<BaseBean<List<HelpListBean>>>(true) {
            @Override
            protected void success(BaseBean<List<HelpListBean>> bean) {
                // A missing data field becomes an empty list, so the view never receives null.
                view.getHelpListSuccess(bean.getData() == null ? new ArrayList<>() : bean.getData());
            }
        });
    }

    @Override
    public void uploadPicture(MultipartBody.Part image, String path) {
        String token = BaseApplication.getInstance().getmAccountInfo().getToken();
        // The account token travels as a plain-text part beside the image part, and a null token
        // is sent as an empty string.
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), token == null ? "" : token);
        AppNetManager.getInstance().executeRequestBody(UrlConstant.UPLOAD_FILE, tokenBody, image, new Answer<BaseBean<UploadPictureBean>>(true) {
            @Override
            protected void success(BaseBean<UploadPictureBean> bean) {
                // The local path captured from the call comes back together with the uploaded
                // file's url, so the view can tell which picked image each url belongs to.
                view.uploadPictureSuccess(path, bean.getData().getUrl());
            }
        });
    }

    @Override
    public void addFeedback(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.ADD_FEEDBACK, params, new Answer<BaseBean<Object>>(true) {
            @Override
            protected void success(BaseBean<Object> bean) {
                // The response body is ignored, and only the fact of success is reported.
                view.addFeedbackSuccess();
            }
        });
    }
}
