/*
 * Binds one reply in a comment thread into the shared comment row layout. It fills the avatar,
 * name, time, text, like state and up to three car logos from a CommentChildItemBean. The
 * nested-reply preview and the view-all link are always hidden, because a child row shows no
 * replies of its own.
 */
package com.example.chemai.ui.main.found.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class ChildConmontAdapter extends BaseQuickAdapter<CommentChildItemBean, BaseViewHolder> {
    /**
     * All rows use one layout, so no view types are registered.
     */
    public ChildConmontAdapter() {
        super(R.layout.item_circel_comment_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentChildItemBean item) {
        ImageView imageView = helper.getView(R.id.item_comment_header_img);
        TextView  content = helper.getView(R.id.item_comment_content_text);
        // A p_comment_id of 0 shows the bare content; any other id puts a fixed prefix, the target
        // user's nickname and a full-width colon before the content.
        if (item.getP_comment_id()==0){
            content.setText(item.getContent());
        }else {
            content.setText("回复"+item.getTo_user_nickname()+"："+item.getContent());
        }

        GlideEngine.loadCornersImage(BaseApplication.getContext(), imageView, item.getUser_head_url());
        helper.setText(R.id.item_comment_name_text, item.getUser_nickname())
                .setText(R.id.item_comment_timer_text, item.getCreate_time());
        helper.setGone(R.id.item_comment_child_content_text, true);

        helper.setGone(R.id.item_comment_child_check_all, true);
        // A count above zero is shown as it is; zero and negative counts both display "0".
        if (item.getLikes() > 0) {
            helper.setText(R.id.item_comment_like_text, item.getLikes() + "");
        } else {
            helper.setText(R.id.item_comment_like_text, "0");
        }
        if (item.getIs_like() == 1) {
            helper.setImageResource(R.id.item_comment_like_image, R.mipmap.icon_on_like);
        } else {
            helper.setImageResource(R.id.item_comment_like_image, R.mipmap.icon_un_like);
        }

        // All three logo slots are hidden first so a rebound row keeps none of the previous item's
        // logos. The loop then shows one slot per comma-separated URL: "a,b" fills slots one and
        // two and leaves three hidden, and any URL past the third is ignored.
        helper.setGone(R.id.item_comment_car_logo_img_one,true);
        helper.setGone(R.id.item_comment_car_logo_img_tow,true);
        helper.setGone(R.id.item_comment_car_logo_img_three,true);
        if (!TextUtil.isEmpty(item.getCar_logo_url())){
            String [] carImages = item.getCar_logo_url().split(",");
            for (int i = 0; i <carImages.length ; i++) {
                if (i==0){
                    helper.setGone(R.id.item_comment_car_logo_img_one,false);
                    GlideEngine.loadImage(helper.getView(R.id.item_comment_car_logo_img_one),carImages[i]);
                }else if (i==1){
                    helper.setGone(R.id.item_comment_car_logo_img_tow,false);
                    GlideEngine.loadImage(helper.getView(R.id.item_comment_car_logo_img_tow),carImages[i]);
                }else if (i==2){
                    helper.setGone(R.id.item_comment_car_logo_img_three,false);
                    GlideEngine.loadImage(helper.getView(R.id.item_comment_car_logo_img_three),carImages[i]);
                }

            }
        }
    }
}
