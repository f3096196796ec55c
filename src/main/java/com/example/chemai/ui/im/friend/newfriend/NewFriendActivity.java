/*
 * Lists the friend requests other users have sent to the current account. Each row shows the
 * applicant's avatar and nickname with a suffix for the request status. The list is fetched
 * directly through AppNetManager in onResume, not through a presenter, and replaces the adapter
 * data when the reply code is "0". Tapping a row opens FriendDetailActivity with pagetype 4 and
 * the applicant's uuid. That screen reads circel_UserId for any pagetype other than 3, and it is
 * where a request is accepted.
 */
package com.example.chemai.ui.im.friend.newfriend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseBean;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 新的朋友：别人发来的好友申请（最新的在前）；点一条打开申请人的资料，在那里通过验证
 */
public class NewFriendActivity extends BaseMvpActivity {
    /**
     * Items are raw fastjson objects, so the fields are read by key name. The adapter starts empty
     * until the first reply arrives.
     */
    private final BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.contact_selecable_adapter_item, null) {
        @Override
        protected void convert(BaseViewHolder holder, JSONObject apply) {
            // The shared contact row layout has a checkbox for multi-select screens, which is
            // hidden because rows here are only tapped.
            holder.setGone(R.id.contact_check_box, true);
            // A status of 1 gets the "added" suffix and any other value, including a missing
            // field, gets "awaiting verification". For example, nickname "Li" with status 0 shows
            // as "Li（等待验证）".
            holder.setText(R.id.tvCity, apply.getString("nickname") + (apply.getIntValue("status") == 1 ? "（已添加）" : "（等待验证）"));
            ((CustomSimpleDraweeView) holder.getView(R.id.ivAvatar)).setImageURI(apply.getString("head_url"));
        }
    };

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_list_layout);
        setTitle("新的朋友", true);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The uuid is read from the tapped row at click time, so it matches the list currently
            // shown.
            bundle.putString("circel_UserId", mAdapter.getData().get(position).getString("uuid"));
            // Pagetype 4 tells the detail screen to take the uuid from circel_UserId instead of a
            // serialized friend bean.
            bundle.putInt("pagetype", 4);
            IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
        });
        ((RecyclerView) findViewById(R.id.contact_list_rc)).setAdapter(mAdapter);
    }

    @Override
    public void loadData() {

    }

    /** 每次回到本页都重新加载，通过验证后状态随之更新 */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        AppNetManager.getInstance().handPostJson(UrlConstant.GETNEWAPPLYLIST, map, new HttpCallBack<BaseBean<List<JSONObject>>>() {
            @Override
            public void onResponse(BaseBean<List<JSONObject>> bean) {
                // A reply with any other code leaves the previous list in place, and no error is
                // shown.
                if ("0".equals(bean.getCode())) mAdapter.setList(bean.getData());
            }

            // Network failures are ignored, so the screen keeps whatever list it last showed.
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
