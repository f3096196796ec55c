/*
 * Sends the network requests behind the personal dynamic screen and routes each reply to its view.
 * Every public method takes a parameter map built by the caller. It posts the map as JSON to one
 * UrlConstant endpoint through the AppNetManager singleton and handles the reply in an anonymous
 * HttpCallBack. Most methods open the loading dialog before posting, and every response handler
 * closes it. The view field comes from AbstractPresenter and is used in callbacks without a null
 * check, so a view has to be attached both when a method is called and when its reply arrives.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

public class MyDynamicPresenter extends AbstractPresenter<MyDynamicContract.View> implements MyDynamicContract.presenter {

    /**
     * Posts the map to PERSON_CRICEL and passes the reply's list of MyCircelBean to
     * getMyCricelSuccess unchanged.
     */
    @Override
    public void getMyCricel(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.PERSON_CRICEL, map, new HttpCallBack<BaseBean<List<MyCircelBean>>>() {
            // A network failure only closes the dialog, and no error text reaches the view.
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<MyCircelBean>> baseBean) {
                view.dismissLoadingDialog();
                // The server marks success with the code string "0". Any other code, even "00",
                // counts as a failure, and the server's own message is shown instead.
                if (baseBean.getCode().equals("0")) {
                    view.getMyCricelSuccess(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void getMessageList(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.MESSAGE_LIST, map, new HttpCallBack<BaseBean<List<CircelMessageItemBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<CircelMessageItemBean>> baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.getMessageListSuccess(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void clearMessageList(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // No payload is read from this reply, so the raw BaseBean type is enough, and success only
        // triggers clearMessageSuccess.
        AppNetManager.getInstance().handPostJson(UrlConstant.CLEAR_MESSAGE, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.clearMessageSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void clearMessageUnReader(HashMap<String, Object> map) {
        // Runs without opening the loading dialog, and a network failure makes no view call at
        // all, so only a server reply reaches the view.
        AppNetManager.getInstance().handPostJson(UrlConstant.READER_CLEAR_MESSAGE, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.clearMessageUnReaderSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void getCircelDetail(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.CIRCEL_DETAIL, map, new HttpCallBack<BaseBean<CircelDetailBean>>() {
            // This failure handler, unlike the others, reports to the view. An error whose code is
            // 600024 goes to getCircelDetailNullFaild so the screen can handle that case on its
            // own, and every other failure shows the error's message.
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
                if (e.getCode() == 600024) {
                    view.getCircelDetailNullFaild();
                } else {
                    view.showErrorMsg(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean<CircelDetailBean> baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.getCircelDetailSuccess(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void setLike(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // Posts the map to LIKE_CIRCEL. Success calls setLikeSuccess with no data, so the reply
        // itself carries no new like state.
        AppNetManager.getInstance().handPostJson(UrlConstant.LIKE_CIRCEL, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.setLikeSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }
}
