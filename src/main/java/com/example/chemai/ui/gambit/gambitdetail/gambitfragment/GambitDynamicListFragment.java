/*
 * Shows a paged list of circle posts for one topic, ordered by likes descending unless the circle
 * type is 2, and lets the user like, open, play or delete posts. initLazyData resets paging, asks
 * the presenter for page 1 and rebuilds the adapter. The presenter's callbacks then replace or
 * extend the list, toggle the empty layout, or apply a like or delete. Fields shared between click
 * handlers and those callbacks record which row a pending request targets and whether a response
 * belongs to a load-more. The fragment also acts as the ImageWatcher loader and long-press
 * handler, loading images through Glide and offering to save a pressed picture.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.found.adapter.DynamicAdapter;
import com.example.chemai.ui.main.found.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.found.detail.PlayVideoActivity;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.ScrollSpeedLinearLayoutManger;
import com.example.chemai.widget.SpaceDecoration;
import com.example.chemai.widget.adapter.GambitOrientationAdapter;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子列表
 */
public class GambitDynamicListFragment extends LazyFragment<GambitDynamicListPresenter> implements GambitDynamicListContract.View, DynamicAdapter.Click, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    private static final int PERMISS_CONTACT = 1;
    @BindView(R.id.nearby_rc)
    RecyclerView nearbyRc;
    @BindView(R.id.nearby_empty_layout)
    LinearLayout nearbyEmptyLayout;
    private String TAG = GambitDynamicListFragment.class.getName();
    private double mLatitude;
    private double mLongitude;
    private ScrollSpeedLinearLayoutManger layoutManger;
    private DynamicAdapter dynamicAdapter;
    private List<CircelItemBean.DynamicListBean> dataBeans;
    /**
     * One-based page of the latest list request; initLazyData resets it to 1 and each load-more
     * pre-increments it, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * True from a load-more request until its success or error callback. It makes
     * getGambitCircleListSucces append instead of replace and lets showErrorMsg report the failure
     * to the load-more module.
     */
    private boolean isMore;
    /**
     * Data index of the row whose like request is pending, read back by setLikeSuccess, so it must
     * still point at the same row when the response arrives.
     */
    private int mOperationPosition;
    /**
     * Data index of the user's own post chosen for deletion on long press. It is stored before the
     * confirm dialog opens and removed by deleteCircelSuccess.
     */
    private int mDedeteOperationPosition;
    /**
     * Header inflated lazily by addUnReaderHeaderView; later calls only refresh its avatar and
     * count while this and the adapter are both set.
     */
    private View mViewUnReaderHeader;
    private TextView mHeader_text;
    private ImageView mHeader_img;
    private PictureSelectDialog.Builder mDialogPicture;
    private GambitOrientationAdapter mGambitAdapter;
    private View mViewGambitHeader;
    /**
     * Set only by the one-argument constructor and handed to each new DynamicAdapter; it stays
     * null when the no-argument constructor is used.
     */
    private ImageWatcher imageWatcher;
    // 2 = list without ordering; otherwise ordered by likes
    private int mType;
    private String mGambit_Id;

    /**
     * Keeps the shared picture viewer so that every adapter built in initAdapter can open images
     * in it.
     */
    public GambitDynamicListFragment(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    public GambitDynamicListFragment() {
    }

    /**
     * Sets the list mode: 2 requests unordered pages, any other value orders by likes. The
     * presenter is also built from this value in initPresenter.
     */
    public void setCircelType(int mType) {
        this.mType = mType;
    }

    /**
     * Topic ID sent as topic_id with every list request, both on reload and on load-more.
     */
    public void setGambitId(String mGambit_Id) {
        this.mGambit_Id = mGambit_Id;
    }

    @Override
    protected void initLazyViews() {
        // Registers for EventCircelRefreshBean; onDestroyView unregisters, so each view creation
        // pairs with one registration.
        EventBus.getDefault().register(this);
        // Tapping the empty placeholder retries the first-page load; onVisibleData does nothing
        // here.
        nearbyEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLazyData();
                onVisibleData();
            }
        });
        // One dialog builder is kept for the fragment's lifetime and reused by every picture long
        // press.
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
    }

    /**
     * Runs on the main thread, so a refresh event can reset the list and rebuild the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCircelRefreshBean bean) {
        if (bean.isRefresh()) {
            initLazyData();
        }
    }

    @Override
    protected void onVisibleData() {

    }

    @Override
    protected void initLazyData() {
        page = 1;
        // The two request maps differ only in the order_field and order_sort entries that the
        // non-2 mode adds.
        if (mType == 2) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            hashMap.put("page", 1);
            hashMap.put("topic_id", mGambit_Id);
            mPresenter.getGambitCircleList(hashMap);
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            hashMap.put("page", 1);
            hashMap.put("order_field", "likes");
            hashMap.put("order_sort", "desc");
            hashMap.put("topic_id", mGambit_Id);
            mPresenter.getGambitCircleList(hashMap);
        }
        // The adapter is recreated on every reload, so the previous rows and any unread header
        // disappear until the page-1 response calls setList.
        initAdapter();
    }

    private void initAdapter() {
        dynamicAdapter = new DynamicAdapter(dataBeans, getActivity(), imageWatcher, mType, this);
        dynamicAdapter.setShowDistance(true);
        dynamicAdapter.setGoneTopPicLayoutShow(true);
        // A new slow-scrolling layout manager is attached on each reload together with the new
        // adapter.
        layoutManger = new ScrollSpeedLinearLayoutManger(mContext);
        nearbyRc.setLayoutManager(layoutManger);
        layoutManger.setSpeedSlow();
        // The list keeps its decoration across reloads; a second one would widen the gaps.
        if (nearbyRc.getItemDecorationCount() == 0) nearbyRc.addItemDecoration(new SpaceDecoration(mContext));
        nearbyRc.setAdapter(dynamicAdapter);
        // Only views registered here reach the child-click listener below; taps elsewhere on a row
        // go to the item-click listener.
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_comment_layout);
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_video_view);
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_like_layout);
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_iv_photo);
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_gambit_layout);
        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircelItemBean.DynamicListBean bean = dynamicAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cricel_item_comment_layout:
                        Bundle bundle = new Bundle();
                        if (!TextUtil.isEmpty(bean.getId() + "")) {
                            bundle.putString("circelId", bean.getId() + "");
                            bundle.putString("circelId_user_id", bean.getUser_uuid() + "");
                            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                        }
                        break;
                    case R.id.cricel_item_iv_photo:
                        Bundle friendBundle = new Bundle();
                        friendBundle.putString("circel_UserId", bean.getUser_uuid());
                        friendBundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, friendBundle);
                        break;
                    // Only sends the like toggle and records the row; the row's like flag and
                    // count change in setLikeSuccess after the server confirms.
                    case R.id.cricel_item_like_layout:
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        hashMap.put("dynamic_id", bean.getId());
                        mPresenter.setLike(hashMap);
                        mOperationPosition = position;
                        break;
                    case R.id.cricel_item_video_view:
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        // requireNonNull throws if the adapter has no item at this position, and
                        // does so before the player is started.
                        intent.putExtra("url", Objects.requireNonNull(dynamicAdapter.getItem(position)).getVideo());
                        startActivity(intent);
                        break;
                }
            }
        });
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CircelItemBean.DynamicListBean bean = dynamicAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                if (!TextUtil.isEmpty(bean.getId() + "")) {
                    bundle.putString("circelId", bean.getId() + "");
                    bundle.putString("circelId_user_id", bean.getUser_uuid() + "");
                    IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                }
            }
        });
        dynamicAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CircelItemBean.DynamicListBean dynamicListBean = dynamicAdapter.getData().get(position);
                // Only posts whose user_uuid matches the logged-in account offer deletion.
                // Returning true consumes the long press in either case.
                if (dynamicListBean != null && dynamicListBean.getUser_uuid().equals(BaseApplication.getInstance().getmAccountInfo().getUuid())) {
                    mDedeteOperationPosition = position;
                    DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                            hashMap.put("dynamic_id", dynamicListBean.getId());
                            mPresenter.deleteCircel(hashMap);
                        }
                    });
                }
                return true;
            }
        });
        dynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the response as a continuation before the request, so the callback appends
                // rows and handles the end of paging.
                isMore = true;
                if (mType == 2) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    hashMap.put("page", ++page);
                    hashMap.put("topic_id", mGambit_Id);
                    mPresenter.getGambitCircleList(hashMap);
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    hashMap.put("page", ++page);
                    hashMap.put("order_field", "likes");
                    hashMap.put("order_sort", "desc");
                    hashMap.put("topic_id", mGambit_Id);
                    mPresenter.getGambitCircleList(hashMap);
                }
            }
        });
    }

    /**
     * Shows the unread-message count above the list. The first call inflates the header and, if
     * the list is non-empty, adds it at adapter position 0 with a click that opens the message
     * list and removes the header. Later calls, when both the header and the adapter exist, only
     * update its contents; for example, 3 unread messages give the text "3条消息未读". An empty list
     * leaves the header unchanged.
     */
    public void addUnReaderHeaderView(List<CircelMessageItemBean> messageBeans) {
        if (dynamicAdapter != null && mViewUnReaderHeader != null) {
            if (messageBeans.size() > 0) {
                CircelMessageItemBean circelMessageItemBean = messageBeans.get(0);
                // The avatar shown is the sender of the first unread message in the list.
                GlideEngine.loadCornerImage(mHeader_img, circelMessageItemBean.getSender_head_url(), null, 6);
                mHeader_text.setText(messageBeans.size() + "条消息未读");
            }
        } else {
            mViewUnReaderHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_new_circel_message_layout, null, false);
            mHeader_img = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_header_img);
            mHeader_text = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_text);
            if (messageBeans.size() > 0) {
                CircelMessageItemBean circelMessageItemBean = messageBeans.get(0);
                GlideEngine.loadCornerImage(mHeader_img, circelMessageItemBean.getSender_head_url(), null, 6);
                mHeader_text.setText(messageBeans.size() + "条消息未读");
                mViewUnReaderHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(mContext, MessageListActivity.class);
                        dynamicAdapter.removeHeaderView(mViewUnReaderHeader);
                    }
                });
                if (dynamicAdapter != null) {
                    dynamicAdapter.addHeaderView(mViewUnReaderHeader, 0);
                    dynamicAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    protected GambitDynamicListPresenter initPresenter() {
        // The presenter receives mType, so setCircelType has to be called before the presenter is
        // created.
        return new GambitDynamicListPresenter(mType);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_gambit_layout;
    }

    @Override
    public void showErrorView(String message) {

    }

    @Override
    public void showErrorMsg(String message) {
        // Shows the message and, if a load-more was pending, marks it failed so the load-more
        // footer can retry. It then clears isMore so the next result is treated as a fresh list.
        IToast.show(message);
        if (isMore) {
            dynamicAdapter.getLoadMoreModule().loadMoreFail();
            isMore = false;
        }

    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void getGambitCircleListSucces(List<CircelItemBean.DynamicListBean> dataBeans) {
        // An empty first page shows the empty layout, whose click reloads from page 1; an empty
        // further page ends paging below.
        if (dataBeans.size() <= 0 && !isMore) {
            nearbyEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            nearbyEmptyLayout.setVisibility(View.GONE);
            if (isMore) {
                dynamicAdapter.getLoadMoreModule().loadMoreComplete();
                // Ten is the expected full page size, so a shorter page ends paging; for example,
                // 7 rows are appended and loadMoreEnd stops further requests.
                if (dataBeans.size() < 10) {
                    dynamicAdapter.getLoadMoreModule().loadMoreEnd();
                }
                dynamicAdapter.addData(dataBeans);
                isMore = false;
            } else {
                // Replaces all rows with the first page, dropping anything appended by earlier
                // load-mores.
                dynamicAdapter.setList(dataBeans);
                if (dynamicAdapter.getData().size() <= 0) {
                    nearbyEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    nearbyEmptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setLikeSuccess() {
        // Flips the stored like flag and moves the count to match; for example, is_like 0 with
        // likes 5 becomes 1 and 6, and is_like 1 with likes 6 becomes 0 and 5.
        CircelItemBean.DynamicListBean bean = dynamicAdapter.getData().get(mOperationPosition);
        bean.setIs_like(bean.getIs_like() == 1 ? 0 : 1);
        int likes = bean.getLikes();
        if (bean.getIs_like() == 1) {
            bean.setLikes(likes + 1);
        } else {
            bean.setLikes(--likes);
        }
        // Redraws only the affected row, using the same data index that the child-click listener
        // recorded.
        dynamicAdapter.notifyItemChanged(mOperationPosition);
    }

    @Override
    public void Commend(int position, CircelItemBean bean) {

    }

    @Override
    public void deleteCircelSuccess() {
        // Removes the row from the adapter's backing list by the index stored at long press, then
        // redraws the whole list.
        dynamicAdapter.getData().remove(mDedeteOperationPosition);
        dynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMessageListSuccess(List<CircelMessageItemBean> dataBeans) {
        // Collects only messages with is_read equal to 0 and shows the header only if at least one
        // exists; for example, 5 messages with 2 unread pass a two-element list, and the header
        // reads "2条消息未读".
        List<CircelMessageItemBean> list = new ArrayList<>();
        if (dataBeans.size() > 0) {
            int no_read_num = 0;
            for (CircelMessageItemBean bean : dataBeans) {
                if (bean.getIs_read() == 0) {
                    no_read_num++;
                    list.add(bean);
                }
            }
            if (no_read_num > 0) {
                addUnReaderHeaderView(list);
            }
        }
    }

    @Override
    public void load(Context context, final Uri uri, final ImageWatcher.LoadCallback callback) {
        // ImageWatcher loader: decodes the URI to a bitmap with Glide and hands it to the viewer
        // through GlideSimpleTarget, which wraps the viewer's callback.
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(callback));
    }

    @Override
    public void onPictureLongPress(ImageView v, final Uri uri, int pos) {
        // Replaces the dialog's save action on every long press, so saving always uses the most
        // recently pressed URI. The save loads that image as a bitmap and passes it to
        // ImageUtil.saveImage.
        mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(uri)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                ImageUtil.saveImage(mContext, resource);
                            }
                        });
            }
        });
        mDialogPicture.build().start();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration made in
        // initLazyViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
