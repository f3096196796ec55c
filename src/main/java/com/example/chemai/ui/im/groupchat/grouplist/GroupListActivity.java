/*
 * Shows the groups the signed-in user belongs to and opens a group conversation on tap. loadData
 * calls the static loadGroups, which posts the user uuid to the group list endpoint. It writes
 * every returned group into the local group table and then hands the list to the adapter. A
 * non-"0" code or a failed request leaves both the list and the table unchanged.
 */
package com.example.chemai.ui.im.groupchat.grouplist;

import android.os.Bundle;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.HashMap;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 我的群聊：我所在的群（/group/list），并存入本地群组表（会话界面据此查群信息）；点一个打开群聊
 */
public class GroupListActivity extends BaseMvpActivity {
    /**
     * Reuses the selectable contact row with its check box hidden. The name line appends the
     * member count in parentheses, e.g. name "Team" with 12 members shows "Team(12)".
     */
    private final BaseQuickAdapter<CreateGroupBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<CreateGroupBean, BaseViewHolder>(R.layout.contact_selecable_adapter_item, null) {
        @Override
        protected void convert(BaseViewHolder holder, CreateGroupBean group) {
            holder.setGone(R.id.contact_check_box, true);
            holder.setText(R.id.tvCity, group.getGroup_name() + "(" + group.getGroup_num() + ")");
            ((CustomSimpleDraweeView) holder.getView(R.id.ivAvatar)).setImageURI(group.getGroup_logo());
        }
    };

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_list_layout);
        setTitle("群聊", true);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CreateGroupBean group = mAdapter.getData().get(position);
            // The group id is turned into a string by appending "", since the conversation call
            // takes a string target id.
            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, group.getGroup_id() + "", group.getGroup_name());
        });
        ((RecyclerView) findViewById(R.id.contact_list_rc)).setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // mAdapter::setList replaces the whole list each time groups arrive.
        loadGroups(mAccountInfo.getUuid(), mAdapter::setList);
    }

    /**
     * 请求我所在的群（/group/list），存入本地群组表后交给 onLoaded；会话界面找不到群记录时也由此补上
     */
    public static void loadGroups(String userUuid, Consumer<List<CreateGroupBean>> onLoaded) {
        // The map is built here rather than through a presenter, so the request carries only
        // user_uuid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", userUuid);
        AppNetManager.getInstance().handPostJson(UrlConstant.GROUP_LIST, map, new HttpCallBack<BaseBean<List<CreateGroupBean>>>() {
            @Override
            public void onResponse(BaseBean<List<CreateGroupBean>> bean) {
                // Any code other than "0" returns before saving or calling onLoaded, so callers
                // get no callback on an error reply.
                if (!"0".equals(bean.getCode())) return;
                for (CreateGroupBean group : bean.getData()) {
                    // Each group is inserted before onLoaded runs, so the callback already sees
                    // the updated table.
                    BaseApplication.getInstance().getDaoUtil().insertGroup(group.CreatGroupBeanToDBBean(group));
                }
                onLoaded.accept(bean.getData());
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
