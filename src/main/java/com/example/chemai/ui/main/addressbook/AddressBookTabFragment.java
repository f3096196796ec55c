/*
 * Each time this tab becomes visible, it posts the user uuid to the new friend applications
 * endpoint and counts the entries with status 0. It passes that count to setNewFriendUnReader and
 * posts EventRefreshFriendListBean(true). Failures and non-"0" codes are ignored silently.
 */
package com.example.chemai.ui.main.addressbook;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.event.EventRefreshFriendListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 主界面的通讯录页签：每次显示时 AddressBookFragment 先显示缓存，这里再向服务器取待处理的好友申请，
 * 把其数目交给 setNewFriendUnReader，并发出 EventRefreshFriendListBean 从服务器刷新好友列表
 */
public class AddressBookTabFragment extends AddressBookFragment {

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while this tab is hidden behind another one. The check skips that
        // case, and onHiddenChanged covers tab switches.
        if (!isHidden()) refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    private void refresh() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        AppNetManager.getInstance().handPostJson(UrlConstant.GETNEWAPPLYLIST, map, new HttpCallBack<BaseBean<List<JSONObject>>>() {
            @Override
            public void onResponse(BaseBean<List<JSONObject>> bean) {
                // A null view means the fragment's view is gone by the time the reply arrives, so
                // nothing is updated or posted.
                if (getView() == null || !"0".equals(bean.getCode())) return;
                int waiting = 0;
                for (JSONObject apply : bean.getData()) {
                    // Statuses [0, 1, 0] give 2; fastjson's getIntValue reads a missing status as
                    // 0, so such entries are counted too.
                    if (apply.getIntValue("status") == 0) waiting++;
                }
                setNewFriendUnReader(waiting);
                EventBus.getDefault().post(new EventRefreshFriendListBean(true));
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
            }
        });
    }
}
