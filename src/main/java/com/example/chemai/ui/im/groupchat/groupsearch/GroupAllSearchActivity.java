/*
 * Lists every group member passed in the intent in a five-column grid and narrows the list as the
 * search text changes. filter keeps members whose group nickname or nickname contains the key.
 * Tapping a member opens the friend detail screen with that member's uuid.
 */
package com.example.chemai.ui.im.groupchat.groupsearch;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.adapter.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部群成员，可按群昵称或昵称筛选；点一位打开其资料
 */
public class GroupAllSearchActivity extends BaseMvpActivity {
    private List<CreateGroupBean.MemberBean> mMembers;
    private GroupMemberAdapter mAdapter;

    @Override
    public void initPresenter() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_layout);
        mMembers = (List<CreateGroupBean.MemberBean>) getIntent().getSerializableExtra("groupMember");
        // The title count is the full member count and stays fixed while filtering.
        setTitle("群成员(" + mMembers.size() + ")", true);
        mAdapter = new GroupMemberAdapter(this);
        RecyclerView list = findViewById(R.id.group_edit_rc);
        list.setLayoutManager(new GridLayoutManager(this, 5));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("circel_UserId", mAdapter.getData().get(position).getUser_uuid());
            // add_friend_type "4" and pagetype 4 go with the uuid; the user search screen sends
            // the same pagetype with add_friend_type "1".
            bundle.putString("add_friend_type", "4");
            bundle.putInt("pagetype", 4);
            IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
        });
        EditTextWithGreyDelete search = findViewById(R.id.group_edit_search);
        search.setVisibility(android.view.View.VISIBLE);
        search.setHind("搜索群成员");
        search.setTextColor(getResources().getColor(R.color.color_E2E2E2));
        search.setEditText(this::filter);
        // The first call with an empty key shows everyone, because contains("") is true for any
        // non-null name.
        filter("");
    }

    private void filter(String key) {
        List<CreateGroupBean.MemberBean> shown = new ArrayList<>();
        for (CreateGroupBean.MemberBean member : mMembers) {
            // Matching is a case-sensitive substring test. A member whose two names are both null
            // is never shown, not even for an empty key.
            if (has(member.getGroup_in_nickname(), key) || has(member.getNickname(), key)) shown.add(member);
        }
        mAdapter.setList(shown);
    }

    /**
     * The null check lets a missing nickname count as no match instead of throwing.
     */
    private static boolean has(String name, String key) {
        return name != null && name.contains(key);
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
