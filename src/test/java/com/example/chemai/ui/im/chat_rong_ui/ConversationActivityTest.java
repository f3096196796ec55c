/*
 * Tests drive ConversationActivity under Robolectric against the test server's store and the app's
 * local DAOs. Each test logs accounts in with as, seeds rows through row, cacheFriend, group or
 * cacheGroup, then opens the chat through RongIM's startConversation so the manifest routing is
 * exercised too. Screens are checked by walking the view tree for texts, and
 * AppTestSupport.waitFor polls until asynchronous loads land. Because every as call switches the
 * session, each test logs the acting account in last. Every activity built by open is kept in
 * opened and torn down by close after the test.
 */
package com.example.chemai.ui.im.chat_rong_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.event.EventRefreshChatGroupTitleNumberBean;
import com.example.chemai.server.ImRoutes;
import com.example.chemai.ui.im.chat.SelectCardActivity;
import com.example.chemai.ui.im.chatdetail.ChatDetailActivity;
import com.example.chemai.ui.im.chatdetail.PersonChatDetailActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.widget.im.rongim.IMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;

/** Chat between two accounts (and a group) through the IM stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Controllers of every activity started through open, in start order; close drives each
     * through pause, stop and destroy so screens from one test do not survive into the next.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /**
     * Logs in by phone and connects IM with that account's token. Each call replaces the current
     * session, so tests call it for the other accounts first and for the acting account last, and
     * call it again later to switch sides.
     */
    private static AccountInfo as(String phone) {
        AccountInfo account = AppTestSupport.login(phone);
        IMManager.getInstance().connectIM(account.getToken(), false, null);
        return account;
    }

    /**
     * The IM id that ImRoutes derives from the account's user record in the store; it is the
     * private-chat target id and the rid cached for friends.
     */
    private static String rid(AccountInfo account) {
        return ImRoutes.rid(AppTestSupport.server.store, AppTestSupport.server.store.user(account.getUuid()));
    }

    /**
     * Builds a row from alternating key/value arguments, appends it to the named store table and
     * returns that same object, so later changes to it are seen by the server. An odd argument
     * count fails at index i + 1.
     */
    private static JSONObject row(String table, Object... keysAndValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        AppTestSupport.server.store.table(table).add(row);
        return row;
    }

    /** The friend as the logged-in account's address book has cached it. */
    private static void cacheFriend(AccountInfo friend, String carLogo, boolean noDisturb) {
        // The car logo and no-disturb flag cached here are what the chats tab shows as the car
        // logo and the mute badge in the first test.
        FriendListItemDBBean row = new FriendListItemDBBean();
        row.setRid(rid(friend));
        row.setUuid(friend.getUuid());
        row.setNickName(friend.getNickname());
        row.setCar_logo_url(carLogo);
        row.setNo_disturbing(noDisturb);
        BaseApplication.getInstance().getFriendDaoUtil().updateFriend(row);
    }

    /** A group "车友会" of the owner and members (the second one nicknamed 小B); answers its IM id. */
    private static String group(String uuid, AccountInfo owner, AccountInfo member) {
        // The owner gets role "1" and the member role "3", with the in-group nickname 小B that the
        // member's own messages later show instead of the account nickname.
        row("group_members", "group_uuid", uuid, "user_uuid", owner.getUuid(), "role", "1");
        row("group_members", "group_uuid", uuid, "user_uuid", member.getUuid(), "role", "3", "nickname", "小B");
        return ImRoutes.groupId(AppTestSupport.server.store, row("groups", "group_uuid", uuid, "name", "车友会"));
    }

    /**
     * Inserts the local group record that maps IM id gid to group uuid, as the current account
     * would have cached it.
     */
    private static void cacheGroup(String uuid, String gid) {
        GraoupListItemDBBean row = new GraoupListItemDBBean();
        row.setRid(gid);
        row.setGroup_uuid(uuid);
        BaseApplication.getInstance().getDaoUtil().insertGroup(row);
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is recorded so
     * close can tear it down.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the conversation the way the app does: RongIM's rong:// intent, routed by the manifest. */
    private ConversationActivity chat(ConversationType type, String targetId, String title) {
        // Robolectric does not launch the started activity; the intent is only recorded on the
        // application and taken back on the next line.
        RongIM.getInstance().startConversation(BaseApplication.getInstance(), type, targetId, title);
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        // Checks the package manager resolves the rong intent to ConversationActivity, so a broken
        // manifest route fails here instead of being hidden by opening the class directly.
        assertEquals(ConversationActivity.class.getName(), BaseApplication.getInstance().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return open(ConversationActivity.class, intent);
    }

    /**
     * Depth-first, preorder search: the view itself is tested before its children, and the first
     * match wins; null when nothing matches.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Whole-text match, unlike shows, which accepts a substring.
     */
    private static View text(Activity activity, String text) {
        return find(root(activity), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Types into the first EditText in the tree, clicks the view whose text is exactly 发送, then
     * waits until a line reading "：" plus the text appears, the sender-prefixed form the message
     * list uses.
     */
    private static void say(Activity chat, String text) {
        ((EditText) find(root(chat), v -> v instanceof EditText)).setText(text);
        text(chat, "发送").performClick();
        AppTestSupport.waitFor(() -> shows(chat, "：" + text));
    }

    private static boolean shows(Activity activity, String text) {
        return AppTestSupport.texts(root(activity)).stream().anyMatch(t -> t.contains(text));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.base_title_text)).getText().toString();
    }

    @Test
    public void privateChatReachesTheFriendsListAndConversation() {
        // b is logged in first so a, logged in last, is the one sending.
        AccountInfo b = as("13100000002");
        AccountInfo a = as("13100000001");
        ConversationActivity chat = chat(ConversationType.PRIVATE, rid(b), b.getNickname());
        assertEquals(b.getNickname(), title(chat));
        say(chat, "你好");
        assertTrue(shows(chat, a.getNickname() + "：你好"));

        // Switches to b, who caches a with a logo file and no-disturb on; that is why the msg
        // block and car logo icons are expected to be visible on the row.
        as("13100000002");
        cacheFriend(a, AppTestSupport.server.store.saveFile("logo.png", new byte[]{1}), true);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_chat).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rc_conversation_title) != null);
        View row = main.findViewById(R.id.rc_content_layout);
        assertEquals(a.getNickname(), ((TextView) row.findViewById(R.id.rc_conversation_title)).getText().toString());
        assertEquals("你好", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rc_conversation_msg_block).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rc_conversation_car_logo).getVisibility());
        row.performClick();
        // The row click only records an intent on MainActivity; the test opens it itself to land
        // in b's copy of the conversation.
        ConversationActivity reply = open(ConversationActivity.class, shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitFor(() -> shows(reply, a.getNickname() + "：你好"));
        assertEquals(a.getNickname(), title(reply));
    }

    @Test
    public void groupChatShowsNameAndCountMembersTextsAndOpensSettingsOnlyForMembers() {
        // the member has no local group record: opened first from the chats tab, the group list fills it
        as("13100000013");
        // Account 13100000013 is left out of the group and used later as the outsider.
        AccountInfo b = as("13100000012");
        AccountInfo a = as("13100000011");
        String gid = group("g-10-1", a, b);
        cacheGroup("g-10-1", gid);
        ConversationActivity chat = chat(ConversationType.GROUP, gid, "车友会");
        // The title gains the member count once it loads: two group_members rows give "车友会(2)".
        AppTestSupport.waitFor(() -> title(chat).equals("车友会(2)"));
        say(chat, "大家好");

        as("13100000012");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_chat).performClick();
        AppTestSupport.waitFor(() -> text(main, "车友会") != null);
        View row = text(main, "车友会");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ConversationActivity member = open(ConversationActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(main).clearNextStartedActivities();
        AppTestSupport.waitFor(() -> title(member).equals("车友会(2)") && shows(member, a.getNickname() + "：大家好"));
        say(member, "收到");
        // The member's lines use the in-group nickname 小B, not the account nickname.
        assertTrue(shows(member, "小B：收到"));
        member.findViewById(R.id.right_action).performClick();
        AppTestSupport.waitFor(() -> shadowOf(member).peekNextStartedActivity() != null);
        Intent settings = shadowOf(member).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("g-10-1", settings.getStringExtra("chat_Id"));
        assertEquals(gid, settings.getStringExtra("chat_R_Id"));

        // The outsider has the same local group record but no group_members row, so the menu must
        // hide, the history must not load and a click must only toast.
        as("13100000013");
        cacheGroup("g-10-1", gid);
        ConversationActivity stranger = chat(ConversationType.GROUP, gid, "车友会");
        View menu = stranger.findViewById(R.id.right_action);
        AppTestSupport.waitFor(() -> !menu.isShown());
        assertTrue(!shows(stranger, "大家好"));
        menu.performClick();
        AppTestSupport.waitFor(() -> "您当前不在此群组".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(stranger).getNextStartedActivity());
    }

    @Test
    public void cardPluginSendsTheFriendPickedAsACard() {
        AccountInfo c = as("13100000023");
        AccountInfo b = as("13100000022");
        as("13100000021");
        cacheFriend(b, "", false);
        cacheFriend(c, "", false);
        ConversationActivity chat = chat(ConversationType.PRIVATE, rid(b), b.getNickname());
        text(chat, "名片").performClick();
        // The card plugin starts the picker for a result; its request code is checked and the
        // intent reused to open it.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(10005, pick.requestCode);
        SelectCardActivity picker = open(SelectCardActivity.class, pick.intent);
        AppTestSupport.waitFor(() -> shows(picker, c.getNickname()));
        assertTrue(shows(picker, b.getNickname()));
        ((View) text(picker, c.getNickname()).getParent()).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result back by hand, since Robolectric does not route it between
        // controllers.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppTestSupport.waitFor(() -> shows(chat, "[个人名片] " + c.getNickname()));
        // The last stored message must be a card whose content carries the picked friend's uuid.
        List<JSONObject> sent = AppTestSupport.server.store.table("im_messages");
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals("RC:CardMsg", last.getString("object_name"));
        assertTrue(last.getString("content").contains(c.getUuid()));
    }

    @Test
    public void exchangePhonePluginGivesEachSideTheOthersPhone() {
        AccountInfo b = as("13100000032");
        AccountInfo a = as("13100000031");
        // Friendship rows in both directions; the exchange should write the other side's phone
        // into each.
        row("friends", "user_uuid", a.getUuid(), "friend_uuid", b.getUuid());
        row("friends", "user_uuid", b.getUuid(), "friend_uuid", a.getUuid());
        ConversationActivity chat = chat(ConversationType.PRIVATE, rid(b), b.getNickname());
        text(chat, "交换手机号").performClick();
        AppTestSupport.waitFor(() -> "手机号交换成功".equals(ShadowToast.getTextOfLatestToast()));
        for (JSONObject row : AppTestSupport.server.store.table("friends")) {
            if (row.getString("user_uuid").equals(a.getUuid())) assertEquals("13100000032", row.getString("phone"));
            if (row.getString("user_uuid").equals(b.getUuid())) assertEquals("13100000031", row.getString("phone"));
        }
    }

    private static List<String> plugins(Activity chat) {
        // The RongExtension's child at index 1 holds the plugin row, and its texts are returned in
        // layout order.
        return AppTestSupport.texts(((RongExtension) find(root(chat), v -> v instanceof RongExtension)).getChildAt(1));
    }

    @Test
    public void pluginRowHasNoCallsOrFilesAndExchangesPhonesOnlyInPrivateChats() {
        AccountInfo b = as("13100000042");
        as("13100000041");
        assertEquals(Arrays.asList("图片", "小视频", "位置", "交换手机号", "名片"), plugins(chat(ConversationType.PRIVATE, rid(b), b.getNickname())));
        // Group "42" has no store row; only the plugin labels are compared, and the phone exchange
        // entry must be absent.
        assertEquals(Arrays.asList("图片", "小视频", "位置", "名片"), plugins(chat(ConversationType.GROUP, "42", "车友会")));
    }

    @Test
    public void privateMenuOpensTheChatDetailsOfACachedFriend() {
        AccountInfo b = as("13100000052");
        as("13100000051");
        cacheFriend(b, "", true);
        ConversationActivity chat = chat(ConversationType.PRIVATE, rid(b), b.getNickname());
        chat.findViewById(R.id.right_action).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(PersonChatDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(b.getUuid(), detail.getStringExtra("chat_Id"));
        assertEquals(rid(b), detail.getStringExtra("chat_R_Id"));
        // The cached no-disturb flag arrives as the no_trasbing extra; is_top and header_url only
        // need to be present.
        assertTrue(detail.getBooleanExtra("no_trasbing", false) && detail.hasExtra("is_top") && detail.hasExtra("header_url"));
    }

    @Test
    public void groupTitleIsNameAndMemberCountFromTheSettings() {
        as("13100000061");
        // Group "999" has no record, so the title stays the name passed to startConversation.
        ConversationActivity chat = chat(ConversationType.GROUP, "999", "车友会");
        assertEquals("车友会", title(chat));
        // An event whose flag is false leaves the title alone; one with true sets it to the given
        // name plus the count in brackets.
        EventBus.getDefault().post(new EventRefreshChatGroupTitleNumberBean(false, 5, "别的群"));
        assertEquals("车友会", title(chat));
        EventBus.getDefault().post(new EventRefreshChatGroupTitleNumberBean(true, 3, "新群名"));
        assertEquals("新群名(3)", title(chat));
    }
}
