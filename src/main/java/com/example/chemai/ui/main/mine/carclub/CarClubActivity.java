/*
 * Shows the car clubs tied to one garage entry and lets the user join one. loadData reads car_id
 * from the intent extras and asks CarclubPresenter for the list, and the presenter calls back
 * getCarClubListSucces, which fills the adapter. Tapping an item's join button sends an add
 * request with the user's uuid and that group's uuid. addCarClubSucces then reloads the list with
 * the same car_id.
 */
package com.example.chemai.ui.main.mine.carclub;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CarClubItemBean;
import com.example.chemai.ui.main.mine.carclub.adapter.CarClubAdapter;

import java.util.HashMap;
import java.util.List;

public class CarClubActivity extends BaseMvpActivity<CarclubPresenter> implements CarclubContract.View {

    private RecyclerView mClubRc;
    private CarClubAdapter mCarClubAdapter;
    /**
     * Garage id read from the intent in loadData and reused by addCarClubSucces to reload the
     * list; it stays null when the activity starts without extras.
     */
    private String mCar_id;

    @Override
    public void initPresenter() {
        mPresenter = new CarclubPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_club_layout);
        setTitle("专属车友会", true);
        mClubRc = findViewById(R.id.car_club_list_rc);
        mClubRc.setLayoutManager(new LinearLayoutManager(this));
        mCarClubAdapter = new CarClubAdapter();
        mClubRc.setAdapter(mCarClubAdapter);
        // Only this child view is registered, so it is the only id onItemChildClick receives; the
        // id check below still filters if more ids are registered later.
        mCarClubAdapter.addChildClickViewIds(R.id.item_car_club_add_text_btn);
        mCarClubAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which is the list last passed to
                // setList.
                CarClubItemBean carClubItemBean = mCarClubAdapter.getData().get(position);
                if (view.getId() == R.id.item_car_club_add_text_btn) {
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("group_member_uuids", mAccountInfo.getUuid());
                    params.put("group_uuid", carClubItemBean.getGroup_uuid());
                    mPresenter.addCarClub(params);
                }
            }
        });
    }

    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is requested and the list stays empty.
        if (bundle != null) {
            mCar_id = bundle.getString("car_id");
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("garage_id", mCar_id);
            mPresenter.getCarClubList(params);
        }

    }

    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void showErrorView(String message) {

    }

    @Override
    public void getCarClubListSucces(List<CarClubItemBean> carClubItemBeanList) {
        mCarClubAdapter.setList(carClubItemBeanList);
    }

    @Override
    public void addCarClubSucces() {
        //成功后重新加载列表数据
        HashMap<String, Object> params = mPresenter.getParams();
        // Same parameters as loadData, so the reloaded list reflects the club just joined.
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("garage_id", mCar_id);
        mPresenter.getCarClubList(params);
    }
}
