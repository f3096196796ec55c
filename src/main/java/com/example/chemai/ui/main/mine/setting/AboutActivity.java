/*
 * Shows the installed version name and asks the presenter for the latest release. When the result
 * arrives, it says whether the server offers a newer build and shows that build's notes.
 */
package com.example.chemai.ui.main.mine.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.data.entity.AppUpdateBean;

/**
 * 关于：本机版本，以及服务器上的最新版本和它的说明
 */
public class AboutActivity extends BaseSettingActivity {
    private PackageInfo mPackageInfo;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_layout);
        setTitle("关于车脉", true);
        try {
            // Reads this app's own package info. A failure is rethrown as an unchecked exception
            // rather than leaving mPackageInfo null, which getUpdataSucces reads later.
            mPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ((TextView) findViewById(R.id.about_version_tv)).setText("当前版本 " + mPackageInfo.versionName);
    }

    @Override
    public void loadData() {
        mPresenter.getUpdata();
    }

    @Override
    public void getUpdataSucces(AppUpdateBean bean) {
        // Compares version codes: server 12 against installed 11 shows 发现新版本 with the release
        // notes. An equal or lower code, or a null result, shows 已是最新版本 and clears the notes.
        boolean newer = bean != null && bean.getVersion_code() > mPackageInfo.versionCode;
        ((TextView) findViewById(R.id.about_new_version_tv)).setText(newer ? "发现新版本 " + bean.getVersion_name() : "已是最新版本");
        ((TextView) findViewById(R.id.about_content_tv)).setText(newer ? bean.getContent() : "");
    }
}
