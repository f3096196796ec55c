/*
 * Tests the group settings screen for owner, admin and plain member, chat history search, and
 * private chat settings, with all data kept in the test server's store. Helpers insert
 * group_members, groups, friends and im_messages rows directly, open screens through Robolectric,
 * and advance the main looper's clock so delayed work and layout run. Screens opened for a result
 * go through child, which opens the recorded intent, lets the test act on it, waits for it to
 * finish and hands its result code and intent back to the parent. The last test bypasses the UI
 * and posts to /group/ routes as each role, comparing the returned codes.
 */
package com.example.chemai.ui.im.chatdetail;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.server.ImRoutes;
import com.example.chemai.server.Store;
import com.example.chemai.ui.im.chat.searchchat.SearchChatActivity;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.main.mine.userdetail.UpdateEditActivity;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.adapter.GroupMemberAdapter;
import com.example.chemai.widget.im.rongim.IMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation.ConversationType;

/** Group chat settings (owner, admin, member), chat history search and private chat settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {
    /**
     * Controllers of every activity started through open; close destroys them after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Runs the main-looper tasks already due before teardown, so work posted during the test
        // does not run against destroyed screens.
        idle(0);
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private static Store store() {
        return AppTestSupport.server().store;
    }

    /**
     * Logs in and connects IM; each call replaces the session, so the acting account is logged in
     * last.
     */
    private static AccountInfo as(String phone) {
        AccountInfo account = AppTestSupport.login(phone);
        IMManager.getInstance().connectIM(account.getToken(), false, null);
        return account;
    }

    private static String rid(AccountInfo account) {
        return ImRoutes.rid(store(), store().user(account.getUuid()));
    }

    /**
     * Appends a row built from alternating key/value arguments to the named table and returns it,
     * so tests can change it and the server sees the change.
     */
    private static JSONObject row(String table, Object... keysAndValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        store().table(table).add(row);
        return row;
    }

    /** Group "车友会": the first person owns it; answers its IM id. */
    private static String group(String uuid, int type, AccountInfo... people) {
        // The first account gets role 1 and every other one role 3; e.g. group("g", 1, a, b) gives
        // a role 1 and b role 3. The group row, carrying the type, is added last and passed to
        // ImRoutes.groupId.
        for (int i = 0; i < people.length; i++) row("group_members", "group_uuid", uuid, "user_uuid", people[i].getUuid(), "role", i == 0 ? 1 : 3);
        return ImRoutes.groupId(store(), row("groups", "group_uuid", uuid, "name", "车友会", "type", type));
    }

    /**
     * First membership row of that account in that group, or null once it has been removed, as the
     * leave and remove tests check.
     */
    private static JSONObject member(String uuid, AccountInfo account) {
        return store().table("group_members").stream().filter(m -> m.getString("group_uuid").equals(uuid)
                && m.getString("user_uuid").equals(account.getUuid())).findFirst().orElse(null);
    }

    /**
     * Stores a text message straight into im_messages with the next store id and the current time
     * as its timestamp. The text is spliced into the JSON content unescaped, so it must not
     * contain quotes or backslashes.
     */
    private static JSONObject say(AccountInfo from, String type, String target, String text) {
        return row("im_messages", "id", store().nextId(), "type", type, "sender", rid(from), "target", target,
                "object_name", "RC:TxtMsg", "content", "{\"content\":\"" + text + "\"}", "time", System.currentTimeMillis());
    }

    /**
     * Caches the friend in the local DAO with only rid, uuid and nickname set.
     */
    private static void cacheFriend(AccountInfo friend) {
        FriendListItemDBBean row = new FriendListItemDBBean();
        row.setRid(rid(friend));
        row.setUuid(friend.getUuid());
        row.setNickName(friend.getNickname());
        BaseApplication.getInstance().getFriendDaoUtil().updateFriend(row);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private ConversationActivity chat(ConversationType type, String targetId) {
        RongIM.getInstance().startConversation(BaseApplication.getInstance(), type, targetId, "车友会");
        // As in the app, the chat is opened from the intent RongIM records on the application; the
        // title passed is always 车友会.
        return open(ConversationActivity.class, shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
    }

    private ChatDetailActivity detail(String uuid, String gid) {
        // The screen is opened with the group uuid as chat_Id and the IM id as chat_R_Id; it is
        // ready once the member grid has data and the root layout is shown.
        ChatDetailActivity detail = open(ChatDetailActivity.class, new Intent().putExtra("chat_Id", uuid).putExtra("chat_R_Id", gid));
        waitFor(() -> !cells(detail).isEmpty() && detail.chatDetailRootLayout.isShown());
        return detail;
    }

    private static List<String> cells(ChatDetailActivity detail) {
        List<String> out = new ArrayList<>();
        for (CreateGroupBean.MemberBean m : ((GroupMemberAdapter) detail.chatDetailRc.getAdapter()).getData()) {
            // An entry is shown by its nickname when its type is above 1000 or its in-group
            // nickname is empty, otherwise by the in-group nickname; b with nickname 小B in the
            // group thus yields "小B", and the grid's control cells yield "delete_icon" and
            // "add_icon".
            out.add(m.getType() > 1000 || m.getGroup_in_nickname().isEmpty() ? m.getNickname() : m.getGroup_in_nickname());
        }
        return out;
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        // The instanceof check sits in the loop condition, so a leaf view runs no iterations and
        // only the view itself is tested.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    private static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits with the clock running, so screens lay out. */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll first advances the clock 20 ms, so delayed posts and layout passes make
        // progress between checks.
        AppTestSupport.waitFor(() -> {
            idle(20);
            return condition.getAsBoolean();
        });
    }

    private static void tap(View view) {
        // Advances a second before clicking, then clears the application's record of started
        // activities so it holds only what follows.
        idle(1000);
        shadowOf(BaseApplication.getInstance()).clearNextStartedActivities();
        view.performClick();
    }

    /** Taps the adapter item up levels from the text, as laid out now. */
    private static void tapCell(Activity activity, String text, int up) {
        // up is the number of parent hops from the matched text; 2 climbs from the TextView to its
        // grandparent.
        idle(1000);
        View cell = text(activity, text);
        while (up-- > 0) cell = (View) cell.getParent();
        tap(cell);
    }

    private static void press(Switch toggle) {
        // Marks the switch pressed for the duration of the click, as a finger tap would.
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    private static void confirm(String action, String toast) {
        // Clicks the button with the given text in the latest dialog, then waits for the toast
        // confirming the server call.
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private <T extends Activity> void child(Activity parent, Class<T> type, Consumer<T> act) {
        // Takes the activity the parent started for a result and checks it is the expected screen
        // before opening it.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = open(type, started.intent);
        act.accept(screen);
        waitFor(screen::isFinishing);
        // Passes the child's result code and intent back to the parent, since Robolectric does not
        // deliver them between separately built activities.
        shadowOf(parent).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void edit(UpdateEditActivity edit, String text) {
        ((EditText) edit.findViewById(R.id.update_edit_text)).setText(text);
        text(edit, "保存").performClick();
    }

    private static void search(SearchChatActivity search, String key, String hit) {
        ((EditTextWithGreyDelete) search.findViewById(R.id.search_cha_edit)).getEditTextView().setText(key);
        text(search, "搜索").performClick();
        waitFor(() -> text(search, hit) != null);
    }

    @Test
    public void settingsShowMembersNoticeNamesSwitchesAndTheCellsOfEachRole() {
        AccountInfo b = as("11200000012");
        AccountInfo a = as("11200000011");
        String gid = group("g-12-1", 1, a, b);
        store().find("groups", "group_uuid", "g-12-1").put("notice", "周六集合");
        member("g-12-1", b).put("nickname", "小B");
        // top 1 on the owner's membership row is expected to check the pin switch; the mute switch
        // stays off.
        member("g-12-1", a).put("top", 1);
        ChatDetailActivity owner = detail("g-12-1", gid);
        // The owner sees both control cells after the two members.
        assertEquals(asList(a.getNickname(), "小B", "delete_icon", "add_icon"), cells(owner));
        assertEquals("周六集合", owner.chatDetailGroupNotic.getText().toString());
        assertEquals("车友会", owner.chatDetailNameTv.getText().toString());
        assertTrue(owner.chatDetailTopChatSwitch.isChecked() && !owner.chatDetailDistrubingSwitch.isChecked());

        as("11200000012");
        ChatDetailActivity plain = detail("g-12-1", gid);
        // In a group of type 1 a plain member gets no control cells.
        assertEquals(asList(a.getNickname(), "小B"), cells(plain));
        assertEquals("小B", plain.chatDetailIngroupNameTv.getText().toString());
        assertFalse(plain.chatDetailTopChatSwitch.isChecked());
        store().find("groups", "group_uuid", "g-12-1").put("type", 2);
        // With type 2 a plain member may invite, so only the add cell appears; as an admin (role
        // 2) the delete cell appears as well.
        assertEquals(asList(a.getNickname(), "小B", "add_icon"), cells(detail("g-12-1", gid)));
        member("g-12-1", b).put("role", 2);
        assertEquals(asList(a.getNickname(), "小B", "delete_icon", "add_icon"), cells(detail("g-12-1", gid)));
    }

    @Test
    public void pinAndMuteFollowTheServerAndTheConversationList() {
        AccountInfo b = as("11200000022");
        AccountInfo a = as("11200000021");
        String gid = group("g-12-2", 1, a, b);
        // One group and one private message give the chats tab exactly two rows.
        say(b, "GROUP", gid, "早");
        say(b, "PRIVATE", rid(a), "在吗");
        ChatDetailActivity detail = detail("g-12-2", gid);
        press(detail.chatDetailTopChatSwitch);
        press(detail.chatDetailDistrubingSwitch);
        waitFor(() -> member("g-12-2", a).getIntValue("top") == 1 && member("g-12-2", a).getIntValue("no_disturb") == 1);
        assertTrue(detail.chatDetailTopChatSwitch.isChecked() && detail.chatDetailDistrubingSwitch.isChecked());

        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_chat).performClick();
        List<PrivateConversationProvider.ViewHolder> rows = new ArrayList<>();
        waitFor(() -> {
            rows.clear();
            // The predicate returns !rows.add(...), which is false after every add, so the search
            // never stops early and collects every row holder in tree order.
            find(main.getWindow().getDecorView(), v -> v.getTag() instanceof PrivateConversationProvider.ViewHolder && !rows.add((PrivateConversationProvider.ViewHolder) v.getTag()));
            // The pinned group must come first and show the mute badge; the private row, checked
            // next, must not.
            return rows.size() == 2 && rows.get(0).title.getText().toString().equals("车友会") && rows.get(0).notificationBlockImage.isShown();
        });
        assertFalse(rows.get(1).notificationBlockImage.isShown());
    }

    @Test
    public void ownerEditsNoticeAndNameAMemberOnlyReadsThemEveryoneSetsTheirNickname() {
        AccountInfo b = as("11200000032");
        AccountInfo a = as("11200000031");
        String gid = group("g-12-3", 1, a, b);
        // The chat is opened first so the rename can be seen in its title, "洗车群(2)" for two
        // members.
        ConversationActivity chat = chat(ConversationType.GROUP, gid);
        ChatDetailActivity owner = detail("g-12-3", gid);
        tap(owner.findViewById(R.id.chat_detail_notic_cl));
        child(owner, UpdateEditActivity.class, edit -> edit(edit, "周日洗车"));
        waitFor(() -> owner.chatDetailGroupNotic.getText().toString().equals("周日洗车"));
        tap(owner.chatDetailNameCl);
        child(owner, UpdateEditActivity.class, edit -> edit(edit, "洗车群"));
        waitFor(() -> ((TextView) chat.findViewById(R.id.base_title_text)).getText().toString().equals("洗车群(2)"));

        as("11200000032");
        ChatDetailActivity plain = detail("g-12-3", gid);
        tap(plain.chatDetailGroupNoticLayout);
        // A member opening the notice gets a read-only editor with no save button.
        UpdateEditActivity notice = open(UpdateEditActivity.class, shadowOf(plain).getNextStartedActivityForResult().intent);
        assertFalse(notice.findViewById(R.id.update_edit_text).isEnabled());
        assertNull(text(notice, "保存"));
        tap(plain.chatDetailSelfNameCl);
        child(plain, UpdateEditActivity.class, edit -> edit(edit, "小B"));
        waitFor(() -> plain.chatDetailIngroupNameTv.getText().toString().equals("小B"));
        // The member's own nickname edit is stored on the membership row.
        assertEquals("小B", member("g-12-3", b).getString("nickname"));
    }

    @Test
    public void qrRowOpensTheCardInGroupModeWithTheGroupsQr() {
        AccountInfo a = as("11200000041");
        ChatDetailActivity detail = detail("g-12-4", group("g-12-4", 1, a));
        Intent[] card = new Intent[1];
        waitFor(() -> {
            // Taps again on each poll until the intent carries a qrCode extra, since the QR loads
            // asynchronously.
            tap(detail.chatDetailQrCodeCl);
            return (card[0] = shadowOf(detail).getNextStartedActivity()).getStringExtra("qrCode") != null;
        });
        // The extra must equal the group_qrcode on the owner's membership row.
        assertEquals(member("g-12-4", a).getString("group_qrcode"), card[0].getStringExtra("qrCode"));
        MyCardActivity screen = open(MyCardActivity.class, card[0]);
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).containsAll(asList("群二维码", "车友会", "扫描二维码，加入群聊")));
    }

    @Test
    public void ownerAddsAFriendAndRemovesAMember() {
        AccountInfo c = as("11200000053");
        AccountInfo b = as("11200000052");
        AccountInfo a = as("11200000051");
        String gid = group("g-12-5", 1, a, b);
        cacheFriend(b);
        cacheFriend(c);
        ChatDetailActivity detail = detail("g-12-5", gid);
        idle(1000);
        // With cells a, b, delete_icon and add_icon, child 3 is the add cell.
        tap(detail.chatDetailRc.getChildAt(3));
        child(detail, CreateGrouopActivity.class, add -> {
            // b is already a member, so the picker must not list him.
            assertNull(text(add, b.getNickname()));
            ((View) text(add, c.getNickname()).getParent()).performClick();
            text(add, "确定").performClick();
        });
        // Adding c gives five cells: a, b, c and the two control cells.
        waitFor(() -> cells(detail).size() == 5 && detail.chatDetailRootLayout.isShown());
        assertEquals(c.getNickname(), cells(detail).get(2));

        idle(1000);
        // With five cells, child 3 is now the delete cell.
        tap(detail.chatDetailRc.getChildAt(3));
        child(detail, CreateGrouopActivity.class, delete -> {
            ((View) text(delete, b.getNickname()).getParent()).performClick();
            text(delete, "确定").performClick();
        });
        waitFor(() -> cells(detail).size() == 4);
        assertNull(member("g-12-5", b));
        assertEquals(asList(a.getNickname(), c.getNickname(), "delete_icon", "add_icon"), cells(detail));
    }

    @Test
    public void ownerMakesAndUnmakesAnAdminThenHandsTheGroupOver() {
        AccountInfo b = as("11200000062");
        AccountInfo a = as("11200000061");
        ChatDetailActivity detail = detail("g-12-6", group("g-12-6", 1, a, b));
        tap(detail.chatDetailGroupManegerCl);
        child(detail, GroupManegerActivity.class, manage -> {
            // The add-admin cell is two levels above its text; item 0 of the dialog picks b, the
            // only other member.
            tapCell(manage, "添加管理员", 2);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            waitFor(() -> member("g-12-6", b).getIntValue("role") == 2 && text(manage, b.getNickname()) != null);
            // In edit mode tapping b's row removes his admin role, returning him to 3.
            text(manage, "编辑").performClick();
            tapCell(manage, b.getNickname(), 2);
            waitFor(() -> member("g-12-6", b).getIntValue("role") == 3 && text(manage, b.getNickname()) == null);
            text(manage, "转让群主").performClick();
            // Transferring ownership makes b role 1 and a role 3, so a, now a plain member, sees
            // no control cells.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        });
        assertEquals(asList(1, 3), asList(member("g-12-6", b).getIntValue("role"), member("g-12-6", a).getIntValue("role")));
        waitFor(() -> cells(detail).equals(asList(a.getNickname(), b.getNickname())));
    }

    @Test
    public void groupHistorySearchHighlightsTheKeyAndOpensTheChatAtTheMessage() {
        AccountInfo b = as("11200000072");
        AccountInfo a = as("11200000071");
        String gid = group("g-12-7", 1, a, b);
        JSONObject wash = say(b, "GROUP", gid, "明天去洗车");
        say(a, "GROUP", gid, "好的");
        ChatDetailActivity detail = detail("g-12-7", gid);
        tap(detail.chatDetailFindRecordCl);
        SearchChatActivity search = open(SearchChatActivity.class, shadowOf(detail).getNextStartedActivity());
        search(search, "洗车", "明天去洗车");
        Spanned shown = (Spanned) ((TextView) text(search, "明天去洗车")).getText();
        // The key 洗车 starts at index 3 of 明天去洗车, so the highlight span must begin at 3.
        assertEquals(3, shown.getSpanStart(shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0]));
        assertNull(text(search, "好的"));
        // The clickable result cell is three levels above the sender's name.
        tapCell(search, b.getNickname(), 3);
        Intent open = shadowOf(search).getNextStartedActivity();
        // The chat intent's data URI carries the group id as targetId, and indexMessageTime is the
        // stored message's time.
        assertEquals(gid, open.getData().getQueryParameter("targetId"));
        assertEquals(wash.getLongValue("time"), open.getLongExtra("indexMessageTime", 0));
    }

    @Test
    public void clearingTheHistoryEmptiesTheConversation() {
        AccountInfo a = as("11200000081");
        String gid = group("g-12-8", 1, a);
        say(a, "GROUP", gid, "旧消息");
        ConversationActivity chat = chat(ConversationType.GROUP, gid);
        waitFor(() -> text(chat, a.getNickname() + "：旧消息") != null);
        tap(detail("g-12-8", gid).chatDetailClearRecordBtn);
        confirm("清空聊天信息", "清除成功");
        waitFor(() -> text(chat, a.getNickname() + "：旧消息") == null);
    }

    @Test
    public void aMemberLeavesTheChatClosesAndTheConversationGoes() {
        AccountInfo b = as("11200000092");
        AccountInfo a = as("11200000091");
        String gid = group("g-12-9", 1, a, b);
        say(a, "GROUP", gid, "欢迎");
        // Switches to b before opening the chat, so b is the one who leaves.
        as("11200000092");
        ConversationActivity chat = chat(ConversationType.GROUP, gid);
        ChatDetailActivity detail = detail("g-12-9", gid);
        tap(detail.chatDetailDeleteOutBtn);
        confirm("退出该群", "退出群聊成功");
        assertNull(member("g-12-9", b));
        // Leaving must finish both the chat and the settings screen; the empty-list text then
        // shows on the chats tab.
        assertTrue(chat.isFinishing() && detail.isFinishing());
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_chat).performClick();
        waitFor(() -> text(main, "暂无会话") != null);
    }

    @Test
    public void privateChatSettingsPinMuteSearchAndClear() {
        AccountInfo b = as("11200000102");
        AccountInfo a = as("11200000101");
        // The server friendship row whose top and no_disturb fields the switches should set to 1.
        JSONObject friend = row("friends", "user_uuid", a.getUuid(), "friend_uuid", b.getUuid());
        cacheFriend(b);
        say(b, "PRIVATE", rid(a), "周末去哪");
        ConversationActivity chat = chat(ConversationType.PRIVATE, rid(b));
        tap(chat.findViewById(R.id.right_action));
        PersonChatDetailActivity detail = open(PersonChatDetailActivity.class, shadowOf(chat).getNextStartedActivity());
        detail.findViewById(R.id.person_chat_top_switch).performClick();
        detail.findViewById(R.id.person_chat_disturb_switch).performClick();
        waitFor(() -> {
            // Waits for the local friend cache to reflect both switches before checking the server
            // row.
            FriendListItemDBBean cached = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(rid(b));
            return cached.getIs_top() && cached.getNo_disturbing();
        });
        assertEquals(asList(1, 1), asList(friend.getIntValue("top"), friend.getIntValue("no_disturb")));

        tap(detail.findViewById(R.id.person_chat_find_record));
        search(open(SearchChatActivity.class, shadowOf(detail).getNextStartedActivity()), "周末", "周末去哪");
        detail.findViewById(R.id.person_chat_clear).performClick();
        confirm("清空聊天信息", "清除成功");
        waitFor(() -> text(chat, b.getNickname() + "：周末去哪") == null);
    }

    @Test
    public void complaintOpensFeedbackForTheGroup() {
        ChatDetailActivity detail = detail("g-12-11", group("g-12-11", 1, as("11200000111")));
        tap(detail.chatDetailComplaintCl);
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen receives type "3" and the group uuid as to_uuid.
        assertEquals(asList("3", "g-12-11"), asList(feedback.getStringExtra("type"), feedback.getStringExtra("to_uuid")));
    }

    @Test
    public void onlyTheOwnerManagesAdminsAdminsRemoveOnlyMembersMembersInviteOnlyInOpenGroups() {
        // The fourth account is created but never added, so it serves as the invitee.
        List<AccountInfo> people = asList(as("11200000121"), as("11200000122"), as("11200000123"), as("11200000124"));
        group("g-12-r", 1, people.get(0), people.get(1), people.get(2));
        // caller, path, key, user(s) named by their index in people, expected code; groups turn "open" (type 2) at "open"
        for (String step : ("1 add_manager manager_uuid 2 1|0 add_manager manager_uuid 1 0|0 add_manager manager_uuid 1 1|"
                + "2 update_notice group_notice 0 1|1 update_name group_name 0 0|1 remove_group_member user_uuids 0 1|"
                + "1 owner_assignment new_owner_uuid 1 1|2 invite user_uuids 3 1|open|2 invite user_uuids 3 0|"
                + "2 remove_group_member user_uuids 3 1|1 remove_group_member user_uuids 2,3 0|0 quit_group - 0 1|1 quit_group - 0 0").split("\\|")) {
            // The step "open" turns the group into type 2 and posts nothing, so later steps run
            // against an open group.
            if (step.equals("open")) {
                store().find("groups", "group_uuid", "g-12-r").put("type", 2);
                continue;
            }
            // Fields are caller index, route, body key, comma-separated target indexes and
            // expected code; e.g. "1 add_manager manager_uuid 2 1" has member 1 ask to make member
            // 2 an admin and expects code "1", while the owner's "0 add_manager manager_uuid 1 0"
            // expects "0".
            String[] fields = step.split(" ");
            List<String> uuids = new ArrayList<>();
            for (String index : fields[3].split(",")) uuids.add(people.get(Integer.parseInt(index)).getUuid());
            JSONObject body = new JSONObject();
            body.put("user_uuid", people.get(Integer.parseInt(fields[0])).getUuid());
            body.put("group_uuid", "g-12-r");
            body.put(fields[2], String.join(",", uuids));
            // The step text is the assertion message, so a failure names the step that broke.
            assertEquals(step, fields[4], AppTestSupport.post("/group/" + fields[1], body).getString("code"));
        }
    }
}
