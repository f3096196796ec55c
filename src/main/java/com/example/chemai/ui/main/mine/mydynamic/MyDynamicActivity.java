/*
 * Shows a feed of posts, either the signed-in user's own or another user's, under a header with
 * avatar, name and signature. It pages in more posts as the list scrolls, toggles likes, opens
 * post, topic, video and profile screens, and offers a share board. The presenter answers
 * getMyCricel with getMyCricelSuccess or showErrorMsg, and the isMore flag tells those callbacks
 * whether to append a page or replace the list. setLike is answered by setLikeSuccess, which
 * relies on mOperationPosition being saved at the click. Post pictures open in an ImageWatcher
 * that this class feeds through load, and an event-bus refresh either patches one post's counts or
 * reloads the first page.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.found.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.found.detail.PlayVideoActivity;
import com.example.chemai.ui.main.found.publish.PublishActivity;
import com.example.chemai.ui.main.mine.mydynamic.adapter.PersonDynamicAdapter;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.ScrollSpeedLinearLayoutManger;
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

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的朋友圈页面
 **/
public class MyDynamicActivity extends BaseMvpActivity<MyDynamicPresenter> implements MyDynamicContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    /**
     * Still null when the adapter is built in initViews; afterwards it holds only the most recent
     * page handed to getMyCricelSuccess.
     */
    private List<MyCircelBean> mListData;
    private ImageWatcher mIamgeWatcher;
    private PersonDynamicAdapter mPersonAdapter;

    private PictureSelectDialog.Builder mDialogPicture;

    private RecyclerView mCricelRc;
    private ShareAction mShareAction;
    private ShareBoardConfig mShareconfig;
    private UMShareListener mShareListener;

    /**
     * Adapter index of the post whose like was just requested; setLikeSuccess reads it back, so a
     * second like tap before the reply arrives moves it to the newer post.
     */
    private int mOperationPosition;//操作位置

    private ImageView mHeaderView;
    private TextView mNameTv, mSignTv;
    private LinearLayout mPunlishLayuout;

    /**
     * Last page number requested. loadData resets it to 1 and each load-more pre-increments it, so
     * later requests ask for page 2, then 3, and so on.
     */
    private int page = 1;
    /**
     * True while a load-more request is outstanding; getMyCricelSuccess and showErrorMsg read it
     * to choose append or replace, then clear it.
     */
    private boolean isMore ;

    //分享交互
    private void initShare() {
        // One web link with title and description is built here and reused for every platform
        // picked on the board, so a share always sends the app link rather than the tapped post.
        UMWeb web = new UMWeb("http://www.share-app.example");
        web.setTitle("车脉");                             //标题
        web.setDescription("上车脉，找组织，寻找你的专属车友会。");             //描述

        // The board opens at the bottom, with round item backgrounds and neither a cancel button
        // nor an indicator.
        mShareAction = new ShareAction(mContext);
        mShareconfig = new ShareBoardConfig();
        mShareconfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM); // 配置位置
        mShareconfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        mShareconfig.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.deputy_color));
        mShareconfig.setCancelButtonVisibility(false);
        mShareconfig.setIndicatorVisibility(false);

        // 配置需要分享的平台
        mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        // 自定义按钮点击事件
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                //微博
                if (share_media == SHARE_MEDIA.SINA) {
                    LogUtil.i("微博");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(mShareListener).share();
                }

                //微信
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    LogUtil.i("微信");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(mShareListener).share();
                }
                //朋友圈
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    LogUtil.i("微信朋友圈");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(mShareListener).share();
                }
                //QQ
                if (share_media == SHARE_MEDIA.QQ) {
                    LogUtil.i("QQ");
                    new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(mShareListener).share();
                }
            }
        });
        mShareAction.setCallback(mShareListener);
        // Reports the share outcome as a toast: success, failure with the error message, or
        // cancellation; the start notification is ignored.
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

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
        };
    }

    /**
     * Builds the share action and board config lazily on the first call and then opens the board;
     * later calls reuse the same objects.
     */
    private void share() {
        if (mShareAction == null) {
            initShare();
        }
        mShareAction.open(mShareconfig);
    }

    /**
     * Uuid of the user whose posts are shown, taken from the launching intent; when the screen
     * opens without extras it stays unset, and paging falls back to the signed-in user's uuid.
     */
    private String mUuid;

    @Override
    public void initPresenter() {
        mPresenter = new MyDynamicPresenter();
    }

    /**
     * Title-bar menu icon that opens the message list; loadData hides it when viewing another
     * user's posts.
     */
    private View rightMenu;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_circel_layout);
        // Registration happens before the views are built, so refresh events sent by other screens
        // reach onEvent; onDestroy removes it.
        EventBus.getDefault().register(this);

        rightMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ((ImageView) rightMenu.findViewById(R.id.right_action)).setImageResource(R.mipmap.icon_menu);
        setTitle("", true, rightMenu);
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, MessageListActivity.class);
            }
        });
        // findView must run first because the private initViews configures the watcher and list it
        // looks up.
        findView();
        initViews();
        // The picture dialog builder is created once and gets a new save listener on each long
        // press.
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
    }

    private void findView() {
        mCricelRc = findViewById(R.id.mycricel_detail_cricel_rc);
        mIamgeWatcher = findViewById(R.id.mycricel_detail_imageWatcher);
    }

    private void initViews() {
        // The watcher is offset by the status bar height. The listener below hides the title bar
        // when an image starts showing and restores it as the viewer closes.
        mIamgeWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(mContext));
        mIamgeWatcher.setErrorImageRes(R.mipmap.error_picture);
        mIamgeWatcher.setOnPictureLongPressListener(this);
        mIamgeWatcher.setLoader(this);
        mIamgeWatcher.addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int stateTag) {
                LogUtils.i("actionTag:" + stateTag);
                //关闭动画时状态回调
                if (stateTag == ImageWatcher.STATE_EXIT_HIDING) {
                    //显示标题栏
                    getTitleRootLayout().setVisibility(View.VISIBLE);
                }
                //激活动画的时状态回调
                else if (stateTag == ImageWatcher.STATE_ENTER_DISPLAYING) {
                    //隐藏标题栏
                    getTitleRootLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                LogUtils.i("actionTag:" + actionTag);
            }
        });

        ScrollSpeedLinearLayoutManger mgr = new ScrollSpeedLinearLayoutManger(mContext);
        mCricelRc.setLayoutManager(mgr);
        mgr.setSpeedSlow();
        // The adapter receives the image watcher so post pictures can open full screen in it;
        // mListData is still null here, so rows appear only once getMyCricelSuccess supplies a
        // page.
        mPersonAdapter = new PersonDynamicAdapter(mListData, mIamgeWatcher, null, null, null);
        mCricelRc.setAdapter(mPersonAdapter);
        //View移除到头部去
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_circel_header_layout, null, false);
        mHeaderView = headerView.findViewById(R.id.mycricel_detail_iv_photo);
        mNameTv = headerView.findViewById(R.id.mycricel_detail_tv_name);
        mSignTv = headerView.findViewById(R.id.mycricel_detail_tv_sign);
        mPunlishLayuout = headerView.findViewById(R.id.mycricel_detail_detail_pulish_layout);
        mPunlishLayuout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, PublishActivity.class);
            }
        });
        mPersonAdapter.addHeaderView(headerView);

        // Only the views registered here raise onItemChildClick; taps elsewhere on a row go to
        // onItemClick.
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_video_view);//播放视频
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_comment_layout);//点评论
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_like_layout);//点赞
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_gambit_layout);//话题
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_share_layout);//分享

        mPersonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A tap is dropped when AppUtil.isFastClick returns true.
                if (AppUtil.isFastClick()) {
                    return;
                }
                MyCircelBean itembean = mPersonAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cricel_item_video_view:
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        // requireNonNull makes a post without a video throw here instead of
                        // starting the player with a null url.
                        intent.putExtra("url", Objects.requireNonNull(itembean.getVideo()));
                        mContext.startActivity(intent);
                        break;
                    // Opens the post detail with the post id and author uuid as strings, the same
                    // extras that onItemClick sends.
                    case R.id.cricel_item_comment_layout:
                        Bundle bundle = new Bundle();
                        if (!TextUtil.isEmpty("" + itembean.getId())) {
                            bundle.putString("circelId", "" + itembean.getId());
                            bundle.putString("circelId_user_id", "" + itembean.getUser_uuid());
                            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                        }
                        break;
                    case R.id.cricel_item_like_layout:
                        // The request carries the viewer's uuid and the post id; the local like
                        // state and count change only in setLikeSuccess, at the position saved
                        // below.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user_uuid", mAccountInfo.getUuid());
                        map.put("dynamic_id", itembean.getId());
                        mPresenter.setLike(map);
                        mOperationPosition = position;
                        break;
                    case R.id.cricel_item_gambit_layout:
                        Bundle topicBundle = new Bundle();
                        topicBundle.putString("gambit_id", itembean.getTopic_id() + "");
                        IntentUtils.startActivity(mContext, GambitDetailActivity.class, topicBundle);
                        break;
                    case R.id.cricel_item_share_layout:
                        share();
                        break;
                    case R.id.cricel_item_iv_photo:
                        Bundle friendBundle = new Bundle();
                        friendBundle.putString("circel_UserId", itembean.getUser_uuid());
                        friendBundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, friendBundle);
                        break;
                    default:
                        break;
                }
            }
        });

        mPersonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                MyCircelBean itembean = mPersonAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("circelId", "" + itembean.getId());
                bundle.putString("circelId_user_id", "" + itembean.getUser_uuid());
                IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
            }
        });


        /**
         * 加载更多数据
         */
        mPersonAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set before the request so that the reply is appended rather than replacing the
                // list.
                isMore = true;
                // Without a uuid from the intent, the signed-in user's own posts are paged;
                // otherwise the viewed user's are. The signed-in user is sent as the viewer in
                // both cases.
                if (TextUtil.isEmpty(mUuid)) {
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("look_user_uuid", mAccountInfo.getUuid());//查看者
                    // The page goes out as an int here, while loadData sends the first page as the
                    // string "1".
                    params.put("page", ++page);
                    mPresenter.getMyCricel(params);
                } else {
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", mUuid);
                    params.put("look_user_uuid", mAccountInfo.getUuid());//查看者
                    params.put("page", ++page);
                    mPresenter.getMyCricel(params);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Resets paging and fills the header before requesting page 1. onEvent also calls this to
        // reload the feed.
        page = 1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUuid = bundle.getString("uuid");
            String headerurl = bundle.getString("header_url");
            String nickname = bundle.getString("nickname");
            String sign = bundle.getString("sign");

            // Viewing another user hides the message menu and the publish entry and fills the
            // header from the extras; viewing oneself fills it from the account's avatar, nickname
            // and signature.
            if (!mUuid.equals(mAccountInfo.getUuid())) {
                rightMenu.setVisibility(View.GONE);
                mPunlishLayuout.setVisibility(View.GONE);
                // The avatar loads with a corner radius of 3f.
                GlideEngine.loadCornerImage(mHeaderView, headerurl, null, 3f);
                mNameTv.setText(nickname);
                mSignTv.setText(sign);
            } else {
                GlideEngine.loadCornerImage(mHeaderView, mAccountInfo.getHead_url(), null, 3f);
                mNameTv.setText(mAccountInfo.getNickname());
                mSignTv.setText(mAccountInfo.getPerson_sign());
            }
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mUuid);
            params.put("look_user_uuid", mAccountInfo.getUuid());//查看者
            params.put("page", "1");
            mPresenter.getMyCricel(params);
        } else {
            // No extras means the signed-in user's own feed, with the same header and request as
            // the self case above.
            GlideEngine.loadCornerImage(mHeaderView, mAccountInfo.getHead_url(), null, 3f);
            mNameTv.setText(mAccountInfo.getNickname());
            mSignTv.setText(mAccountInfo.getPerson_sign());
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("look_user_uuid", mAccountInfo.getUuid());//查看者
            params.put("page", "1");
            mPresenter.getMyCricel(params);
        }
    }

    /**
     * 接收通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCircelRefreshBean eventBean) {
        LogUtils.i("接收通知");
        // Events without the refresh flag are ignored. With a post attached, only the matching
        // post's like state, like count and comment count are copied and the list is redrawn;
        // without one, the first page is reloaded.
        if (eventBean.isRefresh()) {
            CircelDetailBean circelBean = eventBean.getCircelDetailBean();
            if (circelBean != null) {
                for (MyCircelBean item : mPersonAdapter.getData()) {
                    // Ids are compared by value; the loop stops at the first match.
                    if (item.getId().equals(circelBean.getId())) {
                        item.setIs_like(circelBean.getIs_like());//是否点赞：1赞了，0没赞
                        item.setLikes(circelBean.getLikes());//点赞数量
                        item.setComments(circelBean.getComments());//评论数量
                        break;
                    }
                }
                // The whole list is redrawn even when no post matched.
                mPersonAdapter.notifyDataSetChanged();
            } else {
                loadData();
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        // Only a failed load-more marks the footer as failed and clears the flag; a failed
        // first-page load just shows the toast.
        if (isMore) {
            mPersonAdapter.getLoadMoreModule().loadMoreFail();
            isMore = false;
        }
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void getMyCricelSuccess(List<MyCircelBean> listdata) {
        // A load-more reply is appended, and a page shorter than 10 items, for example 7, marks
        // the end so no further page is requested. Any other reply replaces the list, which is how
        // loadData and onEvent reset the feed.
        mListData = listdata;
        if (isMore) {
            mPersonAdapter.getLoadMoreModule().loadMoreComplete();//加载完毕，但是还有数据
            if (mListData.size() < 10) {
                mPersonAdapter.getLoadMoreModule().loadMoreEnd();//加载结束，并且没有下一页了
            }
            mPersonAdapter.addData(mListData);
            isMore = false;
        }else {
            mPersonAdapter.setList(listdata);
        }
    }


    @Override
    public void setLikeSuccess() {
        // Flips is_like between 1 and 0 and moves the count with it: is_like 0 with 5 likes
        // becomes 1 with 6, and a second success on the same post brings it back to 0 with 5.
        MyCircelBean itemBean = mPersonAdapter.getData().get(mOperationPosition);
        itemBean.setIs_like(itemBean.getIs_like() == 1 ? 0 : 1);
        int likesNumber = itemBean.getLikes();
        if (itemBean.getIs_like() == 1) {
            itemBean.setLikes(likesNumber + 1);
        } else {
            itemBean.setLikes(likesNumber - 1);
        }
        mPersonAdapter.notifyDataSetChanged();
    }

    /**
     * This screen leaves the detail and message callbacks of the view contract empty.
     */
    @Override
    public void getCircelDetailSuccess(CircelDetailBean data) {
    }

    @Override
    public void getCircelDetailNullFaild() {

    }

    @Override
    public void getMessageListSuccess(List<CircelMessageItemBean> list) {

    }

    @Override
    public void clearMessageSuccess() {

    }

    @Override
    public void clearMessageUnReaderSuccess() {

    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(lc));
    }

    @Override
    public void onPictureLongPress(ImageView v, final Uri uri, int pos) {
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
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
