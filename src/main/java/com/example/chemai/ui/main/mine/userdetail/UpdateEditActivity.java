/*
 * A one-field text screen configured entirely by intent extras and returning its text through the
 * activity result.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/**
 * 编辑一段文字：标题 title，初始文字 text；"保存"时以 type 为结果码返回 edittext。
 * isEdit 为 true 时只读（不能改，也没有"保存"）
 */
public class UpdateEditActivity extends BaseMvpActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_edit_layout);
        // The extras bundle must be present. A missing "isEdit" reads as false, so the screen is
        // editable by default.
        Bundle extras = getIntent().getExtras();
        EditText edit = findViewById(R.id.update_edit_text);
        edit.setText(extras.getString("text"));
        if (extras.getBoolean("isEdit")) {
            edit.setEnabled(false);
            setTitle(extras.getString("title"), true);
            // Returning here skips building the save button, which is how read-only mode ends up
            // with a title and no action.
            return;
        }
        TextView save = (TextView) LayoutInflater.from(this).inflate(R.layout.main_title_textview_layout, null);
        save.setText("保存");
        save.setOnClickListener(v -> {
            // The result code is the caller's "type", or 0 (the same value as RESULT_CANCELED) if
            // absent. The text is trimmed, so "  abc " comes back as "abc". Leaving with back
            // instead sets no result.
            setResult(extras.getInt("type"), new Intent().putExtra("edittext", edit.getText().toString().trim()));
            finish();
        });
        setTitle(extras.getString("title"), true, save);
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
