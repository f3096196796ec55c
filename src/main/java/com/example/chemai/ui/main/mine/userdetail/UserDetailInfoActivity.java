/*
 * Lists six profile fields of the inherited account info as label and value text rows built in
 * code.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/**
 * 个人资料：只读显示当前账号的信息
 */
public class UserDetailInfoActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_plain_layout);
        setTitle("个人资料", true);
    }

    @Override
    public void loadData() {
        LinearLayout layout = findViewById(R.id.mine_plain_ll);
        // Each pair is a fixed label and a getter on mAccountInfo, and the array order is the
        // display order.
        String[][] rows = {{"昵称", mAccountInfo.getNickname()}, {"手机号", mAccountInfo.getPhone()},
                {"车脉号", mAccountInfo.getCar_code()}, {"职业", mAccountInfo.getJob()},
                {"公司", mAccountInfo.getCompany()}, {"个性签名", mAccountInfo.getPerson_sign()}};
        for (String[] row : rows) {
            TextView textView = new TextView(this);
            textView.setPadding(0, 24, 0, 24);
            // A null value prints as nothing after the full-width colon, so a missing job shows
            // only its label.
            textView.setText(row[0] + "：" + (row[1] == null ? "" : row[1]));
            // Rows are appended to whatever mine_plain_ll already holds, so each run of loadData
            // adds six more.
            layout.addView(textView);
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
