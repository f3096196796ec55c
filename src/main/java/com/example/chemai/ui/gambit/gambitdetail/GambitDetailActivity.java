/*
 * Shows one topic's detail screen: a header with logo, name, count, intro and a follow button, and
 * a pager of two dynamic-list fragments for newest and hottest posts. initViews wires the views
 * and builds both fragments around one shared ImageWatcher. loadData then reads gambit_id from the
 * intent, asks the presenter for the detail and installs the pager adapter. Presenter callbacks
 * drive the loading state and fill the header, and a follow tap calls focusGambit, which triggers
 * a detail refresh and an EventBus event. Tab taps and swipes both end in switchTabSelection,
 * which slides the indicator bar, and the share icon opens a share board.
 */
package com.example.chemai.ui.gambit.gambitdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GambitDetailBean;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.event.EventRefreshDynamicBean;
import com.example.chemai.ui.gambit.gambitdetail.gambitfragment.GambitDynamicListFragment;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.StringUtils;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.NoScrollViewPager;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.SideShowViewGroup;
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

import org.greenrobot.eventbus.EventBus;

public class GambitDetailActivity extends BaseMvpActivity<GambitDetailPresenter> implements GambitDetailContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader, View.OnClickListener {

    /**
     * Page indices match the order fragments are added to fragmentList, and therefore the pager
     * positions.
     */
    private static final int PAGE_INDEX_NEW = 0;

    private static final int PAGE_INDEX_HOT = 1;

    private NoScrollViewPager viewPager;

    /**
     * Both fragments are the same list type; circle type 2 serves the newest page and 3 the
     * hottest page.
     */
    private GambitDynamicListFragment mNewFragment,mHotFragment;

    private ArrayList<Fragment> fragmentList;

    /**
     * rlview* are the indicator bars under each tab, and rlNavigation* are the tappable tab areas.
     */
    private RelativeLayout rlviewNew, rlviewHot,rlNavigationNew,rlNavigationHot;

    private RelativeLayout mTabBackLayout,mBackLayout;
    //当前选中的页
    private int currIndex;
    private SideShowViewGroup mShowSideView;

    private ImageView mGambitHeaderImg,mGambitShareBtn;

    private TextView mGambitNameText,mGambitNumText,mGambitInfoText,mGambitFocusText;

    private String gambit_id;

    /**
     * A value of 0 renders the unfollowed "关注" button, and any other value renders the followed
     * style.
     */
    private int mIs_concern;

    private ImageWatcher imageWatcher;

    private PictureSelectDialog.Builder mDialogPicture;
    private ShareBoardConfig mShareconfig;
    private UMShareListener mShareListener ;
    private  ShareAction mShareAction;
    /**
     * Set to true in loadData just before the first detail request and cleared once the first
     * detail arrives. It gates hiding the header while loading and loading the logo.
     */
    private boolean isFirstIn;

    @Override
    public void initPresenter() {
        mPresenter = new GambitDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gambit_detail_layout);
        mGambitShareBtn = findViewById(R.id.gambit_detail_share_img);
        mGambitShareBtn.setOnClickListener(GambitDetailActivity.this);

        //放大图片
        ImageWatcher iw = findViewById(R.id.imageWatcher);
        viewPager = findViewById(R.id.view_pager);
        mTabBackLayout =  findViewById(R.id.gambit_detail_tab_back_layout);
        mTabBackLayout.setOnClickListener(this);
        mTabBackLayout.setVisibility(View.GONE);
        mBackLayout = findViewById(R.id.gambit_detail_back_layout);
        mBackLayout.setOnClickListener(this);
        mShowSideView = findViewById(R.id.gambit_detail_sideshow_layout);
        rlviewNew = findViewById(R.id.rl_view_new);
        rlviewHot = findViewById(R.id.rl_view_hot);
        rlNavigationNew = findViewById(R.id.rl_navigation_new);
        rlNavigationNew.setOnClickListener(this);
        rlNavigationHot = findViewById(R.id.rl_navigation_hot);
        rlNavigationHot.setOnClickListener(this);

        mGambitHeaderImg = findViewById(R.id.gambit_detail_header_img);
        mGambitNameText = findViewById(R.id.gambit_detail_name_text);
        mGambitNumText = findViewById(R.id.gambit_detail_num_text);
        mGambitInfoText = findViewById(R.id.gambit_detail_info_text);
        mGambitFocusText = findViewById(R.id.gambit_detail_focus_text);
        mGambitFocusText.setOnClickListener(this);
        //让图片的内容显示到状态栏
        iw.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(mContext));

        iw.setErrorImageRes(R.mipmap.error_picture);
        iw.setOnPictureLongPressListener(this);
        iw.setLoader(this);

        // Sharing one ImageWatcher means enlarged images from either list open in the same overlay
        // and use this activity's loader and long-press handler.
        mNewFragment = new GambitDynamicListFragment(iw);
        mNewFragment.setCircelType(2);
        mHotFragment = new GambitDynamicListFragment(iw);
        mHotFragment.setCircelType(3);
        fragmentList = new ArrayList<>();
        fragmentList.add(mNewFragment);
        fragmentList.add(mHotFragment);

        viewPagerListener();
        // With two fragments the limit is 1, so the page that is not shown is kept alive rather
        // than destroyed.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setNoScroll(false);
        initShare();



        // One builder is kept and reused for every long-press save dialog.
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
    }

    @Override
    public void loadData() {

        Bundle bundle = getIntent().getExtras();

        // Without extras no request is made and the pager never gets an adapter.
        if (bundle != null) {
            gambit_id = bundle.getString("gambit_id");

            HashMap<String, Object> parms = mPresenter.getParams();

            parms.put("id", gambit_id);
            parms.put("user_uuid", mAccountInfo.getUuid());

            // This must be set before getGambitDetail, because the presenter calls
            // showLoadingDialog synchronously and that call checks this flag.
            isFirstIn = true;

            mPresenter.getGambitDetail(parms);
            // The id is handed to the fragments before the adapter is attached, so it is already
            // set when the pager creates them.
            if (mNewFragment != null) {
                mNewFragment.setGambitId(gambit_id);
            }
            if (mHotFragment != null) {
                mHotFragment.setGambitId(gambit_id);
            }

            FragmentManager fm = getSupportFragmentManager();
            BaseFragmentPagerAdapter adapterPager = new BaseFragmentPagerAdapter(fm, fragmentList);
            viewPager.setAdapter(adapterPager);
            // Page 0 starts selected, so only its indicator bar is visible.
            rlviewNew.setVisibility(View.VISIBLE);
            rlviewHot.setVisibility(View.INVISIBLE);

        }
    }

    private void initShare( ){
        // This one web media item, with its fixed title and description, is reused for every
        // platform choice.
        final UMWeb web = new UMWeb("http://www.sharelink.example");
        web.setTitle("车脉");
        web.setDescription("上车脉，找组织，寻找你的专属车友会。");
        mShareAction = new ShareAction(mContext);
        mShareconfig = new ShareBoardConfig();

        //分享面板的位置：底部
        mShareconfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        //背景形状
        mShareconfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        //面板背景颜色
        mShareconfig.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.deputy_color));
        //是否显示取消按钮
        mShareconfig.setCancelButtonVisibility(false);
        //是否显示指示器
        mShareconfig.setIndicatorVisibility(false);

        mShareAction.setDisplayList(SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ);

        //面板 item 点击事件
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            // Each branch builds a fresh ShareAction aimed at the tapped platform. All four
            // branches send the same web media and report through mShareListener.
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.SINA) {//新浪微博
                    LogUtil.i("微博");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(web)
                            .setCallback(mShareListener)//回调监听器
                            .share();
                } else if (share_media == SHARE_MEDIA.WEIXIN) {//微信好友
                    LogUtil.i("微信");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(mShareListener)//回调监听器
                            .share();
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {//微信朋友圈
                    LogUtil.i("微信朋友圈");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(mShareListener)//回调监听器
                            .share();
                } else if (share_media == SHARE_MEDIA.QQ) {//QQ好友
                    LogUtil.i("QQ");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(mShareListener)//回调监听器
                            .share();
                }
            }
        });
        //绑定分享监听器
        mShareAction.setCallback(mShareListener);

        // The board callback reads this field when an item is tapped, by which point this
        // assignment has run, so the result toasts reach the user.
        mShareListener  = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                IToast.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                IToast.show("分享失败"+throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                IToast.show("取消分享");
            }
        };

    }


        private void share(){
            // initViews normally creates the action already; this lazily creates it otherwise
            // before the board is opened with the saved config.
            if(mShareAction == null){
            initShare();
        }
        mShareAction.open(mShareconfig);
    }

    /**
     * ViewPager 的监听
     */
    public void viewPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and the setCurrentItem calls from tab taps both arrive here, so the
                // indicator follows either way of changing page.
                switchTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Has no visible effect here: lastIndicator is still null, so animationTranslate returns early.
        // currIndex starts at 0 by default.
        setTabSelection(PAGE_INDEX_NEW);
    }


    /**
     * 切换导航条到指定页
     *
     * @param viewIndex
     */
    private void switchTabSelection(int viewIndex) {
        // Selecting the current page again does nothing. setLastBarNotSelect must run before
        // currIndex is updated so it records the bar being left, not the one being entered.
        if (currIndex != viewIndex) {
            setLastBarNotSelect();
            setTabSelection(viewIndex);
            currIndex = viewIndex;
        }
    }

    //切换到指定页的指示条
    public void setTabSelection(int pageIndex) {
        // Indices other than 0 and 1 match no case and are ignored.
        switch (pageIndex) {
            case PAGE_INDEX_NEW: //最新
                animationTranslate(rlviewNew);
                break;
            case PAGE_INDEX_HOT: //最热
                animationTranslate(rlviewHot);
                break;
        }
    }


    private float fromX;
    private float fromY;
    private RelativeLayout lastIndicator;
    private void animationTranslate(final RelativeLayout indicator) {
        // Skips the animation until a previous bar has been recorded, which first happens on a
        // real page change.
        float offSet = indicator.getLeft();
        if (lastIndicator == null){
            return;
        }
        // The old bar slides by the gap between the two bars' left edges. Example: new bar at left
        // 0 and hot bar at 540 gives toX = 540 when moving to hot, and -540 when moving back.
        float toX = offSet-fromX;
        TranslateAnimation animation = new TranslateAnimation(0, toX, 0, 0);
        animation.setDuration(100);
        animation.setRepeatCount(0);
        // Any running slide on the old bar is cleared first, so fast tab switching does not stack
        // animations.
        lastIndicator.clearAnimation();
        lastIndicator.setAnimation(animation);
        // The old bar is hidden as the slide starts and the target bar is shown only when it ends,
        // so exactly one bar ends up visible.
        animation.setAnimationListener(new Animation.AnimationListener() {//取消掉上一个的动画，等下一个动画走了，才显示vp
            @Override
            public void onAnimationStart(Animation animation) {
                lastIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 清除上一个导航条的状态
     */
    private void setLastBarNotSelect() {
        // Captures the left edge and view of the currently selected bar; animationTranslate later
        // uses them as the slide origin and the view to animate.
        switch (currIndex) {
            case PAGE_INDEX_NEW:
                fromX = rlviewNew.getLeft();
                fromY = rlviewNew.getTop();
                lastIndicator = rlviewNew;
                break;
            case PAGE_INDEX_HOT:
                fromX = rlviewHot.getLeft();
                fromY = rlviewHot.getTop();
                lastIndicator = rlviewHot;
                break;
        }
    }

    /**
     * 显示错误信息
     * @param msg
     */
    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    /**
     * 进度条
     */
    @Override
    public void showLoadingDialog() {
        // The header side view is hidden only during the first load. Later loads, such as the
        // refresh after following, leave it on screen.
        if(mShowSideView != null){
            if (isFirstIn) {
                mShowSideView.setVisibility(View.GONE);
            }
        }
        super.showLoadingDialog();

    }

    @Override
    public void dismissLoadingDialog() {
        // Runs after every request, whether it succeeded or failed, so the side view is shown
        // again in either case.
        mShowSideView.setVisibility(View.VISIBLE);
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String msg) {
    }
    /**
     * 大图
     *
     * @param context
     * @param uri
     * @param callback
     */
    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback callback) {
        // Serves ImageWatcher's large-image requests; the bitmap Glide loads is passed to
        // ImageWatcher's callback through GlideSimpleTarget.
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(callback));
    }

    /**
     * 长按图片保存
     *
     * @param v
     * @param uri
     * @param pos
     */
    @Override
    public void onPictureLongPress(ImageView v, final Uri uri, int pos) {

        // The save listener is replaced on each long press so it captures the latest uri. Saving
        // reloads that image as a bitmap and hands it to ImageUtil.saveImage.
        mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(uri)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ImageUtil.saveImage(mContext, resource);
                            }
                        });
            }
        });
        
        mDialogPicture.build().start();
    }

    @Override
    public void onClick(View v) {
        // Both back areas close the screen. Tab taps only move the pager, and onPageSelected then
        // updates the indicator.
        switch (v.getId()) {
            case R.id.gambit_detail_back_layout:
            case R.id.gambit_detail_tab_back_layout:
                onBackPressed();
                break;
            case R.id.rl_navigation_new:
                viewPager.setCurrentItem(PAGE_INDEX_NEW);
                break;
            case R.id.rl_navigation_hot:
                viewPager.setCurrentItem(PAGE_INDEX_HOT);
                break;
            case R.id.gambit_detail_focus_text:
                // The same request is sent whatever the current follow state is; the is_concern
                // value in the response tells the new state.
                HashMap<String, Object> parms = mPresenter.getParams();

                parms.put("user_uuid", mAccountInfo.getUuid());
                parms.put("topic_id", gambit_id);

                mPresenter.focusGambit(parms);

                break;
            case R.id.gambit_detail_share_img:
                share();
                break;
        }
    }

    @Override
    public void getGambitDetial(GambitDetailBean bean) {

        // The logo is loaded only on the first response; refreshes after a follow change only the
        // text and the button.
        if (isFirstIn) {
            GlideEngine.loadCornerImage(mGambitHeaderImg, bean.getLogo(), null, 6f);
        }

        mGambitNameText.setText(bean.getName());
        mGambitNumText.setText(StringUtils.toNumber(bean.getNum()));
        mGambitInfoText.setText(bean.getIntro());

        mIs_concern = bean.getIs_concern();

        // For example, is_concern 0 gives light text on the filled button labelled "关注", while 1
        // gives grey text on the outlined button labelled "已关注".
        if (mIs_concern == 0) {
            mGambitFocusText.setTextColor(getResources().getColor(R.color.color_E2E2E2));
            mGambitFocusText.setBackground(getResources().getDrawable(R.drawable.button_d12233_back));
            mGambitFocusText.setText("关注");
        } else {
            mGambitFocusText.setTextColor(getResources().getColor(R.color.color_979797));
            mGambitFocusText.setBackground(getResources().getDrawable(R.drawable.button_979797_sline_border_back));
            mGambitFocusText.setText("已关注");
        }
        // After this, later loading dialogs no longer hide the header.
        isFirstIn = false;
    }

    @Override
    public void focusGambitSucces(GambitFocusBean bean) {
        // The detail is fetched again so the header count and button reflect the new state.
        mIs_concern = bean.getIs_concern();
        HashMap<String, Object> parms = mPresenter.getParams();

        parms.put("id", gambit_id);
        parms.put("user_uuid", mAccountInfo.getUuid());

        mPresenter.getGambitDetail(parms);

        // The event carries a refresh flag, this topic's id, and true when the topic is now
        // unfollowed (is_concern 0).
        EventBus.getDefault().post(new EventRefreshDynamicBean(true,gambit_id,mIs_concern==0));
    }
}
