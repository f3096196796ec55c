/*
 * Implements both chat-history searches with one private helper. The two public methods differ
 * only in the endpoint they pass. The helper posts the caller's params and forwards the record
 * list from the reply body to the view.
 */
package com.example.chemai.ui.im.chat.searchchat;

import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.SearchRecordsBean;
import com.example.chemai.ui.im.ImPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 聊天记录搜索：群聊 /search/group_chat，单聊 /search/user_chat
 */
public class SearchPresenter extends ImPresenter<SearchContract.View> implements SearchContract.presenter {

    @Override
    public void searchGroupChatRecords(HashMap<String, Object> params) {
        search(UrlConstant.SEARCH_GROUP_CHATRECORDS, params);
    }

    @Override
    public void searchPrivateChatRecords(HashMap<String, Object> params) {
        search(UrlConstant.SEARCH_PRIVATE_CHATRECORDS, params);
    }

    /**
     * A shared helper keeps the reply handling identical for group and private searches. Only the
     * path, taken from UrlConstant, changes between them.
     */
    private void search(String path, HashMap<String, Object> params) {
        post(path, params, new Answer<BaseBean<List<SearchRecordsBean>>>(true) {
            @Override
            protected void success(BaseBean<List<SearchRecordsBean>> bean) {
                // Whatever getData returns is passed on unchanged, with no filtering or sorting
                // here.
                view.searchChatRecordsSucces(bean.getData());
            }
        });
    }
}
