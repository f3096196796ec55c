/*
 * Searches users by a typed phone number or nickname and opens the tapped user's detail screen.
 * search posts the user uuid and the trimmed key. A "0" reply replaces the adapter's data, with a
 * toast when it is empty. Other codes toast the server message, and network failures toast the
 * error text.
 */
package com.example.chemai.ui.main.addressbook.search;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseBean;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.CreatGroupContactAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索用户：按手机号或昵称（/search/search，对方关闭“通过手机号添加”时手机号搜不到）；点一位打开其资料
 */
public class SearAllActivity extends BaseMvpActivity {
    /**
     * Starts empty; each successful search replaces its contents through setDataSource.
     */
    private final CreatGroupContactAdapter mAdapter = new CreatGroupContactAdapter(new ArrayList<>());

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_list_layout);
        setTitle("添加好友", true);
        findViewById(R.id.contact_search_bar).setVisibility(android.view.View.VISIBLE);
        // The key is trimmed, so input made only of spaces is rejected by search's empty check.
        findViewById(R.id.contact_search_btn).setOnClickListener(v -> search(((EditText) findViewById(R.id.contact_search_edit)).getText().toString().trim()));
        // Single-select mode, with a click listener that receives the user bean directly instead
        // of a list position lookup.
        mAdapter.setSingleSelectMode(true);
        mAdapter.setOnItemClickListener((position, user) -> {
            Bundle bundle = new Bundle();
            bundle.putString("circel_UserId", user.getUuid());
            bundle.putInt("pagetype", 4);
            // add_friend_type "1" with pagetype 4 marks the search route; the group member screen
            // sends "4" with the same pagetype.
            bundle.putString("add_friend_type", "1");
            IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
        });
        ((RecyclerView) findViewById(R.id.contact_list_rc)).setAdapter(mAdapter);
    }

    private void search(String key) {
        if (TextUtil.isEmpty(key)) {
            IToast.show("请输入手机号或昵称");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("search_key", key);
        AppNetManager.getInstance().handPostJson(UrlConstant.SEARCH, map, new HttpCallBack<BaseBean<List<FriendListBean>>>() {
            @Override
            public void onResponse(BaseBean<List<FriendListBean>> bean) {
                if (!"0".equals(bean.getCode())) {
                    IToast.show(bean.getMessage());
                    return;
                }
                // An empty result still goes to the adapter, so results from the previous search
                // are cleared.
                if (bean.getData().isEmpty()) IToast.show("没有找到该用户");
                mAdapter.setDataSource(bean.getData());
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                // Network failures show the error's own message; nothing in the list changes.
                IToast.show(error.getMessage());
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
