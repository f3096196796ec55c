/*
 * Shows the main settings screen, with five entry rows and a logout button, and handles all six in
 * one click method. Four rows open other screens. The clear row empties the image pipeline's
 * caches and the cache areas handled by CacheManager and DataCleanManager. The logout button
 * builds an OutLoginDialog whose listener ends the IM session, releases the local database helpers
 * and opens the login screen. SettingActivity_ViewBinding attaches the views, and the screen uses
 * no presenter.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.net.cache.CacheManager;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.HelpFeedbackActivity;
import com.example.chemai.utils.DataCleanManager;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import io.rong.imlib.RongIMClient;

/**
 * Extends BaseMvpActivity without a type argument, so no contract view or presenter type is tied
 * to this screen.
 */
public class SettingActivity extends BaseMvpActivity  {

    @BindView(R.id.setting_account_ll)
    LinearLayout settingAccountLl;
    @BindView(R.id.setting_privacy_ll)
    LinearLayout settingPrivacyLl;
    @BindView(R.id.setting_help_ll)
    LinearLayout settingHelpLl;
    @BindView(R.id.setting_clear_ll)
    LinearLayout settingClearLl;
    @BindView(R.id.setting_about_ll)
    LinearLayout settingAboutLl;
    @BindView(R.id.setting_loginout)
    Button settingLoginout;
    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must contain all six bound ids, because the binding treats each one as
        // required.
        setContentView(R.layout.activity_setting_layout);
        setTitle("设置",true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String message) {

    }



    @OnClick({R.id.setting_account_ll, R.id.setting_privacy_ll, R.id.setting_help_ll, R.id.setting_clear_ll, R.id.setting_about_ll, R.id.setting_loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_account_ll:
                IntentUtils.startActivity(mContext,AccountSecurityActivity.class);
                break;
            case R.id.setting_privacy_ll:
                IntentUtils.startActivity(mContext,PrivacyActivity.class);
                break;
            case R.id.setting_help_ll:
                IntentUtils.startActivity(mContext, HelpFeedbackActivity.class);
                break;
            case R.id.setting_clear_ll:
                // The image caches are cleared outside the try. Exceptions from the two
                // CacheManager deletions are only printed, so DataCleanManager.clearAllCache still
                // runs after them.
                ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
                try {
                    CacheManager.getInstance(mContext).delete(BaseApplication.getContext());
                    CacheManager.getInstance(mContext).deleteVideo(BaseApplication.getContext());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The success toast depends only on clearAllCache returning true. A false result
                // shows nothing, even if the earlier steps worked.
                if (DataCleanManager.clearAllCache(mContext)){
                    IToast.show("清理成功");
                }
                break;
            case R.id.setting_about_ll:
                IntentUtils.startActivity(mContext,AboutActivity.class);
                break;
            case R.id.setting_loginout:
                // Nothing is torn down on the button click itself; the session ends only when the
                // dialog invokes the listener passed to setOutLoginLicener.
                new OutLoginDialog.Builder(mContext)
                        .setDuration(600)
                        .setOutLoginLicener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The IM client is disconnected and logged out first. The database
                                // is closed and BaseApplication drops its DAO helpers next, and
                                // the login screen is started last, after all of that shared state
                                // has been released.
                                RongIMClient.getInstance().disconnect();
                                RongIMClient.getInstance().logout();
                                DaoManager.getInstance().closeDataBase();
                                BaseApplication.getInstance().clearDaoUtils();
                                // The database is closed, so the login screen opens whatever
                                // status the IM client reports at this moment.
                                IntentUtils.startActivityForClearTask(mContext, LoginActivity.class);
                            }
                        })
                        .build()
                        .start();
                break;
        }
    }
}
