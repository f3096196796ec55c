/*
 * Shows one post whose id arrives in the launching intent. It loads the post and its top-level
 * comments through the presenter, and each result is drawn in the matching View callback. Tapping
 * a comment requests its replies, and their arrival opens an in-layout reply panel; the flag
 * isDialogEdit then points the shared input helpers (keyboard, emoji panel, send button) at the
 * panel's edit box instead of the page's. Like, delete and send clicks store the row position and
 * kind in fields before calling the presenter, and the success callbacks read those fields back to
 * patch the adapter. Changes to the post are posted on the default EventBus as
 * EventCircelRefreshBean.
 */
package com.example.chemai.ui.main.found.detail;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.InterationBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.found.adapter.ChildConmontAdapter;
import com.example.chemai.ui.main.found.adapter.ConmontAdapter;
import com.example.chemai.ui.main.found.adapter.NineImageAdapter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.NineGridView;
import com.example.chemai.widget.im.component.face.Emoji;
import com.example.chemai.widget.im.component.face.FaceFragment;
import com.example.chemai.widget.im.component.face.FaceManager;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.heytap.mcssdk.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseMvpActivity<DynamicDetailPresenter> implements DynamicDetailContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    /**
     * Made visible in loadData only when the logged-in user's uuid equals the publisher id passed
     * in the intent extras; otherwise it stays GONE.
     */
    @BindView(R.id.cricel_detail_tv_delete)
    TextView cricelDetailTvDelete;
    @BindView(R.id.cricel_detail_tv_address)
    TextView cricelDetailTvAddress;
    @BindView(R.id.cricel_detail_iv_photo)
    ImageView cricelDetailIvPhoto;
    @BindView(R.id.cricel_detail_tv_name)
    TextView cricelDetailTvName;
    @BindView(R.id.cricel_detail_tv_time)
    TextView cricelDetailTvTime;
    @BindView(R.id.cricel_detail_comment_count_tv)
    TextView cricelDetailCommentCountTv;
    @BindView(R.id.cricel_detail_like_count_text)
    TextView cricelDetailLikeCountText;
    @BindView(R.id.cricel_detail_detail_like_count_layout)
    LinearLayout cricelDetailDetailLikeCountLayout;
    /**
     * The page's own comment box. Its TextWatcher shows or hides the send button and converts
     * emoji text; sends read its trimmed text.
     */
    @BindView(R.id.cricel_detail_message_edit)
    EditText cricelDetailMessageEdit;
    @BindView(R.id.cricel_detail_face_btn)
    ImageView cricelDetailFaceBtn;
    @BindView(R.id.cricel_detail_send_btn)
    Button cricelDetailSendBtn;
    @BindView(R.id.cricel_detail_input_layout)
    LinearLayout cricelDetailInputLayout;
    /**
     * Used only when the post type is 2 (images); it gets a NineImageAdapter built from the
     * comma-separated resource string.
     */
    @BindView(R.id.cricel_detail_layout_nine)
    NineGridView cricelDetailLayoutNine;
    @BindView(R.id.cricel_detail_video_view)
    ImageView cricelDetailVideoView;
    /**
     * Shown only for post type 3; the ImageView inside shows the cover, and tapping it opens
     * PlayVideoActivity.
     */
    @BindView(R.id.cricel_detial_video_layout)
    ConstraintLayout cricelDetialVideoLayout;
    @BindView(R.id.cricel_detail_content_layout)
    RelativeLayout cricelDetailContentLayout;
    @BindView(R.id.cricel_item_gambit_text)
    TextView cricelItemGambitText;
    @BindView(R.id.cricel_item_gambit_layout)
    ConstraintLayout cricelItemGambitLayout;
    @BindView(R.id.cricel_detail_car_logo_one)
    ImageView cricelDetailCarLogoOne;
    @BindView(R.id.cricel_detail_car_logo_tow)
    ImageView cricelDetailCarLogoTow;
    @BindView(R.id.cricel_detail_car_logo_three)
    ImageView cricelDetailCarLogoThree;
    @BindView(R.id.cricel_detail_comment_layout)
    LinearLayout cricelDetailCommentLayout;
    @BindView(R.id.cricel_detail_share_layout)
    LinearLayout cricelDetailShareLayout;
    @BindView(R.id.cricel_detail_comment_rc)
    RecyclerView cricelDetailCommentRc;
    /**
     * Container that receives the page's emoji FaceFragment through a fragment transaction; it is
     * hidden again whenever the soft keyboard is requested.
     */
    @BindView(R.id.cricel_detail_more_groups)
    RelativeLayout cricelDetailMoreGroups;
    /**
     * Full-screen image viewer for the grid. This activity is both its image loader and its
     * long-press listener (see load and onPictureLongPress).
     */
    @BindView(R.id.cricel_detail_imageWatcher)
    ImageWatcher cricelDetailImageWatcher;
    @BindView(R.id.cricel_detail_like_layout)
    LinearLayout cricelDetailLikeLayout;
    @BindView(R.id.cricel_detail_like_text)
    TextView cricelDetailLikeText;
    @BindView(R.id.cricel_detail_like_image)
    ImageView cricelDetailLikeImage;
    @BindView(R.id.cricel_detail_position_tv)
    TextView cricelDetailPositionTv;
    @BindView(R.id.cricel_detail_company_tv)
    TextView cricelDetailCompanyTv;
    @BindView(R.id.cricel_detail_tv_content)
    TextView cricelDetailTvContent;
    @BindView(R.id.cricel_detail_comment_count_bottom_tv)
    TextView cricelDetailCommentCountBottomTv;
    @BindView(R.id.cricel_detail_distance_tv)
    TextView cricelDetailDistanceTv;
    /**
     * Hidden while the first load runs and when showErrorView replaces the page with the error
     * text; dismissLoadingDialog shows it again.
     */
    @BindView(R.id.cricel_detail_root_layout)
    LinearLayout cricelDetailRootLayout;
    //评论部分
    private CommentDialog.Builder mCommentDialog;
    /**
     * Backdrop of the reply panel. It is part of this activity's layout and is looked up with
     * findViewById rather than bound; while it is VISIBLE the panel counts as open.
     */
    private RelativeLayout mDailogLayout;
    private ScrollView mDailogScrollView;
    private RelativeLayout mDialogCloseLayout;
    private ImageView mDialogHeaderView;
    private TextView mDialogTitleTv;
    private TextView mDialogNameTv;
    private RecyclerView mDialogRc;
    private ImageView mDialoglogoOne;
    private ImageView mDialoglogoTow;
    private ImageView mDialoglogoThree;
    private TextView mDialogContentText;
    private ImageView mDialogFaceImg;
    private ImageView mDialogLikeImage;
    private LinearLayout mDialogLikeLayout;
    private TextView mDialogLikeText;
    private TextView mDialogTimerText;
    private TextView mDialogReplyBtn;
    private EditText mDialogReplyEdit;
    private RelativeLayout mDialogMoreLayout;
    private TextView mDialogSendBtn;
    //状态改变常量
    private int mCurrentState;
    private static final int STATE_NONE_INPUT = -1;  //初始默认状态
    private static final int STATE_SOFT_INPUT = 0;  //输入键盘状态
    private static final int STATE_VOICE_INPUT = 1; //语音输入状态
    private static final int STATE_FACE_INPUT = 2;  //表情输入状态
    private static final int STATE_ACTION_INPUT = 3;  //更多功能输入状态
    private FaceFragment mFaceDetailFragment;
    private FragmentManager mFragmentManager;
    /**
     * Text snapshot taken in beforeTextChanged; afterTextChanged compares against it so emoji
     * conversion runs only when the text really changed.
     */
    private String mInputContent;
    private boolean mSendEnable;
    /**
     * Same snapshot role as mInputContent, but for the panel's reply box.
     */
    private String mDailogInputContent;

    /***
     * FaceFragment相关数据
     */
    private FaceFragment mFaceDialogFriagment;  //评论弹窗内的表情碎片
    /**
     * Points at whichever of the two per-input fragments showFaceViewGroup last placed, so
     * listeners are bound to the one on screen.
     */
    private FaceFragment mFaceFragment; //当前显示的表情碎片

    private ConmontAdapter mCommentAadapter;
    private ChildConmontAdapter mChildConmontAdapter;

    /**
     * True from getCommentChildSuccess until the panel is closed. showSoftInput, hideSoftInput,
     * hideInputMoreLayout, showSendTextButton and showFaceViewGroup read it at call time to choose
     * between the page input and the panel input.
     */
    private boolean isDialogEdit = false;

    /**
     * Read from the "circelId" extra and sent as dynamic_id by loads, likes and deletes; the two
     * send buttons use mCricel.getId() instead.
     */
    private String mCircelId;   //当前动态的ID
    /**
     * Set from the server's is_like on every detail load and flipped locally by setLikeSuccess.
     */
    private boolean isLike;
    private ShareAction mShareAction;
    private ShareBoardConfig mShareconfig;
    private UMShareListener mShareListener;
    //图片资源
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    //当前动态详情
    private CircelDetailBean mCricel;
    //动态类型
    private Integer mCricelType;
    /**
     * The top-level comment last tapped. The reply panel, the panel's send button and the reply
     * refresh after a panel send all read it, so it must be set before replies are requested.
     */
    private CommentItemBean mCommentItemBean;
    /**
     * comment_id sent with panel replies; taken from mCommentItemBean when the panel opens and set
     * to 0 when it closes.
     */
    private Integer mChildComment_id;
    /**
     * p_comment_id sent with panel replies: 0 answers the top comment itself, while a reply's
     * reply_comment_id answers that reply.
     */
    private Integer mPChildConment_id;
    /**
     * Nickname of the current reply target, shown in the panel box's hint.
     */
    private String mChildUser_nickname;
    //当前点击的Position
    private int mClickeLastPosition;
    /**
     * 1 for a top-level comment, 2 for a reply. deleteOrReptyCommentSuccess uses it to pick the
     * adapter, and mClickeDeletePosition to pick the row.
     */
    private int mClikeDeleteType;
    /**
     * 1 for a top-level comment like, 2 for a reply like; it chooses the branch in
     * likeCommentSuccess.
     */
    private int mClikeLikeType;

    private int mClickeDeletePosition;
    private boolean mItemIsLike;
    /**
     * True from the first detail request in loadData until getCircelDetailSuccess finishes.
     * showLoadingDialog hides the page only while it is true, so later reloads keep the page on
     * screen.
     */
    private boolean isFirstIn;

    /**
     * Sets the layout, then wires the image viewer, the top-level comment list and its click
     * handlers, the page input listeners and the reply panel's views. The adapters created here
     * must exist before any presenter callback arrives, because those callbacks write into them.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cricel_detial_layout);
        setTitle("动态详情", true);
        // Passes the status-bar height in pixels to the viewer.
        cricelDetailImageWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(mContext));
        cricelDetailImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        cricelDetailImageWatcher.setOnPictureLongPressListener(this);
        cricelDetailImageWatcher.setLoader(this);

        // Nested scrolling is off so the list moves with the enclosing page instead of scrolling
        // on its own.
        cricelDetailCommentRc.setNestedScrollingEnabled(false);
        cricelDetailCommentRc.setLayoutManager(new LinearLayoutManager(this));
        mCommentAadapter = new ConmontAdapter();
        cricelDetailCommentRc.setAdapter(mCommentAadapter);
        mCommentAadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A row tap only stores the bean and position and requests the replies; the panel
                // opens later, in getCommentChildSuccess.
                mCommentItemBean = mCommentAadapter.getData().get(position);
                mClickeLastPosition = position;
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("comment_id", mCommentItemBean.getComment_id());
                params.put("dynamic_id", mCircelId);
                mPresenter.getCommentChild(params);
            }
        });
        mCommentAadapter.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentItemBean bean = mCommentAadapter.getData().get(position);
                // Only the user's own comments can be deleted. A long press on anyone else's
                // comment is still consumed (returns true) but does nothing.
                if (bean.getUser_uuid().equals(mAccountInfo.getUuid())) {
                    // Type 1 becomes is_dynamic_comment. The two fields below are set as the
                    // dialog appears, before the user confirms, and deleteOrReptyCommentSuccess
                    // reads them back.
                    confirmDeletDialog(bean.getComment_id(), 1);
                    mClikeDeleteType = 1;
                    mClickeDeletePosition = position;
                }
                return true;
            }
        });
        // Only clicks on these child ids reach the listener below; taps elsewhere in a row go to
        // the item click listener.
        mCommentAadapter.addChildClickViewIds(R.id.item_comment_reply, R.id.item_comment_child_content_text, R.id.item_comment_child_check_all, R.id.item_comment_like_layout, R.id.item_comment_header_img);
        mCommentAadapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCommentItemBean = mCommentAadapter.getData().get(position);
                switch (view.getId()) {
                    // These three targets all open the reply panel, the same way a row tap does.
                    case R.id.item_comment_reply:
                    case R.id.item_comment_child_content_text:
                    case R.id.item_comment_child_check_all:
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("comment_id", mCommentItemBean.getComment_id());
                        params.put("dynamic_id", mCircelId);
                        mPresenter.getCommentChild(params);
                        mClickeLastPosition = position;
                        break;
                    case R.id.item_comment_header_img:
                        Bundle bundle = new Bundle();
                        bundle.putString("circel_UserId", mCommentItemBean.getUser_uuid());
                        // "7" and pagetype 4 are passed through unchanged for FriendDetailActivity
                        // to read.
                        bundle.putString("add_friend_type", "7");
                        bundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                        break;
                    case R.id.item_comment_like_layout:
                        HashMap<String, Object> mapLike = mPresenter.getParams();
                        mapLike.put("user_uuid", mAccountInfo.getUuid());
                        mapLike.put("comment_id", mCommentItemBean.getComment_id());
                        mapLike.put("dynamic_id", mCircelId);
                        // Sent as the string "1" for a top-level comment; a reply's like sends
                        // "0".
                        mapLike.put("is_dynamic_comment", "1");
                        mPresenter.likeComment(mapLike);
                        // The success handler does not read this flag. It flips the row's own
                        // is_like instead.
                        mItemIsLike = mCommentItemBean.getIs_like() == 1;
                        mClikeLikeType = 1;
                        mClickeLastPosition = position;
                        break;
                }
            }
        });


        //输入框的触摸事件
        cricelDetailMessageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText handle the touch too, so focus and cursor
                // placement still happen after the keyboard is requested.
                showSoftInput();
                return false;
            }
        });

        //输入框的按键事件
        cricelDetailMessageEdit.setOnKeyListener(new View.OnKeyListener() {
            // Returning false leaves every key to the EditText's default handling.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // Returning false keeps the IME's default action.
        cricelDetailMessageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        //编辑框内容改变的监听
        cricelDetailMessageEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mInputContent = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: "  " trims to "" and hides the send
                // button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSendEnable = false;
                    showSendTextButton(View.GONE);
                } else {
                    mSendEnable = true;
                    showSendTextButton(View.VISIBLE);
                    //内容变化时转换表情文本
                    if (!TextUtils.equals(mInputContent, cricelDetailMessageEdit.getText().toString())) {
                        FaceManager.handlerEmojiText(cricelDetailMessageEdit, cricelDetailMessageEdit.getText().toString(), true);
                    }
                }
            }
        });

        mDailogLayout = findViewById(R.id.cricel_detail_dialog_back_view);
        mDailogScrollView = findViewById(R.id.cricel_detail_dialog_scrollview);
        // The panel starts hidden; only getCommentChildSuccess shows it.
        mDailogLayout.setVisibility(View.GONE);

        mDialogCloseLayout = findViewById(R.id.dailog_comment_close_layout);
        mDialogHeaderView = findViewById(R.id.dailog_comment_header_img);
        mDialogTitleTv = findViewById(R.id.dailog_comment_title_text);
        mDialogNameTv = findViewById(R.id.dailog_comment_name_text);
        mDialogRc = findViewById(R.id.dailog_comment_rc);
        mDialoglogoOne = findViewById(R.id.dailog_comment_car_logo_img_one);
        mDialoglogoTow = findViewById(R.id.dailog_comment_car_logo_img_tow);
        mDialoglogoThree = findViewById(R.id.dailog_comment_car_logo_img_three);
        mDialogContentText = findViewById(R.id.dailog_comment_content_text);
        mDialogFaceImg = findViewById(R.id.dailog_comment_face_btn);
        mDialogLikeImage = findViewById(R.id.dailog_comment_like_image);
        mDialogLikeLayout = findViewById(R.id.dailog_comment_like_layout);
        mDialogLikeText = findViewById(R.id.dailog_comment_like_text);
        mDialogTimerText = findViewById(R.id.dailog_comment_timer_text);
        mDialogReplyBtn = findViewById(R.id.dailog_comment_reply);
        mDialogReplyEdit = findViewById(R.id.dailog_comment_message_edit);
        mDialogMoreLayout = findViewById(R.id.dailog_comment_more_groups);
        mDialogSendBtn = findViewById(R.id.dailog_comment_send_btn);
        // One reply adapter is created here and reused for every comment opened; initDialogView
        // replaces its list each time.
        mDialogRc.setLayoutManager(new LinearLayoutManager(mContext));
        mChildConmontAdapter = new ChildConmontAdapter();
        mDialogRc.setAdapter(mChildConmontAdapter);

    }

    /**
     * The delete request is built only when the user confirms. type goes out as
     * is_dynamic_comment: 1 for a top-level comment, 0 for a reply. The map is a new HashMap, not
     * one from mPresenter.getParams().
     */
    private void confirmDeletDialog(int comment_id, int type) {
        DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_uuid", mAccountInfo.getUuid());
                map.put("dynamic_id", mCircelId);
                map.put("comment_id", comment_id);
                map.put("is_dynamic_comment", type);
                mPresenter.deleteOrReptyComment(map);
            }
        });
    }

    /**
     * Builds the share board once. Each platform tap then creates a fresh ShareAction for the same
     * web page. The click handler reads the mShareListener field at tap time, by which point the
     * listener assigned at the end of this method is in place.
     */
    private void initShare() {
        UMWeb web = new UMWeb("http://www.share-page.example");
        web.setTitle("车脉");//标题
        web.setDescription("上车脉，找组织，寻找你的专属车友会。");
        mShareAction = new ShareAction(mContext);
        //自定义面板
        mShareconfig = new ShareBoardConfig();
        mShareconfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        mShareconfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        mShareconfig.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.deputy_color));
        mShareconfig.setCancelButtonVisibility(false);//取消隐藏
        mShareconfig.setIndicatorVisibility(false);//隐藏指示器
        // The board lists four platforms, and each gets its own branch in the click handler below.
        mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The branches differ only in the platform constant and the log text.
                if (share_media == SHARE_MEDIA.SINA) {
                    LogUtil.i("微博");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(mShareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    LogUtil.i("微信");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(mShareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    LogUtil.i("微信朋友圈");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(mShareListener).share();
                } else if (share_media == SHARE_MEDIA.QQ) {
                    LogUtil.i("QQ");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(mShareListener).share();
                }

            }
        });

        mShareAction.setCallback(mShareListener);
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A finished share shows a success toast.
                IToast.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The failure toast appends the throwable's message.
                IToast.show("分享失败" + throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                IToast.show("取消分享");
            }
        };
    }

    /**
     * 分享
     */
    private void share() {
        if (mShareAction == null) {
            initShare();
        }
        mShareAction.open(mShareconfig);
    }

    /**
     * Hides the emoji container first so the panel and the keyboard are not both open, resets the
     * face icon, and focuses the box before asking InputMethodManager to show the keyboard, which
     * it does only for a focused view.
     */
    private void showSoftInput() {
        hideInputMoreLayout();
        if (isDialogEdit) {
            mDialogFaceImg.setImageResource(R.drawable.ic_input_face_normal);
            mDialogReplyEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mDialogReplyEdit, 0);
        } else {
            cricelDetailFaceBtn.setImageResource(R.drawable.ic_input_face_normal);
            cricelDetailMessageEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(cricelDetailMessageEdit, 0);
        }

    }

    /**
     * Hides the emoji container of whichever input isDialogEdit selects.
     */
    private void hideInputMoreLayout() {
        if (isDialogEdit) {
            mDialogMoreLayout.setVisibility(View.GONE);
        } else {
            cricelDetailMoreGroups.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        if (isDialogEdit) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mDialogReplyEdit.getWindowToken(), 0);
            mDialogReplyEdit.clearFocus();
        } else {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cricelDetailMessageEdit.getWindowToken(), 0);
            cricelDetailMessageEdit.clearFocus();
        }

    }

    /**
     * Shows or hides the send button of whichever input isDialogEdit selects when this is called.
     */
    protected void showSendTextButton(int visiable) {
        if (isDialogEdit) {
            mDialogSendBtn.setVisibility(visiable);
        } else {
            cricelDetailSendBtn.setVisibility(visiable);
        }
    }

    /**
     * 显示表情面板
     */
    private void showFaceViewGroup() {
        if (mFragmentManager == null)
            mFragmentManager = mContext.getFragmentManager();

        if (isDialogEdit) {
            if (mFaceDialogFriagment == null)
                mFaceDialogFriagment = new FaceFragment();
            mFaceFragment = mFaceDialogFriagment;
        } else {
            if (mFaceDetailFragment == null)
                mFaceDetailFragment = new FaceFragment();
            mFaceFragment = mFaceDetailFragment;
        }

        // The fragment is placed with commitAllowingStateLoss, so a transaction made after the
        // activity saved its state is not refused.
        hideSoftInput();
        if (isDialogEdit) {
            mDialogReplyEdit.requestFocus();
        } else {
            cricelDetailMessageEdit.requestFocus();
        }
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // Sends a synthetic DEL down/up pair to the box, so the emoji panel's delete key
                // behaves like the keyboard's backspace at the cursor.
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                if (isDialogEdit) {
                    mDialogReplyEdit.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                    mDialogReplyEdit.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                } else {
                    cricelDetailMessageEdit.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                    cricelDetailMessageEdit.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                // The insert position is the selection start, so the emoji goes in at the cursor,
                // ahead of any selected text.
                int index;
                Editable editable;
                if (isDialogEdit) {
                    index = mDialogReplyEdit.getSelectionStart();
                    editable = mDialogReplyEdit.getText();
                } else {
                    index = cricelDetailMessageEdit.getSelectionStart();
                    editable = cricelDetailMessageEdit.getText();
                }
                // Character.toChars turns the code point into one char, or into a two-char
                // surrogate pair for code points above 0xFFFF.
                editable.insert(index, new String(Character.toChars(emoji.getCode())));

            }

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {

            }

        });
        mFaceFragment.setSendCustomerEmoji(new FaceFragment.SendCustomerEmoji() {
            @Override
            public void onSelectSendEmoji(String emojiStr) {

            }
        });

        // The same fragment manager places the chosen fragment into the panel's container or the
        // page's container, depending on isDialogEdit.
        mFragmentManager.beginTransaction().replace(isDialogEdit ? R.id.dailog_comment_more_groups : R.id.cricel_detail_more_groups, mFaceFragment).commitAllowingStateLoss();

    }

    @Override
    public void initPresenter() {
        // Creates the presenter that the base activity uses for every request made here.
        mPresenter = new DynamicDetailPresenter();
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCircelId = extras.getString("circelId");
            //当前动态的发布者ID
            String circelId_user_id = extras.getString("circelId_user_id");
            // A missing publisher extra is null, which never equals the uuid, so the delete button
            // stays hidden.
            if (mAccountInfo.getUuid().equals(circelId_user_id)) {
                cricelDetailTvDelete.setVisibility(View.VISIBLE);
                //点击删除按钮
                cricelDetailTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, Object> map = new HashMap<>();
                                // The account for this request comes from the application instance
                                // rather than from mAccountInfo.
                                map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                                map.put("dynamic_id", mCircelId);
                                mPresenter.deleteCircel(map);
                            }
                        });
                    }
                });

            } else {
                cricelDetailTvDelete.setVisibility(View.GONE);
            }
            // An empty id skips both requests, and the page keeps its layout defaults.
            if (!TextUtil.isEmpty(mCircelId)) {
                isFirstIn = true;
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("dynamic_id", mCircelId);
                mPresenter.getCircelDetail(params);
                HashMap<String, Object> commentListParams = new HashMap<>();
                commentListParams.put("user_uuid", mAccountInfo.getUuid());
                commentListParams.put("dynamic_id", mCircelId);
                mPresenter.getCommentList(commentListParams);
            }
        }

    }

    @Override
    public void getCircelDetailSuccess(CircelDetailBean cricel) {
        // Runs on first load and again after every send or delete refresh. Each time it posts the
        // new bean on EventBus and rebinds every field from it.
        mCricel = cricel;
        EventBus.getDefault().post(new EventCircelRefreshBean(true, mCricel));
        if (!TextUtils.isEmpty(mCricel.getHead_url())) {
            GlideEngine.loadCornerImage(cricelDetailIvPhoto, mCricel.getHead_url(), null, 6);
        } else {
            cricelDetailIvPhoto.setImageResource(R.mipmap.icon_user_header);
        }
        if (TextUtils.isEmpty(mCricel.getContent())) {
            cricelDetailTvContent.setVisibility(View.GONE);
        } else {
            cricelDetailTvContent.setVisibility(View.VISIBLE);
            cricelDetailTvContent.setText(mCricel.getContent());
        }
        // The remark, when present, is shown in place of the nickname.
        cricelDetailTvName.setText(TextUtils.isEmpty(mCricel.getRemark()) ? mCricel.getNickname() : mCricel.getRemark());
        if (!TextUtil.isEmpty(mCricel.getJob())) {
            cricelDetailPositionTv.setVisibility(View.VISIBLE);
            cricelDetailPositionTv.setText(mCricel.getJob());
        } else {
            cricelDetailPositionTv.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(mCricel.getCompany())) {
            cricelDetailCompanyTv.setVisibility(View.VISIBLE);
            cricelDetailCompanyTv.setText(mCricel.getCompany());
        } else {
            cricelDetailCompanyTv.setVisibility(View.GONE);
        }
        // A null or empty time leaves the text view as it was.
        if (mCricel.getCreate_time() != null && !mCricel.getCreate_time().equals("")) {
            cricelDetailTvTime.setText(mCricel.getCreate_time());
        }
        if (!TextUtils.isEmpty(mCricel.getPosition())) {
            cricelDetailTvAddress.setVisibility(View.VISIBLE);
            cricelDetailTvAddress.setText(mCricel.getPosition());
        } else {
            // INVISIBLE rather than GONE, so the address row keeps its space.
            cricelDetailTvAddress.setVisibility(View.INVISIBLE);
        }
        // Zero or negative counts both show "0".
        if (mCricel.getComments() > 0) {
            cricelDetailCommentCountTv.setText("" + mCricel.getComments());
        } else {
            cricelDetailCommentCountTv.setText("0");
        }
        if (mCricel.getLikes() > 0) {
            cricelDetailLikeText.setText("" + mCricel.getLikes());
            cricelDetailLikeCountText.setText("已经有" + mCricel.getLikes() + "位用户点赞");
        } else {
            cricelDetailLikeText.setText("0");
            cricelDetailLikeCountText.setText("已经有0位用户点赞");
        }
        if (mCricel.getIs_like() == 1) {
            isLike = true;
            cricelDetailLikeImage.setImageResource(R.mipmap.icon_on_like);
        } else {
            isLike = false;
            cricelDetailLikeImage.setImageResource(R.mipmap.icon_un_like);
        }
        String topic_name = mCricel.getTopic_name();
        if (!TextUtil.isEmpty(topic_name)) {
            cricelItemGambitLayout.setVisibility(View.VISIBLE);
            cricelItemGambitText.setText(topic_name);
        } else {
            cricelItemGambitLayout.setVisibility(View.GONE);
        }
        // Only the first three comma-separated logo URLs are shown; for "a,b,c,d", d is ignored.
        // This code only ever makes the logo views visible.
        String url = mCricel.getCar_logo_url();
        if (!TextUtil.isEmpty(url)) {
            String[] resourceList = url.split(",");
            for (int i = 0; i < resourceList.length; i++) {
                if (i == 0) {
                    cricelDetailCarLogoOne.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(cricelDetailCarLogoOne, resourceList[i]);
                } else if (i == 1) {
                    cricelDetailCarLogoTow.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(cricelDetailCarLogoTow, resourceList[i]);
                } else if (i == 2) {
                    cricelDetailCarLogoThree.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(cricelDetailCarLogoThree, resourceList[i]);
                }
            }
        }
        mCricelType = mCricel.getType();
        // Types 0 and 1 add nothing to the layout; type 2 fills the image grid and type 3 shows
        // the video cover.
        switch (mCricelType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                cricelDetailContentLayout.setVisibility(View.VISIBLE);
                cricelDetailLayoutNine.setVisibility(View.VISIBLE);
                cricelDetailLayoutNine.setSingleImageSize(80, 120);
                String resource = mCricel.getResource();
                if (!TextUtil.isEmpty(resource)) {
                    // Every entry of the comma-split resource string becomes one grid URL, in
                    // order.
                    String[] resourceList = resource.split(",");
                    if (resourceList.length > 0) {
                        List<String> imageUrls = new ArrayList<>();
                        for (int i = 0; i < resourceList.length; i++) {
                            imageUrls.add(resourceList[i]);
                        }
                        mRequestOptions = new RequestOptions().centerCrop();
                        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
                        cricelDetailLayoutNine.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, imageUrls));
                        cricelDetailLayoutNine.setOnImageClickListener(new NineGridView.onImageClickListener() {
                            @Override
                            public void onImageClick(int position, View view) {
                                // The viewer gets the tapped view, all of the grid's image views,
                                // and the URI list from the bean itself, not the split strings
                                // above.
                                cricelDetailImageWatcher.show((ImageView) view, cricelDetailLayoutNine.getImageViews(), mCricel.getImageUriList());
                            }
                        });
                    }
                }
                break;
            case 3:
                //视频处理
                cricelDetailContentLayout.setVisibility(View.VISIBLE);
                cricelDetialVideoLayout.setVisibility(View.VISIBLE);
                if (!TextUtil.isEmpty(mCricel.getResource())) {
                    cricelDetailVideoView.setVisibility(View.VISIBLE);
                    // The resource string is loaded as the cover image; the playback URL comes
                    // separately from getVideo when the cover is tapped.
                    GlideEngine.loadCornerImage(cricelDetailVideoView, mCricel.getResource(), null, 5);
                } else {
                    cricelDetailVideoView.setVisibility(View.GONE);
                }
                break;
        }
        // Cleared here so later loading dialogs leave the page visible.
        isFirstIn = false;
    }

    @Override
    public void getCommentListSuccess(List<CommentItemBean> list) {
        // setList replaces every row with the server's list.
        mCommentAadapter.setList(list);
    }

    @Override
    public void setLikeSuccess() {
        int likecount = mCricel.getLikes();
        isLike = !isLike;
        if (isLike) {
            likecount = likecount + 1;
        } else {
            likecount = likecount - 1;
        }
        if (isLike) {
            cricelDetailLikeImage.setImageResource(R.mipmap.icon_on_like);
        } else {
            cricelDetailLikeImage.setImageResource(R.mipmap.icon_un_like);
        }
        if (isLike) {
            cricelDetailLikeText.setVisibility(View.VISIBLE);
            cricelDetailLikeText.setText("" + likecount);
        } else if (likecount <= 0) {
            cricelDetailLikeText.setVisibility(View.GONE);
        } else {
            cricelDetailLikeText.setText("" + likecount);
        }
        // The flag and count are written back to the bean so the next toggle starts from them; the
        // updated bean is then broadcast.
        mCricel.setIs_like(isLike ? 1 : 0);
        mCricel.setLikes(likecount);
        EventBus.getDefault().post(new EventCircelRefreshBean(true, mCricel));
    }

    @Override
    public void commentCircelSuccess() {
        if (isDialogEdit) {
            mDialogReplyEdit.setText("");
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("comment_id", mCommentItemBean.getComment_id());
            params.put("dynamic_id", mCircelId);
            mPresenter.getCommentChild(params);
        } else {
            cricelDetailMessageEdit.setText("");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("dynamic_id", mCircelId);
        mPresenter.getCircelDetail(params);
        HashMap<String, Object> commentListParams = new HashMap<>();
        commentListParams.put("user_uuid", mAccountInfo.getUuid());
        commentListParams.put("dynamic_id", mCircelId);
        mPresenter.getCommentList(commentListParams);
        // These helpers run while isDialogEdit still names the input that sent, so they close that
        // input's panel and keyboard.
        hideInputMoreLayout();
        hideSoftInput();
    }

    @Override
    public void getCommentChildSuccess(List<CommentChildItemBean> list) {
        // The page keyboard is hidden before the flag flips, because hideSoftInput picks its box
        // from isDialogEdit; in the other order it would close the panel box's keyboard instead.
        if (mCommentItemBean != null) {
            hideSoftInput();
            isDialogEdit = true;
            mDailogLayout.setVisibility(View.VISIBLE);
            initDialogView(list);
        }
    }

    @Override
    public void getLikeInterationListSuccess(List<InterationBean> to_comment_list) {

    }

    @Override
    public void likeCommentSuccess() {
        if (mClikeLikeType == 1) {
            CommentItemBean itemBean = mCommentAadapter.getData().get(mClickeLastPosition);
            itemBean.setIs_like(itemBean.getIs_like() == 1 ? 0 : 1);
            int likeCount = itemBean.getLikes();
            if (itemBean.getIs_like() == 1) {
                likeCount = likeCount + 1;
                itemBean.setLikes(likeCount);
            } else {
                likeCount--;
                itemBean.setLikes(likeCount);
            }
            mCommentAadapter.notifyItemChanged(mClickeLastPosition);
            // The panel header reads mCommentItemBean, which the click handlers took from the same
            // adapter row, so it shows the values just changed above.
            if (isDialogEdit) {
                if (mCommentItemBean.getLikes() > 0) {
                    mDialogLikeText.setText("" + mCommentItemBean.getLikes());
                } else {
                    mDialogLikeText.setText("0");
                }
                if (mCommentItemBean.getIs_like() == 1) {
                    mDialogLikeImage.setImageResource(R.mipmap.icon_on_like);
                } else {
                    mDialogLikeImage.setImageResource(R.mipmap.icon_un_like);
                }
            }
        } else if (mClikeLikeType == 2) {
            // A reply like is applied only while the panel is still open.
            if (isDialogEdit) {
                CommentChildItemBean bean = mChildConmontAdapter.getData().get(mClickeLastPosition);
                bean.setIs_like(bean.getIs_like() == 1 ? 0 : 1);
                int likeCount = bean.getLikes();
                if (bean.getIs_like() == 1) {
                    likeCount = likeCount + 1;
                    bean.setLikes(likeCount);
                } else {
                    likeCount--;
                    bean.setLikes(likeCount);
                }
                mChildConmontAdapter.notifyItemChanged(mClickeLastPosition);
            }
        }

    }

    @Override
    public void deleteOrReptyCommentSuccess() {
        if (mClikeDeleteType == 1) {
            List<CommentItemBean> data = mCommentAadapter.getData();
            data.remove(mClickeDeletePosition);
            mCommentAadapter.notifyDataSetChanged();
        } else if (mClikeDeleteType == 2) {
            List<CommentChildItemBean> data = mChildConmontAdapter.getData();
            data.remove(mClickeDeletePosition);
            mDialogTitleTv.setText(data.size() + "条回复");
            mChildConmontAdapter.notifyDataSetChanged();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("dynamic_id", mCircelId);
        mPresenter.getCircelDetail(params);
        HashMap<String, Object> commentListParams = new HashMap<>();
        commentListParams.put("user_uuid", mAccountInfo.getUuid());
        commentListParams.put("dynamic_id", mCircelId);
        mPresenter.getCommentList(commentListParams);
    }

    @Override
    public void deleteCircelSuccess() {
        EventBus.getDefault().post(new EventCircelRefreshBean(true, null));
        finish();
    }

    @Override
    public void showErrorView(String error) {
        // The post is gone: its message takes the place of the page.
        cricelDetailRootLayout.setVisibility(View.GONE);
        // The error text view is looked up by id each time rather than bound.
        TextView errorText = findViewById(R.id.cricel_detail_error_text);
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void dismissLoadingDialog() {
        if (cricelDetailRootLayout != null) {
            cricelDetailRootLayout.setVisibility(View.VISIBLE);
        }
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        // Hides the page only while isFirstIn is true, so the first load does not show empty
        // fields.
        if (cricelDetailRootLayout != null && isFirstIn) {
            cricelDetailRootLayout.setVisibility(View.GONE);
        }
        super.showLoadingDialog();
    }

    /**
     * Fills the reply panel for mCommentItemBean. It runs every time replies arrive, including
     * after each panel send, so every click listener below is set again on each call.
     */
    private void initDialogView(List<CommentChildItemBean> list) {
        mChildConmontAdapter.setList(list);
        // The title counts only the replies returned in this list.
        mDialogTitleTv.setText(list.size() + "条回复");
        mChildComment_id = mCommentItemBean.getComment_id();
        // By default a new reply answers the top comment itself (p_comment_id 0).
        mPChildConment_id = 0;
        mChildUser_nickname = mCommentItemBean.getUser_nickname();
        mDialogHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("circel_UserId", mCommentItemBean.getUser_uuid());
                bundle.putInt("pagetype", 4);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
            }
        });
        mDialogLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply's like may have moved mClickeLastPosition and a reload may have replaced
                // the rows, so this comment's row is found again by its id for likeCommentSuccess.
                for (int i = 0; i < mCommentAadapter.getData().size(); i++) {
                    if (mCommentAadapter.getData().get(i).getComment_id() == mCommentItemBean.getComment_id()) {
                        mClickeLastPosition = i;
                        mCommentItemBean = mCommentAadapter.getData().get(i);
                    }
                }
                // Marks this like as top-level, so likeCommentSuccess patches the main list row
                // and the panel header.
                mClikeLikeType = 1;
                mItemIsLike = mCommentItemBean.getIs_like() == 1;
                HashMap<String, Object> prarams = mPresenter.getParams();
                prarams.put("user_uuid", mAccountInfo.getUuid());
                prarams.put("dynamic_id", mCircelId);
                prarams.put("comment_id", mCommentItemBean.getComment_id());
                prarams.put("is_dynamic_comment", "1");
                mPresenter.likeComment(prarams);
            }
        });
        mDialogReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the reply target back at the top comment after a reply was chosen.
                mPChildConment_id = 0;
                mChildUser_nickname = mCommentItemBean.getUser_nickname();
                mDialogReplyEdit.setHint("回复：" + mChildUser_nickname);
            }
        });
        mChildConmontAdapter.addChildClickViewIds(R.id.item_comment_reply, R.id.item_comment_like_layout, R.id.item_comment_header_img);
        mChildConmontAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentChildItemBean childItemBean = mChildConmontAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_comment_reply:
                        // Answering a reply sends that reply's reply_comment_id as p_comment_id.
                        mPChildConment_id = childItemBean.getReply_comment_id();
                        mChildUser_nickname = childItemBean.getUser_nickname();
                        mDialogReplyEdit.setHint("回复：" + mChildUser_nickname);
                        break;
                    case R.id.item_comment_header_img:
                        Bundle bundle = new Bundle();
                        bundle.putString("circel_UserId", childItemBean.getUser_uuid());
                        bundle.putString("add_friend_type", "7");
                        bundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                        break;
                    case R.id.item_comment_like_layout:
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        // A reply's like uses its reply_comment_id and is_dynamic_comment "0"; the
                        // stored position indexes the reply adapter.
                        params.put("comment_id", childItemBean.getReply_comment_id());
                        params.put("dynamic_id", mCircelId);
                        params.put("is_dynamic_comment", "0");
                        mPresenter.likeComment(params);
                        mItemIsLike = childItemBean.getIs_like() == 1;
                        mClikeLikeType = 2;
                        mClickeLastPosition = position;
                        break;
                }
            }
        });
        mChildConmontAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentChildItemBean bean = mChildConmontAdapter.getData().get(position);
                if (bean.getUser_uuid().equals(mAccountInfo.getUuid())) {
                    // Type 0 marks a reply for the delete request.
                    confirmDeletDialog(bean.getReply_comment_id(), 0);
                    mClikeDeleteType = 2;
                    mClickeDeletePosition = position;
                }
                return true;
            }
        });
        mDialogContentText.setText(mCommentItemBean.getContent());
        GlideEngine.loadCornerImage(mDialogHeaderView, mCommentItemBean.getUser_head_url(), null, 6);
        mDialogNameTv.setText(mCommentItemBean.getUser_nickname());
        mDialogTimerText.setText(mCommentItemBean.getCreate_time());
        if (mCommentItemBean.getLikes() > 0) {
            mDialogLikeText.setText("" + mCommentItemBean.getLikes());
        } else {
            mDialogLikeText.setText("0");
        }
        if (mCommentItemBean.getIs_like() == 1) {
            mDialogLikeImage.setImageResource(R.mipmap.icon_on_like);
        } else {
            mDialogLikeImage.setImageResource(R.mipmap.icon_un_like);
        }

        // All three logo views are hidden first because the panel is reused for different
        // comments; then up to the first three URLs are shown, as on the page.
        mDialoglogoOne.setVisibility(View.GONE);
        mDialoglogoTow.setVisibility(View.GONE);
        mDialoglogoThree.setVisibility(View.GONE);
        if (!TextUtil.isEmpty(mCommentItemBean.getCar_logo_url())) {
            String[] resourceList = mCommentItemBean.getCar_logo_url().split(",");
            for (int i = 0; i < resourceList.length; i++) {
                if (i == 0) {
                    mDialoglogoOne.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mDialoglogoOne, resourceList[i]);
                } else if (i == 1) {
                    mDialoglogoTow.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mDialoglogoTow, resourceList[i]);
                } else if (i == 2) {
                    mDialoglogoThree.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mDialoglogoThree, resourceList[i]);
                }
            }
        }

        // The hint resets to the top comment's author each time the panel is filled.
        mDialogReplyEdit.setHint("回复：" + mCommentItemBean.getUser_nickname());
        mDialogReplyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftInput();
                return false;
            }
        });

        //输入框的按键事件
        mDialogReplyEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        mDialogReplyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        //编辑框内容改变的监听
        mDialogReplyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mDailogInputContent = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSendEnable = false;
                    showSendTextButton(View.GONE);
                } else {

                    mSendEnable = true;
                    showSendTextButton(View.VISIBLE);
                    //内容变化时转换表情文本
                    if (!TextUtils.equals(mDailogInputContent, mDialogReplyEdit.getText().toString())) {
                        FaceManager.handlerEmojiText(mDialogReplyEdit, mDialogReplyEdit.getText().toString(), true);
                    }
                }
            }
        });
        // mCricel must already be loaded, because dynamic_id comes from it. The request pairs the
        // open comment's id with the current reply target and the trimmed text.
        mDialogSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("dynamic_id", mCricel.getId());
                params.put("comment_id", mChildComment_id);
                params.put("p_comment_id", mPChildConment_id);
                params.put("comment_content", mDialogReplyEdit.getText().toString().trim());
                mPresenter.CommentCircel(params);
            }
        });
        mDialogCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared first so later helper calls act on the page input again; the
                // open comment id and the draft are reset as well.
                isDialogEdit = false;
                if (mDialogReplyEdit != null) {
                    mChildComment_id = 0;
                    mDialogReplyEdit.setText("");
                }
                mDailogLayout.setVisibility(View.GONE);
            }
        });
        mDailogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the backdrop closes the panel exactly as the close button does.
                isDialogEdit = false;
                if (mDialogReplyEdit != null) {
                    mChildComment_id = 0;
                    mDialogReplyEdit.setText("");
                }
                mDailogLayout.setVisibility(View.GONE);
            }
        });
        mDialogFaceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the page's face button, but it drives the panel's container and
                // icon; the shared mCurrentState decides which way it goes.
                if (mCurrentState == STATE_FACE_INPUT) { //当前为表情输入状态时收起表情面板
                    mCurrentState = STATE_NONE_INPUT;
                    mDialogMoreLayout.setVisibility(View.GONE);
                    mDialogFaceImg.setImageResource(R.drawable.action_face_selector);
                } else {
                    mCurrentState = STATE_FACE_INPUT;
                    mDialogFaceImg.setImageResource(R.drawable.action_textinput_selector);
                    mDialogMoreLayout.setVisibility(View.VISIBLE);
                    showFaceViewGroup();
                }
            }
        });

    }


    @OnClick({R.id.cricel_detail_face_btn, R.id.cricel_detail_send_btn, R.id.cricel_detail_like_layout, R.id.cricel_detail_iv_photo, R.id.cricel_detail_share_layout, R.id.cricel_detail_video_view, R.id.cricel_detail_comment_layout, R.id.cricel_detail_detail_like_count_layout})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.cricel_detail_face_btn:
                // A second tap while the emoji panel is open closes it and restores the face icon;
                // otherwise the panel opens and the icon changes to the text-input one.
                if (mCurrentState == STATE_FACE_INPUT) { //当前为表情输入状态时收起表情面板
                    mCurrentState = STATE_NONE_INPUT;
                    cricelDetailMoreGroups.setVisibility(View.GONE);
                    cricelDetailFaceBtn.setImageResource(R.drawable.action_face_selector);
                } else {
                    mCurrentState = STATE_FACE_INPUT;
                    cricelDetailFaceBtn.setImageResource(R.drawable.action_textinput_selector);
                    cricelDetailMoreGroups.setVisibility(View.VISIBLE);
                    showFaceViewGroup();
                }
                break;
            case R.id.cricel_detail_iv_photo:
                bundle = new Bundle();
                // Opens the publisher's profile with the same extras that the comment header taps
                // pass.
                bundle.putString("circel_UserId", mCricel.getUser_uuid());
                bundle.putString("add_friend_type", "7");
                bundle.putInt("pagetype", 4);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                break;
            case R.id.cricel_detail_send_btn:
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("to_user_uuid", mCricel.getUser_uuid());
                params.put("dynamic_id", mCricel.getId());
                // A page comment sends comment_id 0 and the publisher's uuid as to_user_uuid; the
                // panel send instead sends the open comment's id and a p_comment_id.
                params.put("comment_id", 0);
                params.put("comment_content", cricelDetailMessageEdit.getText().toString().trim());
                mPresenter.CommentCircel(params);
                break;
            case R.id.cricel_detail_like_layout:
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_uuid", mAccountInfo.getUuid());
                map.put("dynamic_id", mCircelId);
                // Liking and unliking send the same request; setLikeSuccess decides the direction
                // from the local flag.
                mPresenter.setLike(map);
                break;
            case R.id.cricel_detail_share_layout:
                share();
                break;
            case R.id.cricel_detail_video_view:
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                // requireNonNull throws at tap time if the bean has no video URL, rather than
                // starting the player with a null extra.
                intent.putExtra("url", Objects.requireNonNull(mCricel.getVideo()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
    }

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(lc));
    }
}
