/*
 * Lets the user pick one of two visibility choices for a dynamic and returns it to the caller as
 * an int. Tapping one of the two rows stores 1 or 2 in mSelectLimits and shows only that row's
 * check image. Tapping the 完成 title-bar item puts the value in the result under "mSelectLimits"
 * with result code 10002 and closes the screen; leaving any other way sets no result here.
 */
package com.example.chemai.ui.main.found.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

/**
 * 描述： 选择动态权限Activity
 */
public class SelectLimitsActivity  extends BaseMvpActivity {

    /**
     * 1 is set by the "all" row and 2 by the "self" row; it starts at 1 to match the initial check
     * images.
     */
    private int mSelectLimits = 1; // 选择动态权限

    private View rightMenu;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_limits_layout);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so layout parameters declared on its root are ignored here;
        // setTitle receives it as the right-hand menu.
        rightMenu = inflater.inflate(R.layout.main_title_textview_layout, null);
        TextView rightBtnTextView = rightMenu.findViewById(R.id.right_title);
        rightBtnTextView.setText("完成");
        setTitle("动态权限", true, rightMenu);
        rightBtnTextView.setTextColor(mContext.getResources().getColor(R.color.color_D12233));

        // 点击完成，设置动态权限
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("mSelectLimits", mSelectLimits);
                // 10002 differs from RESULT_OK, so the caller must test for this exact code.
                setResult(10002, intent);
                SelectLimitsActivity.this.onBackPressed();
            }
        });

        RelativeLayout mAllLimitsLayout = findViewById(R.id.selelct_limits_all);
        RelativeLayout mSelfLimitsLayout = findViewById(R.id.selelct_limits_self);
        ImageView layout_Self_image = findViewById(R.id.selelct_limits_self_img);
        ImageView layout_all_image = findViewById(R.id.selelct_limits_all_img);

        // Initial visibility mirrors the default value 1.
        layout_all_image.setVisibility(View.VISIBLE);
        layout_Self_image.setVisibility(View.GONE);

        mAllLimitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectLimits = 1;
                layout_all_image.setVisibility(View.VISIBLE);
                layout_Self_image.setVisibility(View.GONE);
            }
        });

        mSelfLimitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectLimits = 2;
                layout_all_image.setVisibility(View.GONE);
                layout_Self_image.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    private enum ScrollDirection {
        SCROLL_UP,
        SCROLL_DOWN,
    }
}
