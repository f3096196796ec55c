/*
 * Binds car-club entries to list rows. Each row shows the club logo, name, member count and a join
 * button whose label and enabled state follow the entry's join flag.
 */
package com.example.chemai.ui.main.mine.carclub.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CarClubItemBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

/**
 * 专属车友会列表：车友会的头像、名称、人数和加入按钮，已加入的按钮不可点
 */
public class CarClubAdapter extends BaseQuickAdapter<CarClubItemBean, BaseViewHolder> {

    public CarClubAdapter() {
        // Passes null as the initial data, so rows appear only once a list is set later.
        super(R.layout.adapter_car_club_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarClubItemBean item) {
        ((CustomSimpleDraweeView) helper.getView(R.id.item_car_club_logo_csd)).setImageURI(item.getLogo());
        // Only a join flag of exactly 1 counts as joined: the button then reads 已加入 and is
        // disabled, while 0 or any other value shows 加入 and stays clickable. A member count of 12
        // renders as 12人.
        boolean joined = item.getIs_join() == 1;
        helper.setText(R.id.item_car_club_name_tv, item.getName())
                .setText(R.id.item_car_club_count_tv, item.getMember_count() + "人")
                .setText(R.id.item_car_club_add_text_btn, joined ? "已加入" : "加入")
                .setEnabled(R.id.item_car_club_add_text_btn, !joined);
    }
}
