/*
 * Lets the user choose which ways others may find them and, for the plate-number way, which cars
 * count. Each switch tap sends all four flags together, read from the switches' current states,
 * and shows or hides the car list based on the plate switch. loadData requests both the saved
 * flags and the garage. The garage callback rebuilds one checkbox per car, and each checkbox saves
 * its own selection.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.chemai.R;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.GarageListBean;

import java.util.HashMap;
import java.util.List;

/**
 * 添加我的方式：手机号、名片、车牌号、群聊四个开关，每次改动提交全部四项；
 * 车牌号开启时列出车库，勾选的车辆可凭车牌号找到我
 */
public class AddMyWayActivity extends BaseSettingActivity {
    private CompoundButton mPhoneSw, mCardSw, mPlateSw, mGroupSw;
    private LinearLayout mCarLl;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_my_way_layout);
        setTitle("添加我的方式", true);
        mPhoneSw = findViewById(R.id.add_way_phone_sw);
        mCardSw = findViewById(R.id.add_way_card_sw);
        mPlateSw = findViewById(R.id.add_way_plate_sw);
        mGroupSw = findViewById(R.id.add_way_group_sw);
        mCarLl = findViewById(R.id.add_way_car_ll);
        // All four switches share one listener, so whichever is tapped, the request always carries
        // the full set of flags.
        for (CompoundButton sw : new CompoundButton[]{mPhoneSw, mCardSw, mPlateSw, mGroupSw}) {
            sw.setOnClickListener(v -> {
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                // The tapped switch has already toggled when the listener runs, so its new value
                // is sent. With phone on and the rest off, tapping plate sends is_phone 1, is_card
                // 0, is_number_plate 1, is_group_chat 0.
                params.put("is_phone", mPhoneSw.isChecked() ? 1 : 0);
                params.put("is_card", mCardSw.isChecked() ? 1 : 0);
                params.put("is_number_plate", mPlateSw.isChecked() ? 1 : 0);
                params.put("is_group_chat", mGroupSw.isChecked() ? 1 : 0);
                mPresenter.settingAddMethod(params);
                // Visibility follows the local switch at once, without waiting for the server
                // reply.
                mCarLl.setVisibility(mPlateSw.isChecked() ? View.VISIBLE : View.GONE);
            });
        }
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getSettingAddMyMethod(params);
        HashMap<String, Object> garage = new HashMap<>();
        garage.put("uuid", mAccountInfo.getUuid());
        mPresenter.getGrageLsit(garage);
    }

    @Override
    public void getAddMyMethod(AddMethoeListBean bean) {
        // setChecked does not fire the click listeners, so applying the loaded state sends no
        // requests back.
        mPhoneSw.setChecked(bean.getIs_phone() == 1);
        mCardSw.setChecked(bean.getIs_card() == 1);
        mPlateSw.setChecked(bean.getIs_number_plate() == 1);
        mGroupSw.setChecked(bean.getIs_group_chat() == 1);
        mCarLl.setVisibility(mPlateSw.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageListBeans) {
        // Removing the old boxes first keeps repeated loads from duplicating cars.
        mCarLl.removeAllViews();
        for (GarageListBean car : garageListBeans) {
            CheckBox box = new CheckBox(this);
            box.setText(car.getPlate_name() + " " + car.getBrand());
            box.setChecked(car.getIs_select() == 1);
            box.setOnClickListener(v -> {
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("garage_id", car.getId());
                // Each box's listener captures its own car and box, so the request names that
                // car's garage id and the box's new state.
                params.put("is_select", box.isChecked() ? 1 : 0);
                mPresenter.setCarNumberAddStyle(params);
            });
            mCarLl.addView(box);
        }
    }
}
