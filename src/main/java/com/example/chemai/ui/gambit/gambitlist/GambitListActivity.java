package com.example.chemai.ui.gambit.gambitlist;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/** 话题广场：占位界面，发现页的“广场”打开它；界面由话题的 issue 写 */
public class GambitListActivity extends BaseMvpActivity {
    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_placeholder_layout);
        setTitle("话题广场", true);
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
