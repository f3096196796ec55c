/*
 * TEMPORARY, until issue 8 compiles the first commit's MyDynamicActivity (a user's dynamics): a bare
 * screen of the same name, so that FriendDetailActivity (whose dynamics row opens it) compiles
 * before then. It sits outside its package folder because the pom excludes that path until then.
 * Delete this file when the exclude line of MyDynamicActivity.java goes.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

public class MyDynamicActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_list_layout);
        setTitle("动态", true);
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
