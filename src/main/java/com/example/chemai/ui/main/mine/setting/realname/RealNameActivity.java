/*
 * Shows the real-name verification page with its title on a plain layout. It creates no presenter
 * and only records the "type" extra passed by its caller.
 */
package com.example.chemai.ui.main.mine.setting.realname;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/**
 * 实名认证；打开它的界面在 extra "type" 中说明来由
 */
public class RealNameActivity extends BaseMvpActivity {
    public static final String REALNAME_TYPE = "realname";

    private String mType;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_plain_layout);
        setTitle("实名认证", true);
    }

    @Override
    public void loadData() {
        // Null when the starting intent carried no "type" extra.
        mType = getIntent().getStringExtra("type");
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
