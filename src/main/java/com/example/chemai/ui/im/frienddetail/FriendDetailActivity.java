package com.example.chemai.ui.im.frienddetail;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/** 详细资料：占位界面，动态里点头像打开它；界面由通讯录的 issue 写 */
public class FriendDetailActivity extends BaseMvpActivity {
    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_placeholder_layout);
        setTitle("详细资料", true);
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
