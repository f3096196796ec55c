/*
 * Fetches the friend list by posting the given parameters to FRIEND_LIST. On success it replaces
 * the whole local friend table with the response mapped to database entities, then passes that
 * same list to the view. A loading dialog is shown before the request and dismissed in both
 * callbacks. On failure it only reports an empty error message.
 */
package com.example.chemai.ui.main.addressbook;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.dao.FriendDaoUItils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressBookPresenter extends AbstractPresenter<AddressBookContract.View> implements AddressBookContract.presenter {

    @Override
    public void getFriendList(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.FRIEND_LIST, params, new HttpCallBack<BaseBean<List<FriendListBean>>>() {

            @Override
            public void onResponse(BaseBean<List<FriendListBean>> data) {
                view.dismissLoadingDialog();
                FriendDaoUItils friendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
                // Clearing the table before inserting makes it mirror the latest server list, so
                // friends missing from the response also disappear locally.
                friendDaoUtil.deleteAll(FriendListItemDBBean.class);//先删除再放
                List<FriendListBean> friends = data.getData();
                List<FriendListItemDBBean> friendListItemDBS = new ArrayList<>();
                FriendListItemDBBean friendListItemDB;
                for (FriendListBean friend : friends) {
                    friendListItemDB = new FriendListItemDBBean();
                    // The numeric rid is stored as a string in both id and rid; for example, rid
                    // 42 becomes "42" in each.
                    friendListItemDB.setId(friend.getRid() + "");
                    friendListItemDB.setCar_logo_url(friend.getCar_logo_url());
                    friendListItemDB.setHeader_url(friend.getHead_url());
                    friendListItemDB.setIs_top(friend.getIs_top() == 1);
                    friendListItemDB.setNickName(friend.getNickname());
                    friendListItemDB.setRemark(friend.getRemark());
                    friendListItemDB.setUuid(friend.getUuid());
                    friendListItemDB.setNo_disturbing(friend.getIs_nodisturb() == 1);
                    friendListItemDB.setSort(friend.getSort());
                    friendListItemDB.setRid(friend.getRid() + "");
                    friendListItemDBS.add(friendListItemDB);

                }
                friendDaoUtil.insertMultFriends(friendListItemDBS);
                LogUtils.i("Test_TAG", friendListItemDBS.toString());
                // The view receives the in-memory list that was just inserted, not a fresh read
                // from the database.
                view.getFriendListSuccess(friendListItemDBS);

            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable t) {
                view.dismissLoadingDialog();
                // An empty message is passed, so the view gets no error text to show.
                view.showErrorMsg("");
            }
        });
    }
}
