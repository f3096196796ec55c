/*
 * Reads and writes local group rows in the DaoManager GROUP table, keyed by each group's rid.
 */
package com.example.chemai.utils.dao;

import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;

/**
 * 本地群组表，按融云群 id 存取
 */
public class DaoUItils {

    public GraoupListItemDBBean queryGroupRid(String rid) {
        return DaoManager.getInstance().get(DaoManager.GROUP, rid, GraoupListItemDBBean.class);
    }

    public void insertGroup(GraoupListItemDBBean group) {
        DaoManager.getInstance().put(DaoManager.GROUP, group.getRid(), group);
    }

    public void updateGroup(GraoupListItemDBBean group) {
        // Writes through the same put as insertGroup, so both store the row under group.getRid().
        insertGroup(group);
    }
}
