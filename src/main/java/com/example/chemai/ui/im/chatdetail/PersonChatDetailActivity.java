package com.example.chemai.ui.im.chatdetail;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/**
 * 单聊设置（置顶、免打扰、查找和清空聊天记录）。占位：其 issue 写出整个界面；
 * 由会话界面以 chat_Id、chat_R_Id、header_url、user_name、no_trasbing、is_top 打开。
 */
public class PersonChatDetailActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_card_layout);
        setTitle("聊天详情", true);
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
