/*
 * Binds one interaction message to each row of a list. A row shows the sender's avatar, name,
 * message and time, up to three comma-separated car logos, and either a media preview or the
 * dynamic's text. It uses BaseQuickAdapter with a single layout, starts with no data and adds
 * load-more support through LoadMoreModule. Optional views are hidden first and shown again only
 * when their data exists, so a recycled row does not keep the previous item's content.
 */
package com.example.chemai.ui.main.mine.mydynamic.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class MessageAdapter extends BaseQuickAdapter<CircelMessageItemBean, BaseViewHolder> implements LoadMoreModule {

    private ItemClick itemClicK;
    private Context mContext;

    public MessageAdapter(Context context) {
        super(R.layout.adapter_cricel_message_item_layout, null);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, CircelMessageItemBean item) {
        GlideEngine.loadCornerImage(holder.getView(R.id.message_cricel_iv_photo), item.getSender_head_url(),null, 5);
        // All three logo slots are hidden here, before the split below, because the loop can only
        // reveal slots and never hides them.
        holder.setText(R.id.message_cricel_tv_name,item.getSender_nickname()).setText(R.id.message_cricel_content_tv,item.getMessage()).setText(R.id.message_cricel_tv_time,item.getCreate_time()).setGone(R.id.message_cricel_car_logo_img_one,true).setGone(R.id.message_cricel_car_logo_img_tow,true).setGone(R.id.message_cricel_car_logo_img_three,true);
        if (!TextUtil.isEmpty(item.getCar_logo_url())){
            String[] carLogoList = item.getCar_logo_url().split(",");
            // Slots are filled by position. "a,b" shows slots one and two and leaves slot three
            // hidden, while "a,b,c,d" shows three logos and drops "d" because no fourth slot
            // exists.
            for (int i = 0; i < carLogoList.length; i++) {
                if (i==0){
                    holder.setGone(R.id.message_cricel_car_logo_img_one,false);
                    GlideEngine.loadImage(holder.getView(R.id.message_cricel_car_logo_img_one),carLogoList[i]);
                }else if (i==1){
                    holder.setGone(R.id.message_cricel_car_logo_img_tow,false);
                    GlideEngine.loadImage(holder.getView(R.id.message_cricel_car_logo_img_tow),carLogoList[i]);
                }else if (i==2){
                    holder.setGone(R.id.message_cricel_car_logo_img_three,false);
                    GlideEngine.loadImage(holder.getView(R.id.message_cricel_car_logo_img_three),carLogoList[i]);
                }
            }
        }
        holder.setGone(R.id.message_cricel_content_image,true);
        if (!TextUtil.isEmpty(item.getResource())){
            holder.setGone(R.id.message_cricel_content_text,true).setGone(R.id.message_cricel_content_image,false);
            // An empty video field means the resource holds image URLs, so only the first URL is
            // previewed and the play overlay stays hidden. Otherwise the overlay is shown and the
            // whole resource string is loaded as the cover.
            if (TextUtil.isEmpty(item.getVideo())){
                holder.setGone(R.id.message_cricel_video_image, true);
                String[] url = item.getResource().split(",");
                // This check matters for input like ",", which String.split turns into an empty
                // array, so the image view gets no new picture.
                if (url.length>0){
                    String imageUrl = url[0];
                    ImageView imageView = holder.getView(R.id.message_cricel_content_image);
                    GlideEngine.loadImage(imageView, imageUrl, null);
                    GlideEngine.loadCornerImage(imageView, imageUrl,null,9);
                }
            }else {
                holder.setGone(R.id.message_cricel_video_image, false);
                GlideEngine.loadCornerImage(holder.getView(R.id.message_cricel_content_image),item.getResource(),null,9);
            }
        }else {
            // With no resource, the text view takes the image's place and shows the dynamic
            // content.
            holder.setGone(R.id.message_cricel_video_image, true);
            holder.setGone(R.id.message_cricel_content_text,false).setText(R.id.message_cricel_content_text,item.getDynamic_content());
        }
    }

    public interface ItemClick {
        void pictureClick(int id,String message);
        void addClick();
    }
}
