/*
 * Pages a garage list in a ViewPager, one inflated card per car showing its logo, plate, brand and
 * review status. Each card's button starts CarClubActivity with that car's id, but only cards
 * whose status is 1 get an enabled button. instantiateItem adds the card to the container and
 * returns the card itself as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.example.chemai.R;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.main.mine.carclub.CarClubActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.List;

public class DetailGaragePagerAdapter extends PagerAdapter {
    private List<GarageListBean>mGarageList;

    private Context mContext;
    public DetailGaragePagerAdapter(List<GarageListBean> garageList, Context context){
        this.mGarageList=garageList;
        this.mContext=context;
    }
    @Override
    public int getCount() {
        // mGarageList must be non-null. It is read without a check here and in every page.
        return mGarageList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; the card is attached to the pager by container.addView below.
        ConstraintLayout itemLayout= (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_garage_item_layout,null);
        CustomSimpleDraweeView carLogoView=itemLayout.findViewById(R.id.item_garage_csd);
        TextView carNum_tv=itemLayout.findViewById(R.id.item_garage_car_num_tv);
        TextView mobileStyle_tv=itemLayout.findViewById(R.id.item_garage_moble_style_tv);
        Button btn=itemLayout.findViewById(R.id.item_garage_btn);
        TextView carState_tv=itemLayout.findViewById(R.id.item_garage_car_state_tv);
        final String car_logo_url=mGarageList.get(position).getCar_logo_url();
        // An empty logo URL leaves the view's default image.
        if (!TextUtil.isEmpty(car_logo_url)) {
            carLogoView.setImageURI(car_logo_url);
        }
        carNum_tv.setText(mGarageList.get(position).getPlate_name());
        mobileStyle_tv.setText(mGarageList.get(position).getBrand());
        container.addView(itemLayout);
        int state=mGarageList.get(position).getStatus();
        // The button starts disabled with the inactive background, and only status 1 enables it
        // and swaps the background. Status values outside 0 to 2 keep the disabled button and
        // leave the status text as inflated.
        btn.setEnabled(false);
        btn.setBackground(mContext.getResources().getDrawable(R.drawable.button_525252_back));
        switch (state){
            case 0:
                carState_tv.setText("认证失败");
                break;
            case 1:
                carState_tv.setText("已认证");
                btn.setEnabled(true);
                btn.setBackground(mContext.getResources().getDrawable(R.drawable.button_d12233_back));
                break;
            case 2:
                carState_tv.setText("认证中");
                break;
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read at click time, not when the page is built, and is sent as a
                // string under "car_id"; id 42 becomes "42".
                int car_id=mGarageList.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("car_id",""+car_id);
                IntentUtils.startActivity(mContext, CarClubActivity.class,bundle);
            }
        });
        return itemLayout;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because every page object is the ConstraintLayout that instantiateItem
        // returned.
        container.removeView((ConstraintLayout) object);
    }
}
