/*
 * Feeds a fixed list of fragments to a ViewPager. Its resume-only-current behaviour is what lets
 * LazyFragment treat onResume as "page became visible".
 */
package com.example.chemai.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器，只有当前页面进入 onResume，LazyFragment 因此在可见时才加载
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied. getCount reads its size on every call.
     */
    private ArrayList<Fragment> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Pages that are not selected are held at STARTED and never reach onResume, so their lazy
        // loading waits until they are swiped to.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
