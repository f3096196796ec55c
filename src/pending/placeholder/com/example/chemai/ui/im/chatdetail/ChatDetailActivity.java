/*
 * TEMPORARY, until issue 12 compiles the first commit's ChatDetailActivity (group settings): a bare
 * screen of the same name, so that ConversationActivity (which opens it) compiles and runs before
 * then. This file sits outside its package folder because the pom excludes that path until then.
 * Delete this folder and its pom line when the exclude line of ChatDetailActivity.java goes.
 */
package com.example.chemai.ui.im.chatdetail;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

public class ChatDetailActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_card_layout);
        setTitle("聊天信息", true);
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
