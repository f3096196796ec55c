/*
 * Lets the user pick the place shown with a new dynamic and returns it to the caller. A one-shot
 * AMap location request fills in the device position, and the choice list is rebuilt whenever the
 * search text or the location changes. The map view receives each lifecycle call of the activity.
 * Picking an entry returns the result and closes the screen.
 */
package com.example.chemai.ui.main.found.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.utils.IToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择动态的所在位置：设备的位置（没有地点搜索可用，以坐标表示）、搜索框里输入的地名或不显示位置。
 * 选中后以结果码 RESULT_LOCATION 返回 address（不显示位置时为空），有位置时带 longitude、latitude。
 */
public class DynamicLocationActivity extends BaseMvpActivity {
    /**
     * Used as the result code rather than RESULT_OK; the caller matches on this value.
     */
    public static final int RESULT_LOCATION = 10001;
    /**
     * Shown as the first choice and also compared against the tapped text to detect the "no
     * location" pick.
     */
    private static final String NO_LOCATION = "不显示位置";

    MapView map;
    RecyclerView locationRc;
    ProgressBar rcExtLoading;
    LinearLayout itemMappoiSearchLayout;
    EditText gsmMappoiSeachEdit;
    LinearLayout locationSearchLayout;

    /**
     * Stays null until a location request succeeds, so the coordinates entry and the longitude and
     * latitude extras only appear after a fix.
     */
    private AMapLocation mLocation;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_location_layout);
        setTitle("所在位置", true);
        // The map view must receive onCreate with the saved state before it is used, matching the
        // lifecycle calls forwarded below.
        map.onCreate(savedInstanceState);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> choose(mAdapter.getItem(position)));
        locationRc.setLayoutManager(new LinearLayoutManager(mContext));
        locationRc.setAdapter(mAdapter);
        // Each text change rebuilds the whole choice list, so the typed place entry always mirrors
        // the current search text.
        gsmMappoiSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPlaces();
            }
        });
        // Fills the list once at start, when it holds only the "no location" entry because no
        // location has arrived and the search box is empty.
        showPlaces();
    }

    @Override
    public void loadData() {
        AMapLocationClient client = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for one location only, so the listener runs once and the client stops without
        // further updates.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (rcExtLoading == null) return; // 已关闭
            rcExtLoading.setVisibility(View.GONE);
            // An error code of 0 counts as success; any other code shows a toast and leaves the
            // previous location in place.
            if (location.getErrorCode() == 0) {
                mLocation = location;
            } else {
                IToast.show("定位失败");
            }
            showPlaces();
        });
        client.startLocation();
    }

    /** 可选的地点：不显示位置、输入的地名、设备位置的坐标 */
    private void showPlaces() {
        // The list is always rebuilt in the same order, so index 0 is always the "no location"
        // entry.
        List<String> places = new ArrayList<>();
        places.add(NO_LOCATION);
        String keyword = gsmMappoiSeachEdit.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and adds no entry.
        if (!keyword.isEmpty()) places.add(keyword);
        if (mLocation != null) places.add(coordinates());
        mAdapter.setList(places);
    }

    private String coordinates() {
        // Latitude comes first, each with five decimals, and Locale.US keeps a dot as the decimal
        // mark; for example 30.5 and 114.25 give "30.50000, 114.25000".
        return String.format(Locale.US, "%.5f, %.5f", mLocation.getLatitude(), mLocation.getLongitude());
    }

    private void choose(String place) {
        // Any choice other than "no location", the typed name included, attaches the device
        // coordinates when a location exists; the "no location" choice returns an empty address
        // and no coordinates.
        Intent intent = new Intent().putExtra("address", NO_LOCATION.equals(place) ? "" : place);
        if (!NO_LOCATION.equals(place) && mLocation != null) {
            intent.putExtra("longitude", mLocation.getLongitude()).putExtra("latitude", mLocation.getLatitude());
        }
        setResult(RESULT_LOCATION, intent);
        finish();
    }

    /**
     * Swaps the search header for the edit box and focuses it so the user can type a place name at
     * once.
     */
    void onViewClicked(View view) {
        itemMappoiSearchLayout.setVisibility(View.GONE);
        locationSearchLayout.setVisibility(View.VISIBLE);
        gsmMappoiSeachEdit.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before super.onDestroy, so it is released while the activity is
        // still valid.
        map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        IToast.show(errorMsg);
    }

    @Override
    public void showErrorView(String errorMsg) {
    }
}
