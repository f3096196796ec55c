/*
 * Binds topic items as cards, each with its logo drawn with corners of radius 6 and the topic name
 * underneath.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GambitOrientationAdapter extends BaseQuickAdapter<CircelItemBean.TopicListBean, BaseViewHolder> {

    private Context mContext;

    public GambitOrientationAdapter(Context context) {
        super(R.layout.adapter_gambit_orientation_item_layout, null);
        mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, CircelItemBean.TopicListBean item) {
        ImageView img=helper.getView(R.id.item_gambit_top_header_img);
        if (!TextUtil.isEmpty(item.getLogo())){
            GlideEngine.loadCornerImage(img,item.getLogo(),null,6);
        }else {
            GlideEngine.clear(img);
        }
        helper.setText(R.id.item_gambit_bottom_name_text,item.getName());
    }
}
