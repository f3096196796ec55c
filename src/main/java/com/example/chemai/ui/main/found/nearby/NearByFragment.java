/*
 * Shows a feed of posts ("dynamics") with a horizontal topic strip and an optional unread-message
 * banner as list headers. When mType is 1 the feed is location-based: initLazyData checks the
 * fine-location permission, takes one location fix, and then asks the presenter for page 1 with
 * coordinates. In any other mode it asks for page 1 straight away. initLazyData then rebuilds the
 * adapter and both headers. The presenter answers through the View callbacks, which either replace
 * or append rows depending on isMore, while likes and deletes remember a row index until their
 * success callback runs. EventBus events and swipe-to-refresh both lead back to initLazyData, and
 * onVisibleData separately decides whether the unread banner should be shown.
 */
package com.example.chemai.ui.main.found.nearby;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.netlocation.AMapNetworkLocationClient;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.data.event.EventRefreshDynamicBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.gambit.gambitlist.GambitListActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.found.adapter.DynamicAdapter;
import com.example.chemai.ui.main.found.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.found.detail.PlayVideoActivity;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.ScrollSpeedLinearLayoutManger;
import com.example.chemai.widget.SpaceDecoration;
import com.example.chemai.widget.adapter.GambitOrientationAdapter;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearByFragment extends LazyFragment<NearByPresenter> implements NearByContract.View, DynamicAdapter.Click, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    /**
     * Log tag used by the location listener's output.
     */
    private String TAG = NearByFragment.class.getName();
    @BindView(R.id.nearby_swiper)
    SwipeRefreshLayout nearBySwiper;
    private List<CircelItemBean.DynamicListBean> dataBeans;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Last page requested. Every full reload (initLazyData) resets it to 1 and load-more
     * pre-increments it, so the first load-more after a reload sends page 2.
     */
    private int page = 1;
    /**
     * True only while a load-more request is pending. getNearBynamicsSuccess uses it to append
     * rather than replace rows, and showErrorMsg uses it to mark load-more as failed. Both of
     * those clear it.
     */
    private boolean isMore;
    /**
     * Index into mDynamicAdapter.getData() of the row whose like is pending. setLikeSuccess reads
     * it to know which row to toggle.
     */
    private int mOperationPosition;
    @BindView(R.id.nearby_rc)
    RecyclerView nearbyRc;
    @BindView(R.id.nearby_empty_layout)
    LinearLayout nearbyEmptyLayout;
    private TextView mGambitLeftText;
    private GambitOrientationAdapter mGambitAdapter;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private double mLatitude;
    private double mLongitude;
    private ShareBoardConfig mShareconfig;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private View mViewGambitHeader;

    /**
     * Index into getData() of the row the user confirmed for deletion. deleteCircelSuccess removes
     * exactly this index.
     */
    private int mDedeteOperationPosition;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult does not check it.
     */
    private static final int PERMISS_CONTACT = 1;
    private ScrollSpeedLinearLayoutManger layoutManger;
    /**
     * Unread count last drawn in the banner. When the same count arrives while the banner is still
     * attached, addUnReaderHeaderView returns early.
     */
    private int lastMessageNum;
    private View mViewUnReaderHeader;
    private TextView mHeader_text;
    private ImageView mHeader_img;
    /**
     * Reference to this fragment, used inside the unread-banner code to reach its fields.
     */
    NearByFragment mFragmentContext;
    private ImageWatcher imageWatcher;
    /**
     * Feed mode, where 1 selects the location-based path in initLazyData, load-more and the
     * location listener. initPresenter also passes it to the presenter, so it should be set
     * through setCircelType before the presenter is built.
     */
    private int mType;

    public NearByFragment() {
    }

    /**
     * The ImageWatcher is handed to every DynamicAdapter that initAdapter creates. With the
     * no-argument constructor it stays null.
     */
    public NearByFragment(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    public void setCircelType(int mType) {
        this.mType = mType;
    }

    @Override
    protected void initLazyViews() {
        // Registers for the two @Subscribe handlers below. onDestroyView unregisters, so these two
        // calls must stay paired.
        EventBus.getDefault().register(this);
        mFragmentContext = this;
        nearBySwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the remembered unread count, so the next banner update is not skipped as
                // unchanged.
                lastMessageNum = 0;
                page = 1;
                initLazyData();
                onVisibleData();
            }
        });

        // Tapping the empty placeholder retries the same load as a refresh, but leaves
        // lastMessageNum unchanged.
        nearbyEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initLazyData();
                onVisibleData();
            }
        });
    }

    /**
     * A detail bean patches the like state, like count and comment count of the first row with the
     * same id, then redraws. This keeps the current list and scroll position. A refresh event
     * without a bean falls back to a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCircelRefreshBean bean) {
        if (bean.isRefresh()) {
            CircelDetailBean circelDetailBean = bean.getCircelDetailBean();
            if (circelDetailBean != null) {
                for (CircelItemBean.DynamicListBean dynamicListBean : mDynamicAdapter.getData()) {
                    if (dynamicListBean.getId() == circelDetailBean.getId()) {
                        dynamicListBean.setIs_like(circelDetailBean.getIs_like());
                        dynamicListBean.setLikes(circelDetailBean.getLikes());
                        dynamicListBean.setComments(circelDetailBean.getComments());
                        break;
                    }
                }
                mDynamicAdapter.notifyDataSetChanged();
            } else {
                initLazyData();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshDynamicBean bean) {
        if (bean.isRefresh()) {
            initLazyData();
            onVisibleData();
        }
    }

    /**
     * Every full load resets paging and, through initAdapter at the end, replaces the adapter. The
     * old rows and headers therefore disappear until getNearBynamicsSuccess fills the new adapter,
     * and the views that callback uses are created here.
     */
    @Override
    protected void initLazyData() {
        page = 1;
        if (mType == 1) {
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};

            List<String> mPermissionList = new ArrayList<>();
            // Before API 23 the permission is granted at install time, so location starts
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                for (int i = 0; i < permission.length; i++) {
                    if (ContextCompat.checkSelfPermission(mContext, permission[i]) != PackageManager.PERMISSION_GRANTED) {//判断是否已经赋予权限
                        mPermissionList.add(permission[i]);//添加还未授予的权限到mPermissionList中
                    }
                }
                if (mPermissionList.isEmpty()) {//如果mPermissionList为空，没有需要申请的权限
                    startLocaion();
                } else {
                    String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                    requestPermissions(permissions, PERMISS_CONTACT);
                    // No request is sent until the permission result arrives, so the refresh
                    // spinner is stopped here. onRequestPermissionsResult later starts location if
                    // the permission was granted.
                    nearBySwiper.setRefreshing(false);

                }
            } else {
                startLocaion();
            }

        }else {
            // In non-location mode the first page is requested without coordinates.
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            map.put("page", 1);
            mPresenter.getNearBynamics(map);
        }

        initAdapter();
    }


    /**
     * Builds the share board once and keeps it in mShareAction and mShareconfig. Tapping a
     * platform starts a separate ShareAction for that platform with the same web page.
     */
    private void initShare() {
        UMWeb web = new UMWeb("http://www.share-site.example");
        web.setTitle("车脉");//标题
        web.setDescription("上车脉，找组织，寻找你的专属车友会。");//描述
        mShareAction = new ShareAction(getActivity());
        mShareconfig = new ShareBoardConfig();
        mShareconfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        mShareconfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        mShareconfig.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.deputy_color));
        mShareconfig.setCancelButtonVisibility(false);
        mShareconfig.setIndicatorVisibility(false);
        mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                if (media == SHARE_MEDIA.SINA) {
                    LogUtil.i("微博");
                    // The per-platform actions read mShareListener at tap time. By then it has
                    // been assigned further down in this method.
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                            .setCallback(mShareListener).share();
                } else if (media == SHARE_MEDIA.WEIXIN) {
                    LogUtil.i("微信");
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(mShareListener).share();
                } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    LogUtil.i("微信朋友圈");
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(mShareListener).share();
                } else if (media == SHARE_MEDIA.QQ) {
                    LogUtil.i("QQ");
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(mShareListener).share();
                }
            }
        });
        mShareAction.setCallback(mShareListener);

        mShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                IToast.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                IToast.show("分享失败" + throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                IToast.show("取消分享");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };
    }

    /**
     * Builds the share board lazily on the first share tap, then reuses it.
     */
    private void share() {
        if (mShareAction == null) {
            initShare();
        }
        mShareAction.open(mShareconfig);
    }

    @Override
    protected void onVisibleData() {
        // The unread count is stored in preferences under a key made of a constant prefix plus the
        // account uuid, defaulting to 0. A positive value asks the presenter for the message
        // summary. Zero or less removes any banner that is already shown.
        int unreadCount = (int) SPUtils.get(mContext, SpConstants.NEW_CIRCEL_UNREADER + BaseApplication.getInstance().getmAccountInfo().getUuid(), 0);
        if (unreadCount > 0) {
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            mPresenter.getMessageList(params);
        } else {
            if (mDynamicAdapter == null) {
                return;
            }
            // The topic strip is always a header too, so only the unread banner is removed here,
            // leaving the topic strip in place. Nulling mViewUnReaderHeader makes
            // addUnReaderHeaderView inflate a fresh banner next time.
            if (mDynamicAdapter.hasHeaderLayout()) {
                if (mViewUnReaderHeader != null) {
                    mDynamicAdapter.removeHeaderView(mViewUnReaderHeader);
                    mDynamicAdapter.notifyDataSetChanged();
                    mViewUnReaderHeader = null;
                }
            }
        }
    }

    /**
     * Creates a new adapter on each call, attaches it with a slowed-scroll layout manager, and
     * wires all row interactions. The topic strip becomes the first header here. The unread banner
     * is later inserted above it, at index 0.
     */
    private void initAdapter() {

        mDynamicAdapter = new DynamicAdapter(dataBeans, getActivity(), imageWatcher, mType, this);
        mDynamicAdapter.setShowDistance(true);
        layoutManger = new ScrollSpeedLinearLayoutManger(mContext);
        nearbyRc.setLayoutManager(layoutManger);
        layoutManger.setSpeedSlow();
        // The list keeps its decoration across reloads; a second one would widen the gaps.
        if (nearbyRc.getItemDecorationCount() == 0) nearbyRc.addItemDecoration(new SpaceDecoration(mContext));
        nearbyRc.setAdapter(mDynamicAdapter);

        // The topic strip is inflated again on every call, so its adapter and title view are
        // replaced along with the feed adapter.
        mViewGambitHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_gambit_circel_message_layout, null, false);
        mGambitLeftText = mViewGambitHeader.findViewById(R.id.item_gambit_left_title_text);
        RecyclerView gambitRecyclerView = mViewGambitHeader.findViewById(R.id.item_gambit_rc);
        TextView gambitMore = mViewGambitHeader.findViewById(R.id.item_gambit_square_text);
        gambitMore.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startActivity(mContext, GambitListActivity.class);
            }
        }));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        gambitRecyclerView.setLayoutManager(manager);
        mGambitAdapter = new GambitOrientationAdapter(mContext);
        gambitRecyclerView.setAdapter(mGambitAdapter);

        mGambitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // isFastClick drops repeated taps, so one tap opens one detail screen.
                if (AppUtil.isFastClick()) {
                    return;
                }
                CircelItemBean.TopicListBean topicListBean = mGambitAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("gambit_id", "" + topicListBean.getId());
                IntentUtils.startActivity(mContext, GambitDetailActivity.class, bundle);
            }
        });

        mDynamicAdapter.addHeaderView(mViewGambitHeader);
        // Only views registered here reach onItemChildClick. The switch below dispatches on these
        // same ids.
        this.mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_video_view);
        this.mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_comment_layout);
        this.mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_like_layout);
        this.mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_iv_photo);
        this.mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_gambit_layout);
        this.mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_share_layout);
        this.mDynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                // The position is used directly as an index into getData(), the list of post rows.
                CircelItemBean.DynamicListBean dynamicListBean = mDynamicAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cricel_item_comment_layout:
                        Bundle bundle = new Bundle();
                        if (!TextUtil.isEmpty(dynamicListBean.getId() + "")) {
                            bundle.putString("circelId", dynamicListBean.getId() + "");
                            bundle.putString("circelId_user_id", dynamicListBean.getUser_uuid() + "");
                            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                        }
                        break;
                    // The like request records the row index, and setLikeSuccess later flips that
                    // row locally instead of reloading.
                    case R.id.cricel_item_like_layout:
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        map.put("dynamic_id", dynamicListBean.getId());
                        mPresenter.setLike(map);
                        mOperationPosition = position;
                        break;
                    case R.id.cricel_item_iv_photo:
                        Bundle mineBundle = new Bundle();
                        mineBundle.putString("circel_UserId", dynamicListBean.getUser_uuid());
                        mineBundle.putInt("pagetype",4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, mineBundle);
                        break;
                    case R.id.cricel_item_share_layout:
                        share();
                        break;

                    case R.id.cricel_item_gambit_layout:
                        Bundle gambitBundle = new Bundle();
                        gambitBundle.putString("gambit_id", "" + dynamicListBean.getTopic_id());
                        IntentUtils.startActivity(mContext, GambitDetailActivity.class, gambitBundle);
                        break;

                    case R.id.cricel_item_video_view:
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        // requireNonNull throws if the adapter has no item at this position,
                        // instead of starting the player with a null url.
                        intent.putExtra("url", Objects.requireNonNull(mDynamicAdapter.getItem(position)).getVideo());
                        startActivity(intent);

                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping anywhere else on a row opens the same detail screen as the comment button.
        mDynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                CircelItemBean.DynamicListBean dynamicListBean = mDynamicAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                if (!TextUtil.isEmpty(dynamicListBean.getId() + "")) {
                    bundle.putString("circelId", dynamicListBean.getId() + "");
                    bundle.putString("circelId_user_id", dynamicListBean.getUser_uuid() + "");
                    IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                }
            }
        });
        // Long press offers deletion only on the current user's own posts. It returns true in both
        // branches, so the long press is always consumed.
        mDynamicAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                CircelItemBean.DynamicListBean dynamicListBean = mDynamicAdapter.getData().get(position);

                if (!dynamicListBean.getUser_uuid().equals(BaseApplication.getInstance().getmAccountInfo().getUuid())) {
                    return true;
                }
                // Remembered for deleteCircelSuccess. The dialog's listener captures
                // dynamicListBean for the id it sends.
                mDedeteOperationPosition = position;
                DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        map.put("dynamic_id", dynamicListBean.getId());
                        mPresenter.deleteCircel(map);
                    }
                });
                return true;
            }
        });

        // Each load-more sets isMore and pre-increments page. In location mode it sends the
        // coordinates saved from the last successful fix. Those are 0.0 if no fix has succeeded
        // yet.
        mDynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isMore = true;
                if (mType == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    map.put("page", ++page);
                    map.put("longitude", mLongitude);
                    map.put("latitude", mLatitude);
                    mPresenter.getNearBynamics(map);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    map.put("page", ++page);
                    mPresenter.getNearBynamics(map);
                }

            }
        });


    }

    /**
     * Shows, updates or skips the unread banner. For example, with lastMessageNum 3 and the banner
     * attached (two header children), a count of 3 returns early. A count of 5 goes to the else
     * branch and only rewrites the image and text. After initLazyData rebuilds the adapter there
     * is only one header child, so a new banner is inflated and inserted.
     */
    public void addUnReaderHeaderView(CircelUnreaderMessageItemBean circelUnreaderMessageItemBean) {
        // The header container holds the topic strip plus, if present, the unread banner. A child
        // count of at least 2 therefore means the banner is attached.
        int headViews = mDynamicAdapter.getHeaderLayout().getChildCount();//当前HeaderView的数量，不少于2个说明未读消息头已添加
        if(lastMessageNum == circelUnreaderMessageItemBean.getNum()&&headViews>=2){
            return;
        }
        lastMessageNum = circelUnreaderMessageItemBean.getNum();


                // A new banner is built when none exists or when it is no longer attached. The
                // second case covers a banner removed by a tap or dropped with an old adapter.
                if (mDynamicAdapter == null || mFragmentContext.mViewUnReaderHeader == null||headViews<2) {
                    mFragmentContext.mViewUnReaderHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_new_circel_message_layout, null, false);
                    mHeader_img = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_header_img);
                    mHeader_text = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_text);

                    if (circelUnreaderMessageItemBean.getNum() > 0) {
                        GlideEngine.loadCornerImage(mHeader_img, circelUnreaderMessageItemBean.getHead_url(), null, 6f);
                        mHeader_text.setText(circelUnreaderMessageItemBean.getNum() + "条消息未读");

                        mViewUnReaderHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentUtils.startActivity(mContext, MessageListActivity.class);
                                // Tapping the banner opens the message list and detaches the
                                // banner, but keeps the reference. The headViews<2 check above
                                // then forces a rebuild on the next update.
                                mFragmentContext.mDynamicAdapter.removeHeaderView(mFragmentContext.mViewUnReaderHeader);
                            }
                        });
                        if (mDynamicAdapter != null) {
                            // Index 0 places the banner above the topic strip.
                            mDynamicAdapter.addHeaderView(mViewUnReaderHeader, 0);
                            mDynamicAdapter.notifyDataSetChanged();
                        }
                    }

        } else {
                    // The banner is already attached, so only its avatar and count text change. A
                    // count of 0 leaves the old values.
                    if (circelUnreaderMessageItemBean.getNum() > 0) {
                        GlideEngine.loadCornerImage(mHeader_img, circelUnreaderMessageItemBean.getHead_url(), null, 6f);
                        mHeader_text.setText(circelUnreaderMessageItemBean.getNum() + "条消息未读");
                    }
        }
    }


    /**
     * Any denied entry shows a toast and no location is taken. Otherwise location starts, which
     * also happens when grantResults is empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                hasPermissionDismiss = true;
                break;
            }
        }
        //如果有权限没有被允许
        if (hasPermissionDismiss) {
            IToast.show("请前往设置打开定位权限");
        } else {
            startLocaion();
        }
    }

    /**
     * Requests one high-accuracy fix, with address lookup and mock locations turned off. A new
     * client is created on every call. The loading dialog shown here is dismissed in
     * mLocationListener. The previous client is destroyed first.
     */
    public void startLocaion() {
        // Destroying the previous client keeps a second one-shot client from delivering another
        // result to the same listener.
        if (mLocationClient != null) mLocationClient.onDestroy();
        mLocationClient = new AMapLocationClient(mContext);
        AMapNetworkLocationClient nlc = new AMapNetworkLocationClient(mContext);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(false);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        showLoadingDialog();

    }

    /**
     * The loading dialog is dismissed before anything else, so it closes on success, on error and
     * on a null result. A null result sends no request.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            dismissLoadingDialog();
            if (amapLocation != null) {
                // Error code 0 is success. Only then are the coordinates saved for load-more and
                // sent with a page-1 request.
                if (amapLocation.getErrorCode() == 0) {
                    LogUtils.i(TAG, "当前定位结果来源-----" + amapLocation.getLocationType());
                    LogUtils.i(TAG, "纬度 ----------------" + amapLocation.getLatitude());
                    LogUtils.i(TAG, "经度-----------------" + amapLocation.getLongitude());
                    LogUtils.i(TAG, "精度信息-------------" + amapLocation.getAccuracy());
                    LogUtils.i(TAG, "地址-----------------" + amapLocation.getAddress());
                    LogUtils.i(TAG, "国家信息-------------" + amapLocation.getCountry());
                    LogUtils.i(TAG, "省信息---------------" + amapLocation.getProvince());
                    LogUtils.i(TAG, "城市信息-------------" + amapLocation.getCity());
                    LogUtils.i(TAG, "城区信息-------------" + amapLocation.getDistrict());
                    LogUtils.i(TAG, "街道信息-------------" + amapLocation.getStreet());
                    LogUtils.i(TAG, "街道门牌号信息-------" + amapLocation.getStreetNum());
                    LogUtils.i(TAG, "城市编码-------------" + amapLocation.getCityCode());
                    LogUtils.i(TAG, "地区编码-------------" + amapLocation.getAdCode());
                    LogUtils.i(TAG, "当前定位点的信息-----" + amapLocation.getAoiName());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());

                    if (mType == 1) {
                        mLongitude = amapLocation.getLongitude();
                        mLatitude = amapLocation.getLatitude();
                        map.put("longitude", amapLocation.getLongitude());
                        map.put("latitude", amapLocation.getLatitude());
                    }

                    // Coordinates are added only in mode 1, while the page is always 1 here
                    // because this is a full load.
                    map.put("page", 1);
                    mPresenter.getNearBynamics(map);
                } else {
                    IToast.show("定位失败");
                    LogUtils.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected NearByPresenter initPresenter() {
        // Builds the presenter with the mode value current at this moment.
        return new NearByPresenter(mType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_layout;
    }

    /**
     * Stops the refresh spinner. If a load-more was pending, it marks that load as failed and
     * clears isMore so the next response replaces rather than appends.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        IToast.show(errorMsg);
        nearBySwiper.setRefreshing(false);
        if (isMore) {
            mDynamicAdapter.getLoadMoreModule().loadMoreFail();
            isMore = false;
        }
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    /**
     * An attention flag of 1 shows one header title and any other value shows the other. The
     * adapter also receives the flag for its rows.
     */
    @Override
    public void getNearBynamicsSuccess(CircelItemBean circelItemBean) {
        int attention = circelItemBean.getIs_attention();
        if (attention == 1) {
            mGambitLeftText.setText("我的话题");
        } else {
            mGambitLeftText.setText("推荐话题");
        }
        mDynamicAdapter.setIsAttention(attention);
        List<CircelItemBean.DynamicListBean> dynamicList = circelItemBean.getDynamic_list();

        // Load-more path. A page with fewer than 10 rows ends paging: for example, 7 rows are
        // appended and no further load-more request is made.
        if (isMore) {
            mDynamicAdapter.getLoadMoreModule().loadMoreComplete();
            if (dynamicList.size() < 10) {
                mDynamicAdapter.getLoadMoreModule().loadMoreEnd();
            }
            mDynamicAdapter.addData(dynamicList);
            isMore = false;
        } else {
            // Full-load path. The first row is flagged with setOne, then the list is replaced. An
            // empty result shows the placeholder, hides the list and returns before the topic
            // strip is updated.
            if (dynamicList.size() > 0) {
                dynamicList.get(0).setOne(true);
            }
            mDynamicAdapter.setList(dynamicList);
            if (mDynamicAdapter.getData().size() <= 0) {
                nearbyEmptyLayout.setVisibility(View.VISIBLE);
                nearBySwiper.setVisibility(View.GONE);
                return;
            } else {
                nearbyEmptyLayout.setVisibility(View.GONE);
                nearBySwiper.setVisibility(View.VISIBLE);
            }
            // The topic strip is refreshed only on full loads with at least one row.
            mGambitAdapter.setList(circelItemBean.getTopic_list());

        }
        nearBySwiper.setRefreshing(false);

    }


    /**
     * Flips the like state of the remembered row and adjusts its count to match. For example,
     * is_like 0 with 4 likes becomes is_like 1 with 5 likes, and is_like 1 with 5 likes becomes 0
     * with 4.
     */
    @Override
    public void setLikeSuccess() {
        CircelItemBean.DynamicListBean bean = mDynamicAdapter.getData().get(mOperationPosition);
        bean.setIs_like(bean.getIs_like() == 1 ? 0 : 1);
        int likes = bean.getLikes();
        if (bean.getIs_like() == 1) {
            likes++;
            bean.setLikes(likes);
        } else {
            likes--;
            bean.setLikes(likes);
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCircelSuccess() {
        // Removes the remembered index from the adapter's backing list directly, then redraws the
        // whole list.
        mDynamicAdapter.getData().remove(mDedeteOperationPosition);
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void Commend(int position, CircelItemBean bean) {

    }

    /**
     * Only a positive count reaches the banner code. Removal for a zero count happens in
     * onVisibleData.
     */
    @Override
    public void getMessageListSuccess(CircelUnreaderMessageItemBean item) {
        if (item.getNum() > 0) {
            addUnReaderHeaderView(item);
        }
    }

    /**
     * Image loader for ImageWatcher: Glide decodes the uri as a bitmap and GlideSimpleTarget hands
     * it to the watcher's callback.
     */
    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {

        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(lc));
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {

    }


    /**
     * Pairs with the register call in initLazyViews, so events stop reaching a fragment whose
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


}
