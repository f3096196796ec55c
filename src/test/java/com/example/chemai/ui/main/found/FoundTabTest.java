/*
 * Runs the found tab inside MainActivity for a logged-in user against the test server, and also
 * calls the server's circle endpoints directly to check their rules. open builds the activity with
 * real view animations, and frame advances the looper 16 ms and redraws the screen, so scrolls,
 * swipes and the load-more and refresh widgets move as they would on a device. idle, await and tap
 * are built from frame, and every interaction passes through them. row scrolls a post into view
 * before returning its view, because only laid-out rows have view holders.
 */
package com.example.chemai.ui.main.found;

import static com.example.chemai.AppTestSupport.addPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.server.Store;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.gambit.gambitlist.GambitListActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.found.adapter.DynamicAdapter;
import com.example.chemai.ui.main.found.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.found.detail.PlayVideoActivity;
import com.example.chemai.ui.main.found.publish.PublishActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The found tab, driven from MainActivity as a logged-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FoundTabTest {
    /**
     * The MainActivity built by the latest open; frame, started and the list helpers all read from
     * it.
     */
    private MainActivity activity;
    private ViewPager pager;

    private static Store store() {
        // Makes sure the server is running and returns its store, whose rows the tests change and
        // read directly.
        return AppTestSupport.server().store;
    }

    private static String user(String phone) {
        return AppTestSupport.login(phone).getUuid();
    }

    /** Opens the main screen (found tab) as the phone's user; answers the user's uuid. */
    private String open(String phone) throws Exception {
        String me = user(phone);
        // Real animations are switched on so scrolls and refresh gestures advance frame by frame;
        // the @After method switches them off again.
        ShadowView.setUseRealViewAnimations(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        idle();
        return me;
    }

    @After
    public void backToRobolectricAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }

    /** One frame: 16 ms pass and the screen is drawn at that time, as the window would, so scrolls and animations go on. */
    private void frame() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View screen = activity.getWindow().getDecorView();
        // Reaches AttachInfo by reflection so that its drawing time can be set to the current
        // clock.
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attachInfo = info.get(screen);
        Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        // Without a fresh drawing time, animations that run during draw would not move forward
        // between frames.
        drawingTime.setLong(attachInfo, SystemClock.uptimeMillis());
        // Draws the whole window into a bitmap the size of the screen, which runs the draw pass
        // that moves scrolling and animations forward.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void idle() throws Exception {
        // Forty frames make 640 ms of looper time, enough for most transitions to settle.
        for (int i = 0; i < 40; i++) frame();
    }

    /** Runs frames until the condition holds (the server answers on its own thread), ten seconds at most. */
    private void await(BooleanSupplier condition) throws Exception {
        // The limit is ten seconds of real time, since the server answers on its own thread. Each
        // pass sleeps 5 ms and runs one frame.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            frame();
        }
    }

    /** A tap some time after the last one, as the app's fast-click guards want. */
    private void tap(View view) throws Exception {
        // The idle before the click lets 640 ms pass since the last one, and the assert makes sure
        // the view has a click listener.
        idle();
        assertTrue(view.performClick());
        idle();
    }

    private View page(int index) {
        // Page 0 is nearby, page 1 is the car-fans feed and page 2 is the friends feed, judging by
        // how the tests use them.
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private RecyclerView list(int page) {
        return page(page).findViewById(R.id.nearby_rc);
    }

    private DynamicAdapter adapter(int page) {
        return (DynamicAdapter) list(page).getAdapter();
    }

    private List<CircelItemBean.DynamicListBean> rows(int page) {
        return adapter(page).getData();
    }

    /** The row view of a post (data index), scrolled into sight. */
    private View row(int page, int index) throws Exception {
        // Shifts by the header count, so with one header row, data index 0 is adapter position 1.
        int position = index + adapter(page).getHeaderLayoutCount();
        list(page).scrollToPosition(position);
        idle();
        // Scrolling and idling first make sure a holder exists, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the car-fans feed (every public post, newest first) and waits for its first page. */
    private void openCarFans(String phone) throws Exception {
        open(phone);
        tap(activity.findViewById(R.id.rl_navigation_carfan));
        // Waits until the first page has arrived, so the post helpers can be used right after.
        await(() -> adapter(1) != null && !rows(1).isEmpty());
    }

    private void drag(View view, float fromX, float fromY, float toX, float toY) throws Exception {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Twenty moves 20 ms apart cover the path evenly and the lift comes at 420 ms, which reads
        // as a drag and not a fling or a tap.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 20, fromY + (toY - fromY) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 420, MotionEvent.ACTION_UP, toX, toY, 0));
        // Two idles let the settle or refresh animation run after the finger lifts.
        idle();
        idle();
    }

    private void pullToRefresh(int page) throws Exception {
        // The list has to be at the top, or the downward drag would scroll the list and not pull
        // the refresher.
        list(page).scrollToPosition(0);
        idle();
        View swiper = page(page).findViewById(R.id.nearby_swiper);
        // Drags down the middle from 10 px to 90% of the height.
        drag(swiper, swiper.getWidth() / 2f, 10, swiper.getWidth() / 2f, swiper.getHeight() * 0.9f);
    }

    private Intent started(Class<?> screen) {
        Intent intent = AppTestSupport.nextStarted(activity);
        // Fails unless the next started screen is the expected one, and returns its Intent so the
        // extras can be checked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void feedsSwitchByTabAndSwipeLoadPagesRefreshAndShowEmpty() throws Exception {
        String friend = user("13000000101");
        JSONObject newest = addPost(friend, 1, "车饭页最新的一条");
        String me = open("13000000100");
        tap(activity.findViewById(R.id.rl_navigation_carfan));
        // Choosing car fans selects tv_navigation_purchase.
        assertTrue(activity.findViewById(R.id.tv_navigation_purchase).isSelected());
        await(() -> adapter(1) != null && !rows(1).isEmpty());
        // The newest post comes first.
        assertEquals(newest.getIntValue("id"), rows(1).get(0).getId());

        // a swipe to the left brings the friends feed: no friends yet, so the empty view
        drag(pager, pager.getWidth() * 0.9f, 300, pager.getWidth() * 0.1f, 300);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_navigation_show).isSelected());
        View empty = page(2).findViewById(R.id.nearby_empty_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // befriended (12 posts): tapping the empty view loads page 1 (10), scrolling the 2 left, and no more
        store().table("friends").add(new JSONObject().fluentPut("user_uuid", me).fluentPut("friend_uuid", friend));
        for (int i = 1; i <= 11; i++) addPost(friend, 1, "好友动态" + i);
        tap(empty);
        // A page holds 10 posts, newest first, so "好友动态11" comes first.
        await(() -> rows(2).size() == 10);
        assertEquals("好友动态11", rows(2).get(0).getContent());
        row(2, 9);
        list(2).scrollToPosition(adapter(2).getItemCount() - 1);
        // Scrolling past the last row loads the 2 posts left and marks the list as ended.
        await(() -> rows(2).size() == 12);
        assertEquals(LoadMoreStatus.End, adapter(2).getLoadMoreModule().getLoadMoreStatus());

        addPost(friend, 1, "刷新后的新动态");
        pullToRefresh(2);
        // A refresh goes back to one page of 10, and the post added just before it now comes
        // first.
        await(() -> rows(2).size() == 10 && "刷新后的新动态".equals(rows(2).get(0).getContent()));

        // a reload by event after the second page pages on from page 2 again, with one spacing
        list(2).scrollToPosition(adapter(2).getItemCount() - 1);
        await(() -> rows(2).size() == 13);
        // The reload event must reset paging as well: after it, loading more gives 13 again and
        // not a repeated page.
        EventBus.getDefault().post(new EventCircelRefreshBean(true, null));
        await(() -> rows(2).size() == 10);
        row(2, 9);
        list(2).scrollToPosition(adapter(2).getItemCount() - 1);
        await(() -> rows(2).size() == 13);
        // The reload must not add a second spacing decoration.
        assertEquals(1, list(2).getItemDecorationCount());
    }

    @Test
    public void nearbyAsksPermissionTakesOneFixAndListsNearestFirst() throws Exception {
        String other = user("13000000111");
        for (double km : new double[]{5, 1, 3}) {
            // 111.2 km is about one degree of latitude, so the posts lie 5, 1 and 3 km north of
            // the set position.
            addPost(other, 1, km + "公里外", "longitude", 100.0, "latitude", 10.0 + km / 111.2);
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(100.0);
        here.setLatitude(10.0);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        open("13000000110");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Nothing loads before the location permission has been granted.
        assertTrue(rows(0).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is delivered with the request code and permissions that were actually asked
        // for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> rows(0).size() >= 3);
        // Nearest first gives i = 0, 1, 2 → 1.0, 3.0 and 5.0 km; the ".0" comes from joining a
        // double into the text.
        for (int i = 0; i < 3; i++) assertEquals((2 * i + 1) + ".0公里外", rows(0).get(i).getContent());

        // With no last known position, a refresh has to report that locating failed.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        pullToRefresh(0);
        await(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeThenUnlikeFlipsHeartAndCountAndServerAgrees() throws Exception {
        JSONObject post = addPost(user("13000000121"), 1, "点赞我");
        openCarFans("13000000120");
        for (int liked : new int[]{1, 0}) {
            tap(row(1, 0).findViewById(R.id.cricel_item_like_layout));
            // The row's data must flip before its view is checked.
            await(() -> rows(1).get(0).getIs_like() == liked);
            assertEquals("" + liked, ((TextView) row(1, 0).findViewById(R.id.cricel_item_like_text)).getText().toString());
            ImageView heart = row(1, 0).findViewById(R.id.cricel_item_like_image);
            assertEquals(liked == 1 ? R.mipmap.icon_on_like : R.mipmap.icon_un_like, shadowOf(heart.getDrawable()).getCreatedFromResId());
            // addPost returns the live store row, so its like count shows what the server
            // recorded.
            assertEquals(liked, post.getIntValue("likes"));
        }
    }

    @Test
    public void longPressDeletesOnlyOwnPostAfterConfirm() throws Exception {
        JSONObject others = addPost(user("13000000131"), 1, "别人的");
        // Added last, so as the newest post it comes first, and the other user's post comes
        // second.
        JSONObject mine = addPost(user("13000000130"), 1, "我的");
        openCarFans("13000000130");
        // A long press on someone else's post is handled but shows no dialog.
        assertTrue(row(1, 1).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(row(1, 0).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除吗?", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Once the post is deleted, the other user's post moves to the top.
        await(() -> rows(1).get(0).getId() == others.getIntValue("id"));
        assertNull(store().find("posts", "id", mine.get("id")));
    }

    @Test
    public void rowAvatarTopicAndSquareOpenTheirScreens() throws Exception {
        String author = user("13000000141");
        JSONObject post = addPost(author, 1, "话题动态", "topic_id", 2, "topic_name", "改装");
        openCarFans("13000000140");
        tap(row(1, 0));
        Intent detail = started(DynamicDetailActivity.class);
        // The detail screen receives the post id as a String, together with the author's uuid.
        assertEquals(post.getString("id"), detail.getStringExtra("circelId"));
        assertEquals(author, detail.getStringExtra("circelId_user_id"));
        tap(row(1, 0).findViewById(R.id.cricel_item_comment_layout));
        assertEquals(post.getString("id"), started(DynamicDetailActivity.class).getStringExtra("circelId"));
        tap(row(1, 0).findViewById(R.id.cricel_item_iv_photo));
        Intent friend = started(FriendDetailActivity.class);
        assertEquals(author, friend.getStringExtra("circel_UserId"));
        // The avatar opens the friend detail with pagetype 4, the same extras AddressBookTest
        // uses.
        assertEquals(4, friend.getIntExtra("pagetype", 0));
        tap(row(1, 0).findViewById(R.id.cricel_item_gambit_layout));
        assertEquals("2", started(GambitDetailActivity.class).getStringExtra("gambit_id"));

        // the header row: nothing followed, so the recommended topics, then the square
        list(1).scrollToPosition(0);
        idle();
        View header = adapter(1).getHeaderLayout();
        // No topics are followed, so the header shows the recommended topics.
        assertTrue(AppTestSupport.texts(header).contains("推荐话题"));
        RecyclerView chips = header.findViewById(R.id.item_gambit_rc);
        tap(chips.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("1", started(GambitDetailActivity.class).getStringExtra("gambit_id"));
        tap(header.findViewById(R.id.item_gambit_square_text));
        started(GambitListActivity.class);
    }

    @Test
    public void tappedPictureOpensInViewerAndLongPressSavesIt() throws Exception {
        // Real PNG bytes, so the viewer can decode the picture.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/icon_on_like.png"));
        // Two saved files, joined with a comma, make a type 2 post with two pictures.
        addPost(user("13000000151"), 2, "两张图", "resource", store().saveFile("a.png", png) + "," + store().saveFile("b.png", png));
        openCarFans("13000000150");
        ViewGroup grid = row(1, 0).findViewById(R.id.cricel_item_layout_nine);
        assertEquals(2, grid.getChildCount());
        tap(grid.getChildAt(1));
        assertEquals(View.VISIBLE, activity.getImageWatcher().getVisibility());
        ImageView picture = (ImageView) activity.getImageWatcher().getChildAt(0);
        // The picture loads asynchronously, so its drawable is awaited before the long press.
        await(() -> picture.getDrawable() != null);

        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Counts the files first, so the save is proved by one more file in the folder.
        int saved = folder.list().length;
        assertTrue(picture.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片", shadowOf(menu).getItems()[0].toString());
        shadowOf(menu).clickOnItem(0);
        await(() -> folder.list().length == saved + 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoCoverPlaysTheVideo() throws Exception {
        String video = store().saveFile("v.mp4", new byte[]{0, 0, 0, 24});
        // A type 3 post with an empty cover file and a separate video file.
        addPost(user("13000000161"), 3, "一段视频", "resource", store().saveFile("cover.png", new byte[0]), "video", video);
        openCarFans("13000000160");
        tap(row(1, 0).findViewById(R.id.cricel_item_video_view));
        Intent play = started(PlayVideoActivity.class);
        assertEquals(video, play.getStringExtra("url"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The player plays the URL it was given and is in the started state.
        assertEquals(video, shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    @Test
    public void shareOpensBoardAndHandsLinkToChooser() throws Exception {
        addPost(user("13000000171"), 1, "分享我");
        openCarFans("13000000170");
        tap(row(1, 0).findViewById(R.id.cricel_item_share_layout));
        ViewGroup board = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("微博", "微信", "朋友圈", "QQ"), AppTestSupport.texts(board));
        // The second button gives a chooser wrapping a send Intent whose text holds the share
        // link.
        tap(board.getChildAt(1));
        Intent chooser = AppTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.share-site.example"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusOpensPublish() throws Exception {
        open("13000000180");
        tap(activity.findViewById(R.id.found_ticket_layout));
        started(PublishActivity.class);
    }

    @Test
    public void serverTogglesLikesPerUserAndDeletesForTheAuthorOnly() {
        String author = user("13000000191"), fan = user("13000000192");
        JSONObject post = addPost(author, 1, "规则");
        JSONObject body = new JSONObject().fluentPut("user_uuid", fan).fluentPut("dynamic_id", post.getString("id"));
        for (int i = 0; i < 3; i++) {
            // Passes the id as a String, then as the raw value, then as a String again, so the
            // toggle is checked for both forms.
            body.put("dynamic_id", i == 1 ? post.get("id") : post.getString("id"));
            assertEquals("0", AppTestSupport.post("/circle/like_dynamic", body).getString("code"));
            // Each call by the same user flips the like, so the count goes 1, 0, 1.
            assertEquals(i == 1 ? 0 : 1, post.getIntValue("likes"));
        }
        body.put("user_uuid", author);
        JSONObject row = AppTestSupport.post("/circle/car_friend_dynamics_list", body).getJSONObject("data").getJSONArray("dynamic_list").getJSONObject(0);
        assertEquals(1, row.getIntValue("likes"));
        // is_like depends on who asks: the author sees the fan's like in likes but has not liked
        // the post.
        assertEquals(0, row.getIntValue("is_like"));
        assertEquals(1, AppTestSupport.post("/circle/get_noread_count", body).getJSONObject("data").getIntValue("num"));

        body.put("user_uuid", fan);
        // Only the author may delete the post.
        assertEquals("只能删除自己的动态", AppTestSupport.post("/circle/delete_dynamic", body).getString("message"));
        body.put("user_uuid", author);
        assertEquals("0", AppTestSupport.post("/circle/delete_dynamic", body).getString("code"));
        // Liking a deleted post answers with code "600024".
        assertEquals("600024", AppTestSupport.post("/circle/like_dynamic", body).getString("code"));
    }
}
