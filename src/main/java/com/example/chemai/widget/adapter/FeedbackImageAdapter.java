/*
 * Shows feedback pictures as a grid. A PictureBean with a path is a local image, and one with an
 * empty path is the add tile. Clicks go to the ItemClick given to the constructor: addClick for
 * the add tile, and pictureClick with the row's position and path for an image. The adapter starts
 * with no data, and callers supply it later.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.PictureBean;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class FeedbackImageAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    private Context mContext;
    private ItemClick itemClicK;

    public FeedbackImageAdapter(Context context,  ItemClick itemClick) {
        super(R.layout.adapter_feedback_image_item_layout, null);
        mContext = context;
        // Both click handlers call itemClick without a null check, so it must not be null.
        itemClicK=itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        final String picturePath = item.getPicturePath();
        if (!TextUtil.isEmpty(picturePath)) {
            // Both views are set on every bind, because a recycled row may have shown the other
            // kind.
            helper.setVisible(R.id.item_add_rl, false);
            helper.setVisible(R.id.item_image, true);
            SimpleDraweeView imageView = helper.getView(R.id.item_image);
            LogUtils.i("picturePath:" + picturePath);
            imageView.setImageURI("file://"+picturePath);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder when clicked, so it follows the row's
                    // current place.
                    itemClicK.pictureClick(helper.getPosition(),picturePath);
                }
            });
        }else {
            helper.setVisible(R.id.item_image, false);
            helper.setVisible(R.id.item_add_rl, true);
            RelativeLayout relativeLayout = helper.getView(R.id.item_add_rl);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClicK.addClick();
                }
            });
        }
    }

    public interface ItemClick{
        void addClick();
        void pictureClick(int position,String picturePath);
    }
}
