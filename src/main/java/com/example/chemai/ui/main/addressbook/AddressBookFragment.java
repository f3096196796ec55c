/*
 * Lazy-loaded contacts tab that first shows friends from the local friend database and refreshes
 * them from the server only when an EventBus refresh event arrives. Refresh results come back from
 * AddressBookPresenter through getFriendListSuccess, which converts the rows and hands them to
 * ContactLayout. EventBus registration happens in initLazyViews and is undone in onDestroyView.
 * List positions 0 to 2 are fixed entry rows; later positions open a friend's details.
 */
package com.example.chemai.ui.main.addressbook;

import android.os.Bundle;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshFriendListBean;
import com.example.chemai.ui.im.friend.newfriend.NewFriendActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.grouplist.GroupListActivity;
import com.example.chemai.ui.main.addressbook.search.SearAllActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.im.contactlayout.ContactLayout;
import com.example.chemai.widget.im.contactlayout.ContactListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookFragment extends LazyFragment<AddressBookPresenter> implements AddressBookContract.View {
    @BindView(R.id.fragment_contactlayout)
    ContactLayout fragmentContactlayout;

    private AccountInfo mAccountInfo;//用户信息

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addressbook_layout;
    }


    @Override
    protected void initLazyViews() {
        setTitle("通讯录");
        EventBus.getDefault().register(this);

        // Cached here because onEvent reads the uuid from it; onEvent can only fire after this
        // method has registered the fragment.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();

        fragmentContactlayout.initDefault();
        fragmentContactlayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FriendListBean data) {
                // The first three positions are fixed shortcuts (search, pending requests, group
                // chats), so only position 3 onward carries a real friend in data.
                if (position == 0) {
                    //搜索好友
                    IntentUtils.startActivity(mContext, SearAllActivity.class);
                } else if (position == 1) {
                    //待验证好友
                    IntentUtils.startActivity(mContext, NewFriendActivity.class);
                } else if (position == 2) {
                    //群聊列表
                    IntentUtils.startActivity(mContext, GroupListActivity.class);
                } else {
                    //打开朋友详情
                    Bundle friendbundle = new Bundle();
                    // The detail screen reads the friend and page type 3 by these exact key
                    // strings, so changing them on this side alone changes what it receives.
                    friendbundle.putSerializable("frienddetial", data);
                    friendbundle.putInt("pagetype", 3);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, friendbundle);
                }
            }
        });


    }

    @Override
    protected void initLazyData() {
        // The initial display uses only locally stored friends; no network request is made until a
        // refresh event arrives.
        getFriendListSuccess(BaseApplication.getInstance().getFriendDaoUtil().queryAll());
    }

    /**
     * 新朋友未读
     *
     * @param unreaderCount
     */
    public void setNewFriendUnReader(int unreaderCount) {
        // Forwards the unread new-friend count to the layout's fixed new-friend row.
        fragmentContactlayout.setNewFriendUnreaderCount(unreaderCount);
    }

    /**
     * 刷新好友列表
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshFriendListBean data) {
        // Events with isRefresh false are ignored; otherwise the layout is reset and the current
        // user's uuid is sent to the presenter.
        if (data.isRefresh()) {
            fragmentContactlayout.initDefault();
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("user_uuid", mAccountInfo.getUuid());
            mPresenter.getFriendList(paramMap);
        }
    }

    @Override
    protected AddressBookPresenter initPresenter() {
        return new AddressBookPresenter();
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }


    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void getFriendListSuccess(List<FriendListItemDBBean> data) {
        // Returns quietly when the bound layout is null, for example when a result arrives while
        // no view is bound.
        if (fragmentContactlayout == null) return;
        fragmentContactlayout.initDefault();
        ArrayList<FriendListBean> friendListBeans = new ArrayList<>();
        for (FriendListItemDBBean itemDB : data) {
            // Each database row maps to exactly one FriendListBean; an empty list leaves only the
            // layout's default state from initDefault.
            friendListBeans.add(new FriendListBean().covertTIMFriend(itemDB));
        }
        fragmentContactlayout.setFriendListData(friendListBeans);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in initLazyViews, so events stop reaching
        // a fragment without a view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
