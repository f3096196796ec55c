/*
 * Binds a top-level comment into the shared comment row layout: avatar, name, time and text, then
 * a preview of one reply and a view-all link. The reply count decides whether the preview and the
 * link appear. Like count, like icon and up to three car logos follow. Visibility is set both ways
 * on each bind, so a row reused for another comment keeps no leftover reply block, link or logos.
 */
package com.example.chemai.ui.main.found.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class ConmontAdapter extends BaseQuickAdapter<CommentItemBean, BaseViewHolder> {

    public ConmontAdapter() {
        super(R.layout.item_circel_comment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemBean item) {
        ImageView imageView = helper.getView(R.id.item_comment_header_img);
        TextView content = helper.getView(R.id.item_comment_content_text);
        content.setText(item.getContent());
        GlideEngine.loadCornersImage(BaseApplication.getContext(), imageView, item.getUser_head_url());
        helper.setText(R.id.item_comment_name_text, item.getUser_nickname())
                .setText(R.id.item_comment_timer_text, item.getCreate_time());
        // The reply count drives three cases. Zero or less hides the whole reply block, 1 shows
        // only the preview, and a higher count also shows the link: 3 gives a link that names 3
        // replies.
        Integer comments = item.getComments();
        helper.setGone(R.id.item_comment_child_content_layout, comments <= 0);

        if (comments > 0) {

            CommentItemBean.ReplyBean replyBean = item.getReply();
            // A preview needs both a nickname and content. If either is empty, only the preview
            // text is hidden and the surrounding block stays visible.
            if (TextUtil.isEmpty(replyBean.getContent()) || TextUtil.isEmpty(replyBean.getUser_nickname())) {
                helper.setGone(R.id.item_comment_child_content_text, true);
            } else {
                //高亮显示
                String des = replyBean.getUser_nickname() + ":" + replyBean.getContent();
                int greyColor = BaseApplication.getContext().getResources().getColor(R.color.color_999999);
                ForegroundColorSpan graySpan = new ForegroundColorSpan(greyColor);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(des);
                // The grey span runs from 0 to the nickname length plus one, covering the name and
                // the colon. For nickname "Amy" and content "hi" the text is "Amy:hi" and
                // characters 0 to 3, "Amy:", turn grey. SPAN_EXCLUSIVE_EXCLUSIVE leaves text
                // inserted later at either edge outside the span.
                spannableString.setSpan(graySpan, 0, replyBean.getUser_nickname().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setGone(R.id.item_comment_child_content_text, false);
                helper.setText(R.id.item_comment_child_content_text, spannableString);
            }
        }

        helper.setGone(R.id.item_comment_child_check_all, comments <= 1);
        if (comments > 1) {
            helper.setText(R.id.item_comment_child_check_all, "查看全部" + comments + "条回复");
        }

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

        // Slots are cleared before the loop so a rebound row drops earlier logos. Comma-separated
        // URLs then fill the slots in order, and URLs beyond the third are skipped.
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
