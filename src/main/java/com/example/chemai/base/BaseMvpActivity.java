/*
 * Base screen that fixes the start-up order. First the presenter is created and attached, then the
 * subclass builds its views, then data is loaded. setContentView wraps every layout under a shared
 * title bar and binds ButterKnife. Teardown reverses the setup, so callbacks that arrive after
 * destroy find no view.
 */
package com.example.chemai.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.chemai.R;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.utils.ActivityCollector;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：initPresenter → 绑定视图 → initViews（其中 setContentView，随后绑定 ButterKnife）→ loadData。
 * 内容上方有一条标题栏，调用 setTitle 后才显示。
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P mPresenter;
    /**
     * The activity itself, kept for subclasses that need a Context or this type inside inner
     * classes.
     */
    protected BaseMvpActivity mContext;
    /**
     * A snapshot taken in onCreate. Later calls to setmAccountInfo do not update it.
     */
    protected AccountInfo mAccountInfo;
    private View mTitleRoot;
    private Dialog mLoadingDialog;
    private Unbinder mUnbinder;

    public abstract void initPresenter();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        // initPresenter is expected to assign mPresenter. If it leaves the field null, the screen
        // runs without a presenter.
        initPresenter();
        if (mPresenter != null) {
            // Attaching before initViews and loadData lets requests started there show the loading
            // dialog and receive replies.
            mPresenter.attachView(this);
        }
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent because it becomes the window content itself.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.base_title_layout, null);
        mTitleRoot = root.findViewById(R.id.base_title_root);
        mTitleRoot.findViewById(R.id.base_title_back).setOnClickListener(v -> onBackPressed());
        // Adds the subclass layout as the next child of the title root.
        getLayoutInflater().inflate(layoutResID, root, true);
        // Assumes the title layout's root holds exactly one child, the bar, so index 1 is the
        // content just added.
        View content = root.getChildAt(1);
        // Height 0 with weight 1 makes the content fill whatever height the bar leaves.
        content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Binding after super.setContentView lets ButterKnife find views from both the bar and the
        // content.
        mUnbinder = ButterKnife.bind(this);
    }

    public void setTitle(String title, boolean showBack) {
        // Needs setContentView first, because mTitleRoot is set only there.
        mTitleRoot.setVisibility(View.VISIBLE);
        ((TextView) mTitleRoot.findViewById(R.id.base_title_text)).setText(title);
        // INVISIBLE rather than GONE keeps the space of the back button, so the title text does
        // not shift.
        mTitleRoot.findViewById(R.id.base_title_back).setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(String title, boolean showBack, View rightView) {
        setTitle(title, showBack);
        FrameLayout right = mTitleRoot.findViewById(R.id.base_title_right);
        // Cleared on every call, so repeated calls replace the right-hand view instead of stacking
        // views.
        right.removeAllViews();
        if (rightView != null) {
            right.addView(rightView);
        }
    }

    public View getTitleRootLayout() {
        return mTitleRoot;
    }

    @Override
    public void showLoadingDialog() {
        // Built once and reused by every later request on this screen.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
        }
        // Skipped while the activity is finishing, so no dialog is opened on a window that is
        // going away.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before teardown so that no dialog window outlives the activity.
        dismissLoadingDialog();
        if (mPresenter != null) {
            // After this, Answer callbacks for this screen return early.
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
