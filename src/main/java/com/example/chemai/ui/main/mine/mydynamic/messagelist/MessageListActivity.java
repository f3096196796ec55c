package com.example.chemai.ui.main.mine.mydynamic.messagelist;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/** 消息：占位界面，发现页的未读消息条打开它；界面由我的动态的 issue 写 */
public class MessageListActivity extends BaseMvpActivity {
    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_placeholder_layout);
        setTitle("消息", true);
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
