/*
 * MVP contract for the address book: the presenter takes a request parameter map, and the view
 * receives the resulting friend rows as database entities.
 */
package com.example.chemai.ui.main.addressbook;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.db.FriendListItemDBBean;

import java.util.HashMap;
import java.util.List;

public interface AddressBookContract {

    interface View extends BaseView {
        void getFriendListSuccess(List<FriendListItemDBBean> data);

    }

    interface presenter extends BasePresenter<View> {
        void getFriendList(HashMap<String, Object> params);

    }

}
