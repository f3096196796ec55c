/*
 * Contract for the chat-settings screens. It covers group chats (details, notice, name, own
 * nickname in the group, QR code, pin, mute, leaving) and private chats (pin, mute), and clearing
 * history for either. A screen implements every View method but handles only the ones its requests
 * trigger. The person screen handles the friend pin and mute callbacks and clearing history.
 */
package com.example.chemai.ui.im.chatdetail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;

import java.util.HashMap;

/**
 * 聊天设置：群聊（资料、公告、名称、我的群昵称、二维码、置顶、免打扰、退群）与单聊（置顶、免打扰），清空聊天记录
 */
public interface ChatDetailContract {

    /**
     * Every method takes a caller-built params map. The presenter adds no keys, so each screen
     * must supply what its endpoint expects.
     */
    interface presenter extends BasePresenter<View> {
        void getChatDetail(HashMap<String, Object> params);

        void setGroupTop(HashMap<String, Object> params);

        void setGroupDisTurbing(HashMap<String, Object> params);

        void outGroup(HashMap<String, Object> params);

        void updataGroupNotic(HashMap<String, Object> params);

        void updataGroupName(HashMap<String, Object> params);

        void updataGroupSelfName(HashMap<String, Object> params);

        void createGroupQrcode(HashMap<String, Object> params);

        void clearChatMsg(HashMap<String, Object> params);

        void setFriendTop(HashMap<String, Object> params);

        void setFriendDisTurbing(HashMap<String, Object> params);
    }

    /**
     * The group pin, group mute, name, QR code and detail callbacks carry a bean from the reply.
     * The friend pin, friend mute, notice, own-nickname, leave and clear callbacks carry nothing.
     */
    interface View extends BaseView {
        void getChatDetailSuccess(CreateGroupBean bean);

        void updatagroupNoticSuccess();

        void createGroupQrcodeSuccess(CreatGroupQrCodeBean bean);

        void updataGroupNameSuccess(UpdataGroupNameBean bean);

        void updataGroupSelfNameSuccess();

        void setGroupDisTurbingSuccess(DisTurbingBean bean);

        /**
         * Carries no state, so the caller must read the new value from its own widget.
         */
        void setFriendDisTurbingSuccess();

        void setFriendTopSuccess();

        void setGroupTopSuccess(SetTopBean bean);

        void outGroupSuccess();

        void clearChatMsgSucces();
    }
}
