/*
 * Renders a person's list of posts with one of three row layouts, chosen by each item's
 * getItemType: 1 for text, 2 for an image grid, 3 for a video cover. convert fills the
 * type-specific part first. It then fills the shared part: content, time, position, topic, like
 * icon, and the like and comment counts. Image rows build a NineImageAdapter from the
 * comma-separated resource URLs and open the shared ImageWatcher when a picture is tapped.
 */
package com.example.chemai.ui.main.mine.mydynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.ui.main.found.adapter.NineImageAdapter;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.NineGridView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

public class PersonDynamicAdapter extends BaseMultiItemQuickAdapter<MyCircelBean, BaseViewHolder> implements LoadMoreModule {

    private EditText etComment;
    private LinearLayout llComment;
    private PopupWindow mPopupWindow;

    /**
     * Reassigned on every bind, so these hold only the views of the most recently bound row.
     */
    private TextView tvContent;
    private TextView tvAddress;
    private TextView tvDelete;

    private int x = 0;
    private int y = 0;

    /**
     * These values must equal what MyCircelBean.getItemType returns, because they key both the
     * layout registration and the switch in convert.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_VIDEO = 3;

    private boolean isShowDistance = false;

    private ImageWatcher imageWatcher;

    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private Click click;

    public PersonDynamicAdapter(List<MyCircelBean> data, ImageWatcher imageWatcher,  LinearLayout llComment, EditText etComment,Click click) {
        super(data);
        addItemType(TYPE_TEXT, R.layout.item_person_text);
        addItemType(TYPE_IMAGE, R.layout.item_person_image);
        addItemType(TYPE_VIDEO, R.layout.item_person_video);
        this.imageWatcher=imageWatcher;
        // Built once and shared by every grid. centerCrop fills each cell, and cross-fade is the
        // transition Glide plays when a picture arrives.
        mRequestOptions = new RequestOptions()
                .centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        this.click=click;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCircelBean item) {
        // A null item leaves the recycled row as its previous binding left it.
        if (item == null) {
            return;
        }

        tvContent = holder.getView(R.id.cricel_item_tv_content);
        tvAddress = holder.getView(R.id.cricel_item_tv_address);

        switch (item.getItemType()) {
            case TYPE_TEXT://文本

                break;
            case TYPE_IMAGE://图片

                NineGridView nineGridView = holder.getView(R.id.cricel_item_layout_nine);
                nineGridView.setSingleImageSize(80,120);
                String imageUrls = item.getResource();
                if (!TextUtil.isEmpty(imageUrls)){
                    // "u1,u2,u3" becomes a three-entry list for the grid, and the length check
                    // skips input like "," that splits into nothing.
                    String[] urls = imageUrls.split(",");
                    if (urls.length>0){
                        List<String> list = new ArrayList<>();
                        for (int i = 0 ; i < urls.length; i++){
                            list.add(urls[i]);
                        }
                        //给九宫格设置适配器
                        nineGridView.setAdapter(new NineImageAdapter(getContext(),mRequestOptions,mDrawableTransitionOptions,list));
                        // The tapped view, all grid views and the item's URI list go to
                        // ImageWatcher together, so the viewer opens from the tapped cell among
                        // all of this post's pictures.
                        nineGridView.setOnImageClickListener((position, imageView) -> {
                            imageWatcher.show((ImageView)imageView,nineGridView.getImageViews(),item.getImageUriList());
                        });
                    }
                }else {
                    // A recycled row drops the previous item's pictures.
                    nineGridView.removeAllViews();
                }
                break;
            case TYPE_VIDEO://视频

                ImageView imageVideo = holder.getView(R.id.cricel_item_video_view);
                ImageView imageVideoStop = holder.getView(R.id.cricel_item_video_stop_view);
                // The resource string is loaded as the cover with corner radius 5. Without a
                // resource, both the cover and the stop overlay are hidden.
                if (!TextUtil.isEmpty(item.getResource())){
                    imageVideo.setVisibility(View.VISIBLE);
                    imageVideoStop.setVisibility(View.VISIBLE);
                    GlideEngine.loadCornerImage(imageVideo,item.getResource(),null,5);
                }else {
                    imageVideoStop.setVisibility(View.GONE);
                    imageVideo.setVisibility(View.GONE);
                }

                break;
        }

        if (TextUtils.isEmpty(item.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent());
        }

        // A null time and an empty time both set an empty string, which also clears text left over
        // in a recycled row.
        if (item.getCreate_time()!=null&&!item.getCreate_time().equals("")){
            holder.setText(R.id.cricel_item_tv_time,item.getCreate_time());
        }else {
            holder.setText(R.id.cricel_item_tv_time,"");
        }

        String address = item.getPosition();

        // Position and topic appear only when non-empty, and setGone runs in both branches so a
        // recycled row takes on the new item's state.
        if (!TextUtil.isEmpty(address)){
            holder.setGone(R.id.cricel_item_tv_address,false);
            holder.setText(R.id.cricel_item_tv_address,address);
        }else {
            holder.setGone(R.id.cricel_item_tv_address,true);
        }

        String gambitName = item.getTopic_name();

        if (!TextUtil.isEmpty(gambitName)){
            holder.setGone(R.id.cricel_item_gambit_layout,false);
            holder.setText(R.id.cricel_item_gambit_text,gambitName);
        }else {
            holder.setGone(R.id.cricel_item_gambit_layout,true);
        }

        // Only is_like equal to 1 shows the filled icon; 0 or any other value shows the empty one.
        if (item.getIs_like()==1){
            holder.setImageResource(R.id.cricel_item_like_image,R.mipmap.icon_on_like);
        }else {
            holder.setImageResource(R.id.cricel_item_like_image,R.mipmap.icon_un_like);
        }

        // Joining with an empty string passes the count as text, so setText's CharSequence
        // overload is used and 12 likes shows "12".
        holder.setText(R.id.cricel_item_like_text,""+item.getLikes());

        holder.setText(R.id.cricel_item_comment_count_tv,""+item.getComments());
    }

    public void setShowDistance(boolean showDistance) {
    }

    public interface Click{
        void Commend(int location,CircelItemBean item);
    }
}
