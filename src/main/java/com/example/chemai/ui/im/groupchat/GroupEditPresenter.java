/*
 * Sends each group edit to the given path through the inherited post call, with a callback that
 * hands the same path to groupEditSuccess so one view can tell its edits apart.
 */
package com.example.chemai.ui.im.groupchat;

import com.example.chemai.ui.im.ImPresenter;

import java.util.HashMap;

public class GroupEditPresenter extends ImPresenter<GroupEditContract.View> implements GroupEditContract.presenter {

    @Override
    public void groupEdit(String path, HashMap<String, Object> params) {
        post(path, params, () -> view.groupEditSuccess(path));
    }
}
