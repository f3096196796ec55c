/*
 * Checks the my-dynamics screen, for both the logged-in user and another user, along with the
 * circle message list, against the shared test server. Posts, files and messages are seeded in the
 * server's store, and each screen is built from an intent by open(), which keeps its controller in
 * opened so every screen is destroyed after the test. activity and list always point at the last
 * screen opened, and row(), rows() and adapter() read that list, so opening the message list moves
 * every later lookup to it. Refresh events go through EventBus the way other screens send them,
 * and server endpoints are also called directly to check the message rules.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import static com.example.chemai.AppTestSupport.addPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.server.Store;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.main.found.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.found.detail.PlayVideoActivity;
import com.example.chemai.ui.main.found.publish.PublishActivity;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** My dynamics (opened as the mine tab and the friend detail open it) and the circle message list. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicTest {
    private BaseMvpActivity<?> activity;
    private RecyclerView list;
    /**
     * Every screen built in a test is kept here so destroyScreens() can run its destroy step
     * afterwards.
     */
    private final List<ActivityController<? extends BaseMvpActivity>> opened = new ArrayList<>();

    @After
    public void destroyScreens() {
        opened.forEach(ActivityController::destroy);
    }

    private static Store store() {
        return AppTestSupport.server().store;
    }

    private static String user(String phone) {
        return AppTestSupport.login(phone).getUuid();
    }

    private static String png(String name) throws Exception {
        // Every saved picture has the same icon bytes; only the name differs. The value saveFile
        // returns is what posts and accounts use as the picture's URL.
        return store().saveFile(name, Files.readAllBytes(Paths.get("src/main/res/mipmap/icon_on_like.png")));
    }

    /** Logs the phone in with a picture and a signature; answers its uuid. */
    private static String me(String phone) throws Exception {
        // The avatar and signature are set on the application's account after login, so the screen
        // header reads them from there.
        AccountInfo account = AppTestSupport.login(phone);
        account.setHead_url(png("head.png"));
        account.setPerson_sign("我的签名");
        BaseApplication.getInstance().setmAccountInfo(account);
        return account.getUuid();
    }

    /** Opens the screen by the intent; the list is the one the screen names. */
    private void open(Intent intent, int listId) throws Exception {
        // The screen class comes from the intent's component, so the same method builds my
        // dynamics and the message list.
        opened.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(BaseMvpActivity.class), intent).setup());
        activity = opened.get(opened.size() - 1).get();
        list = activity.findViewById(listId);
        idle();
    }

    private void openMine(Intent intent) throws Exception {
        // A null intent opens the logged-in user's own dynamics, with no extras.
        open(intent == null ? new Intent(RuntimeEnvironment.getApplication(), MyDynamicActivity.class) : intent, R.id.mycricel_detail_cricel_rc);
    }

    private void idle() {
        // Runs 40 frames of 16 ms, 640 ms of looper time, without waiting on any condition.
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private void await(BooleanSupplier condition) throws Exception {
        // Polls for up to 10 seconds of real time, sleeping 5 ms and idling one 16 ms frame per
        // pass, and fails with "timed out waiting" when time runs out.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private void tap(View view) throws Exception {
        idle();
        assertTrue(view.performClick());
        idle();
    }

    private BaseQuickAdapter<?, ?> adapter() {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private List<?> rows() {
        return adapter().getData();
    }

    private View row(int index) {
        // Data index 0 comes after the header views, so with one header it sits at position 1.
        int position = index + adapter().getHeaderLayoutCount();
        list.scrollToPosition(position);
        idle();
        // There is no null check here; the row must already be bound after one idle pass.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void scrollToEnd() {
        // Scrolling to the last item is what makes the adapter's load-more request the next page.
        list.scrollToPosition(adapter().getItemCount() - 1);
        idle();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent started(Class<?> screen) {
        Intent intent = AppTestSupport.nextStarted(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private List<JSONObject> messagesOf(String uuid) {
        // The store is locked while it is read, the same lock the test takes when it adds messages
        // itself.
        synchronized (store()) {
            return store().table("circle_messages").stream().filter(row -> uuid.equals(row.getString("user_uuid"))).collect(Collectors.toList());
        }
    }

    @Test
    public void ownDynamicsShowHeaderAndTenAPageThenMoreOnScroll() throws Exception {
        // Another user's post, which must never appear on my dynamics.
        addPost(user("18000000801"), 1, "别人的");
        String me = me("18000000800");
        for (int i = 1; i <= 11; i++) addPost(me, 1, "我的动态" + i);
        // Twelve own posts in all, the self-only one added last, so it is newest and its author
        // sees it at row 0.
        addPost(me, 1, "仅自己可见", "visibility", 2);
        openMine(null);
        await(() -> rows().size() == 10);
        assertEquals("仅自己可见", text(row(0), R.id.cricel_item_tv_content));
        View header = adapter().getHeaderLayout();
        // The header for one's own dynamics shows the nickname, the signature and a publish
        // button.
        assertEquals(Arrays.asList("车友0800", "我的签名", "+ 发布动态"), AppTestSupport.texts(header));
        ImageView avatar = header.findViewById(R.id.mycricel_detail_iv_photo);
        // A BitmapDrawable not created from a resource id (-1) means the avatar came from the
        // network picture rather than a placeholder.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);

        scrollToEnd();
        await(() -> rows().size() == 12);
        // After the second page brings all 12 posts, load-more reports End.
        assertEquals(LoadMoreStatus.End, adapter().getLoadMoreModule().getLoadMoreStatus());

        tap(header.findViewById(R.id.mycricel_detail_detail_pulish_layout));
        started(PublishActivity.class);
        tap(activity.getTitleRootLayout().findViewById(R.id.right_action));
        // The title's right action leads to the circle message list.
        started(MessageListActivity.class);
    }

    @Test
    public void refreshStartsPagingAgainFromPageTwo() throws Exception {
        String me = me("18000000820");
        // Twelve posts fill a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) addPost(me, 1, "动态" + i);
        openMine(null);
        await(() -> rows().size() == 10);
        scrollToEnd();
        await(() -> rows().size() == 12);
        addPost(me, 1, "刷新后的新动态");
        // A refresh event with true reloads page one, so the new post moves to the top.
        EventBus.getDefault().post(new EventCircelRefreshBean(true, null));
        await(() -> "刷新后的新动态".equals(((MyCircelBean) rows().get(0)).getContent()));
        scrollToEnd();
        // After the refresh, load-more fetches page two again: 10 + 3 = 13 rows, and the oldest
        // post 动态1 ends up last at index 12.
        await(() -> rows().size() == 13);
        assertEquals("动态1", text(row(12), R.id.cricel_item_tv_content));
    }

    @Test
    public void anotherUsersDynamicsHideMenuPublishAndTheirSelfPosts() throws Exception {
        String owner = user("18000000811");
        addPost(owner, 1, "他的公开动态");
        addPost(owner, 1, "他的私密动态", "visibility", 2);
        addPost(me("18000000810"), 1, "我的");
        // These extras open another user's dynamics, with the header taken from the intent rather
        // than the account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDynamicActivity.class).putExtra("uuid", owner)
                .putExtra("header_url", png("his.png")).putExtra("nickname", "老王").putExtra("sign", "他的签名");
        openMine(intent);
        // Only the owner's public post shows; the self-only one and my own post do not.
        await(() -> rows().size() == 1);
        assertEquals("他的公开动态", text(row(0), R.id.cricel_item_tv_content));
        // Another user's header has no publish button, and the title menu is hidden.
        assertEquals(Arrays.asList("老王", "他的签名"), AppTestSupport.texts(adapter().getHeaderLayout()));
        assertEquals(View.GONE, activity.getTitleRootLayout().findViewById(R.id.right_action).getVisibility());
    }

    @Test
    public void rowLikesOpensDetailTopicAndVideoAndShares() throws Exception {
        String me = me("18000000830");
        String video = store().saveFile("v.mp4", new byte[]{0, 0, 0, 24});
        addPost(me, 3, "一段视频", "resource", png("cover.png"), "video", video);
        // The topic post is added after the video post, so it is row 0 and the video is row 1.
        JSONObject post = addPost(me, 1, "话题动态", "topic_id", 2, "topic_name", "改装");
        openMine(null);
        await(() -> rows().size() == 2);
        // The first tap likes (1) and the second unlikes (0); the row's count and the stored likes
        // must both follow.
        for (int liked : new int[]{1, 0}) {
            tap(row(0).findViewById(R.id.cricel_item_like_layout));
            await(() -> ("" + liked).equals(text(row(0), R.id.cricel_item_like_text)));
            assertEquals(liked, post.getIntValue("likes"));
        }
        tap(row(0));
        Intent detail = started(DynamicDetailActivity.class);
        // The detail screen gets the post id and its author's uuid.
        assertEquals(post.getString("id"), detail.getStringExtra("circelId"));
        assertEquals(me, detail.getStringExtra("circelId_user_id"));
        tap(row(0).findViewById(R.id.cricel_item_comment_layout));
        assertEquals(post.getString("id"), started(DynamicDetailActivity.class).getStringExtra("circelId"));
        tap(row(0).findViewById(R.id.cricel_item_gambit_layout));
        // A topic tap opens the topic screen with the topic id as a string.
        assertEquals("2", started(GambitDetailActivity.class).getStringExtra("gambit_id"));
        tap(row(1).findViewById(R.id.cricel_item_video_view));
        // A video tap passes the stored video URL to the player.
        assertEquals(video, started(PlayVideoActivity.class).getStringExtra("url"));

        tap(row(0).findViewById(R.id.cricel_item_share_layout));
        // The share board sits in the dialog's content view; index 1 is 微信.
        ViewGroup board = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("微博", "微信", "朋友圈", "QQ"), AppTestSupport.texts(board));
        tap(board.getChildAt(1));
        Intent send = AppTestSupport.nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.share-app.example"));
    }

    @Test
    public void tappedPictureOpensViewerAndLongPressSavesIt() throws Exception {
        addPost(me("18000000840"), 2, "两张图", "resource", png("a.png") + "," + png("b.png"));
        openMine(null);
        await(() -> rows().size() == 1);
        ViewGroup grid = row(0).findViewById(R.id.cricel_item_layout_nine);
        // Tapping the second grid picture opens the image viewer and hides the title bar.
        tap(grid.getChildAt(1));
        ViewGroup watcher = activity.findViewById(R.id.mycricel_detail_imageWatcher);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        assertEquals(View.GONE, activity.getTitleRootLayout().getVisibility());
        ImageView picture = (ImageView) watcher.getChildAt(0);
        await(() -> picture.getDrawable() != null);

        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Saved pictures go to the app's external pictures folder, so its file count must grow by
        // one.
        int saved = folder.list().length;
        assertTrue(picture.performLongClick());
        // Item 0 of the long-press dialog saves the picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> folder.list().length == saved + 1);
        // Tapping the picture closes the viewer and brings the title bar back.
        tap(picture);
        assertEquals(View.VISIBLE, activity.getTitleRootLayout().getVisibility());
    }

    @Test
    public void detailsLikeAndCommentChangeTheRowOnReturn() throws Exception {
        String fan = user("18000000861");
        String me = me("18000000860");
        JSONObject post = addPost(me, 1, "详情里被赞");
        openMine(null);
        await(() -> rows().size() == 1);
        // A like from another user and a comment count of 2 change the post on the server only.
        AppTestSupport.post("/circle/like_dynamic", new JSONObject().fluentPut("user_uuid", fan).fluentPut("dynamic_id", post.get("id")));
        post.put("comments", 2);
        JSONObject answer = AppTestSupport.post("/circle/detail", new JSONObject().fluentPut("user_uuid", me).fluentPut("dynamic_id", post.get("id")));
        // The detail answer travels in the refresh event, and after idling the row shows the new
        // like and comment counts.
        EventBus.getDefault().post(new EventCircelRefreshBean(true, answer.getJSONObject("data").toJavaObject(CircelDetailBean.class)));
        idle();
        assertEquals("1", text(row(0), R.id.cricel_item_like_text));
        assertEquals("2", text(row(0), R.id.cricel_item_comment_count_tv));
    }

    @Test
    public void messagesShowWhoWhatAndPostOpenThePostAndClearAll() throws Exception {
        String fan = user("18000000851");
        String me = me("18000000850");
        JSONObject pictures = addPost(me, 2, "带图", "resource", png("p1.png") + "," + png("p2.png"));
        JSONObject words = addPost(me, 1, "纯文字");
        // The like through the endpoint writes one message; the comment message is added to the
        // store by hand with a fixed time.
        AppTestSupport.post("/circle/like_dynamic", new JSONObject().fluentPut("user_uuid", fan).fluentPut("dynamic_id", pictures.get("id")));
        synchronized (store()) {
            store().table("circle_messages").add(new JSONObject().fluentPut("user_uuid", me).fluentPut("from_uuid", fan).fluentPut("dynamic_id", words.get("id"))
                    .fluentPut("type", "comment").fluentPut("message", "写得好").fluentPut("is_read", 0).fluentPut("create_time", "2024-05-06 10:00"));
        }
        openMine(null);
        tap(activity.getTitleRootLayout().findViewById(R.id.right_action));
        open(started(MessageListActivity.class), R.id.message_list_rc);
        await(() -> rows().size() == 2);
        // The comment row shows the sender's nickname, the comment, its time and the post's text.
        assertEquals(Arrays.asList("车友0851", "写得好", "2024-05-06 10:00", "纯文字"), AppTestSupport.texts(row(0)));
        View liked = row(1);
        // A like row shows fixed text and, for a post with pictures, the picture in place of the
        // post's text.
        assertEquals("赞了你的动态", text(liked, R.id.message_cricel_content_tv));
        assertEquals(View.VISIBLE, liked.findViewById(R.id.message_cricel_content_image).getVisibility());
        assertEquals(View.GONE, liked.findViewById(R.id.message_cricel_content_text).getVisibility());
        // Opening the list marks every one of my messages as read.
        await(() -> messagesOf(me).stream().allMatch(row -> row.getIntValue("is_read") == 1));

        tap(liked);
        // The detail screen is started after work the tap posted, so the test waits until a start
        // is recorded.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(pictures.getString("id"), started(DynamicDetailActivity.class).getStringExtra("circelId"));

        tap(activity.getTitleRootLayout().findViewById(R.id.right_title));
        ArrayList<View> clear = new ArrayList<>();
        // The clear option is found by its text inside the dialog the title button opened.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(clear, "清空所有消息", View.FIND_VIEWS_WITH_TEXT);
        tap(clear.get(0));
        await(() -> rows().isEmpty());
        // Clearing removes my messages from the store, and the list shows its empty text 暂无消息.
        assertTrue(messagesOf(me).isEmpty());
        assertTrue(AppTestSupport.texts(list).contains("暂无消息"));
    }

    @Test
    public void messageRulesOnlyMineNewestFirstVideoCoverAndGonePost() throws Exception {
        String other = user("18000000871"), fan = user("18000000872");
        String me = me("18000000870");
        String video = store().saveFile("m.mp4", new byte[]{0, 0, 0, 24}), cover = png("mcover.png");
        JSONObject clip = addPost(me, 3, "视频", "resource", cover, "video", video);
        JSONObject gone = addPost(me, 1, "要删的");
        for (Object[] like : new Object[][]{{fan, clip}, {fan, gone}, {me, addPost(other, 1, "他的")}, {me, addPost(me, 1, "自赞")}}) {
            AppTestSupport.post("/circle/like_dynamic", new JSONObject().fluentPut("user_uuid", like[0]).fluentPut("dynamic_id", ((JSONObject) like[1]).get("id")));
        }
        JSONObject body = new JSONObject().fluentPut("user_uuid", me);
        List<JSONObject> answer = AppTestSupport.post("/circle/message_list", body).getJSONArray("data").toJavaList(JSONObject.class);
        // Messages come newest first, so gone precedes clip.
        assertEquals(Arrays.asList(gone.getString("id"), clip.getString("id")), answer.stream().map(m -> m.getString("dynamic_id")).collect(Collectors.toList()));
        // A video post's message carries the cover as resource and the video URL, and starts
        // unread.
        assertEquals(cover, answer.get(1).getString("resource"));
        assertEquals(video, answer.get(1).getString("video"));
        assertEquals(0, answer.get(1).getIntValue("is_read"));

        AppTestSupport.post("/circle/delete_dynamic", body.fluentPut("dynamic_id", gone.get("id")));
        open(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class), R.id.message_list_rc);
        await(() -> rows().size() == 2);
        // A message whose post was deleted shows 动态已删除, and tapping it shows a toast instead of
        // opening the post.
        assertEquals("动态已删除", text(row(0), R.id.message_cricel_content_text));
        tap(row(0));
        await(() -> "该动态已被删除".equals(ShadowToast.getTextOfLatestToast()));
        // My own like wrote a message for the other user, and opening my list leaves it unread.
        assertEquals(1, messagesOf(other).size());
        assertEquals(0, messagesOf(other).get(0).getIntValue("is_read"));
        AppTestSupport.post("/circle/clear_message", body);
        assertTrue(messagesOf(me).isEmpty());
        // Clearing removes only my messages; the other user's message stays.
        assertEquals(1, messagesOf(other).size());
    }
}
