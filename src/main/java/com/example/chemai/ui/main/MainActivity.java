/*
 * Hosts the four main tabs and a full-screen image viewer. selectTab hides the current fragment,
 * then either adds the target on first use or shows the existing one. Each tab's fragment is
 * therefore created once and kept alive with its state. mCurrentTab and the selected flag on the
 * tab views track which tab is visible. The ImageWatcher is laid over the content and handed out
 * through getImageWatcher.
 */
package com.example.chemai.ui.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.ui.main.found.FoundFragment;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.PictureSelectDialog;
import com.github.ielse.imagewatcher.ImageWatcher;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 主界面：发现、消息、通讯录、我的四个页签。页签第一次选中时才创建其页面，之后切换只显示或隐藏。
 */
public class MainActivity extends BaseMvpActivity {
    /**
     * The order of these ids fixes tab indices 0–3, which createTab and mFragments also use.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_found, R.id.main_tab_chat, R.id.main_tab_addressbook, R.id.main_tab_mine};
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) skips the hide step.
     */
    private int mCurrentTab = -1;
    private ImageWatcher mImageWatcher;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_layout);
        initImageWatcher();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy of the loop index, so each lambda captures its own tab number.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0: // 发现
                return new FoundFragment();
            case 1: // 消息
                return new ConversationListFragment();
            case 2: // 通讯录
                return new com.example.chemai.ui.main.addressbook.AddressBookTabFragment();
            // Any index other than 0–2 lands here and creates the mine tab.
            default: // 我的
                return new com.example.chemai.ui.main.mine.MineFragment();
        }
    }

    /**
     * 发现页动态图片的全屏查看：盖在整个界面上，Glide 加载原图；长按可保存图片
     */
    private void initImageWatcher() {
        mImageWatcher = new ImageWatcher(this);
        // Added after setContentView, so the viewer sits above the whole layout.
        addContentView(mImageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        // Loads each picture as a bitmap via Glide into a target wrapping the watcher's load
        // callback.
        mImageWatcher.setLoader((context, uri, lc) -> Glide.with(context).asBitmap().load(uri.toString()).into(new GlideSimpleTarget(lc)));
        mImageWatcher.setOnPictureLongPressListener((v, uri, pos) -> {
            PictureSelectDialog.Builder dialog = new PictureSelectDialog.Builder(this);
            // Saving loads the image again as a bitmap and writes it through ImageUtil once ready;
            // onLoadCleared has nothing to release.
            dialog.setSaveOnclickLicener(view -> Glide.with(this).asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ImageUtil.saveImage(MainActivity.this, resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            }));
            dialog.build().start();
        });
    }

    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

    public void selectTab(int index) {
        // Reselecting the visible tab is ignored, so no empty transaction is built.
        if (index == mCurrentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            // Hiding instead of removing keeps the old fragment and its views alive for the next
            // switch back.
            transaction.hide(mFragments[mCurrentTab]);
            findViewById(TAB_IDS[mCurrentTab]).setSelected(false);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.main_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // commitNow applies the transaction synchronously, so the fragments are in their new state
        // before the selected flags and mCurrentTab change.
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
