/*
 * Base fragment that shares the title bar with BaseMvpActivity and delays all setup until the page
 * is first resumed. Used with BaseFragmentPagerAdapter, resume happens only when the page is
 * current. The first resume creates and attaches the presenter, then calls initLazyViews and
 * initLazyData. Later resumes call onVisibleData. Destroying the view detaches the presenter and
 * clears the loaded flag, so a rebuilt view runs the whole lazy setup again.
 */
package com.example.chemai.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.chemai.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载的 Fragment：第一次可见（onResume）时创建视图管理类并依次调用 initLazyViews、initLazyData，
 * 之后每次重新可见调用 onVisibleData。
 */
public abstract class LazyFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P mPresenter;
    /**
     * Captured in onAttach, so it is set before onCreateView and every lazy callback.
     */
    protected Context mContext;
    private View mTitleRoot;
    private Unbinder mUnbinder;
    /**
     * False from each onCreateView until the first onResume after it.
     */
    private boolean mLoaded;

    public abstract int getLayoutId();

    protected abstract void initLazyViews();

    protected abstract void initLazyData();

    protected abstract P initPresenter();

    protected void onVisibleData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.base_title_layout, container, false);
        mTitleRoot = root.findViewById(R.id.base_title_root);
        // A page inside a pager has nowhere to go back to, so the back button is hidden for every
        // fragment.
        mTitleRoot.findViewById(R.id.base_title_back).setVisibility(View.INVISIBLE);
        // Inflated against root only to read its layout params. It is added explicitly below with
        // weight 1, so it fills the space under the bar.
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mUnbinder = ButterKnife.bind(this, root);
        // Reset here, not in onCreate, so a view rebuilt after onDestroyView repeats the lazy
        // setup with fresh views.
        mLoaded = false;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            mLoaded = true;
            // Called again after each view rebuild, so every rebuilt view gets a new presenter.
            mPresenter = initPresenter();
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
            // Views come before data, so data callbacks can fill views that are already set up.
            initLazyViews();
            initLazyData();
        } else {
            onVisibleData();
        }
    }

    public void setTitle(String title) {
        mTitleRoot.setVisibility(View.VISIBLE);
        ((TextView) mTitleRoot.findViewById(R.id.base_title_text)).setText(title);
    }

    public void setTitle(String title, boolean showBack, View rightView) {
        setTitle(title);
        FrameLayout right = mTitleRoot.findViewById(R.id.base_title_right);
        right.removeAllViews();
        if (rightView != null) {
            right.addView(rightView);
        }
    }

    /**
     * A no-op, so callbacks that ask for a loading dialog show nothing inside a fragment.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field keeps the old, detached presenter until the next first resume replaces it.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
