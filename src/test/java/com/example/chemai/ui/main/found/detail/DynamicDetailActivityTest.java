/*
 * Robolectric tests that drive the post detail screen against an in-process server, seeding and
 * checking its store tables directly. Helpers log a user in by phone, write likes and comments
 * through the server's paths, then build the activity and idle the main looper until the server's
 * answers have filled the screen. The `detail` and `main` fields hold the screens opened last, and
 * every view helper reads from them, so each test opens a screen before it queries one. The final
 * test checks the server's comment rules without any UI.
 */
package com.example.chemai.ui.main.found.detail;

import static com.example.chemai.AppTestSupport.addPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.server.Store;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.found.adapter.DynamicAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The post detail, opened from the feed or with the feed's extras, as a logged-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {
    /**
     * LIST is the top-level comment list on the page and REPLIES the list inside the reply
     * overlay; rows and row take either one.
     */
    private static final int LIST = R.id.cricel_detail_comment_rc, REPLIES = R.id.dailog_comment_rc;
    /**
     * Replaced on every show call, so the view helpers always read the detail opened most
     * recently.
     */
    private DynamicDetailActivity detail;
    /**
     * Set only by openFromFeed; feedList and feedRow need it.
     */
    private MainActivity main;

    private static Store store() {
        return AppTestSupport.server().store;
    }

    /**
     * Logging in is a side effect, so the last user call before opening a screen decides who views
     * it.
     */
    private static String user(String phone) {
        return AppTestSupport.login(phone).getUuid();
    }

    /**
     * The body always carries the caller and the post id; more must alternate key and value, so
     * more[0] is a key and more[1] its value, and so on.
     */
    private static JSONObject call(String path, String user, JSONObject post, Object... more) {
        JSONObject body = new JSONObject().fluentPut("user_uuid", user).fluentPut("dynamic_id", post.get("id"));
        for (int i = 0; i < more.length; i += 2) body.put((String) more[i], more[i + 1]);
        return AppTestSupport.post(path, body);
    }

    /** A comment (parent 0) or reply written through the server. */
    private static JSONObject comment(String user, JSONObject post, String text, Object parent, Object answered) {
        // comment_id is the parent comment, 0 for a top-level comment, and p_comment_id the reply
        // being answered. The new row is taken as the last row of the comments table once the
        // server returns code "0".
        assertEquals("0", call("/circle/comment_dynamic", user, post, "comment_id", parent, "p_comment_id", answered, "comment_content", text).getString("code"));
        List<JSONObject> rows = store().table("comments");
        return rows.get(rows.size() - 1);
    }

    /** Idles the main looper until the condition holds; the server answers on its own thread. */
    private static void await(BooleanSupplier condition) {
        // The condition is checked before every turn, so one that already holds returns at once.
        // Otherwise the loop allows up to 500 turns of 20 ms looper time plus 5 ms real sleep,
        // about 2.5 s of real time, letting the server thread answer.
        for (int turn = 0; !condition.getAsBoolean(); turn++) {
            assertTrue("timed out waiting", turn < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the detail with the extras the feed sends (post id and author) as the phone's user. */
    private void open(String phone, JSONObject post) {
        user(phone);
        show(new Intent().putExtra("circelId", post.getString("id")).putExtra("circelId_user_id", post.getString("user_uuid")));
    }

    private void show(Intent intent) {
        // setup runs create, start and resume; the rest waits for the server's data.
        detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        // Counts only top-level comments of this post, since the page lists replies inside the
        // overlay; one comment with one reply means waiting for one row.
        long comments = store().table("comments").stream().filter(row -> row.getString("dynamic_id").equals(intent.getStringExtra("circelId"))
                && row.getIntValue("parent_id") == 0).count();
        // The error branch ends the wait when the server refuses the post, as when it was deleted.
        await(() -> text(R.id.cricel_detail_comment_count_tv).length() > 0 && rows(LIST) == comments || view(R.id.cricel_detail_error_text).isShown());
    }

    private <V extends View> V view(int id) {
        return detail.findViewById(id);
    }

    private String text(int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    /**
     * The static form takes a root so it can read text inside a list row's itemView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String hint(int id) {
        return ((EditText) view(id)).getHint().toString();
    }

    private int rows(int list) {
        return ((RecyclerView) view(list)).getAdapter().getItemCount();
    }

    private View row(int list, int position) {
        RecyclerView rc = view(list);
        // Scrolling makes the RecyclerView bind the row; the holder stays null until layout
        // reaches that position.
        rc.scrollToPosition(position);
        await(() -> rc.findViewHolderForAdapterPosition(position) != null);
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) {
        // performClick returns true only when a click listener ran, so this also asserts the view
        // handles clicks; idling then runs whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting text directly still fires text watchers, which the send button visibility and emoji
     * replacement rely on.
     */
    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private int heart() {
        // Compared against R.mipmap.icon_on_like and icon_un_like to tell the liked state from the
        // drawn heart.
        return shadowOf(((ImageView) view(R.id.cricel_detail_like_image)).getDrawable()).getCreatedFromResId();
    }

    private void deleteByLongPress(View row) {
        // The dialog's exact message is checked before confirming with the positive button.
        assertTrue(row.performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除吗?", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private void openReplies(int position) {
        tap(row(LIST, position));
        // The overlay's back view being shown marks the reply overlay as open.
        await(() -> view(R.id.cricel_detail_dialog_back_view).isShown());
    }

    private RecyclerView feedList() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Pager page 1 holds the fragment whose nearby_rc list is the feed.
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.nearby_rc);
    }

    private CircelItemBean.DynamicListBean feedRow() {
        // Data index 0 is the newest post; openFromFeed taps adapter position 1 for it, so the
        // list holds one row ahead of the data.
        return ((DynamicAdapter) feedList().getAdapter()).getData().get(0);
    }

    /** Opens the car-fans feed as the phone's user, taps its newest row (the post) and opens the detail that starts. */
    private void openFromFeed(String phone, JSONObject post) throws Exception {
        user(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_navigation_carfan));
        await(() -> feedList().getAdapter() != null && feedList().findViewHolderForAdapterPosition(1) != null);
        assertEquals(post.getIntValue("id"), feedRow().getId());
        tap(feedList().findViewHolderForAdapterPosition(1).itemView);
        // nextStarted gives the intent MainActivity launched, so the detail opens with exactly the
        // extras the feed sends.
        show(AppTestSupport.nextStarted(main));
    }

    @Test
    public void openingShowsThePostItsAuthorAndCounts() {
        // author is logged in last, and open logs the same phone in again, so the first screen is
        // the author's own post.
        String fan = user("14000000002"), author = user("14000000001");
        JSONObject me = store().user(author).fluentPut("job", "工程师").fluentPut("company", "车友会").fluentPut("car_logo", "a.png,b.png");
        JSONObject post = addPost(author, 2, "两张图", "resource", "p1.png,p2.png", "position", "北京市朝阳区", "topic_name", "改装", "create_time", "2024-05-01 09:30");
        call("/circle/like_dynamic", fan, post);
        comment(fan, post, "好看", 0, 0);
        open("14000000001", post);
        // "删除" appears because the viewer wrote the post; the like line and comment come from the
        // fan's calls above.
        assertTrue(AppTestSupport.texts(view(R.id.cricel_detail_root_layout)).containsAll(Arrays.asList(me.getString("nickname"), "工程师", "车友会",
                "两张图", "2024-05-01 09:30", "北京市朝阳区", "删除", "改装", "已经有1位用户点赞", "好看")));
        assertEquals("1", text(R.id.cricel_detail_like_text));
        assertEquals("1", text(R.id.cricel_detail_comment_count_tv));
        // Two car_logo entries show the two-logo view and hide the three-logo one.
        assertTrue(view(R.id.cricel_detail_car_logo_tow).isShown() && !view(R.id.cricel_detail_car_logo_three).isShown());
        // The nine-image grid gets one child per image in resource, here 2.
        assertEquals(2, ((ViewGroup) view(R.id.cricel_detail_layout_nine)).getChildCount());

        open("14000000002", addPost(author, 3, "", "resource", "cover.png", "video", "v.mp4"));
        // The second viewer is not the author, so the delete control is hidden.
        assertTrue(view(R.id.cricel_detail_video_view).isShown() && !view(R.id.cricel_detail_tv_delete).isShown());
        tap(view(R.id.cricel_detail_video_view));
        assertEquals("v.mp4", AppTestSupport.nextStarted(detail).getStringExtra("url"));
    }

    @Test
    public void likeAndUnlikeInDetailShowInTheFeedRow() throws Exception {
        JSONObject post = addPost(user("14000000011"), 1, "点赞我");
        openFromFeed("14000000010", post);
        // The first pass likes the post and the second unlikes it, with liked holding the expected
        // count each time.
        for (int liked : new int[]{1, 0}) {
            tap(view(R.id.cricel_detail_like_layout));
            await(() -> heart() == (liked == 1 ? R.mipmap.icon_on_like : R.mipmap.icon_un_like));
            // The like layout shows the count only while it is nonzero.
            assertEquals(liked == 1 ? Arrays.asList("1") : Arrays.asList(), AppTestSupport.texts(view(R.id.cricel_detail_like_layout)));
            assertEquals(liked, post.getIntValue("likes"));
            // The feed row changes without being reopened, so the detail's like reaches the feed's
            // data.
            assertEquals(liked, feedRow().getIs_like());
            assertEquals(liked, feedRow().getLikes());
        }
    }

    @Test
    public void commentSendsOnlyNonBlankTextAndIsListed() {
        JSONObject post = addPost(user("14000000021"), 1, "评论我");
        open("14000000020", post);
        // Whitespace only keeps the send button hidden.
        type(R.id.cricel_detail_message_edit, "   ");
        assertTrue(!view(R.id.cricel_detail_send_btn).isShown());
        type(R.id.cricel_detail_message_edit, " 第一条评论 ");
        tap(view(R.id.cricel_detail_send_btn));
        await(() -> rows(LIST) == 1 && "1".equals(text(R.id.cricel_detail_comment_count_tv)));
        // The stored and listed text is trimmed of the spaces typed around it.
        assertEquals("第一条评论", text(row(LIST, 0), R.id.item_comment_content_text));
        assertEquals("1", text(R.id.cricel_detail_comment_count_tv));
        assertEquals(1, post.getIntValue("comments"));
    }

    @Test
    public void repliesToTheCommentAndToAReplyUpdateListAndCounts() {
        String author = user("14000000031"), other = user("14000000032");
        JSONObject post = addPost(author, 1, "回复我");
        JSONObject first = comment(author, post, "评论", 0, 0);
        comment(other, post, "别人的回复", first.get("id"), 0);
        open("14000000030", post);
        openReplies(0);
        // The overlay title counts replies under the comment; the hint targets the comment's
        // author by default.
        assertEquals("1条回复", text(R.id.dailog_comment_title_text));
        assertEquals("回复：" + store().user(author).getString("nickname"), hint(R.id.dailog_comment_message_edit));
        type(R.id.dailog_comment_message_edit, "回评论");
        tap(view(R.id.dailog_comment_send_btn));
        await(() -> rows(REPLIES) == 2);
        String otherName = store().user(other).getString("nickname");
        // Tapping reply on a reply row moves the hint's target to that reply's writer.
        tap(row(REPLIES, 0).findViewById(R.id.item_comment_reply));
        assertEquals("回复：" + otherName, hint(R.id.dailog_comment_message_edit));
        type(R.id.dailog_comment_message_edit, "回回复");
        tap(view(R.id.dailog_comment_send_btn));
        // The page count 4 is one comment plus three replies, so the post's count includes
        // replies.
        await(() -> rows(REPLIES) == 3 && "4".equals(text(R.id.cricel_detail_comment_count_tv)));
        assertEquals("3条回复", text(R.id.dailog_comment_title_text));
        assertEquals("回评论", text(row(REPLIES, 1), R.id.item_comment_content_text));
        // A reply to a reply is prefixed with the name of the writer it answers.
        assertEquals("回复" + otherName + "：回回复", text(row(REPLIES, 2), R.id.item_comment_content_text));
        // The comment row on the page below updates its view-all text to the new reply total.
        await(() -> "查看全部3条回复".equals(text(row(LIST, 0), R.id.item_comment_child_check_all)));
        tap(view(R.id.dailog_comment_close_layout));
        assertTrue(!view(R.id.cricel_detail_dialog_back_view).isShown());
    }

    @Test
    public void likingACommentAndAReplyChangesThatOneOnly() {
        String author = user("14000000041");
        JSONObject post = addPost(author, 1, "赞评论");
        JSONObject first = comment(author, post, "评论", 0, 0);
        JSONObject reply = comment(author, post, "回复", first.get("id"), 0);
        comment(author, post, "新评论", 0, 0);
        open("14000000040", post);
        // Newest comments come first, so row 1 is first and row 0 is "新评论".
        tap(row(LIST, 1).findViewById(R.id.item_comment_like_layout));
        await(() -> "1".equals(text(row(LIST, 1), R.id.item_comment_like_text)));
        assertEquals(1, first.getIntValue("likes"));
        // Kept to show later that liking another comment leaves this row untouched.
        String newer = text(row(LIST, 0), R.id.item_comment_like_text);
        openReplies(1);
        tap(row(REPLIES, 0).findViewById(R.id.item_comment_like_layout));
        await(() -> "1".equals(text(row(REPLIES, 0), R.id.item_comment_like_text)));
        assertEquals(1, reply.getIntValue("likes"));
        assertEquals(1, first.getIntValue("likes"));
        // The overlay header's like, after a reply's, toggles the overlay's comment.
        tap(view(R.id.dailog_comment_like_layout));
        await(() -> "0".equals(text(R.id.dailog_comment_like_text)));
        assertEquals(0, first.getIntValue("likes"));
        assertEquals(newer, text(row(LIST, 0), R.id.item_comment_like_text));
    }

    @Test
    public void ownCommentAndReplyDeleteAfterConfirmOthersDoNot() {
        String other = user("14000000051"), me = user("14000000050");
        JSONObject post = addPost(other, 1, "删评论");
        JSONObject theirs = comment(other, post, "别人的评论", 0, 0);
        JSONObject theirReply = comment(other, post, "别人的回复", theirs.get("id"), 0);
        JSONObject myReply = comment(me, post, "我的回复", theirs.get("id"), theirReply.get("id"));
        JSONObject mine = comment(me, post, "我的评论", 0, 0);
        open("14000000050", post);
        // A long press on another user's comment opens no dialog at all.
        assertTrue(row(LIST, 1).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        deleteByLongPress(row(LIST, 0));
        // Deleting the viewer's comment drops the total from 4 to 3.
        await(() -> rows(LIST) == 1 && "3".equals(text(R.id.cricel_detail_comment_count_tv)));
        assertNull(store().find("comments", "id", mine.get("id")));

        openReplies(0);
        // Long-pressing another user's reply opens none either; the latest dialog is still the
        // earlier one, already dismissed.
        assertTrue(row(REPLIES, 0).performLongClick());
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        deleteByLongPress(row(REPLIES, 1));
        // Deleting the viewer's reply drops the total to 2 and the overlay to one reply.
        await(() -> "2".equals(text(R.id.cricel_detail_comment_count_tv)));
        assertEquals("1条回复", text(R.id.dailog_comment_title_text));
        assertNull(store().find("comments", "id", myReply.get("id")));
    }

    @Test
    public void deletingOwnPostClosesTheDetailAndTheFeedDropsIt() throws Exception {
        String me = user("14000000060");
        addPost(me, 1, "留着的");
        JSONObject post = addPost(me, 1, "要删的");
        // The post added last is the feed's newest row, which openFromFeed asserts and taps.
        openFromFeed("14000000060", post);
        tap(view(R.id.cricel_detail_tv_delete));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> detail.isFinishing());
        assertNull(store().find("posts", "id", post.get("id")));
        // Once the detail finishes, the feed's first row becomes the post that was kept.
        await(() -> !((DynamicAdapter) feedList().getAdapter()).getData().isEmpty() && "留着的".equals(feedRow().getContent()));
    }

    @Test
    public void emojiPanelInsertsAndDeletes() {
        open("14000000070", addPost(user("14000000071"), 1, "表情"));
        tap(view(R.id.cricel_detail_face_btn));
        ViewGroup panel = view(R.id.cricel_detail_more_groups);
        // The face button fills the panel with a single grid of emojis.
        await(() -> panel.isShown() && panel.getChildCount() == 1);
        GridView grid = (GridView) panel.getChildAt(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The first item inserts one emoji written as a UTF-16 surrogate pair.
        assertEquals("\uD83D\uDE00", text(R.id.cricel_detail_message_edit));
        assertTrue(view(R.id.cricel_detail_send_btn).isShown());
        // The last grid item acts as delete and removes both units of that emoji together.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertEquals("", text(R.id.cricel_detail_message_edit));
        // A bracketed token typed into the box is replaced by its emoji as the text changes.
        type(R.id.cricel_detail_message_edit, "好[赞]");
        assertEquals("好\uD83D\uDC4D", text(R.id.cricel_detail_message_edit));
    }

    @Test
    public void aPostDeletedMeanwhileShowsTheServersMessage() {
        String author = user("14000000081");
        JSONObject post = addPost(author, 1, "马上删");
        call("/circle/delete_dynamic", author, post);
        // show's wait ends through its error branch here, since the post is already gone.
        open("14000000080", post);
        assertEquals("动态已被删除", text(R.id.cricel_detail_error_text));
        assertTrue(!view(R.id.cricel_detail_root_layout).isShown());
    }

    @Test
    public void serverTargetsRepliesKeepsCountsAndLetsOnlyTheWriterDelete() {
        String author = user("14000000091"), fan = user("14000000092");
        JSONObject post = addPost(author, 1, "规则"), other = addPost(author, 1, "另一条");
        JSONObject first = comment(fan, post, "一", 0, 0), second = comment(author, post, "二", 0, 0);
        JSONObject reply = comment(author, post, "回一", first.get("id"), 0);
        JSONObject answer = comment(fan, post, "回回一", first.get("id"), reply.get("id"));
        // Answering a reply targets that reply's writer, not the comment's.
        assertEquals(author, answer.get("to_user_uuid"));
        // Refused in turn are: a reply answering a reply under a different comment, a reply to a
        // comment of another post, and a like on a reply flagged as a top-level comment.
        for (JSONObject refused : new JSONObject[]{
                call("/circle/comment_dynamic", fan, post, "comment_id", second.get("id"), "p_comment_id", reply.get("id"), "comment_content", "x"),
                call("/circle/comment_dynamic", fan, other, "comment_id", first.get("id"), "comment_content", "x"),
                call("/circle/like_comment_dynamic", fan, post, "comment_id", reply.get("id"), "is_dynamic_comment", "1")}) {
            assertEquals("评论不存在", refused.getString("message"));
        }
        // Four written, two comments and two replies, and the refusals added none.
        assertEquals(4, post.getIntValue("comments"));
        // Newest first puts first at index 1; its comments count holds its 2 replies, and reply
        // the latest of them.
        JSONObject listed = call("/circle/comment_list", fan, post).getJSONArray("data").getJSONObject(1);
        assertEquals(2, listed.getIntValue("comments"));
        assertEquals("回回一", listed.getJSONObject("reply").getString("content"));
        // At index 1 is answer, naming the reply it answers and its own id.
        JSONObject row = call("/circle/reply_comment_list", fan, post, "comment_id", first.get("id")).getJSONArray("data").getJSONObject(1);
        assertEquals(reply.getIntValue("id"), row.getIntValue("p_comment_id"));
        assertEquals(answer.getIntValue("id"), row.getIntValue("reply_comment_id"));
        assertEquals(Arrays.asList("comment", "reply"), messages(post));

        // The post's author still cannot delete the fan's comment.
        assertEquals("只能删除自己的评论", call("/circle/delete_comment_dynamic", author, post, "comment_id", first.get("id"), "is_dynamic_comment", 1).getString("message"));
        assertEquals("0", call("/circle/delete_comment_dynamic", fan, post, "comment_id", first.get("id"), "is_dynamic_comment", 1).getString("code"));
        // Deleting first also removes its replies, leaving only second, and clears the post's
        // messages.
        assertEquals(1, post.getIntValue("comments"));
        assertNull(store().find("comments", "id", answer.get("id")));
        assertEquals(Arrays.asList(), messages(post));
    }

    /**
     * Types of this post's circle_messages rows, in table order.
     */
    private static List<Object> messages(JSONObject post) {
        return store().table("circle_messages").stream().filter(row -> post.get("id").equals(row.get("dynamic_id"))).map(row -> row.get("type")).collect(Collectors.toList());
    }
}
