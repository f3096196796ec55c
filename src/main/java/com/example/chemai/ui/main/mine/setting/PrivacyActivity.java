/*
 * Shows the privacy settings screen and turns taps on its three rows into navigation to other
 * settings screens. initViews sets the layout and title. PrivacyActivity_ViewBinding fills the
 * three row fields and sends each row's click to onViewClicked. The class implements
 * SettingContract.View, but it sends no requests from this screen and reacts only to row taps and
 * the loading-dialog calls it forwards to its base class.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.AutoEditTextIconSelcetView;

import java.util.List;

public class PrivacyActivity extends BaseMvpActivity<SettingContract.presenter> implements SettingContract.View {

    /**
     * These three rows are set by PrivacyActivity_ViewBinding and set back to null by its unbind,
     * so they hold views only between binding and unbinding.
     */
    @BindView(R.id.otherlist_addmin_auto)
    AutoEditTextIconSelcetView otherlistAddminAuto;
    @BindView(R.id.otherlist_blacklist_auto)
    AutoEditTextIconSelcetView otherlistBlacklistAuto;
    @BindView(R.id.otherlist_car_logo_show)
    AutoEditTextIconSelcetView otherlistCarLogoShow;

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must contain all three row ids, because the binding looks each one up as a
        // required view and throws if any is missing.
        setContentView(R.layout.activity_privacysetting_layout);
        setTitle("隐私设置",true);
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

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    /**
     * Clicks arrive here through the binding's debounced listeners. The switch maps each row id to
     * the screen it opens, and any other id falls through with no action; mContext comes from the
     * base activity.
     */
    @OnClick({R.id.otherlist_addmin_auto, R.id.otherlist_blacklist_auto, R.id.otherlist_car_logo_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.otherlist_addmin_auto:
                IntentUtils.startActivity(mContext,AddMyWayActivity.class);
                break;
            case R.id.otherlist_blacklist_auto:
                IntentUtils.startActivity(mContext,AddressBookBlackListActivity.class);
                break;
            case R.id.otherlist_car_logo_show:
                IntentUtils.startActivity(mContext,AuthencationCarLogoActivity.class);
                break;
        }
    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void sendCodeField() {

    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> blackList) {

    }

    @Override
    public void changeBindPhoneSucces() {

    }

    @Override
    public void wxBindSucces() {

    }

    @Override
    public void wxUnBindSucces(String message) {

    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageListBeans) {

    }

    @Override
    public void getAddMyMethod(AddMethoeListBean addMethoeListBean) {

    }

    @Override
    public void addMyMethod() {

    }

    @Override
    public void setCarNumberAddStyleSucces() {

    }

    @Override
    public void getUpdataSucces(AppUpdateBean appUpdateBean) {

    }

}
