/*
 * Drives the profile tab. It shows the signed-in account's avatar, nickname and car code, a pager
 * of the user's garage entries with one indicator dot per entry, and menu rows that open other
 * screens or a share board. Account data is read from the application singleton. initLazyViews
 * asks the presenter for the garage list and initLazyData asks for user details; their callbacks,
 * getGrageLsitSuecces and getUserDetailSucces, repaint the screen. An EventBus subscription,
 * registered in initLazyViews and removed in onDestroyView, re-requests the garage list when a
 * refresh event is posted. The share board is built once in initShare and reused on later
 * invitation taps.
 */
package com.example.chemai.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.event.EventRefreshGarageListBean;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.ui.main.mine.mycarlist.MyCarListActivity;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicActivity;
import com.example.chemai.ui.main.mine.setting.SettingActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.ui.main.mine.userdetail.UserDetailInfoActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.ImageDialog;
import com.example.chemai.widget.adapter.DetailGaragePagerAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyFragment<MineContract.presenter> implements MineContract.View {
    @BindView(R.id.mine_user_header_csd)
    CustomSimpleDraweeView mineUserHeaderCsd;
    @BindView(R.id.mine_user_name_tv)
    TextView mineUserNameTv;
    @BindView(R.id.mine_user_code_tv)
    TextView mineUserCodeTv;
    @BindView(R.id.cl_user_info_layout)
    ConstraintLayout clUserInfoLayout;
    @BindView(R.id.mine_tab_nvitation)
    RelativeLayout mineTabNvitation;
    @BindView(R.id.mine_tab_addressbook)
    RelativeLayout mineTabAddressbook;
    @BindView(R.id.mine_tab_collection)
    RelativeLayout mineTabCollection;
    @BindView(R.id.mine_tab_dynamic)
    RelativeLayout mineTabDynamic;
    @BindView(R.id.mine_wner_authencation_image)
    ImageView mineWnerAuthencationImage;
    @BindView(R.id.mine_noScrollViewPager)
    ViewPager mineNoScrollViewPager;
    @BindView(R.id.mine_viewpager_points)
    LinearLayout mineViewpagerPoints;
    @BindView(R.id.mine_wner_authencation_no_layout)
    LinearLayout mineWnerAuthencationNoLayout;
    @BindView(R.id.mine_wner_authencation_yes_layout)
    LinearLayout mineWnerAuthencationYesLayout;
    @BindView(R.id.mine_my_car_layout)
    LinearLayout minMyCarLayout;
    @BindView(R.id.mine_wner_title_status_tv)
    TextView mineWnerTitleStatusTv;


    private ImageDialog.Builder mIamgeDialog;

    /**
     * Last garage list delivered by the presenter. The cast in getGrageLsitSuecces means the
     * presenter must hand over an ArrayList.
     */
    private ArrayList<GarageListBean> mGarageList;

    /**
     * Snapshot of the application's account. onResume and getUserDetailSucces reload it so the
     * header shows changes made on other screens.
     */
    private AccountInfo mAccountInfo;
    @BindView(R.id.mine_wner_title_right_icon)
    ImageView minWnerTitleRightIcon;
    /**
     * Built lazily: shere calls initShare again if this is still null.
     */
    private ShareAction mShareAction;
    private ShareBoardConfig mShareconfig;

    @Override
    protected void initLazyViews() {
        // The title bar gets a custom view holding one right-hand image that opens settings; it is
        // passed to setTitle with an empty title.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightActionImage = view.findViewById(R.id.right_action);
        // Paired with unregister in onDestroyView. Without this registration onEvent never fires.
        EventBus.getDefault().register(this);
        rightActionImage.setImageResource(R.mipmap.shezhi);
        rightActionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, SettingActivity.class);
            }
        });
        setTitle("", false, view);


        // Must be loaded here, before initLazyData reads its uuid, phone, openid and car code.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();

        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", mAccountInfo.getUuid());

        // The result arrives in getGrageLsitSuecces.
        mPresenter.getGrageLsit(map);

        initShare();
    }





    /**
     * Assigned at the end of initShare. The per-platform share actions read it when a platform is
     * tapped, which happens after that assignment.
     */
    private UMShareListener shareListener;

    private void initShare() {
        // One web link is shared with the same title and description, whichever platform is
        // chosen.
        UMWeb web = new UMWeb("http://www.app.example");

        web.setTitle("车脉");//标题
        web.setDescription("上车脉，找组织，寻找你的专属车友会。");//描述


        mShareAction = new ShareAction(getActivity());


        // The board slides up from the bottom with circular item backgrounds, no cancel button and
        // no page indicator.
        mShareconfig = new ShareBoardConfig();
        mShareconfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        mShareconfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        mShareconfig.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.deputy_color));
        mShareconfig.setCancelButtonVisibility(false);
        mShareconfig.setIndicatorVisibility(false);

        mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        // Tapping an item starts a new ShareAction bound to that platform rather than reusing
        // mShareAction. Each share therefore carries its own platform, media and listener. A
        // platform outside the four listed falls through with no action.
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                if (share_media == SHARE_MEDIA.SINA) {
                    LogUtil.i("微博");
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    LogUtil.i("微信");
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    LogUtil.i("微信朋友圈");
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.QQ) {
                    LogUtil.i("QQ");
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                }


            }
        });
        mShareAction.setCallback(shareListener);

        // Only the outcome callbacks show a toast; onStart does nothing. The error toast appends
        // the throwable's message.
        shareListener = new UMShareListener() {
            //分享开始的回调
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            //分享成功的回调
            @Override
            public void onResult(SHARE_MEDIA platform) {
                IToast.show("分享成功");

            }

            //分享失败的回调
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

                IToast.show("分享失败" + t.getMessage());

            }

            //分享取消的回调
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                IToast.show("取消分享");
            }
        };


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initLazyData() {
        // User-detail request; the result arrives in getUserDetailSucces. open_id is sent as an
        // empty string when TextUtil reports the openid empty, so the key always has a value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", mAccountInfo.getUuid());
        map.put("phone", mAccountInfo.getPhone());
        map.put("open_id", TextUtil.isEmpty(mAccountInfo.getOpenid()) ? "" : mAccountInfo.getOpenid());
        map.put("car_code", mAccountInfo.getCar_code());
        mPresenter.getUserInfo(map);

    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter();
    }


    /**
     * Runs on the main thread, so the presenter call starts there. Events whose isRefresh is false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshGarageListBean eventRefreshGarageListBean) {
        if (eventRefreshGarageListBean.isRefresh()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("uuid", mAccountInfo.getUuid());
            mPresenter.getGrageLsit(map);
        }
    }


    @Override
    public void onResume() {
        // On every resume the avatar, nickname and car code are refreshed from the application's
        // account, before the base class runs its own resume logic.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        mineUserHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        mineUserNameTv.setText(mAccountInfo.getNickname());
        mineUserCodeTv.setText(mAccountInfo.getCar_code());
        super.onResume();
    }

    @OnClick({R.id.cl_user_info_layout, R.id.mine_tab_nvitation,
            R.id.mine_tab_addressbook, R.id.mine_tab_collection,
            R.id.mine_tab_dynamic, R.id.mine_wner_authencation_image,
            R.id.mine_my_car_layout})
    public void onViewClicked(View view) {
        // Dispatches by view id for the seven views bound to this handler. The collection tab
        // matches but does nothing.
        switch (view.getId()) {
            case R.id.cl_user_info_layout:
                IntentUtils.startActivity(mContext, UserDetailInfoActivity.class);
                break;
            case R.id.mine_tab_nvitation:
                shere();
                break;
            case R.id.mine_tab_addressbook:
                IntentUtils.startActivity(mContext, MyCardActivity.class);
                break;
            case R.id.mine_tab_collection:
                break;
            case R.id.mine_tab_dynamic:
                IntentUtils.startActivity(mContext, MyDynamicActivity.class);
                break;
            case R.id.mine_wner_authencation_image:
                // An is_auth of 1 opens owner authentication. Any other value opens real-name
                // verification with RealNameActivity.REALNAME_TYPE as the "type" extra.
                if (mAccountInfo.getIs_auth() == 1) {
                    IntentUtils.startActivity(mContext, WnerAuthencationActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", RealNameActivity.REALNAME_TYPE);
                    IntentUtils.startActivity(mContext, RealNameActivity.class, bundle);
                }

                break;
            case R.id.mine_my_car_layout:
                Intent intent = new Intent();
                intent.setClass(mContext, MyCarListActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageList) {
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        mGarageList = (ArrayList<GarageListBean>) garageList;
        // The status title is blank when there are no garages.
        if (mGarageList.size() == 0) {
            mineWnerTitleStatusTv.setText("");
        } else {
            mineWnerTitleStatusTv.setText("我的车库");
        }

        if (garageList.size() > 0) {
            mineWnerAuthencationYesLayout.setVisibility(View.VISIBLE);
            mineWnerAuthencationNoLayout.setVisibility(View.GONE);
            minWnerTitleRightIcon.setVisibility(View.VISIBLE);
            mineNoScrollViewPager.setAdapter(new DetailGaragePagerAdapter(garageList, mContext));
            final int garageSize = garageList.size();

            // Clearing first keeps exactly one dot per garage when the list is reloaded after a
            // refresh event.
            mineViewpagerPoints.removeAllViews();
            //添加小点
            for (int i = 0; i < garageSize; i++) {
                View view = new View(getActivity());
                view.setBackgroundResource(R.mipmap.round_grey);
                // Sizes are in pixels: each unselected dot is 20 wide and 25 high, with an 8-pixel
                // left margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 25);
                layoutParams.leftMargin = 8;
                view.setLayoutParams(layoutParams);
                mineViewpagerPoints.addView(view);
            }
            // The first dot starts selected (30 wide and white) to match the pager's initial page
            // 0. The list is non-empty in this branch, so child 0 exists.
            View view = mineViewpagerPoints.getChildAt(0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 25);
            layoutParams.leftMargin = 8;
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.mipmap.round_white);

//        小点的高亮监听事件
            mineNoScrollViewPager.clearOnPageChangeListeners();
            // Earlier listeners were cleared just above, so reloads don't stack listeners. On each
            // page change every dot is reset to grey and 20 wide. Then the dot at position modulo
            // garageSize is widened and turned white. For example, with 3 garages, position 4
            // lights dot 1.
            mineNoScrollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < mineViewpagerPoints.getChildCount(); i++) {
                        View dot = mineViewpagerPoints.getChildAt(i);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 25);
                        layoutParams.leftMargin = 8;
                        dot.setLayoutParams(layoutParams);
                        mineViewpagerPoints.getChildAt(i).setBackgroundResource(R.mipmap.round_grey);
                        if (i == position % garageSize) {
                            mineViewpagerPoints.getChildAt(i).setBackgroundResource(R.mipmap.round_white);
                            LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(30, 25);
                            selectedParams.leftMargin = 8;
                            dot.setLayoutParams(selectedParams);

                        }
                    }
                }
            });
        } else {
            // With no garages the pager section and the right-hand title icon are hidden and the
            // no-garage layout is shown.
            mineWnerAuthencationYesLayout.setVisibility(View.GONE);
            mineWnerAuthencationNoLayout.setVisibility(View.VISIBLE);
            minWnerTitleRightIcon.setVisibility(View.GONE);

        }
    }


    /**
     * Builds the share setup on first use if needed, then opens the board with the stored
     * configuration.
     */
    private void shere() {
        if (mShareAction == null) {
            initShare();
        }
        mShareAction.open(mShareconfig);
    }

    /**
     * The presenter's loading and error callbacks have no effect on this screen.
     */
    @Override
    public void showLoadingDialog() {

    }



    @Override
    public void getUserDetailSucces() {

        // Re-reads the application's account and reuses onResume to repaint the avatar, name and
        // car code. This also runs the base class's onResume again.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        onResume();
    }

    @Override
    public void showErrorView(String errormsg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    /**
     * Car-management callbacks from the shared view contract do nothing here.
     */
    @Override
    public void deleteCarDetailSucces() {

    }

    @Override
    public void changeCarPhotoSuccess() {

    }

    @Override
    public void setCarLogoShowSucces() {

    }

    @Override
    public void setCommonCarSucces() {

    }

    @Override
    public void onDestroyView() {
        // Balances the register call in initLazyViews so the bus stops delivering events to a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
