/*
 * Lists the users the current user has blocked, showing each one's avatar and nickname in the
 * shared setting row. loadData asks the presenter for the list, and getBlackAddressBookListSuccess
 * hands it to the adapter.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录黑名单：被我拉黑的用户的头像和昵称
 */
public class AddressBookBlackListActivity extends BaseSettingActivity {
    /**
     * Reuses the generic setting row layout; the list starts empty until data arrives.
     */
    private final BaseQuickAdapter<FriendListBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<FriendListBean, BaseViewHolder>(R.layout.adapter_setting_item_layout, null) {
        @Override
        protected void convert(BaseViewHolder holder, FriendListBean item) {
            ((CustomSimpleDraweeView) holder.getView(R.id.item_setting_head)).setImageURI(item.getHead_url());
            // The row's content text and switch are hidden, since a blocked entry shows only a
            // picture and a name.
            holder.setText(R.id.item_setting_title, item.getNickname())
                    .setGone(R.id.item_setting_content, true)
                    .setGone(R.id.item_setting_switch, true);
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_list_layout);
        setTitle("通讯录黑名单", true);
        RecyclerView recyclerView = findViewById(R.id.setting_list_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        TextView empty = new TextView(this);
        empty.setText("黑名单里还没有人");
        // The adapter shows this text whenever its data is empty.
        mAdapter.setEmptyView(empty);
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getBlackAddressBook(params);
    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> blackList) {
        // A null result becomes an empty list, which makes the adapter show the empty text.
        mAdapter.setList(blackList == null ? new ArrayList<>() : blackList);
    }
}
