/*
 * Contract for group membership edits: the endpoint path chosen by the caller picks the operation,
 * and the view gets that same path back on success.
 */
package com.example.chemai.ui.im.groupchat;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;

import java.util.HashMap;

/**
 * 改群成员：邀请、移出、设置或取消管理员、转让群主（path 为接口）
 */
public interface GroupEditContract {

    interface presenter extends BasePresenter<View> {
        void groupEdit(String path, HashMap<String, Object> params);
    }

    interface View extends BaseView {
        void groupEditSuccess(String path);
    }
}
