package com.example.chemai.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 主界面：发现、消息、通讯录、我的四个页签。页签第一次选中时才创建其页面，之后切换只显示或隐藏。
 */
public class MainActivity extends BaseMvpActivity {
    private static final int[] TAB_IDS = {R.id.main_tab_found, R.id.main_tab_chat, R.id.main_tab_addressbook, R.id.main_tab_mine};
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private int mCurrentTab = -1;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_layout);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0: // 发现
                return new Fragment();
            case 1: // 消息
                return new ConversationListFragment();
            case 2: // 通讯录
                return new com.example.chemai.ui.main.addressbook.AddressBookTabFragment();
            default: // 我的
                return new Fragment();
        }
    }

    public void selectTab(int index) {
        if (index == mCurrentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
            findViewById(TAB_IDS[mCurrentTab]).setSelected(false);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.main_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitNow();
        findViewById(TAB_IDS[index]).setSelected(true);
        mCurrentTab = index;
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
