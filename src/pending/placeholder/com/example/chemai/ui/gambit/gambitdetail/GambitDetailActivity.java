package com.example.chemai.ui.gambit.gambitdetail;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/** 话题详情：占位界面，第一次提交的同名界面（话题的 issue）编译进来时删掉本文件 */
public class GambitDetailActivity extends BaseMvpActivity {
    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_placeholder_layout);
        setTitle("话题详情", true);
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
