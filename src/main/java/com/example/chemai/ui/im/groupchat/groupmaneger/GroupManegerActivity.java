/*
 * Shows the group's administrators in a five-column grid and, for the owner, edits that set.
 * Members come from the intent, and showAdmins rebuilds the grid from their type (2 marks an
 * admin). pick offers candidates in a dialog, and change posts the chosen uuid under the given key
 * while remembering the member in mChanging. groupEditSuccess then updates that member's type
 * locally instead of reloading. A successful transfer closes the screen instead.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.ui.im.groupchat.GroupEditContract;
import com.example.chemai.ui.im.groupchat.GroupEditPresenter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.GroupAdminListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群管理：管理员列表。群主可添加管理员（从普通成员中选）、在"编辑"下点管理员取消其管理员、转让群主；
 * 其他人只能查看。每次成功后以结果码 type（30002）让群设置刷新；转让后关闭
 */
public class GroupManegerActivity extends BaseMvpActivity<GroupEditPresenter> implements GroupEditContract.View {
    /**
     * Edited in place after each success; showAdmins reads the types here, so these objects are
     * the screen's only record of who is admin.
     */
    private List<CreateGroupBean.MemberBean> mMembers;
    private GroupAdminListAdapter mAdapter;
    /**
     * Only the owner gets the edit toggle, the grid click handler and the transfer button.
     */
    private boolean isOwner;
    private boolean isEdit;
    /**
     * The member sent in the latest request. groupEditSuccess rewrites its type, so it must be set
     * before every groupEdit call.
     */
    private CreateGroupBean.MemberBean mChanging;

    @Override
    public void initPresenter() {
        mPresenter = new GroupEditPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_layout);
        mMembers = (List<CreateGroupBean.MemberBean>) getIntent().getSerializableExtra("groupMember");
        isOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        mAdapter = new GroupAdminListAdapter(this);
        RecyclerView list = findViewById(R.id.group_edit_rc);
        list.setLayoutManager(new GridLayoutManager(this, 5));
        list.setAdapter(mAdapter);
        // Non-owners return before any click listener or transfer button is set up, so their grid
        // is view-only.
        if (!isOwner) {
            setTitle("群管理", true);
            showAdmins();
            return;
        }
        TextView edit = (TextView) LayoutInflater.from(this).inflate(R.layout.main_title_textview_layout, null);
        edit.setText("编辑");
        // Flips edit mode, relabels the button and passes the flag to the adapter. The click
        // handler checks the same flag before removing an admin.
        edit.setOnClickListener(v -> {
            isEdit = !isEdit;
            edit.setText(isEdit ? "完成" : "编辑");
            mAdapter.setIsEdit(isEdit);
        });
        setTitle("群管理", true, edit);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CreateGroupBean.MemberBean item = mAdapter.getData().get(position);
            // The add placeholder is recognised by its type 10001. Tapping it offers only type 1
            // members as new admins.
            if (item.getType() == 10001) {
                pick(1, UrlConstant.SET_GROUP_ADMIN, "manager_uuid");
            } else if (isEdit) {
                change(item, UrlConstant.DELETE_GROUP_ADMIN, "manager_uuid");
            }
        });
        View transfer = findViewById(R.id.group_edit_transfer);
        transfer.setVisibility(View.VISIBLE);
        transfer.setOnClickListener(v -> pick(0, UrlConstant.SET_GROUP_TRANSFER, "new_owner_uuid"));
        showAdmins();
    }

    private void showAdmins() {
        List<CreateGroupBean.MemberBean> admins = new ArrayList<>();
        // For the owner, the placeholder is added first so it always sits at the head of the grid.
        if (isOwner) {
            CreateGroupBean.MemberBean add = new CreateGroupBean.MemberBean();
            add.setType(10001);
            add.setNickname("添加管理员");
            admins.add(add);
        }
        for (CreateGroupBean.MemberBean member : mMembers) {
            if (member.getType() == 2) admins.add(member);
        }
        mAdapter.setList(admins);
    }

    /** 从成员中选一人（type 为 0 时不限身份） */
    private void pick(int type, String path, String key) {
        List<CreateGroupBean.MemberBean> candidates = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (CreateGroupBean.MemberBean member : mMembers) {
            // With type 0 every member passes, which transfer uses; with type 1 only ordinary
            // members pass.
            if (type != 0 && member.getType() != type) continue;
            candidates.add(member);
            names.add(TextUtil.isEmpty(member.getGroup_in_nickname()) ? member.getNickname() : member.getGroup_in_nickname());
        }
        // With no candidates a toast replaces the dialog, so change is never called with an empty
        // choice.
        if (candidates.isEmpty()) {
            IToast.show("没有可选的成员");
            return;
        }
        new AlertDialog.Builder(this).setTitle(type == 0 ? "选择新群主" : "选择管理员")
                .setItems(names.toArray(new String[0]), (dialog, which) -> change(candidates.get(which), path, key)).show();
    }

    private void change(CreateGroupBean.MemberBean member, String path, String key) {
        mChanging = member;
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", getIntent().getStringExtra("groupId"));
        params.put(key, member.getUser_uuid());
        mPresenter.groupEdit(path, params);
    }

    @Override
    public void groupEditSuccess(String path) {
        // Every success sets the intent's type extra (default 0) as the result code, so the caller
        // is told to refresh even if the user backs out later.
        setResult(getIntent().getIntExtra("type", 0));
        if (path.equals(UrlConstant.SET_GROUP_TRANSFER)) {
            finish();
            return;
        }
        // Setting an admin makes the member type 2; removing one makes it type 1. The grid is then
        // rebuilt from mMembers.
        mChanging.setType(path.equals(UrlConstant.SET_GROUP_ADMIN) ? 2 : 1);
        showAdmins();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }
}
