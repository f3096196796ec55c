/*
 * Wires DynamicDetailActivity's view fields to the views under a root view and routes clicks on
 * eight of them to the activity's single onClick. The one-argument constructor uses the window's
 * decor view as the root. The two-argument constructor looks up each id, checks its type and
 * assigns it to the matching activity field; for each clickable view it also keeps the view so the
 * listener can be removed later. unbind() reverses this once: it nulls every bound field on the
 * activity and clears the eight click listeners, and a second call throws. The activity's content
 * view must be set before binding, since a missing id or a wrong view type throws.
 */
package com.example.chemai.ui.main.found.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.NineGridView;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Implements ButterKnife's Unbinder, so the owner releases these bindings through unbind().
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value marks the bindings as already
     * cleared.
     */
    private DynamicDetailActivity target;

    /**
     * Each of these fields holds a clickable view only so unbind() can remove its listener; the
     * activity's field for the same view is nulled separately.
     */
    private View ivPhotoView;

    private View commentLayoutView;

    private View likeLayoutView;

    private View likeCountLayoutView;

    private View faceBtnView;

    private View sendBtnView;

    private View videoView;

    private View shareLayoutView;

    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        // Searches the whole window from the decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if the id is not
        // found, and castView then throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.cricel_detail_iv_photo, "field 'cricelDetailIvPhoto' and method 'onClick'");
        target.cricelDetailIvPhoto = Utils.castView(view, R.id.cricel_detail_iv_photo, "field 'cricelDetailIvPhoto'", ImageView.class);
        ivPhotoView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread has run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight clickable views share target.onClick, which has to tell them apart by
                // v.getId().
                target.onClick(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast for views that need no click listener.
        target.cricelDetailTvName = Utils.findRequiredViewAsType(source, R.id.cricel_detail_tv_name, "field 'cricelDetailTvName'", TextView.class);
        target.cricelDetailCarLogoOne = Utils.findRequiredViewAsType(source, R.id.cricel_detail_car_logo_one, "field 'cricelDetailCarLogoOne'", ImageView.class);
        target.cricelDetailCarLogoTow = Utils.findRequiredViewAsType(source, R.id.cricel_detail_car_logo_tow, "field 'cricelDetailCarLogoTow'", ImageView.class);
        target.cricelDetailCarLogoThree = Utils.findRequiredViewAsType(source, R.id.cricel_detail_car_logo_three, "field 'cricelDetailCarLogoThree'", ImageView.class);
        target.cricelDetailDistanceTv = Utils.findRequiredViewAsType(source, R.id.cricel_detail_distance_tv, "field 'cricelDetailDistanceTv'", TextView.class);
        target.cricelDetailPositionTv = Utils.findRequiredViewAsType(source, R.id.cricel_detail_position_tv, "field 'cricelDetailPositionTv'", TextView.class);
        target.cricelDetailCompanyTv = Utils.findRequiredViewAsType(source, R.id.cricel_detail_company_tv, "field 'cricelDetailCompanyTv'", TextView.class);
        target.cricelDetailTvContent = Utils.findRequiredViewAsType(source, R.id.cricel_detail_tv_content, "field 'cricelDetailTvContent'", TextView.class);
        // Bound as NineGridView, so the layout must declare that widget type for this id.
        target.cricelDetailLayoutNine = Utils.findRequiredViewAsType(source, R.id.cricel_detail_layout_nine, "field 'cricelDetailLayoutNine'", NineGridView.class);
        target.cricelDetailTvTime = Utils.findRequiredViewAsType(source, R.id.cricel_detail_tv_time, "field 'cricelDetailTvTime'", TextView.class);
        target.cricelDetailTvDelete = Utils.findRequiredViewAsType(source, R.id.cricel_detail_tv_delete, "field 'cricelDetailTvDelete'", TextView.class);
        target.cricelDetailTvAddress = Utils.findRequiredViewAsType(source, R.id.cricel_detail_tv_address, "field 'cricelDetailTvAddress'", TextView.class);
        target.cricelDetailCommentCountTv = Utils.findRequiredViewAsType(source, R.id.cricel_detail_comment_count_tv, "field 'cricelDetailCommentCountTv'", TextView.class);
        // Each clickable view is bound in three steps: find it, cast it to the field type, then
        // attach the debounced listener.
        view = Utils.findRequiredView(source, R.id.cricel_detail_comment_layout, "field 'cricelDetailCommentLayout' and method 'onClick'");
        target.cricelDetailCommentLayout = Utils.castView(view, R.id.cricel_detail_comment_layout, "field 'cricelDetailCommentLayout'", LinearLayout.class);
        commentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cricelDetailLikeText = Utils.findRequiredViewAsType(source, R.id.cricel_detail_like_text, "field 'cricelDetailLikeText'", TextView.class);
        // Clicks here reach the same onClick as the comment layout, told apart by id.
        view = Utils.findRequiredView(source, R.id.cricel_detail_like_layout, "field 'cricelDetailLikeLayout' and method 'onClick'");
        target.cricelDetailLikeLayout = Utils.castView(view, R.id.cricel_detail_like_layout, "field 'cricelDetailLikeLayout'", LinearLayout.class);
        likeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cricelDetailLikeCountText = Utils.findRequiredViewAsType(source, R.id.cricel_detail_like_count_text, "field 'cricelDetailLikeCountText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cricel_detail_detail_like_count_layout, "field 'cricelDetailDetailLikeCountLayout' and method 'onClick'");
        target.cricelDetailDetailLikeCountLayout = Utils.castView(view, R.id.cricel_detail_detail_like_count_layout, "field 'cricelDetailDetailLikeCountLayout'", LinearLayout.class);
        likeCountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cricelDetailCommentCountBottomTv = Utils.findRequiredViewAsType(source, R.id.cricel_detail_comment_count_bottom_tv, "field 'cricelDetailCommentCountBottomTv'", TextView.class);
        target.cricelDetailCommentRc = Utils.findRequiredViewAsType(source, R.id.cricel_detail_comment_rc, "field 'cricelDetailCommentRc'", RecyclerView.class);
        // The message box, together with the face and send buttons below, belongs to the
        // activity's own input bar and is separate from the reply box in CommentDialog.
        target.cricelDetailMessageEdit = Utils.findRequiredViewAsType(source, R.id.cricel_detail_message_edit, "field 'cricelDetailMessageEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cricel_detail_face_btn, "field 'cricelDetailFaceBtn' and method 'onClick'");
        target.cricelDetailFaceBtn = Utils.castView(view, R.id.cricel_detail_face_btn, "field 'cricelDetailFaceBtn'", ImageView.class);
        faceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cricel_detail_send_btn, "field 'cricelDetailSendBtn' and method 'onClick'");
        // Cast to Button, so the layout must use Button or a subclass for this id.
        target.cricelDetailSendBtn = Utils.castView(view, R.id.cricel_detail_send_btn, "field 'cricelDetailSendBtn'", Button.class);
        sendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cricelDetailInputLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detail_input_layout, "field 'cricelDetailInputLayout'", LinearLayout.class);
        target.cricelDetailLikeImage = Utils.findRequiredViewAsType(source, R.id.cricel_detail_like_image, "field 'cricelDetailLikeImage'", ImageView.class);
        // The video view is clickable and is bound as an ImageView.
        view = Utils.findRequiredView(source, R.id.cricel_detail_video_view, "field 'cricelDetailVideoView' and method 'onClick'");
        target.cricelDetailVideoView = Utils.castView(view, R.id.cricel_detail_video_view, "field 'cricelDetailVideoView'", ImageView.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cricelDetialVideoLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detial_video_layout, "field 'cricelDetialVideoLayout'", ConstraintLayout.class);
        target.cricelDetailContentLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detail_content_layout, "field 'cricelDetailContentLayout'", RelativeLayout.class);
        target.cricelDetailImageWatcher = Utils.findRequiredViewAsType(source, R.id.cricel_detail_imageWatcher, "field 'cricelDetailImageWatcher'", ImageWatcher.class);
        // CommentDialog.showFaceViewGroup places its FaceFragment into this container by the same
        // id.
        target.cricelDetailMoreGroups = Utils.findRequiredViewAsType(source, R.id.cricel_detail_more_groups, "field 'cricelDetailMoreGroups'", RelativeLayout.class);
        target.cricelItemGambitLayout = Utils.findRequiredViewAsType(source, R.id.cricel_item_gambit_layout, "field 'cricelItemGambitLayout'", ConstraintLayout.class);
        target.cricelItemGambitText = Utils.findRequiredViewAsType(source, R.id.cricel_item_gambit_text, "field 'cricelItemGambitText'", TextView.class);
        target.cricelDetailRootLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detail_root_layout, "field 'cricelDetailRootLayout'", LinearLayout.class);
        // The last clickable view; unbind() removes its listener along with the other seven.
        view = Utils.findRequiredView(source, R.id.cricel_detail_share_layout, "field 'cricelDetailShareLayout' and method 'onClick'");
        target.cricelDetailShareLayout = Utils.castView(view, R.id.cricel_detail_share_layout, "field 'cricelDetailShareLayout'", LinearLayout.class);
        shareLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the rest of the method
        // still has it after this.target is nulled.
        DynamicDetailActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer references these views after unbinding.
        target.cricelDetailIvPhoto = null;
        target.cricelDetailTvName = null;
        target.cricelDetailCarLogoOne = null;
        target.cricelDetailCarLogoTow = null;
        target.cricelDetailCarLogoThree = null;
        target.cricelDetailDistanceTv = null;
        target.cricelDetailPositionTv = null;
        target.cricelDetailCompanyTv = null;
        target.cricelDetailTvContent = null;
        target.cricelDetailLayoutNine = null;
        target.cricelDetailTvTime = null;
        target.cricelDetailTvDelete = null;
        target.cricelDetailTvAddress = null;
        target.cricelDetailCommentCountTv = null;
        target.cricelDetailCommentLayout = null;
        target.cricelDetailLikeText = null;
        target.cricelDetailLikeLayout = null;
        target.cricelDetailLikeCountText = null;
        target.cricelDetailDetailLikeCountLayout = null;
        target.cricelDetailCommentCountBottomTv = null;
        target.cricelDetailCommentRc = null;
        target.cricelDetailMessageEdit = null;
        target.cricelDetailFaceBtn = null;
        target.cricelDetailSendBtn = null;
        target.cricelDetailInputLayout = null;
        target.cricelDetailLikeImage = null;
        target.cricelDetailVideoView = null;
        target.cricelDetialVideoLayout = null;
        target.cricelDetailContentLayout = null;
        target.cricelDetailImageWatcher = null;
        target.cricelDetailMoreGroups = null;
        target.cricelItemGambitLayout = null;
        target.cricelItemGambitText = null;
        target.cricelDetailRootLayout = null;
        target.cricelDetailShareLayout = null;

        // Every debounced listener captures the target activity, so each one is removed before the
        // view reference is dropped.
        ivPhotoView.setOnClickListener(null);
        ivPhotoView = null;
        commentLayoutView.setOnClickListener(null);
        commentLayoutView = null;
        likeLayoutView.setOnClickListener(null);
        likeLayoutView = null;
        likeCountLayoutView.setOnClickListener(null);
        likeCountLayoutView = null;
        faceBtnView.setOnClickListener(null);
        faceBtnView = null;
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;
    }
}
