/*
 * Looks up, writes and deletes local conversation rows in the DaoManager MESSAGE_LIST table, each
 * keyed by its rid.
 */
package com.example.chemai.utils.dao;

import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.MessageListDBBean;

/**
 * 本地会话列表，按会话的融云 id 存取
 */
public class MessageListUItils {

    public MessageListDBBean queryRid(String rid) {
        return DaoManager.getInstance().get(DaoManager.MESSAGE_LIST, rid, MessageListDBBean.class);
    }

    public void updateMessageList(MessageListDBBean item) {
        // The key comes from item.getRid(), the same value that queryRid and deleteRid take.
        DaoManager.getInstance().put(DaoManager.MESSAGE_LIST, item.getRid(), item);
    }

    public void deleteRid(String rid) {
        DaoManager.getInstance().delete(DaoManager.MESSAGE_LIST, rid);
    }
}
