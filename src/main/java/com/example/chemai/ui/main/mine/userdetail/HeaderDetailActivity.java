/*
 * Shows the group avatar whose address arrives in the "groupheader" extra, with no presenter or
 * data loading.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.widget.CustomSimpleDraweeView;

/**
 * 查看群头像（groupheader）；返回时以 type 为结果码，群设置据此刷新
 */
public class HeaderDetailActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_header_detail_layout);
        setTitle("群头像", true);
        ((CustomSimpleDraweeView) findViewById(R.id.header_detail_img)).setImageURI(getIntent().getStringExtra("groupheader"));
        // The result is set at creation, so leaving the screen by any route reports this code.
        // Without a "type" extra it falls back to RESULT_CANCELED.
        setResult(getIntent().getIntExtra("type", RESULT_CANCELED));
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
