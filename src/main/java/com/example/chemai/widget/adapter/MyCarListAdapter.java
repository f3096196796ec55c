/*
 * Binds the user's cars as cards showing a picture, plate, brand, a default tag and a review
 * status. The default tag shows only when is_default equals 1.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class MyCarListAdapter  extends BaseQuickAdapter<GarageListBean, BaseViewHolder> {

    private Context mContext;

    public MyCarListAdapter(Context context) {
        super(R.layout.adapter_mycar_item_layout, null);
        mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, GarageListBean item) {
        CustomSimpleDraweeView customSimpleDraweeView=helper.getView(R.id.item_my_car_csd);
        customSimpleDraweeView.setImageURI(item.getSurface_plot());
        helper.setGone(R.id.item_my_car_left_tag_tv,item.getIs_default()!=1);
        // The setting view is hidden first, then shown for status 0 or 1. Status 2 keeps it
        // hidden. Any other status also keeps it hidden and sets no status text.
        helper.setGone(R.id.item_my_car_setting_tv,true);
        switch (item.getStatus()){
            case 0:
                helper.setText(R.id.item_my_state_tv,"审核失败");
                helper.setGone(R.id.item_my_car_setting_tv,false);
                break;
            case 1:
                helper.setText(R.id.item_my_state_tv,"审核通过");
                helper.setGone(R.id.item_my_car_setting_tv,false);
                break;
            case 2:
                helper.setText(R.id.item_my_state_tv,"审核中");
                break;
        }
        helper.setText(R.id.item_my_car_num,item.getPlate_name()).
                setText(R.id.item_my_car_moble,item.getBrand())
                ;
    }

}
