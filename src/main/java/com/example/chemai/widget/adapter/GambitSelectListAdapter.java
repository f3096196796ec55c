/*
 * Topic list adapter that binds each topic's logo through GlideEngine.loadCornerImage and shows
 * its name with a leading "#".
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

/**
 * 话题列表：每行话题的图标和名字
 */
public class GambitSelectListAdapter extends BaseQuickAdapter<GambitListBean.ListBean, BaseViewHolder> {
    private final Context mContext;

    public GambitSelectListAdapter(Context context) {
        super(R.layout.adapter_gambit_select_item_layout, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitListBean.ListBean item) {
        // The load is skipped when TextUtil.isEmpty reports no logo, which leaves the image view
        // untouched.
        if (!TextUtil.isEmpty(item.getLogo())) {
            GlideEngine.loadCornerImage(helper.getView(R.id.item_gambit_select_img), item.getLogo(), null, 6);
        }
        // A name of Car shows as #Car; a null name shows as #null because of string concatenation.
        helper.setText(R.id.item_gambit_select_name_text, "#" + item.getName());
    }
}
