/*
 * Shows three feed pages (nearby, car fans, friends) in a NoScrollViewPager, each a NearByFragment
 * that differs only in its circle type (1, 2, 3), and keeps the tab text and a sliding indicator
 * in step with the current page. initLazyViews registers the page listener and initLazyData builds
 * the pages and the adapter. Each page change goes through switchTabSelection, which first clears
 * the old tab with setLastBarNotSelect, recording the old indicator and its left edge, then styles
 * the new tab with setTabSelection, which animates from the recorded position. Tab clicks only
 * move the pager, so they reach the same path through the listener.
 */
package com.example.chemai.ui.main.found;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.found.nearby.NearByFragment;
import com.example.chemai.ui.main.found.publish.PublishActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.NoScrollViewPager;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;

public class FoundFragment extends LazyFragment {

    /**
     * Shared by all three pages; when null, it is taken from the hosting MainActivity while the
     * pages are built.
     */
    private ImageWatcher imageWatcher;


    //附近tv
    @BindView(R.id.tv_navigation_focus)
    TextView tvNavigationFocus;
    //附近rl
    @BindView(R.id.rl_navigation_nearby)
    RelativeLayout rlNavigationNearby;
    //车饭tv
    @BindView(R.id.tv_navigation_purchase)
    TextView tvNavigationPurchase;
    //车饭rl
    @BindView(R.id.rl_navigation_carfan)
    RelativeLayout rlNavigationCarfan;
    //好友tv
    @BindView(R.id.tv_navigation_show)
    TextView tvNavigationShow;
    //好友rl
    @BindView(R.id.rl_navigation_friend)
    RelativeLayout rlNavigationFriend;



    //附近View
    @BindView(R.id.rl_view_nearby)
    RelativeLayout rlViewNearby;
    //车饭View
    @BindView(R.id.rl_view_canfan)
    RelativeLayout rlViewCanfan;
    //好友View
    @BindView(R.id.rl_view_friend)
    RelativeLayout rlViewFriend;



    //加号
    @BindView(R.id.found_ticket_layout)
    RelativeLayout foundTicketLayout;



    /**
     * Page positions 0, 1 and 2 must stay in step with the PAGE_INDEX constants.
     */
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;




    /**
     * Indicator of the tab being left; it stays null until the first real switch, and while it is
     * null animationTranslate does nothing.
     */
    private RelativeLayout lastIndicator;
    /**
     * Left edge of the old indicator, captured before the switch so the slide distance can be
     * computed.
     */
    private float fromX; // 当前位置
    private float fromY;


    private ArrayList<Fragment> fragmentList;

    private static final int PAGE_INDEX_NEARBY = 0;
    private static final int PAGE_INDEX_CANFAN = 1;
    private static final int PAGE_INDEX_FRIEND = 2;

    /**
     * Starts at 0, which matches the nearby tab selected at start-up.
     */
    private int currIndex;



    private NearByFragment mNearByFragment;
    private NearByFragment mCanFanFragment;
    private NearByFragment mFriendFragment;

    /**
     * Leaves imageWatcher null, so initViewPagerData must fetch it from MainActivity.
     */
    public FoundFragment() {

    }
    public FoundFragment(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    @Override
    protected void initLazyViews() {
        //切换请选,默认选中当前positon
        viewPagerListener();
    }

    public void viewPagerListener() {
        //监听页面切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also fires for setCurrentItem calls from onClick, so swipes and tab clicks take
                // the same path.
                switchTabSelection(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first selection runs while lastIndicator is still null, so the tab text is marked but no
        // slide animation runs.
        setTabSelection(PAGE_INDEX_NEARBY);
    }


    /**
     * Tab随页面切换改变样式
     *
     * @param nextIndex
     */
    private void switchTabSelection(int nextIndex) {

        // The old tab must be reset before the new one is styled: setLastBarNotSelect records
        // lastIndicator and fromX, which animationTranslate reads.
        if (currIndex != nextIndex) {
            //设置原来的位置
            setLastBarNotSelect();
            //设置当前的位置
            setTabSelection(nextIndex);
            // Updated only after both steps, because setLastBarNotSelect needs the old index.
            currIndex = nextIndex;
        }
    }


    /**
     * 设置Tab选中样式
     *
     * @param index
     */
    public void setTabSelection(int index) {


        // Any index other than 0, 1 or 2 matches no case and changes nothing.
        switch (index) {

            case PAGE_INDEX_NEARBY: //附近

                animationTranslate(rlViewNearby);

                tvNavigationFocus.setSelected(true);

                break;
            case PAGE_INDEX_CANFAN: //车饭

                animationTranslate(rlViewCanfan);

                tvNavigationPurchase.setSelected(true);

                break;
            case PAGE_INDEX_FRIEND: //好友


                animationTranslate(rlViewFriend);

                tvNavigationShow.setSelected(true);

                break;

        }
    }

    private void animationTranslate(RelativeLayout indicator) {

        float indicatorLeft = indicator.getLeft();


        if (lastIndicator == null){
            return;
        }
        //移动当前位置
        TranslateAnimation animation = new TranslateAnimation(0, indicatorLeft - fromX,
                0, 0);
        animation.setDuration(100);
        animation.setRepeatCount(0);
        lastIndicator.clearAnimation();
        lastIndicator.setAnimation(animation);
        // Hides the old indicator when the slide starts and shows the new one when it ends, so one
        // indicator is visible once the swap is done.
        animation.setAnimationListener(new Animation.AnimationListener() {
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
     * 将上一个Tab恢复为默认状态
     */
    private void setLastBarNotSelect() {

        // Reads currIndex before it is changed, so it captures the tab being left.
        switch (currIndex) {

            case PAGE_INDEX_NEARBY: //附近

                fromX = rlViewNearby.getLeft();
                fromY = rlViewNearby.getTop();
                lastIndicator = rlViewNearby;

                tvNavigationFocus.setSelected(false);


                break;
            case PAGE_INDEX_CANFAN: //车饭

                fromX = rlViewCanfan.getLeft();
                fromY = rlViewCanfan.getTop();
                lastIndicator = rlViewCanfan;

                tvNavigationPurchase.setSelected(false);

                break;
            case PAGE_INDEX_FRIEND: //好友


                fromX = rlViewFriend.getLeft();
                fromY = rlViewFriend.getTop();
                lastIndicator = rlViewFriend;

                tvNavigationShow.setSelected(false);

                break;

        }
    }

    @Override
    protected void initLazyData() {


        initViewPagerData();
    }

    public void initViewPagerData() {



        //获取fragment管理器
        FragmentManager fragmentManager = this.getChildFragmentManager();

        //创建fragment集合
        fragmentList = new ArrayList<>();

        if (imageWatcher == null) {
            // Needs mContext to be a MainActivity, or the cast fails.
            imageWatcher = ((MainActivity) mContext).getImageWatcher();
        }
        // The circle type is the only difference between the three pages; their order in the list
        // must match the PAGE_INDEX constants.
        mNearByFragment = new NearByFragment(imageWatcher);
        mNearByFragment.setCircelType(1);
        mCanFanFragment = new NearByFragment(imageWatcher);
        mCanFanFragment.setCircelType(2);
        mFriendFragment = new NearByFragment(imageWatcher);
        mFriendFragment.setCircelType(3);


        //添加到集合中
        fragmentList.add(mNearByFragment);
        fragmentList.add(mCanFanFragment);
        fragmentList.add(mFriendFragment);
        // With three pages the limit is 2, so all three stay alive and keep their state while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        //设置是否禁止ViewPager左右滑动的功能
        viewPager.setNoScroll(false);
        BaseFragmentPagerAdapter adapter =
                new BaseFragmentPagerAdapter(fragmentManager, fragmentList);
        viewPager.setAdapter(adapter);

        // Initial indicator visibility matches page 0, the page selected at start.
        rlViewNearby.setVisibility(View.VISIBLE);
        rlViewCanfan.setVisibility(View.INVISIBLE);
        rlViewFriend.setVisibility(View.INVISIBLE);
    }

    /**设置圈子未读消息*/
    public void setCircelUnReaderCount(CircelUnreaderMessageItemBean unReaderCount){


        // The same count goes to all three pages; a page that has not been created yet is skipped,
        // and the count is not re-sent to it later. A count of 0 or less adds nothing.
        if(unReaderCount.getNum()>0){//添加圈子未读消息总条数HeaderView
            if(mNearByFragment!=null) {
                mNearByFragment.addUnReaderHeaderView(unReaderCount);
            }
        }
        if(unReaderCount.getNum()>0){//添加圈子未读消息总条数HeaderView
            if(mCanFanFragment!=null){
                mCanFanFragment.addUnReaderHeaderView(unReaderCount);
            }
        }
        if(unReaderCount.getNum()>0){//添加圈子未读消息总条数HeaderView
            if(mFriendFragment!=null){
                mFriendFragment.addUnReaderHeaderView(unReaderCount);
            }

        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_layout;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used, and the loading and error callbacks below are left empty.
        return null;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showErrorView(String data) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @OnClick({R.id.rl_navigation_nearby, R.id.rl_navigation_carfan, R.id.rl_navigation_friend, R.id.found_ticket_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            //附近
            case R.id.rl_navigation_nearby:
                viewPager.setCurrentItem(PAGE_INDEX_NEARBY);
                break;
            //车饭
            case R.id.rl_navigation_carfan:

                viewPager.setCurrentItem(PAGE_INDEX_CANFAN);
                break;
            //好友
            case R.id.rl_navigation_friend:

                viewPager.setCurrentItem(PAGE_INDEX_FRIEND);
                break;

            //发帖
            case R.id.found_ticket_layout:
                // Repeated taps within the fast-click window return here without opening the
                // publish screen again.
                if (AppUtil.isFastClick()) {
                    return;
                }

                IntentUtils.startActivity(mContext, PublishActivity.class);
                break;
            default:
                break;
        }
    }








}
