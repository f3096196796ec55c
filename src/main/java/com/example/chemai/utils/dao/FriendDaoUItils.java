/*
 * Wraps the DaoManager FRIEND table, whose friend rows are keyed by rid: single lookup, full read,
 * single or bulk write, and clearing.
 */
package com.example.chemai.utils.dao;

import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.FriendListItemDBBean;

import java.util.List;

/**
 * 本地好友表（通讯录缓存），按融云 id 存取
 */
public class FriendDaoUItils {

    public FriendListItemDBBean queryUserInfo(String rid) {
        return DaoManager.getInstance().get(DaoManager.FRIEND, rid, FriendListItemDBBean.class);
    }

    public List<FriendListItemDBBean> queryAll() {
        return DaoManager.getInstance().all(DaoManager.FRIEND, FriendListItemDBBean.class);
    }

    public void insertMultFriends(List<FriendListItemDBBean> friends) {
        // Each friend is written separately through updateFriend, and an empty list writes
        // nothing.
        for (FriendListItemDBBean friend : friends) {
            updateFriend(friend);
        }
    }

    public void updateFriend(FriendListItemDBBean friend) {
        DaoManager.getInstance().put(DaoManager.FRIEND, friend.getRid(), friend);
    }

    /** 清空好友表（参数为好友表的行类型） */
    public void deleteAll(Class<?> type) {
        // Passes a null key instead of a single rid.
        DaoManager.getInstance().delete(DaoManager.FRIEND, null);
    }
}
