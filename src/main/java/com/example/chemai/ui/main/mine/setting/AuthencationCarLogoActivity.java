/*
 * Shows each garage car with a switch that decides whether its logo is displayed, and sends the
 * new setting when a switch is tapped. The list follows the server: a successful change reloads
 * the garage. An error rebinds the rows from the unchanged data, so the switches snap back. The
 * content line notes when a car's logo will only show after certification.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.widget.Checkable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.main.mine.MineContract;
import com.example.chemai.ui.main.mine.MinePresenter;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 认证车标展示：车库里每辆车一个开关，决定是否在我的名字旁展示它的车标（只有已认证的车辆会展示）
 */
public class AuthencationCarLogoActivity extends BaseMvpActivity<MineContract.presenter> implements MineContract.View {
    /**
     * Row contents come from the car data alone, so rebinding restores the values last loaded from
     * the server.
     */
    private final BaseQuickAdapter<GarageListBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<GarageListBean, BaseViewHolder>(R.layout.adapter_setting_item_layout, null) {
        @Override
        protected void convert(BaseViewHolder holder, GarageListBean item) {
            ((CustomSimpleDraweeView) holder.getView(R.id.item_setting_head)).setImageURI(item.getCar_logo_url());
            ((Checkable) holder.getView(R.id.item_setting_switch)).setChecked(item.getIs_show_logo() == 1);
            holder.setText(R.id.item_setting_title, item.getPlate_name())
                    .setText(R.id.item_setting_content, item.getBrand() + (item.getStatus() == 1 ? "" : "（认证后展示）"));
        }
    };

    @Override
    public void initPresenter() {
        mPresenter = new MinePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_list_layout);
        setTitle("认证车标展示", true);
        RecyclerView recyclerView = findViewById(R.id.setting_list_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Only the switch inside each row reacts; taps elsewhere on the row do nothing here.
        mAdapter.addChildClickViewIds(R.id.item_setting_switch);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("garage_id", mAdapter.getData().get(position).getId());
            // Reads the switch state as it stands when the click is handled, and sends 1 or 0 for
            // that car.
            params.put("is_show_logo", ((Checkable) view).isChecked() ? 1 : 0);
            mPresenter.setCarLogoShow(params);
        });
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", mAccountInfo.getUuid());
        mPresenter.getGrageLsit(params);
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageList) {
        mAdapter.setList(garageList);
    }

    @Override
    public void setCarLogoShowSucces() {
        // Reloads the garage so every switch shows the saved value.
        loadData();
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        // The adapter data was never changed locally, so rebinding resets any switch whose change
        // the failed request could not save.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void getUserDetailSucces() {
    }

    @Override
    public void deleteCarDetailSucces() {
    }

    @Override
    public void changeCarPhotoSuccess() {
    }

    @Override
    public void setCommonCarSucces() {
    }
}
