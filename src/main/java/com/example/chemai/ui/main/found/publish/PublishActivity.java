package com.example.chemai.ui.main.found.publish;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/** 发布动态：占位界面，发现页的“+”打开它；界面由发布动态的 issue 写 */
public class PublishActivity extends BaseMvpActivity {
    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_placeholder_layout);
        setTitle("发布动态", true);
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
