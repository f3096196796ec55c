/*
 * Shows a card with an avatar, name, QR code and car logo, either for the signed-in user or, when
 * the intent carries extras, for a group. initViews inflates a custom title with a menu icon that
 * opens a share board. initShare builds that board, along with the web link, title and description
 * shared to four platforms. loadData first builds a rounded-corner hierarchy for the header image,
 * then picks loaderGroupData or loaderSelfData depending on whether extras are present. Share
 * outcomes are reported as toasts from shareListener.
 */
package com.example.chemai.ui.main.mine.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.heytap.mcssdk.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 我的名片
 */
public class MyCardActivity extends BaseMvpActivity {

    @BindView(R.id.my_card_header_csd)
    CustomSimpleDraweeView myCardHeaderCsd;
    @BindView(R.id.my_card_name_tv)
    TextView myCardNameTv;
    @BindView(R.id.my_card_info_detail_tv)
    TextView myCardInfoDetailTv;
    @BindView(R.id.my_card_car_icon1)
    CustomSimpleDraweeView myCardCarIcon1;
    @BindView(R.id.my_card_car_icon2)
    CustomSimpleDraweeView myCardCarIcon2;
    @BindView(R.id.my_card_car_icon3)
    CustomSimpleDraweeView myCardCarIcon3;
    @BindView(R.id.my_card_qr_header_csd)
    CustomSimpleDraweeView myCardQrHeaderCsd;
    @BindView(R.id.my_card_qr_code_csd)
    CustomSimpleDraweeView myCardQrCodeCsd;
    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.my_card_qr_trip)
    TextView myCardQrTrip;
    /**
     * Read from BaseApplication in both loaders; the group view uses only its head_url, for the
     * small avatar next to the QR code.
     */
    private AccountInfo mAccountInfo;
    //圆角样式。
    private GenericDraweeHierarchy mHierarchy;
    //启动分享页面。
    private ShareAction mShareAction;
    //设置相关配置。
    private ShareBoardConfig mShareconfig;
    /**
     * Assigned at the end of initShare; each per-platform share in the board callback reads this
     * field when an item is tapped, so it is set by then.
     */
    private UMShareListener shareListener;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycard_layout);
        // Inflated with no parent so the layout can be passed to setTitle as a detached view.
        View titleRoot = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView imageView = titleRoot.findViewById(R.id.right_action);
        imageView.setImageResource(R.mipmap.icon_menu);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shere();
            }
        });
        setTitle("我的名片", true, titleRoot);
        // Builds the share board up front so shere normally finds mShareAction ready.
        initShare();
    }

    private void shere() {
        // Fallback that builds the board if initShare has not run yet.
        if (mShareAction == null){
            initShare();
        }
        // open shows the board configured by mShareconfig: docked at the bottom, with circular
        // item backgrounds and no cancel button or indicator.
        mShareAction.open(mShareconfig);
    }

    private void initShare() {
        // This single UMWeb instance is captured by the board callback and reused for every
        // platform.
        UMWeb web = new UMWeb("http://www.share-app.example");
        web.setTitle("车脉");
        web.setDescription("上车脉，找组织，寻找你的专属车友会。");
        mShareAction = new ShareAction(mContext);
        mShareconfig = new ShareBoardConfig();
        //停靠布局在底部。
        mShareconfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        mShareconfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR); //背景形状
        mShareconfig.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.deputy_color)); //颜色
        mShareconfig.setCancelButtonVisibility(false);
        mShareconfig.setIndicatorVisibility(false);
        //布局排序
        mShareAction.setDisplayList(SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ);
        // Each tap on a board item starts a new ShareAction for that platform with the same web
        // content. Platforms other than these four are ignored, and only these four are on the
        // board.
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.SINA) {
                    LogUtil.i("微博");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    LogUtil.i("微信");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    LogUtil.i("微信朋友圈");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.QQ) {
                    LogUtil.i("QQ");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                }
            }
        });
        mShareAction.setCallback(shareListener);
        shareListener = new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            /**
             * @descrption 分享成功的回调
             * @param share_media 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                IToast.show("分享成功");
            }

            /**
             * @descrption 分享失败的回调
             * @param share_media 平台类型
             * @param throwable 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // getMessage() may be null, in which case the toast shows the text followed by
                // "null".
                IToast.show("分享失败" + throwable.getMessage());

            }

            /**
             * @descrption 分享取消的回调
             * @param share_media 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                IToast.show("取消分享");
            }
        };
    }

    @Override
    public void loadData() {
        //设置圆角。
        RoundingParams params = new RoundingParams();
        // 7dp is converted to pixels for the current screen and used for all four corners, so the
        // header image gets evenly rounded corners.
        float cornerRadius = ScreenUtils.dip2px(mContext, 7.0F);
        params.setCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        // Built before either loader runs, since both apply mHierarchy to myCardHeaderCsd.
        mHierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
        mHierarchy.setRoundingParams(params);
        Bundle bundle = getIntent().getExtras();
        // Any extras, even without these three keys, select the group view; a missing key comes
        // back from getString as null.
        if (bundle != null) {
            String qrCode = bundle.getString("qrCode");
            String groupHeader = bundle.getString("groupHeader");
            String groupName = bundle.getString("groupName");
            loaderGroupData(qrCode, groupHeader, groupName);
            // Sets the group-specific title text; initViews set the personal card title.
            setTitle("群二维码", true);
        } else {
            //查看自己的名片。
            loaderSelfData();
        }

    }

    private void loaderSelfData() {
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        myCardQrCodeCsd.setImageURI(mAccountInfo.getQr_code());
        myCardHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        myCardHeaderCsd.setHierarchy(mHierarchy);
        myCardQrHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        myCardNameTv.setText(mAccountInfo.getNickname());
        // Job and company are joined with one space into the detail line.
        myCardInfoDetailTv.setText(mAccountInfo.getJob() + " " + mAccountInfo.getCompany());
        //设置汽车icon。Car_logo
        String car_logo = mAccountInfo.getCar_logo();
        // car_logo is a comma-separated list, and only its first entry is shown: for "a,b" icon 1
        // gets "a" and icons 2 and 3 stay unset.
        if (!TextUtil.isEmpty(car_logo)) {
            String[] logos = car_logo.split(",");
            // The length check matters because split drops trailing empty strings, so "," splits
            // into an empty array.
            if (logos.length > 0) {
                myCardCarIcon1.setImageUrl(logos[0]);
            }
        }
    }

    private void loaderGroupData(String qrCode, String groupHeader, String groupName) {
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        myCardQrCodeCsd.setImageURI(qrCode);
        myCardHeaderCsd.setImageURI(groupHeader);
        myCardHeaderCsd.setHierarchy(mHierarchy);
        myCardQrHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        myCardNameTv.setText(groupName);
        // For a group the job and company line is hidden, and the QR hint text is replaced.
        myCardInfoDetailTv.setVisibility(View.GONE);
        myCardQrTrip.setText("扫描二维码，加入群聊");
    }

    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void showErrorView(String message) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
