/*
 * Lets the user pick one friend from the friend list stored on the device and hands that friend
 * back to the screen that opened it. initViews does all the work. It reads every stored friend
 * row, converts each into a FriendListBean, and shows them in an adapter switched to single
 * selection. A tap ends the screen with RESULT_OK. No presenter or network request is involved, so
 * the list shows only what the local database holds when the screen opens.
 */
package com.example.chemai.ui.im.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.widget.adapter.CreatGroupContactAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送名片时选一位好友（通讯录缓存里的好友）；点一位即返回，结果的 "friend" 为选中的好友
 */
public class SelectCardActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_card_layout);
        setTitle("选择名片", true);
        List<FriendListBean> friends = new ArrayList<>();
        // The query runs synchronously while the view is being built. An empty table gives an
        // empty list, and the user can then only go back without a result.
        for (FriendListItemDBBean item : BaseApplication.getInstance().getFriendDaoUtil().queryAll()) {
            friends.add(new FriendListBean().covertTIMFriend(item));
        }
        CreatGroupContactAdapter adapter = new CreatGroupContactAdapter(friends);
        // Single-select mode is needed because one tap must yield exactly one card.
        adapter.setSingleSelectMode(true);
        adapter.setOnItemClickListener((position, friend) -> {
            // The result is set before finish, so the caller's onActivityResult sees RESULT_OK and
            // the chosen friend.
            setResult(RESULT_OK, new Intent().putExtra("friend", friend));
            finish();
        });
        RecyclerView list = findViewById(R.id.select_card_rc);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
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
