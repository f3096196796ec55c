/*
 * Lists the user's garage and offers per-car actions from a settings dialog: make the car the
 * default, replace its photo, or delete it after a second confirmation. The car chosen in the
 * dialog is kept in mCar. carParams reads it, so every later request targets that car, including
 * the photo upload after the picker returns. Every successful change runs garageChanged, which
 * reloads the list and posts a refresh event for other screens.
 */
package com.example.chemai.ui.main.mine.mycarlist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.event.EventRefreshGarageListBean;
import com.example.chemai.ui.main.mine.MineContract;
import com.example.chemai.ui.main.mine.MinePresenter;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.adapter.MyCarListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * 我的车辆：每辆车的“设置”可设为默认、更换照片（从相册选取后上传）、确认后删除。
 * 每次改动后重新加载列表，并通知我的页面刷新车库。
 */
public class MyCarListActivity extends BaseMvpActivity<MineContract.presenter> implements MineContract.View {
    /**
     * Request code that ties the gallery result in onActivityResult back to the photo change.
     */
    private static final int PICK_PHOTO = 1;
    private MyCarListAdapter mAdapter;
    /**
     * Car whose settings dialog was opened last; it is set in showSetting before any action so
     * carParams can read it.
     */
    private GarageListBean mCar;

    @Override
    public void initPresenter() {
        mPresenter = new MinePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_car_list_layout);
        setTitle("我的车辆", true);
        RecyclerView recyclerView = findViewById(R.id.my_car_list_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyCarListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.item_my_car_setting_tv);
        // Only the setting text in each row opens the dialog; the position indexes the adapter's
        // current data.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> showSetting(mAdapter.getData().get(position)));
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The garage query sends the user id under uuid, while the per-car actions in carParams
        // use user_uuid.
        params.put("uuid", mAccountInfo.getUuid());
        mPresenter.getGrageLsit(params);
    }

    private void showSetting(GarageListBean car) {
        mCar = car;
        new AlertDialog.Builder(this).setTitle(car.getPlate_name())
                .setItems(new String[]{"设为默认车辆", "更换照片", "删除车辆"}, (dialog, which) -> {
                    if (which == 0) {
                        mPresenter.setCommonCar(carParams());
                    } else if (which == 1) {
                        // Nothing is uploaded yet; the upload happens when the picker returns in
                        // onActivityResult, which still reads mCar.
                        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
                    } else {
                        new AlertDialog.Builder(this).setMessage("确定删除车辆" + car.getPlate_name() + "？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("删除", (d, w) -> mPresenter.deleteCarDetail(carParams())).show();
                    }
                }).show();
    }

    private HashMap<String, Object> carParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("garage_id", mCar.getId());
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results of other requests, cancelled picks and results that carry no image Uri.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // Reads the whole image into memory and sends it as a multipart part named file with
            // the file name car.jpg.
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(in)).readByteArray());
            mPresenter.changeCarPhoto(carParams(), MultipartBody.Part.createFormData("file", "car.jpg", body));
        } catch (Exception e) {
            IToast.show("读取图片失败");
        }
    }

    /**
     * 车库有改动：重新加载，并让我的页面刷新
     */
    private void garageChanged() {
        loadData();
        // loadData only starts the request, and this list updates when getGrageLsitSuecces
        // arrives. The posted event lets other subscribers refresh their own garage views.
        EventBus.getDefault().post(new EventRefreshGarageListBean(true));
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageList) {
        // Replaces the whole list with the server's result.
        mAdapter.setList(garageList);
    }

    @Override
    public void getUserDetailSucces() {

    }

    @Override
    public void deleteCarDetailSucces() {
        garageChanged();
    }

    @Override
    public void changeCarPhotoSuccess() {
        garageChanged();
    }

    @Override
    public void setCarLogoShowSucces() {
        garageChanged();
    }

    @Override
    public void setCommonCarSucces() {
        garageChanged();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Server errors are only toasted; the list keeps what it already showed.
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }
}
