/*
 * Robolectric tests of the topic screens reached from the found feed, run as a logged-in user.
 * Each test adds topics and posts straight into the server's store, logs users in through the
 * SMS-code login, opens MainActivity's car-fans feed, then taps through to GambitDetailActivity or
 * the topic square. It checks texts, list order, paging, follow state and the intents started.
 * Screens are built through start so close can destroy them, and waitFor idles the main looper
 * until replies land. The last test calls the topic endpoints directly to pin down ordering,
 * paging and counting.
 */
package com.example.chemai.ui.gambit;

import static com.example.chemai.AppTestSupport.nextStarted;
import static com.example.chemai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.server.Store;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.gambit.gambitlist.GambitListActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.found.adapter.DynamicAdapter;
import com.example.chemai.ui.main.found.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.found.detail.PlayVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Topics, opened from the found feed (a post's topic line, a topic chip, the square) as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class GambitTest {
    /**
     * Set by openFeed and read by feed; detail is set by open and read by text and rows.
     */
    private MainActivity main;
    private GambitDetailActivity detail;

    /**
     * Every controller that start built in this test, so close can take each one through teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens, so that their lists leave EventBus. */
    @After
    public void close() {
        // Pause, stop, destroy follows the lifecycle order, so each screen's lists leave EventBus
        // before the next test runs.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Store store() {
        return AppTestSupport.server().store;
    }

    private static String user(String phone) {
        // The last login becomes the app's current account, so a test logs in its authors first
        // and the reader last.
        return AppTestSupport.login(phone).getUuid();
    }

    /** A topic of the test's own, as the staff would add it. */
    private static String topic(String name) {
        // The id comes from the store's nextId, the same counter posts use, and the method returns
        // it as a String for use in post rows.
        JSONObject topic = new JSONObject().fluentPut("id", store().nextId()).fluentPut("name", name).fluentPut("logo", "").fluentPut("intro", name + "的简介");
        // The row is added under the store's lock, in the same way addPost does.
        synchronized (store()) {
            store().table("topics").add(topic);
        }
        return topic.getString("id");
    }

    private static JSONObject post(String author, String topic, int likes, Object... more) {
        // A public text post whose content is 动态 followed by its likes, so order assertions can
        // read each post's like count from its content.
        JSONObject post = new JSONObject().fluentPut("id", store().nextId()).fluentPut("user_uuid", author).fluentPut("type", 1)
                .fluentPut("content", "动态" + likes).fluentPut("visibility", 1).fluentPut("likes", likes).fluentPut("comments", 0)
                .fluentPut("topic_id", topic).fluentPut("topic_name", "话题" + topic);
        // more holds key, value pairs that override or add fields, for example "type", 3; an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < more.length; i += 2) post.put((String) more[i], more[i + 1]);
        synchronized (store()) {
            store().table("posts").add(post);
        }
        return post;
    }

    /** Logs in and opens the found tab's car-fans feed (every public post, newest first). */
    private String openFeed(String phone) {
        String me = user(phone);
        main = start(MainActivity.class, null);
        main.findViewById(R.id.rl_navigation_carfan).performClick();
        // The feed fragment creates its view lazily, so the wait covers both the adapter appearing
        // and the first reply filling it.
        waitFor(() -> feed() != null && !feed().getData().isEmpty());
        while (nextStarted(main) != null) ; // the location permission the nearby feed asks for
        return me;
    }

    private RecyclerView list(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Returns null until the fragment at that pager page has a view, and callers wait for it.
        View view = ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : view.findViewById(R.id.nearby_rc);
    }

    private DynamicAdapter feed() {
        // Page 1 of the main pager holds the car-fans feed.
        return list(main, 1) == null ? null : (DynamicAdapter) list(main, 1).getAdapter();
    }

    /** The view of the item at the adapter position, scrolled into sight. */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The view holder exists only after a layout pass on the main looper, so the scroll is
        // followed by a wait.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the topic of the newest post through the post's topic line, as the user with that phone. */
    private void openFromLine(String phone) {
        openFeed(phone);
        // The topic-chip header takes the first adapter positions, so the first post sits at
        // getHeaderLayoutCount(); with newest first, that is the post added last. performClick
        // returns true only when a listener is set.
        assertTrue(item(list(main, 1), feed().getHeaderLayoutCount()).findViewById(R.id.cricel_item_gambit_layout).performClick());
        open(nextStarted(main));
    }

    private void open(Intent intent) {
        assertEquals(GambitDetailActivity.class.getName(), intent.getComponent().getClassName());
        detail = start(GambitDetailActivity.class, intent);
        // The screen is ready once the header name is filled and page 0 has at least one post.
        waitFor(() -> !text(R.id.gambit_detail_name_text).isEmpty() && rows(0) != null && !rows(0).getData().isEmpty());
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Page 0 is the newest-first list and page 1 is the hottest list.
     */
    private DynamicAdapter rows(int page) {
        return list(detail, page) == null ? null : (DynamicAdapter) list(detail, page).getAdapter();
    }

    private View row(int page, int index) {
        return item(list(detail, page), index);
    }

    private List<String> contents(int page) {
        List<String> out = new ArrayList<>();
        for (CircelItemBean.DynamicListBean bean : rows(page).getData()) out.add(bean.getContent());
        return out;
    }

    private Intent started(Class<?> screen) {
        // Each call consumes one started intent, so consecutive taps are checked in order.
        Intent intent = nextStarted(detail);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void topicShowsHeaderAndNewestPostsFirst() {
        // The posts are added with 5, 9 and 1 likes in that order.
        String topic = topic("周末露营"), author = user("16000000001");
        post(author, topic, 5);
        post(author, topic, 9);
        post(author, topic, 1);
        openFromLine("16000000000");
        assertEquals("周末露营", text(R.id.gambit_detail_name_text));
        assertEquals("3", text(R.id.gambit_detail_num_text));
        assertEquals("周末露营的简介", text(R.id.gambit_detail_info_text));
        assertEquals("关注", text(R.id.gambit_detail_focus_text));
        // Newest first reverses the insert order, giving 1, 9, 5 likes; the count is 3, and the
        // button shows 关注 because the reader does not follow the topic.
        assertEquals(Arrays.asList("动态1", "动态9", "动态5"), contents(0));
        assertEquals(View.GONE, detail.findViewById(R.id.nearby_empty_layout).getVisibility());
    }

    @Test
    public void hottestTabListsMostLikedFirst() {
        String topic = topic("赛道日"), author = user("16000000011");
        post(author, topic, 5);
        post(author, topic, 9);
        post(author, topic, 1);
        openFromLine("16000000010");
        // The hot tab moves the pager to page 1, which loads the same three posts sorted by likes,
        // 9, 5, 1.
        detail.findViewById(R.id.rl_navigation_hot).performClick();
        waitFor(() -> rows(1) != null && rows(1).getData().size() == 3);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(Arrays.asList("动态9", "动态5", "动态1"), contents(1));
    }

    @Test
    public void followThenUnfollowFromChipAndFeedRowFollows() {
        String topic = topic("洗车");
        post(user("16000000021"), topic, 0);
        String me = openFeed("16000000020");
        RecyclerView chips = feed().getHeaderLayout().findViewById(R.id.item_gambit_rc);
        // all is the chip count before following; the test expects its own topic to be the last
        // chip.
        int all = chips.getAdapter().getItemCount(), position = all - 1;
        assertEquals(topic, ((CircelItemBean.TopicListBean) ((BaseQuickAdapter<?, ?>) chips.getAdapter()).getData().get(position)).getId() + "");
        assertTrue(item(chips, position).performClick());
        open(nextStarted(main));
        // The first tap follows the topic and the second unfollows it, and after each tap the
        // store and the feed header are checked.
        for (String shown : new String[]{"已关注", "关注"}) {
            detail.findViewById(R.id.gambit_detail_focus_text).performClick();
            waitFor(() -> shown.equals(text(R.id.gambit_detail_focus_text)));
            boolean followed = shown.equals("已关注");
            // me is this test's own user, so a follow row for it exists only while the topic is
            // followed.
            assertEquals(followed, store().find("topic_follows", "user_uuid", me) != null);
            // While following, the header shows 我的话题 with the one followed topic at position 0;
            // after unfollowing, it is back to 推荐话题 with all chips and the topic at its old
            // position.
            waitFor(() -> AppTestSupport.texts(feed().getHeaderLayout()).contains(followed ? "我的话题" : "推荐话题"));
            RecyclerView row = feed().getHeaderLayout().findViewById(R.id.item_gambit_rc);
            assertEquals(followed ? 1 : all, row.getAdapter().getItemCount());
            assertEquals(topic, ((CircelItemBean.TopicListBean) ((BaseQuickAdapter<?, ?>) row.getAdapter()).getData().get(followed ? 0 : position)).getId() + "");
        }
    }

    @Test
    public void topicPostsOpenLikePlayDeleteAndShowAuthor() {
        String topic = topic("自驾川藏"), other = user("16000000031");
        String video = store().saveFile("v.mp4", new byte[]{0, 0, 0, 24});
        // The video post is added before mine, so newest first puts mine in row 0 and this clip in
        // row 1.
        JSONObject clip = post(other, topic, 0, "type", 3, "resource", store().saveFile("c.png", new byte[0]), "video", video);
        // The author of this post is also the reader, which makes row 0 the reader's own post.
        JSONObject mine = post(user("16000000030"), topic, 0);
        openFromLine("16000000030");
        assertTrue(row(0, 0).performClick());
        assertEquals(mine.getString("id"), started(DynamicDetailActivity.class).getStringExtra("circelId"));
        row(0, 1).findViewById(R.id.cricel_item_like_layout).performClick();
        waitFor(() -> rows(0).getData().get(1).getIs_like() == 1);
        // likes is read from the same object that was put into the posts table, so this checks the
        // stored row went from 0 to 1.
        assertEquals(1, clip.getIntValue("likes"));
        row(0, 1).findViewById(R.id.cricel_item_video_view).performClick();
        assertEquals(video, started(PlayVideoActivity.class).getStringExtra("url"));
        row(0, 1).findViewById(R.id.cricel_item_iv_photo).performClick();
        Intent author = started(FriendDetailActivity.class);
        assertEquals(other, author.getStringExtra("circel_UserId"));
        assertEquals(4, author.getIntExtra("pagetype", 0));

        // A long press on another user's post shows no dialog.
        assertTrue(row(0, 1).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A long press on the reader's own post asks for confirmation; after it, the post leaves
        // both the list and the store.
        assertTrue(row(0, 0).performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(0).getData().size() == 1);
        assertNull(store().find("posts", "id", mine.get("id")));
    }

    @Test
    public void longPressInViewerSavesThePicture() throws Exception {
        // A real PNG from the app's resources, so the viewer can decode and show it.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/icon_on_like.png"));
        String topic = topic("车窗外");
        // Two comma-joined resources in a type 2 post make a grid of two pictures, and tapping
        // child 1 opens the second picture in the viewer.
        post(user("16000000041"), topic, 0, "type", 2, "resource", store().saveFile("a.png", png) + "," + store().saveFile("b.png", png));
        openFromLine("16000000040");
        ViewGroup grid = row(0, 0).findViewById(R.id.cricel_item_layout_nine);
        grid.getChildAt(1).performClick();
        ViewGroup watcher = detail.findViewById(R.id.imageWatcher);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        ImageView picture = (ImageView) watcher.getChildAt(0);
        waitFor(() -> picture.getDrawable() != null);
        File folder = detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file count before saving, so the wait below looks for exactly one new file.
        int saved = folder.list().length;
        assertTrue(picture.performLongClick());
        // Item 0 of the long-press menu saves the picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> folder.list().length == saved + 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensBoardAndHandsTheLinkToTheChooser() {
        post(user("16000000051"), topic("分享话题"), 0);
        openFromLine("16000000050");
        detail.findViewById(R.id.gambit_detail_share_img).performClick();
        // The share board is the first child of the dialog's content view; its four texts come in
        // layout order.
        ViewGroup board = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("微博", "微信", "朋友圈", "QQ"), AppTestSupport.texts(board));
        // Child 1 is 微信, which hands the share text to the system chooser.
        board.getChildAt(1).performClick();
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.sharelink.example"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void squareListsTheTopicsAndATapOpensOne() {
        String topic = topic("广场话题");
        post(user("16000000081"), topic, 0);
        openFeed("16000000080");
        assertTrue(feed().getHeaderLayout().findViewById(R.id.item_gambit_square_text).performClick());
        Intent intent = nextStarted(main);
        assertEquals(GambitListActivity.class.getName(), intent.getComponent().getClassName());
        GambitListActivity square = start(GambitListActivity.class, intent);
        RecyclerView list = square.findViewById(R.id.gambit_list_rc);
        // The square lists every topic in the store, including ones added by earlier tests in the
        // same JVM, so the test waits for the full count.
        waitFor(() -> list.getAdapter().getItemCount() == store().table("topics").size());
        assertTrue(AppTestSupport.texts(square.getTitleRootLayout()).contains("话题广场"));
        // The topic added last is expected as the last row, and its row shows only #广场话题.
        View last = item(list, list.getAdapter().getItemCount() - 1);
        assertEquals(Arrays.asList("#广场话题"), AppTestSupport.texts(last));
        assertTrue(last.performClick());
        open(nextStarted(square));
        assertEquals("广场话题", text(R.id.gambit_detail_name_text));
    }

    @Test
    public void fullFirstPageThenEmptyNextPageEndsPagingWithoutEmptyView() {
        String topic = topic("十条"), author = user("16000000061");
        // Ten posts fill exactly one page, since the server pages by 10.
        for (int i = 0; i < 10; i++) post(author, topic, i);
        openFromLine("16000000060");
        assertEquals(10, rows(0).getData().size());
        assertEquals(LoadMoreStatus.Complete, rows(0).getLoadMoreModule().getLoadMoreStatus());
        // Scrolling to position 10, the load-more footer, asks for page 2; it comes back empty, so
        // paging ends with the 10 rows kept and the empty view hidden.
        row(0, 10);
        waitFor(() -> rows(0).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(10, rows(0).getData().size());
        assertEquals(View.GONE, detail.findViewById(R.id.nearby_empty_layout).getVisibility());
    }

    @Test
    public void serverOrdersPagesCountsVisiblePostsAndTogglesFollowing() {
        String topic = topic("规则"), author = user("16000000071"), reader = user("16000000070");
        List<Long> ids = new ArrayList<>();
        // Likes cycle 0, 1, 2 over ids[0] to ids[11], so ids 2, 5, 8 and 11 have 2 likes and ids
        // 1, 4, 7 and 10 have 1.
        for (int i = 0; i < 12; i++) ids.add(post(author, topic, i % 3).getLong("id"));
        // A post with visibility 2 and 7 likes; the reader never sees it, while its author does.
        post(author, topic, 7, "visibility", 2);
        JSONObject body = new JSONObject().fluentPut("user_uuid", reader).fluentPut("topic_id", topic).fluentPut("page", 1);
        JSONArray page = AppTestSupport.post("/topic/dynamic_list", body).getJSONArray("data");
        assertEquals(10, page.size());
        assertEquals(ids.get(11), page.getJSONObject(0).getLong("id"));
        body.put("page", 2);
        page = AppTestSupport.post("/topic/dynamic_list", body).getJSONArray("data");
        // Newest first, page 1 holds ids[11] down to ids[2], which leaves ids[1] and ids[0] for
        // page 2.
        assertEquals(Arrays.asList(ids.get(1), ids.get(0)), Arrays.asList(page.getJSONObject(0).getLong("id"), page.getJSONObject(1).getLong("id")));
        body.fluentPut("page", 1).fluentPut("order_field", "likes").fluentPut("order_sort", "desc");
        page = AppTestSupport.post("/topic/dynamic_list", body).getJSONArray("data");
        List<Long> hottest = new ArrayList<>();
        for (int i = 0; i < 5; i++) hottest.add(page.getJSONObject(i).getLong("id"));
        // Sorted by likes descending, ties go newest first: the 2-like posts 11, 8, 5, 2, then the
        // newest 1-like post 10; the 7-like post is absent because the reader cannot see it.
        assertEquals(Arrays.asList(ids.get(11), ids.get(8), ids.get(5), ids.get(2), ids.get(10)), hottest);
        body.put("page", 3);
        // The reader sees 12 posts, so page 3 of 10 is empty.
        assertTrue(AppTestSupport.post("/topic/dynamic_list", body).getJSONArray("data").isEmpty());

        JSONObject ask = new JSONObject().fluentPut("user_uuid", reader).fluentPut("id", topic).fluentPut("topic_id", topic);
        assertEquals(12, AppTestSupport.post("/topic/get", ask).getJSONObject("data").getIntValue("num"));
        // The attention call toggles following: the first call returns 1 and the second returns 0,
        // and a get after each reports the same value.
        for (int concern : new int[]{1, 0}) {
            assertEquals(concern, AppTestSupport.post("/topic/attention", ask).getJSONObject("data").getIntValue("is_concern"));
            assertEquals(concern, AppTestSupport.post("/topic/get", ask).getJSONObject("data").getIntValue("is_concern"));
        }
        ask.put("user_uuid", author);
        // For the author, num also counts the author's own visibility-2 post, giving 13.
        assertEquals(13, AppTestSupport.post("/topic/get", ask).getJSONObject("data").getIntValue("num"));
    }
}
