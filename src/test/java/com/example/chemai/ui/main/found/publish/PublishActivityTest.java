/*
 * Drives the publish flow end to end under Robolectric and checks both the screen and what the
 * shared test server stores. open() logs a user in, builds MainActivity, waits for the car-fans
 * feed and starts PublishActivity from its + button, so it must run before any other helper.
 * child() starts a sub-screen for a result and keeps its intent in requested, and back() later
 * hands that screen's result to the publish screen. pick() feeds picture URIs through a shadowed
 * picker and content resolver, and send() taps 发布 and returns the single new row in the posts
 * table. The last test calls the server's endpoints directly to check its visibility and
 * validation rules.
 */
package com.example.chemai.ui.main.found.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.example.chemai.ui.main.found.publish.gambit.GambitSelectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Publishing from the found tab's +, as a logged-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    /**
     * Set by open(). feed() and adapter() read this activity's pager, so neither works before
     * open() has run.
     */
    private MainActivity main;
    private PublishActivity publish;
    /**
     * Intent of the last sub-screen that child() started for a result. back() needs it so the
     * result is delivered under the same request.
     */
    private Intent requested;
    /**
     * Uuid of the user open() logged in. send() checks that every stored post carries it as
     * user_uuid.
     */
    private String me;

    /**
     * Tests read the server's tables and files through this Store directly to see exactly what a
     * request wrote.
     */
    private static Store store() {
        return AppTestSupport.server().store;
    }

    /** Idles a frame at a time until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // Each poll first advances the main looper by 16 ms, about one frame, so posted UI work
        // and callbacks can run before the condition is checked again.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    private static void tap(View view) {
        // One idle pass before the click lets pending layout finish, and one after lets the
        // click's posted work run. performClick returns true only when a click listener is
        // attached, so a dead view fails the test here.
        await(() -> true);
        assertTrue(view.performClick());
        await(() -> true);
    }

    /** Logs in, opens the car-fans feed of the found tab, then the publish screen from its +. */
    private void open(String phone) throws Exception {
        me = AppTestSupport.login(phone).getUuid();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_navigation_carfan));
        // Waits until the feed fragment has its adapter and at least one loaded row, so later
        // lookups of its first row read a loaded list.
        await(() -> adapter() != null && !adapter().getData().isEmpty());
        tap(main.findViewById(R.id.found_ticket_layout));
        // Robolectric records started activities but does not launch them, so the intent the +
        // button started is taken and the publish screen is built from it.
        publish = Robolectric.buildActivity(PublishActivity.class, AppTestSupport.nextStarted(main)).setup().get();
    }

    private RecyclerView feed() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Takes the fragment at pager index 1 and looks up its nearby_rc list; this only works
        // once that fragment has created its view.
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.nearby_rc);
    }

    private DynamicAdapter adapter() {
        return (DynamicAdapter) feed().getAdapter();
    }

    /** The feed's first row view once it shows the post with this content. */
    private View firstRow(String content) {
        await(() -> !adapter().getData().isEmpty() && content.equals(adapter().getData().get(0).getContent()));
        // Adapter positions include header views, so data index 0 sits at position
        // getHeaderLayoutCount(); with one header the newest post is at position 1.
        int position = adapter().getHeaderLayoutCount();
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view and then awaited.
        feed().scrollToPosition(position);
        await(() -> feed().findViewHolderForAdapterPosition(position) != null);
        return feed().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of the publish screen and opens the screen it asks a result of. */
    private <T extends Activity> T child(int row, Class<T> screen) {
        tap(publish.findViewById(row));
        // The row must have used startActivityForResult; the started intent is kept in requested
        // for back().
        requested = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), requested.getComponent().getClassName());
        return Robolectric.buildActivity(screen, requested).setup().get();
    }

    /** The child screen has closed: its result goes back to the publish screen. */
    private void back(Activity child) {
        assertTrue(child.isFinishing());
        // Results are not routed between hand-built activities, so the child's result code and
        // intent are passed to the publish screen by hand. The child must already be finishing, as
        // asserted just above.
        shadowOf(publish).receiveResult(requested, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private View itemAt(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static byte[] png(String name) throws Exception {
        // Reads real PNG bytes from the app's mipmap folder so uploads can be compared byte for
        // byte.
        return Files.readAllBytes(Paths.get("src/main/res/mipmap/" + name + ".png"));
    }

    /** Taps the add tile and picks pictures (placeholder PNGs by name) in Android's picker. */
    private void pick(String... names) throws Exception {
        // The add tile is always the last item of the picture list: position 0 with no pictures,
        // position 2 once two are picked.
        tap(itemAt(publish.publishRc, publish.publishRc.getAdapter().getItemCount() - 1));
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        ClipData clip = null;
        for (String name : names) {
            // Each name gets its own content URI, and the shadow content resolver serves that
            // PNG's bytes for it.
            Uri uri = Uri.parse("content://media/external/images/" + name);
            byte[] png = png(name);
            shadowOf(publish.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
            // The first URI creates the ClipData and each later one is appended, so the clip keeps
            // the order of the names.
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // A RESULT_OK answer carrying ClipData is how a multi-select picker returns several
        // pictures.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, chosen);
    }

    /** Taps 发布 in the title bar and waits for the screen to close; answers the post stored. */
    private JSONObject send() {
        View button = publish.getTitleRootLayout().findViewById(R.id.right_title);
        assertEquals("发布", ((android.widget.TextView) button).getText().toString());
        // The row count is taken before the tap so the check below can demand exactly one new
        // post.
        int before = store().table("posts").size();
        tap(button);
        // The screen finishes only after the server has answered, and the 发布成功 toast is checked
        // right after.
        await(publish::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        List<JSONObject> posts = store().table("posts");
        assertEquals(before + 1, posts.size());
        // New posts are appended, so the last row of the table is the one just sent.
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals(me, post.getString("user_uuid"));
        return post;
    }

    private List<String> feedOf(String uuid) {
        // Asks the car-fans list endpoint as the given user at fixed coordinates 116.4, 39.9 and
        // returns the post contents in the order the server sends them.
        JSONObject body = new JSONObject().fluentPut("user_uuid", uuid).fluentPut("longitude", 116.4).fluentPut("latitude", 39.9);
        return AppTestSupport.post("/circle/car_friend_dynamics_list", body).getJSONObject("data")
                .getJSONArray("dynamic_list").toJavaList(CircelItemBean.DynamicListBean.class).stream()
                .map(CircelItemBean.DynamicListBean::getContent).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void textOnlyPostTopsTheCarFansFeed() throws Exception {
        open("15000000100");
        publish.publishEdit.setText("第一次发动态");
        JSONObject post = send();
        // Type 1 is stored for a post without pictures and type 2 for one with pictures, as the
        // next test shows. Visibility 1 is the default when no limit is chosen.
        assertEquals(1, post.getIntValue("type"));
        assertEquals("", post.getString("resource"));
        assertEquals(1, post.getIntValue("visibility"));
        // the feed behind reloads by itself (EventCircelRefreshBean)
        assertTrue(AppTestSupport.texts(firstRow("第一次发动态")).contains("第一次发动态"));
        // Logging a second user in happens only after the UI checks are done; that user's car-fans
        // list must also start with the new post.
        assertEquals("第一次发动态", feedOf(AppTestSupport.login("15000000101").getUuid()).get(0));
    }

    @Test
    public void twoPicturesUploadInOrderAndShowAsAGrid() throws Exception {
        open("15000000110");
        pick("icon_on_like", "icon_un_like");
        // Two picked pictures plus the add tile give 3 items.
        assertEquals(3, publish.publishRc.getAdapter().getItemCount());
        publish.publishEdit.setText("两张图");
        JSONObject post = send();
        assertEquals(2, post.getIntValue("type"));
        // resource holds the uploaded URLs joined by commas, in the order the pictures were
        // picked.
        String[] urls = post.getString("resource").split(",");
        assertEquals(2, urls.length);
        for (int i = 0; i < 2; i++) {
            assertTrue(urls[i].startsWith(AppTestSupport.server().url() + "/files/"));
            // The text after "/files/" in each URL is the key into store().files; the bytes under
            // that key must equal the PNG picked at the same index, which proves the upload order.
            assertArrayEquals(png(i == 0 ? "icon_on_like" : "icon_un_like"), store().files.get(urls[i].substring(urls[i].indexOf("/files/") + "/files/".length())));
        }
        ViewGroup grid = firstRow("两张图").findViewById(R.id.cricel_item_layout_nine);
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView picture = (ImageView) grid.getChildAt(i);
            // Every cell of the grid must end up with a loaded drawable.
            await(() -> picture.getDrawable() != null);
        }
    }

    @Test
    public void selfOnlyPostIsHiddenFromOthers() throws Exception {
        // The other user logs in first, so open() leaves the author as the current session.
        String other = AppTestSupport.login("15000000121").getUuid();
        open("15000000120");
        SelectLimitsActivity limits = child(R.id.publish_limits_cl, SelectLimitsActivity.class);
        // Choosing the self-only option must show its tick before the right title button confirms
        // and closes the screen.
        tap(limits.findViewById(R.id.selelct_limits_self));
        assertEquals(View.VISIBLE, limits.findViewById(R.id.selelct_limits_self_img).getVisibility());
        tap(limits.getTitleRootLayout().findViewById(R.id.right_title));
        back(limits);
        assertEquals("仅自己可见", publish.publishLimitsText.getText().toString());
        publish.publishEdit.setText("只给自己看");
        // A self-only post is stored with visibility 2.
        assertEquals(2, send().getIntValue("visibility"));
        // The author's own feed still shows the post; only other users' feeds leave it out.
        firstRow("只给自己看");
        assertFalse(feedOf(other).contains("只给自己看"));
    }

    @Test
    public void chosenTopicShowsAndGoesWithThePost() throws Exception {
        open("15000000130");
        GambitSelectListActivity topics = child(R.id.publish_gambit_layout, GambitSelectListActivity.class);
        RecyclerView list = topics.findViewById(R.id.gambit_select_rc);
        // Waits until the topic list has loaded one row for every topic in the store.
        await(() -> list.getAdapter().getItemCount() == store().table("topics").size());
        // The row at adapter position 1 is the topic stored with id 2 and named 改装, as the checks
        // below show.
        tap(itemAt(list, 1));
        back(topics);
        // The chosen topic is shown with a # in front of its name.
        assertEquals("#改装", publish.publishGambitLeftNameText.getText().toString());
        publish.publishEdit.setText("换了排气");
        JSONObject post = send();
        assertEquals(2, post.getIntValue("topic_id"));
        assertEquals("改装", post.getString("topic_name"));
        assertTrue(AppTestSupport.texts(firstRow("换了排气")).contains("改装"));
    }

    @Test
    public void placeFromTheDeviceOrTheSearchBoxGoesWithThePost() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.48);
        here.setLatitude(39.99);
        // Granting fine location and setting a last known GPS fix of 39.99, 116.48 gives the place
        // screen a device position to start from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        open("15000000140");
        DynamicLocationActivity places = child(R.id.publish_location_cl, DynamicLocationActivity.class);
        // The place list is ready once its loading indicator is gone.
        await(() -> places.rcExtLoading.getVisibility() == View.GONE);
        // Row 1 shows the device position as latitude then longitude with five decimals, so 39.99
        // and 116.48 read "39.99000, 116.48000".
        assertEquals("39.99000, 116.48000", AppTestSupport.texts(itemAt(places.locationRc, 1)).get(0));
        tap(places.itemMappoiSearchLayout);
        assertEquals(View.VISIBLE, places.locationSearchLayout.getVisibility());
        // Typing in the search box puts a row with that text at position 1, and tapping it picks
        // that place.
        places.gsmMappoiSeachEdit.setText("望京SOHO");
        tap(itemAt(places.locationRc, 1));
        back(places);
        assertEquals("望京SOHO", publish.publishLocationText.getText().toString());
        publish.publishEdit.setText("在望京");
        JSONObject post = send();
        // The place name comes from the search box, while the stored coordinates are still the
        // device's fix of 116.48 and 39.99, compared within 1e-9.
        assertEquals("望京SOHO", post.getString("position"));
        assertEquals(116.48, post.getDoubleValue("longitude"), 1e-9);
        assertEquals(39.99, post.getDoubleValue("latitude"), 1e-9);
        assertTrue(AppTestSupport.texts(firstRow("在望京")).contains("望京SOHO"));
    }

    @Test
    public void emptyPostAndFailedUploadSendNothing() throws Exception {
        open("15000000150");
        int before = store().table("posts").size();
        // With no text and no pictures the screen only shows a toast and sends nothing.
        tap(publish.getTitleRootLayout().findViewById(R.id.right_title));
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());

        pick("icon_on_like");
        // Changing the stored token to "expired" makes the server refuse the picture upload. The
        // screen then stays open, toasts 上传图片失败 and stores no post.
        store().user(me).put("token", "expired");
        tap(publish.getTitleRootLayout().findViewById(R.id.right_title));
        await(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        assertEquals(before, store().table("posts").size());
    }

    @Test
    public void serverKeepsSelfPostsToTheAuthorAndChecksWhatIsSent() {
        String author = AppTestSupport.login("15000000160").getUuid(), friend = AppTestSupport.login("15000000161").getUuid();
        // This row makes the friend a friend of the author, so the friends feed would include the
        // author's posts.
        store().table("friends").add(new JSONObject().fluentPut("user_uuid", friend).fluentPut("friend_uuid", author));
        JSONObject body = new JSONObject().fluentPut("user_uuid", author).fluentPut("content", "私密").fluentPut("visibility", 2)
                .fluentPut("longitude", 116.4).fluentPut("latitude", 39.9).fluentPut("position", "天安门");
        // A code of "0" means the server accepted the post.
        assertEquals("0", AppTestSupport.post("/circle/published_dynamic", body).getString("code"));
        body.fluentPut("content", "公开").fluentPut("visibility", 1);
        assertEquals("0", AppTestSupport.post("/circle/published_dynamic", body).getString("code"));
        JSONObject ask = new JSONObject().fluentPut("user_uuid", friend).fluentPut("longitude", 116.4).fluentPut("latitude", 39.9);
        // dynamic_list is read as raw JSON text, so contains() checks whether each post's content
        // appears anywhere in the friend's three feeds.
        for (String feed : new String[]{"near_dynamics_list", "car_friend_dynamics_list", "friend_dynamics_list"}) {
            String contents = AppTestSupport.post("/circle/" + feed, ask).getJSONObject("data").getString("dynamic_list");
            assertTrue(feed, contents.contains("公开") && !contents.contains("私密"));
        }
        // The author sees both posts, newest first: 公开 was sent after 私密.
        assertEquals(List.of("公开", "私密"), feedOf(author).subList(0, 2));

        // Blank content with no resource is refused with a message.
        body.fluentPut("content", " ").fluentPut("resource", "");
        assertEquals("动态内容不能为空", AppTestSupport.post("/circle/published_dynamic", body).getString("message"));
        // An unknown topic id such as 999 is refused.
        body.fluentPut("content", "话题").fluentPut("topic_id", 999);
        assertEquals("话题不存在", AppTestSupport.post("/circle/published_dynamic", body).getString("message"));
        // Empty strings for topic_id, longitude and position are accepted, and the server then
        // leaves longitude and topic_name out of the stored post.
        body.fluentPut("topic_id", "").fluentPut("longitude", "").fluentPut("position", "");
        assertEquals("0", AppTestSupport.post("/circle/published_dynamic", body).getString("code"));
        List<JSONObject> posts = store().table("posts");
        assertNull(posts.get(posts.size() - 1).get("longitude"));
        assertNull(posts.get(posts.size() - 1).get("topic_name"));
    }
}
