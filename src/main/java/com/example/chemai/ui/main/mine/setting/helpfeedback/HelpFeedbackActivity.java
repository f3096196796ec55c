/*
 * Shows a list of help entries that it fetches through HelpFeedbackPresenter, with a button
 * underneath that opens FeedBackActivity. loadData asks the presenter for the list, and the
 * presenter answers through getHelpListSuccess, which replaces the adapter's rows. Error text
 * reaches the user as a toast.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.HelpListBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 帮助与反馈：常见问题及解答，底部按钮进入意见反馈
 */
public class HelpFeedbackActivity extends BaseMvpActivity<HelpFeedbackContract.presenter> implements HelpFeedbackContract.View {
    /**
     * The adapter starts with no data and reuses the generic settings row layout. Each row shows
     * the entry's title and content, and the head image and switch of that layout are hidden.
     */
    private final BaseQuickAdapter<HelpListBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<HelpListBean, BaseViewHolder>(R.layout.adapter_setting_item_layout, null) {
        @Override
        protected void convert(BaseViewHolder holder, HelpListBean item) {
            holder.setText(R.id.item_setting_title, item.getTitle())
                    .setText(R.id.item_setting_content, item.getContent())
                    .setGone(R.id.item_setting_head, true)
                    .setGone(R.id.item_setting_switch, true);
        }
    };

    @Override
    public void initPresenter() {
        mPresenter = new HelpFeedbackPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_list_layout);
        setTitle("帮助与反馈", true);
        RecyclerView recyclerView = findViewById(R.id.setting_list_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        Button feedback = findViewById(R.id.setting_list_btn);
        feedback.setText("意见反馈");
        feedback.setVisibility(View.VISIBLE);
        feedback.setOnClickListener(v -> IntentUtils.startActivity(mContext, FeedBackActivity.class));
    }

    @Override
    public void loadData() {
        // Sends an empty parameter map, and relies on initPresenter having already set mPresenter.
        mPresenter.getHelpList(new HashMap<>());
    }

    @Override
    public void getHelpListSuccess(List<HelpListBean> helpList) {
        // setList replaces any rows shown before. The presenter passes an empty list rather than
        // null when the response carries no data.
        mAdapter.setList(helpList);
    }

    /**
     * This screen only ever requests the help list, so the upload and submit callbacks of the
     * shared contract do nothing here.
     */
    @Override
    public void uploadPictureSuccess(String path, String url) {
    }

    @Override
    public void addFeedbackSuccess() {
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }
}
