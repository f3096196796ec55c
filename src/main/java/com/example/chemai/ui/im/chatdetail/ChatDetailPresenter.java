/*
 * Sends each chat-settings request to its own UrlConstant endpoint and reports success to the
 * view. When the matching View method takes a bean, the request uses a typed Answer and passes the
 * reply's data through. Otherwise it uses the Runnable overload, which only checks the code. Error
 * handling and the loading dialog come from the shared Answer in ImPresenter, so the view only
 * receives success calls from here.
 */
package com.example.chemai.ui.im.chatdetail;

import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;
import com.example.chemai.ui.im.ImPresenter;

import java.util.HashMap;

/**
 * 聊天设置的请求。置顶和免打扰由服务器切换，群聊的结果带回新状态
 */
public class ChatDetailPresenter extends ImPresenter<ChatDetailContract.View> implements ChatDetailContract.presenter {

    @Override
    public void getChatDetail(HashMap<String, Object> params) {
        // The reply is read as CreateGroupBean, the same type the conversation contract uses for
        // its own detail callback.
        post(UrlConstant.CHATE_DETIAL, params, new Answer<BaseBean<CreateGroupBean>>(true) {
            @Override
            protected void success(BaseBean<CreateGroupBean> bean) {
                view.getChatDetailSuccess(bean.getData());
            }
        });
    }

    @Override
    public void setGroupTop(HashMap<String, Object> params) {
        // The new pin state is read from the SetTopBean in the reply, not from the request,
        // because the server flips the value.
        post(UrlConstant.SET_GROUP_TOP, params, new Answer<BaseBean<SetTopBean>>(true) {
            @Override
            protected void success(BaseBean<SetTopBean> bean) {
                view.setGroupTopSuccess(bean.getData());
            }
        });
    }

    @Override
    public void setGroupDisTurbing(HashMap<String, Object> params) {
        // Like the pin toggle, the mute state comes back in the reply, so the view should draw
        // from the bean instead of its own switch.
        post(UrlConstant.SET_GROUP_DISTURB, params, new Answer<BaseBean<DisTurbingBean>>(true) {
            @Override
            protected void success(BaseBean<DisTurbingBean> bean) {
                view.setGroupDisTurbingSuccess(bean.getData());
            }
        });
    }

    @Override
    public void outGroup(HashMap<String, Object> params) {
        // Leaving a group returns nothing the view needs, so only the result code is checked.
        post(UrlConstant.OUT_GROUP, params, () -> view.outGroupSuccess());
    }

    @Override
    public void updataGroupNotic(HashMap<String, Object> params) {
        post(UrlConstant.UPDATA_GROUP_NOTIC, params, () -> view.updatagroupNoticSuccess());
    }

    @Override
    public void updataGroupName(HashMap<String, Object> params) {
        // The updated name is passed back in the reply bean, which lets the screen show the name
        // the server stored.
        post(UrlConstant.UPDATA_GROUP_NAME, params, new Answer<BaseBean<UpdataGroupNameBean>>(true) {
            @Override
            protected void success(BaseBean<UpdataGroupNameBean> bean) {
                view.updataGroupNameSuccess(bean.getData());
            }
        });
    }

    @Override
    public void updataGroupSelfName(HashMap<String, Object> params) {
        post(UrlConstant.UPDATA_GROUP_SELF_NAME, params, () -> view.updataGroupSelfNameSuccess());
    }

    @Override
    public void createGroupQrcode(HashMap<String, Object> params) {
        // The QR code data exists only in the reply, so this request needs the typed Answer,
        // unlike the plain setters.
        post(UrlConstant.CREATE_GROUP_QRCODE, params, new Answer<BaseBean<CreatGroupQrCodeBean>>(true) {
            @Override
            protected void success(BaseBean<CreatGroupQrCodeBean> bean) {
                view.createGroupQrcodeSuccess(bean.getData());
            }
        });
    }

    @Override
    public void clearChatMsg(HashMap<String, Object> params) {
        // Only the server-side clear happens here. Any local history removal is left to the view's
        // success handler.
        post(UrlConstant.CLEAR_CHATRECORDS, params, () -> view.clearChatMsgSucces());
    }

    @Override
    public void setFriendTop(HashMap<String, Object> params) {
        // The friend pin and mute requests get no state back, so the calling screen must already
        // know which way the switch went.
        post(UrlConstant.SET_FRIEND_TOP, params, () -> view.setFriendTopSuccess());
    }

    @Override
    public void setFriendDisTurbing(HashMap<String, Object> params) {
        post(UrlConstant.SET_FRIEND_NODISTURB, params, () -> view.setFriendDisTurbingSuccess());
    }
}
