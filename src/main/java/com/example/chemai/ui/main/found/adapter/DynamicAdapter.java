/*
 * Feeds a RecyclerView list of posts whose rows use text, image or video layouts, picked by the
 * type each DynamicListBean reports. The constructor registers the three layouts and builds Glide
 * options shared by every image grid. convert first fills the media part for the row's type, then
 * the fields all layouts share: avatar, name, job, company, time, address, counts, like icon, car
 * logos and topic. Three setters change adapter-wide values that convert reads, so a change shows
 * only on rows bound after it. Tapping a grid picture opens the supplied ImageWatcher over that
 * post's pictures.
 */
package com.example.chemai.ui.main.found.adapter;

import android.content.Context;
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
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.NineGridView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种布局
 */
public class DynamicAdapter extends BaseMultiItemQuickAdapter<CircelItemBean.DynamicListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Type codes registered with addItemType; a bean's getItemType must return one of these to
     * match a layout.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_VIDEO = 3;
    private Context mContext;
    private boolean isShowDistance = false;
    private ImageWatcher imageWatcher;
    private int mCircelType;
    private int isAttention;
    private boolean mGoneTopicLayout;

    /**
     * convert reassigns this and imageView on every call, so outside convert they point at the
     * views of the last row bound.
     */
    private TextView tvContent;
    private EditText etComment;
    private TextView tvDelete;
    private LinearLayout llComment;
    private PopupWindow mPopupWindow;
    private int x, y;

    /**
     * Built once in the constructor and handed to every NineImageAdapter, so all grids center-crop
     * and cross-fade the same way.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    private ImageView imageView;
    private Click click;

    public DynamicAdapter(List<CircelItemBean.DynamicListBean> list, Context context, ImageWatcher imageWatcher, int circelType, Click click) {
        super(list);
        this.mContext = context;
        this.mCircelType = circelType;
        addItemType(TYPE_TEXT, R.layout.item_text);
        addItemType(TYPE_IMAGE, R.layout.item_image);
        addItemType(TYPE_VIDEO, R.layout.item_video);
        this.imageWatcher = imageWatcher;
        this.mRequestOptions = new RequestOptions()
                .centerCrop();
        this.mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        this.click = click;
    }


    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
    }

    /**
     * Read when the header title is bound: 1 picks the first fixed title and any other value picks
     * the second.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * When true, the topic block is hidden on every row, whatever the topic name.
     */
    public void setGoneTopPicLayoutShow(boolean goneTopicLayout) {
        this.mGoneTopicLayout = goneTopicLayout;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircelItemBean.DynamicListBean dynamicListBean) {
        // A null item leaves the row exactly as the layout or an earlier bind left it.
        if (dynamicListBean == null) {
            return;
        }
        // Marks the holder as not recyclable, so RecyclerView does not return it to the view pool
        // for another item while the flag is set.
        baseViewHolder.setIsRecyclable(false);
        imageView = baseViewHolder.getView(R.id.cricel_item_iv_photo);
        tvContent = baseViewHolder.getView(R.id.cricel_item_tv_content);

        // Only items whose isOne flag is set show a title above the post, with its text chosen by
        // isAttention; the title is hidden on all other items.
        if (dynamicListBean.isOne()) {
            baseViewHolder.setGone(R.id.cricel_item_top_title, false);
            baseViewHolder.setText(R.id.cricel_item_top_title, isAttention == 1 ? "最近更新" : "推荐内容");
        } else {
            baseViewHolder.setGone(R.id.cricel_item_top_title, true);
        }


        // Only the image and video types have media to bind; text rows, type 1, match no case and
        // skip this step.
        switch (dynamicListBean.getItemType()) {
            case TYPE_IMAGE:
                NineGridView nineGridView = baseViewHolder.getView(R.id.cricel_item_layout_nine);
                nineGridView.setSingleImageSize(80, 120);
                String images = dynamicListBean.getResource();
                if (!TextUtil.isEmpty(images)) {
                    List<String> imageUrlList = new ArrayList<>();
                    // split drops trailing empty strings, so a resource of "," gives zero URLs and
                    // leaves the grid untouched, while "a,b" gives two. A new NineImageAdapter is
                    // built on every bind.
                    String[] imageUrls = images.split(",");
                    if (imageUrls.length > 0) {
                        for (int i = 0; i < imageUrls.length; i++) {
                            imageUrlList.add(imageUrls[i]);
                        }
                        nineGridView.setAdapter(new NineImageAdapter(getContext(), mRequestOptions, mDrawableTransitionOptions, imageUrlList));
                        // The watcher receives the tapped view, every image view in this grid and
                        // the item's ImageArtWork uri list.
                        nineGridView.setOnImageClickListener((position, view) -> imageWatcher.show((ImageView) view,nineGridView.getImageViews(),
                                dynamicListBean.getImageArtWorkUriList()));
                    }
                } else {
                    // A recycled row drops the previous post's pictures.
                    nineGridView.removeAllViews();
                }
                break;
            case TYPE_VIDEO:
                ImageView videoView = baseViewHolder.getView(R.id.cricel_item_video_view);
                ImageView imageStop = baseViewHolder.getView(R.id.cricel_item_video_stop_view);
                String videos = dynamicListBean.getResource();

                // The resource string is loaded as a rounded image into the video view. An empty
                // resource hides both that image and the stop overlay.
                if (TextUtil.isEmpty(videos)) {
                    imageStop.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                } else {

                    videoView.setVisibility(View.VISIBLE);
                    imageStop.setVisibility(View.VISIBLE);
                    GlideEngine.loadCornersImage(BaseApplication.getContext(), videoView, dynamicListBean.getResource());
                }
                break;
        }

        // A missing avatar URL falls back to a bundled default header icon.
        if (!TextUtils.isEmpty(dynamicListBean.getHead_url())) {
            GlideEngine.loadCornersImage(BaseApplication.getContext(), imageView, dynamicListBean.getHead_url());
        } else {
            imageView.setImageResource(R.mipmap.icon_user_header);
        }

        if (TextUtils.isEmpty(dynamicListBean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(dynamicListBean.getContent());
        }

        // A non-empty remark is shown in place of the nickname.
        baseViewHolder.setText(R.id.cricel_item_tv_name, TextUtils.isEmpty(dynamicListBean.getRemark()) ? dynamicListBean.getNickname() : dynamicListBean.getRemark());

        if (!TextUtil.isEmpty(dynamicListBean.getJob())) {
            baseViewHolder.setGone(R.id.cricel_item_position_tv, false);
            baseViewHolder.setText(R.id.cricel_item_position_tv, dynamicListBean.getJob());
        } else {
            baseViewHolder.setGone(R.id.cricel_item_position_tv, true);
        }

        if (!TextUtil.isEmpty(dynamicListBean.getCompany())) {
            baseViewHolder.setGone(R.id.cricel_item_company_tv, false);
            baseViewHolder.setText(R.id.cricel_item_company_tv, dynamicListBean.getCompany());
        }else {
            baseViewHolder.setGone(R.id.cricel_item_company_tv, true);
        }

        // An empty time clears the text, so a recycled row shows no other post's time.
        if (dynamicListBean.getCreate_time() != null && !dynamicListBean.getCreate_time().equals("")) {
            baseViewHolder.setText(R.id.cricel_item_tv_time, dynamicListBean.getCreate_time());
        } else {
            baseViewHolder.setText(R.id.cricel_item_tv_time, "");
        }

        TextView textView = baseViewHolder.getView(R.id.cricel_item_tv_address);
        // Visibility follows whether the position is empty. The text is still written each time,
        // so a hidden view holds no old address.
        textView.setVisibility(TextUtils.isEmpty(dynamicListBean.getPosition()) ? View.GONE : View.VISIBLE);
        baseViewHolder.setText(R.id.cricel_item_tv_address, dynamicListBean.getPosition());

        // Both counts become text by string concatenation, so a count of 0 shows "0".
        baseViewHolder.setText(R.id.cricel_item_comment_count_tv, "" + dynamicListBean.getComments());
        baseViewHolder.setText(R.id.cricel_item_like_text, "" + dynamicListBean.getLikes());
        if (dynamicListBean.getIs_like() == 1) {
            baseViewHolder.setImageResource(R.id.cricel_item_like_image, R.mipmap.icon_on_like);
        } else {
            baseViewHolder.setImageResource(R.id.cricel_item_like_image, R.mipmap.icon_un_like);
        }

        // Same three-slot scheme as the logos above: clear every slot, then fill them in order
        // from the comma-separated URLs, ignoring any past the third.
        baseViewHolder.setGone(R.id.item_comment_car_logo_img_one, true);
        baseViewHolder.setGone(R.id.item_comment_car_logo_img_tow, true);
        baseViewHolder.setGone(R.id.item_comment_car_logo_img_three, true);
        if (!TextUtil.isEmpty(dynamicListBean.getCar_logo_url())) {
            String[] carImages = dynamicListBean.getCar_logo_url().split(",");
            for (int i = 0; i < carImages.length; i++) {
                if (i == 0) {
                    baseViewHolder.setGone(R.id.item_comment_car_logo_img_one, false);
                    GlideEngine.loadImage(baseViewHolder.getView(R.id.item_comment_car_logo_img_one), carImages[i]);
                } else if (i == 1) {
                    baseViewHolder.setGone(R.id.item_comment_car_logo_img_tow, false);
                    GlideEngine.loadImage(baseViewHolder.getView(R.id.item_comment_car_logo_img_tow), carImages[i]);
                } else if (i == 2) {
                    baseViewHolder.setGone(R.id.item_comment_car_logo_img_three, false);
                    GlideEngine.loadImage(baseViewHolder.getView(R.id.item_comment_car_logo_img_three), carImages[i]);
                }

            }
        }

        // Hidden when the topic name is empty or the adapter-wide flag is set; otherwise the block
        // is shown with the topic name.
        if (TextUtil.isEmpty(dynamicListBean.getTopic_name()) || mGoneTopicLayout) {
            baseViewHolder.setGone(R.id.cricel_item_gambit_layout, true);
        } else {
            baseViewHolder.setGone(R.id.cricel_item_gambit_layout, false);
            baseViewHolder.setText(R.id.cricel_item_gambit_text, dynamicListBean.getTopic_name());
        }

    }


    /**
     * Callback type that the constructor stores in click; an implementer receives an item position
     * and a CircelItemBean.
     */
    public interface Click {
        void Commend(int itemPosition, CircelItemBean itemBean);
    }
}
