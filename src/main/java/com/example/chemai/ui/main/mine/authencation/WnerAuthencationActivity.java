/*
 * Owner-certification screen that only shows the shared plain layout under the title 车主认证. It
 * creates no presenter, loads no data and ignores both error callbacks, so it does nothing beyond
 * display.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/**
 * 车主认证
 */
public class WnerAuthencationActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_plain_layout);
        setTitle("车主认证", true);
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
