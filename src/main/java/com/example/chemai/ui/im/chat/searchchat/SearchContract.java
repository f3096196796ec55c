/*
 * Contract for searching the message history of one group chat or one private chat. Both requests
 * report back through a single View callback with the matching records.
 */
package com.example.chemai.ui.im.chat.searchchat;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.SearchRecordsBean;

import java.util.HashMap;
import java.util.List;

/**
 * 在一个群聊或单聊里搜索聊天记录
 */
public interface SearchContract {

    interface presenter extends BasePresenter<View> {
        void searchGroupChatRecords(HashMap<String, Object> params);

        void searchPrivateChatRecords(HashMap<String, Object> params);
    }

    interface View extends BaseView {
        /**
         * The same callback serves both search kinds, so the screen cannot tell from the call
         * alone which search produced the list.
         */
        void searchChatRecordsSucces(List<SearchRecordsBean> ret);
    }
}
