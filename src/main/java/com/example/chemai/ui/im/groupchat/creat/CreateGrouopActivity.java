/*
 * Lets the user tick group members to remove or cached friends to invite, then posts their uuids
 * to the remove or add endpoint. initViews picks the mode from the intent type and fills mList.
 * submit reads the selection flags back from that same list. groupEditSuccess returns result 10003
 * or 10004 and closes. A member of type 3 anywhere in the passed list makes the viewer count as
 * non-owner, which limits removal candidates to type 1 members.
 */
package com.example.chemai.ui.im.groupchat.creat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.ui.im.groupchat.GroupEditContract;
import com.example.chemai.ui.im.groupchat.GroupEditPresenter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.CreatGroupContactAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群成员的增删。type 10002：从通讯录缓存的好友里勾选、邀请进群（结果码 10004）；
 * type 10001：从 groupMember 里勾选、移出群（结果码 10003）。群主可移出任何人，管理员只能移出普通成员
 */
public class CreateGrouopActivity extends BaseMvpActivity<GroupEditPresenter> implements GroupEditContract.View {
    /**
     * The same list instance is handed to the adapter, so submit reads each bean's isSelected from
     * here without asking the adapter.
     */
    private final List<FriendListBean> mList = new ArrayList<>();
    private boolean isDelete;

    @Override
    public void initPresenter() {
        mPresenter = new GroupEditPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_layout);
        // Only 10001 selects removal; any other value, including the default 0 for a missing
        // extra, opens invite mode.
        isDelete = getIntent().getIntExtra("type", 0) == 10001;
        List<CreateGroupBean.MemberBean> members = (List<CreateGroupBean.MemberBean>) getIntent().getSerializableExtra("groupMember");
        boolean owner = true;
        List<String> inGroup = new ArrayList<>();
        // inGroup gathers every member uuid so invites can skip them. owner stays true only if no
        // member has type 3: types [1, 2] keep it true, while [3, 1] make it false.
        for (CreateGroupBean.MemberBean member : members) {
            inGroup.add(member.getUser_uuid());
            owner &= member.getType() != 3;
        }
        if (isDelete) {
            for (CreateGroupBean.MemberBean member : members) {
                // For a non-owner only type 1 members are listed; with owner true every member in
                // the list appears.
                if (!owner && member.getType() != 1) continue;
                FriendListBean bean = new FriendListBean();
                bean.setUuid(member.getUser_uuid());
                bean.setHead_url(member.getHead_url());
                // The in-group nickname wins whenever it is non-empty; otherwise the account
                // nickname is shown.
                bean.setNickname(TextUtil.isEmpty(member.getGroup_in_nickname()) ? member.getNickname() : member.getGroup_in_nickname());
                mList.add(bean);
            }
        } else {
            // Invite candidates come from the locally cached friend table, minus anyone whose uuid
            // is already in the group.
            for (FriendListItemDBBean item : BaseApplication.getInstance().getFriendDaoUtil().queryAll()) {
                if (!inGroup.contains(item.getUuid())) mList.add(new FriendListBean().covertTIMFriend(item));
            }
        }
        RecyclerView list = findViewById(R.id.group_edit_rc);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CreatGroupContactAdapter(mList));
        TextView done = (TextView) LayoutInflater.from(this).inflate(R.layout.main_title_textview_layout, null);
        done.setText("确定");
        done.setOnClickListener(v -> submit());
        setTitle(isDelete ? "删除成员" : "添加成员", true, done);
    }

    private void submit() {
        List<String> picked = new ArrayList<>();
        for (FriendListBean bean : mList) {
            if (bean.isSelected()) picked.add(bean.getUuid());
        }
        // An empty selection stops here with a mode-specific toast, so no request is ever sent
        // without uuids.
        if (picked.isEmpty()) {
            IToast.show(isDelete ? "请选择要删除的成员" : "请选择好友");
            return;
        }
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", getIntent().getStringExtra("groupId"));
        // Uuids are joined with commas, e.g. picked [a, b] becomes "a,b".
        params.put("user_uuids", TextUtils.join(",", picked));
        mPresenter.groupEdit(isDelete ? UrlConstant.GROUP_DELETE_MEMBER : UrlConstant.GROUP_ADD_MEMBER, params);
    }

    @Override
    public void groupEditSuccess(String path) {
        // The result code tells the caller which edit succeeded: 10003 for removal, 10004 for
        // invite.
        setResult(isDelete ? 10003 : 10004);
        finish();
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
