/*
 * Splash screen that goes full screen, stores the display size in HeaderUtil, starts an IM
 * connection when a token exists and the client is not already connected, then checks two runtime
 * permissions. A three-second timer is started either at once or from the permission result
 * callback. When it finishes, it closes the app if the stored logout flag is 1, or else opens
 * MainActivity or LoginActivity depending on the saved phone and token. onDestroy cancels the
 * timer so that a destroyed splash never navigates.
 */
package com.example.chemai.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.net.HeaderUtil;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

/**
 * 启动页面
 */

public class WelcomeActivity extends BaseMvpActivity {
    String TAG = WelcomeActivity.class.getName();
    /**
     * 权限请求
     */
    private final static int PERMISS_CONTACT = 1;

    /**
     * Runs 3000 ms in total with a 1000 ms tick interval; onTick is empty, so only onFinish
     * matters, about three seconds after start().
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The int flag comes from shared preferences and defaults to 0 when unset; only the
            // value 1 closes the screen without opening another page.
            int isloginout = (int) SPUtils.get(BaseApplication.getContext(), SpConstants.EASEIM_LOGINOUT, 0);
            if (isloginout == 1) {
                finish();
            } else {
                AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
                LogUtils.i("accountInfo:" + accountInfo.toString());
                String phone = accountInfo.getPhone();
                String token = accountInfo.getToken();
                // Both phone and token must be non-empty to go straight to MainActivity; if either
                // is empty the user lands on LoginActivity.
                if (!TextUtil.isEmpty(phone) && !TextUtil.isEmpty(token)) {
                    IntentUtils.startActivity(mContext, MainActivity.class);
                } else {
                    IntentUtils.startActivity(mContext, LoginActivity.class);
                }
                // Called after starting the next screen so that the splash itself is left rather
                // than kept underneath it.
                onBackPressed();
            }
        }
    };


    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is set, which is why the title and
        // fullscreen setup precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel sizes are stored as strings; for example, a 1080-pixel-wide display gives "1080".
        HeaderUtil.mWidth = dm.widthPixels + "";
        HeaderUtil.mHeight = dm.heightPixels + "";
        // 若该Activity非task根，结束此方法
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();//获取事件的Action
                // A launcher MAIN intent reaching a non-root splash means the app already has a
                // running task; finishing here returns the user to it instead of restarting the
                // splash flow.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        //融云
        RongIMClient.ConnectionStatusListener.ConnectionStatus connectStatus = IMManager.getInstance().getConnectStatus();
        // The IM connection is attempted before any permission check, and is skipped when the
        // token is empty or the status is already CONNECTED.
        String token = mAccountInfo.getToken();
        if (!TextUtil.isEmpty(token) && connectStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            LogUtils.i(TAG, "权限通过，连接融云IM");
            IMManager.getInstance().connectIM(token, true, null);
        }

        LogUtils.i(TAG, "校验权限");
        // Below API 23 permissions are granted at install time, so the timer starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            // Only permissions not yet granted are collected; if location is granted but phone
            // state is not, only READ_PHONE_STATE is requested.
            for (int i = 0; i < permissions.length; i++) {
                int permission = ContextCompat.checkSelfPermission(mContext, permissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            LogUtils.i(TAG, "检验全是是否为空");
            if (deniedPermissions.isEmpty()) {
                timer.start();
            } else {
                LogUtils.i(TAG, "请求权限");
                String[] permissionsarray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                // The timer is not started on this path; it starts in onRequestPermissionsResult
                // once the user answers request code 1.
                ActivityCompat.requestPermissions(mContext, permissionsarray, PERMISS_CONTACT);
            }
        } else {
            LogUtils.i(TAG, "版本不需要权限申请");
            timer.start();
        }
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = true;
        // An empty grantResults, as on a cancelled request, leaves allGranted true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        // Both branches start the timer, so a denial only adds a toast and navigation still
        // happens; requestCode is not checked.
        if (allGranted) {
            timer.start();
        } else {
            timer.start();
            IToast.show("请前往设置打开相关权限");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents a pending onFinish from starting another activity after the splash
        // is gone.
        timer.cancel();
    }
}
