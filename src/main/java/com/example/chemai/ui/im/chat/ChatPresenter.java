/*
 * Sends four chat-related JSON requests and reports each outcome back to the chat view. Each
 * public method shows the loading dialog, then posts its params to one URL through the shared
 * AppNetManager instance. Both callbacks dismiss the dialog. A response whose code is the string
 * "0" is treated as success and passed to a view method specific to that request; any other code,
 * or a transport failure, goes to showErrorMsg with the server or error message.
 */
package com.example.chemai.ui.im.chat;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.IToast;

import java.util.HashMap;

public class ChatPresenter extends AbstractPresenter<ChatContract.View> implements ChatContract.presenter {

    /**
     * Requests the phone-number exchange with a friend; on success it shows a confirmation toast
     * before handing the returned SearchFriendDetialBean to the view.
     */
    @Override
    public void setFriendPhone(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_FRIEND_PHONE, params, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> baseBean) {
                view.dismissLoadingDialog();
                // Success is an exact string match on "0", so a code such as "00" or "200" is
                // reported as an error with the server's message.
                if (baseBean.getCode().equals("0")){
                    IToast.show("手机号交换成功");
                    view.setFriendPhoneSucces(baseBean.getData());
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void getChatDetail(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Fetches the conversation details, which the view receives as a CreateGroupBean.
        AppNetManager.getInstance().handPostJson(UrlConstant.CHATE_DETIAL, params, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                // When the view reference is null, the callback stops here, so neither the dialog
                // nor the error message is touched.
                if (view==null)return;
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<CreateGroupBean> baseBean) {
                // Same null-view early return as the failure path, applied before the response
                // code is read.
                if (view==null)return;
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")){
                    view.getChatDetailSuccess(baseBean.getData());
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void messageTransmit(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Uses the raw BaseBean because only the code and message are read; a successful forward
        // passes nothing back to the view.
        AppNetManager.getInstance().handPostJson(UrlConstant.MESSAGE_TRANSMIT, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")){
                    view.messageTramsmitSucces();
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    /**
     * Asks whether the user is in a group; the view learns only that the call succeeded, since no
     * data is read from the response.
     */
    @Override
    public void getIsInGroup(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.IS_IN_GROUP, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")){
                    view.getIsgroupSuessce();
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

}
