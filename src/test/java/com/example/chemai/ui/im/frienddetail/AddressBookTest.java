/*
 * Exercises the address book and friend screens end to end: accounts log in on the test server,
 * the server is seeded either through its relation endpoints or by editing its store directly,
 * then activities are driven under Robolectric and both the screens and the server's rows are
 * checked. The account logged in last is the one whose screens a test checks, and a test logs in
 * again to view the other side. Every activity goes through open so close() can tear it down.
 * Screen lookups go by exact text: tap waits for the text, clicks its nearest clickable ancestor
 * and returns the Intent that click started, which detail or open then turns into the next screen.
 * Server replies arrive asynchronously, so checks poll with waitFor instead of asserting at once.
 */
package com.example.chemai.ui.im.frienddetail;

import static com.example.chemai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.example.chemai.server.ImRoutes;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.friend.newfriend.NewFriendActivity;
import com.example.chemai.ui.im.groupchat.grouplist.GroupListActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.addressbook.search.SearAllActivity;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicActivity;
import com.example.chemai.widget.im.contactlayout.ContactLayout;
import com.example.chemai.widget.im.rongim.IMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The address book's jobs between fresh accounts against the stand-in server, and its relation rules. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    /**
     * Every controller built by open, in start order, so close() can take each one down after the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Runs pause, stop and destroy on each opened activity so none stays alive into the next
        // test.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // search and click.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Reads the varargs as alternating keys and values, so ("user_uuid", x, "friend_uuid", y)
     * becomes {user_uuid: x, friend_uuid: y}. Keys must be Strings because of the cast, and an odd
     * count throws when it reads keysAndValues[i + 1].
     */
    private static JSONObject post(String path, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return AppTestSupport.post(path, body);
    }

    private static AccountInfo login(String phone) {
        // Makes sure the server exists before logging in by phone, then connects IM with the new
        // account's token.
        AppTestSupport.server();
        AccountInfo account = AppTestSupport.login(phone);
        IMManager.getInstance().connectIM(account.getToken(), false, null);
        return account;
    }

    /** A friendship made the way the app makes it: a request, then its acceptance. */
    private static void befriend(AccountInfo a, AccountInfo b) {
        // The request has to come first: the server test below shows that accepting with no
        // pending request only answers with an error message.
        post("/relation/add_friend_apply", "user_uuid", a.getUuid(), "friend_uuid", b.getUuid());
        post("/relation/deal_friend_apply", "user_uuid", b.getUuid(), "friend_uuid", a.getUuid());
    }

    private static boolean shows(Activity activity, String text) {
        // Compares each text on the screen as a whole, so a text that only contains the wanted
        // string does not count.
        return AppTestSupport.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /**
     * Depth-first and pre-order: returns the first TextView whose entire text equals the given
     * one, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        // The loop condition re-checks instanceof on each pass, so leaf views are never cast to
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row that shows the text and answers the screen it opens. */
    private static Intent tap(Activity activity, String text) {
        // Rows are filled after the server answers, so the text is awaited first; searching too
        // early would give a null view.
        waitFor(() -> shows(activity, text));
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Returns null when the click started no activity, so a caller that opens the result would
        // fail on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String button(FriendDetailActivity detail) {
        return detail.friendDetailBottomBtnTv.getText().toString();
    }

    private FriendDetailActivity detail(Intent intent) {
        FriendDetailActivity detail = open(FriendDetailActivity.class, intent);
        // The bottom button stays empty until the user's details have loaded, so a non-empty label
        // means the screen is ready for assertions on its state.
        waitFor(() -> button(detail).length() > 0);
        return detail;
    }

    /** The user's details as the feed or a group opens them: by uuid. */
    private FriendDetailActivity detail(String uuid) {
        // These are the same extras the feed's avatar tap sends (FoundTabTest checks pagetype 4),
        // so this opens the screen as that entry point does.
        return detail(new Intent(BaseApplication.getInstance(), FriendDetailActivity.class).putExtra("circel_UserId", uuid).putExtra("pagetype", 4));
    }

    private MainActivity addressBook(String... names) {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_addressbook).performClick();
        // With no names the screen is returned as soon as the tab is clicked; otherwise each name
        // has to appear before the method returns.
        for (String name : names) waitFor(() -> shows(main, name));
        return main;
    }

    private static JSONObject row(String table, String key, Object value) {
        // Reads the server's store directly and returns the row it finds for the key, or null when
        // there is none. Changes made to that object are seen by the server, as the profile test
        // relies on.
        return AppTestSupport.server.store.find(table, key, value);
    }

    @Test
    public void findAUserByPhoneAndAskToBeFriends() {
        // b logs in first and a last, so the search and the detail screen act as a.
        AccountInfo b = login("11100000102");
        AccountInfo a = login("11100000101");
        SearAllActivity search = open(SearAllActivity.class, null);
        ((EditText) search.findViewById(R.id.contact_search_edit)).setText("11100000102");
        search.findViewById(R.id.contact_search_btn).performClick();
        FriendDetailActivity detail = detail(tap(search, b.getNickname()));
        assertEquals("添加好友", button(detail));
        detail.friendDetailBottomBtnTv.performClick();
        waitFor(() -> "已发送好友申请".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject apply = row("friend_applies", "user_uuid", a.getUuid());
        // A single comparison checks three fields of a's stored request: b's uuid, type 1 and
        // status 0.
        assertEquals(b.getUuid() + "/1/0", apply.getString("friend_uuid") + "/" + apply.get("type") + "/" + apply.get("status"));
    }

    @Test
    public void newFriendSeesTheRequestAcceptsAndBothListEachOther() {
        // Here b logs in last, so it is b's address book that must show a's request.
        AccountInfo a = login("11100000111");
        AccountInfo b = login("11100000112");
        post("/relation/add_friend_apply", "user_uuid", a.getUuid(), "friend_uuid", b.getUuid(), "type", "1");
        MainActivity main = addressBook("1");
        Activity requests = open(NewFriendActivity.class, tap(main, "新的朋友"));
        // The request row reads as the nickname plus a marker in full-width parentheses, and it is
        // matched as a whole string.
        FriendDetailActivity detail = detail(tap(requests, a.getNickname() + "（等待验证）"));
        assertEquals("通过验证", button(detail));
        detail.friendDetailBottomBtnTv.performClick();
        // The button changes from "通过验证" to "发消息" once the acceptance has reached the server.
        waitFor(() -> "发消息".equals(button(detail)));
        addressBook(a.getNickname());
        // Logging in as a again switches the viewer, so the friendship is checked from both sides.
        login("11100000111");
        addressBook(b.getNickname());
    }

    @Test
    public void friendDetailShowsProfileRemarkPhonePicturesAndOpensDynamics() {
        AccountInfo b = login("11100000122");
        AccountInfo a = login("11100000121");
        befriend(a, b);
        // Edits b's user row in place, and the detail screen then shows job and person_sign behind
        // the prefixes "职业：" and "签名：".
        row("users", "uuid", b.getUuid()).fluentPut("job", "工程师").fluentPut("person_sign", "一路向前");
        // No phone value is posted, yet the detail is expected to list b's own number.
        post("/relation/set_friend_phone", "user_uuid", a.getUuid(), "friend_uuid", b.getUuid());
        // Three posts: two pictures, none, and one picture. An empty resource gives type 1 and any
        // other gives type 2.
        for (String resource : new String[]{"p1.png,p2.png", "", "p3.png"}) {
            AppTestSupport.server().store.table("posts").add(new JSONObject().fluentPut("id", AppTestSupport.server().store.nextId())
                    .fluentPut("user_uuid", b.getUuid()).fluentPut("type", resource.isEmpty() ? 1 : 2).fluentPut("resource", resource).fluentPut("visibility", 1));
        }
        // Here the detail is reached by tapping b's row in the address book, not through a uuid
        // intent.
        FriendDetailActivity detail = detail(tap(addressBook(), b.getNickname()));
        for (String text : new String[]{b.getNickname(), "职业：工程师", "签名：一路向前", "11100000122", "发消息"}) {
            assertTrue(text, shows(detail, text));
        }
        // The dynamics strip fills after a separate request, so its count is awaited before the
        // strip is clicked.
        waitFor(() -> detail.firendDetailDynamicRl.getAdapter() != null && detail.firendDetailDynamicRl.getAdapter().getItemCount() == 3);
        detail.friendDetailDynamicCl.performClick();
        Intent dynamics = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        // The uuid, nickname and signature extras are compared in one concatenated string.
        assertEquals(b.getUuid() + b.getNickname() + "一路向前", dynamics.getStringExtra("uuid") + dynamics.getStringExtra("nickname") + dynamics.getStringExtra("sign"));
    }

    /**
     * Opens the remark editor from the detail, saves a remark and returns the editor's result to
     * the detail. Robolectric only records the started Intent, so the editor has to be built from
     * it by hand and its result handed back with receiveResult.
     */
    private void setRemark(FriendDetailActivity detail, String remark) {
        detail.friendDetailRemarkCl.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        DataSettingRemarkActivity edit = open(DataSettingRemarkActivity.class, intent);
        edit.friendDataSettingEdit.setText(remark);
        // Clears old toasts; otherwise the "成功" toast from an earlier save would end the wait
        // before this save has finished.
        ShadowToast.reset();
        find(edit.getWindow().getDecorView(), "保存").performClick();
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // Going back finishes the editor and sets the result code and Intent that are forwarded
        // next.
        edit.onBackPressed();
        // Passing the original Intent lets Robolectric match it to its request code and call the
        // detail's onActivityResult.
        shadowOf(detail).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void remarkIsSavedShownOnTheDetailAndInTheAddressBookAndClearedWhenEmpty() {
        AccountInfo b = login("11100000132");
        AccountInfo a = login("11100000131");
        befriend(a, b);
        FriendDetailActivity detail = detail(b.getUuid());
        setRemark(detail, "老王");
        // Once a remark is set, the remark becomes the main name and the nickname moves to a line
        // prefixed with "昵称：".
        waitFor(() -> shows(detail, "昵称：" + b.getNickname()));
        assertEquals("老王", detail.friendDetialUserName.getText().toString());
        addressBook("老王");
        // A remark of only spaces has to clear it: the name falls back to the nickname and the
        // server stores "" for the remark.
        setRemark(detail, "  ");
        waitFor(() -> b.getNickname().equals(detail.friendDetialUserName.getText().toString()));
        assertEquals("", friend(a.getUuid(), b.getUuid()).get("remark"));
    }

    /** The remark screen opens with the remark and phones; an added number is saved, a blank one dropped. */
    @Test
    public void remarkScreenShowsAndSavesTheFriendsPhones() {
        AccountInfo b = login("11100000142");
        AccountInfo a = login("11100000141");
        befriend(a, b);
        // Gives the friend record a phone, so the editor opens with b's number already listed.
        post("/relation/set_friend_phone", "user_uuid", a.getUuid(), "friend_uuid", b.getUuid());
        post("/relation/set_friend_remark", "user_uuid", a.getUuid(), "friend_uuid", b.getUuid(), "remark", "老王");
        FriendDetailActivity detail = detail(b.getUuid());
        detail.friendDetailRemarkCl.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        DataSettingRemarkActivity edit = open(DataSettingRemarkActivity.class, intent);
        assertEquals("老王", edit.friendDataSettingEdit.getText().toString());
        // The phone rows load separately from the remark field, so they are awaited.
        waitFor(() -> shows(edit, "11100000142") && shows(edit, "添加电话号码"));
        find(edit.getWindow().getDecorView(), "添加电话号码").performClick();
        // Two taps add two blank phone rows, and the list reaches four children.
        find(edit.getWindow().getDecorView(), "添加电话号码").performClick();
        waitFor(() -> edit.friendDataSettingPhoneRc.getChildCount() == 4);
        ((EditText) edit.friendDataSettingPhoneRc.getChildAt(2).findViewById(R.id.item_friend_phone_edit)).setText("13800000003");
        find(edit.getWindow().getDecorView(), "保存").performClick();
        // The saved value joins the kept numbers in order with commas, and the blank row is
        // dropped.
        waitFor(() -> "11100000142,13800000003".equals(row("friends", "friend_uuid", b.getUuid()).get("phone")));
        edit.onBackPressed();
        shadowOf(detail).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> shows(detail, "11100000142,13800000003"));
    }

    @Test
    public void sendMessageOpensThePrivateChat() {
        AccountInfo b = login("11100000152");
        AccountInfo a = login("11100000151");
        befriend(a, b);
        FriendDetailActivity detail = detail(b.getUuid());
        detail.friendDetailBottomBtnTv.performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat Intent is resolved through the package manager, so the check covers which
        // activity handles it and not just a class name set on it.
        assertEquals(ConversationActivity.class.getName(), detail.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The IM target id comes from ImRoutes.rid for b's user row, not from b's uuid.
        String rid = ImRoutes.rid(AppTestSupport.server.store, row("users", "uuid", b.getUuid()));
        // The chat URI must end in "private" and carry the IM id as targetId and b's nickname as
        // title.
        assertEquals("private" + rid + b.getNickname(), chat.getData().getLastPathSegment() + chat.getData().getQueryParameter("targetId") + chat.getData().getQueryParameter("title"));
    }

    /**
     * Opens the detail's top-right menu, picks the item at the given index and confirms the
     * dialog. The tests below use 0 to blacklist and 1 to delete.
     */
    private static void confirm(FriendDetailActivity detail, int item) {
        detail.findViewById(R.id.right_action).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void blacklistOneFriendAndDeleteAnotherAfterConfirming() {
        AccountInfo b = login("11100000162");
        AccountInfo c = login("11100000163");
        AccountInfo a = login("11100000161");
        befriend(a, b);
        // The order is reversed here, so the friend being deleted is one whose request a accepted.
        befriend(c, a);
        addressBook(b.getNickname(), c.getNickname());
        FriendDetailActivity black = detail(b.getUuid());
        confirm(black, 0);
        waitFor(() -> black.friendDetailBlackListHintLl.isShown());
        // The blacklist row naming b as black_uuid belongs to a.
        assertEquals(a.getUuid(), row("blacklist", "black_uuid", b.getUuid()).getString("user_uuid"));
        FriendDetailActivity delete = detail(c.getUuid());
        confirm(delete, 1);
        // A confirmed delete closes the detail screen.
        waitFor(delete::isFinishing);
        // No friends row points at a any more.
        assertEquals(null, row("friends", "friend_uuid", a.getUuid()));
        ContactLayout contacts = addressBook().findViewById(R.id.fragment_contactlayout);
        waitFor(() -> contacts.getContactListView().getAdapter().getItemCount() == 3);
    }

    @Test
    public void myGroupsListTheClubsJoinedAndOpenTheGroupChat() {
        AccountInfo a = login("11100000171");
        // The group is written straight into the store, and enter_group then adds a as its only
        // member.
        AppTestSupport.server.store.table("groups").add(new JSONObject().fluentPut("group_uuid", "g11").fluentPut("name", "测试车友会"));
        post("/group/enter_group", "group_uuid", "g11", "group_member_uuids", a.getUuid());
        MainActivity main = addressBook();
        Activity groups = open(GroupListActivity.class, tap(main, "群聊"));
        // The group row shows the name followed by "(1)", matched as a whole.
        Intent intent = tap(groups, "测试车友会(1)");
        assertEquals(ConversationActivity.class.getName(), groups.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setClass points the implicit Intent at ConversationActivity while keeping its data, so
        // the chat screen can be built from it.
        Activity chat = open(ConversationActivity.class, intent.setClass(groups, ConversationActivity.class));
        waitFor(() -> shows(chat, "测试车友会(1)"));
    }

    @Test
    public void addressBookShowsItsCacheAtOnceThenTheServersList() {
        AccountInfo b = login("11100000182");
        AccountInfo a = login("11100000181");
        befriend(a, b);
        // A cached friend that holds only rid "1" is written to the local database before the
        // address book opens.
        FriendListItemDBBean stale = new FriendListItemDBBean();
        stale.setRid("1");
        BaseApplication.getInstance().getFriendDaoUtil().updateFriend(stale);
        MainActivity main = addressBook();
        // Checked at once, before the server's list can arrive, so the count of 4 comes from the
        // cache.
        assertEquals(4, ((ContactLayout) main.findViewById(R.id.fragment_contactlayout)).getContactListView().getAdapter().getItemCount());
        waitFor(() -> shows(main, b.getNickname()));
        // After the server's list has arrived, the first cached friend is b, so the stale entry no
        // longer comes first.
        assertEquals(b.getUuid(), BaseApplication.getInstance().getFriendDaoUtil().queryAll().get(0).getUuid());
        assertEquals(SearAllActivity.class.getName(), tap(main, "搜索").getComponent().getClassName());
    }

    /**
     * Returns only the "data" object of the reply.
     */
    private static JSONObject data(String path, Object... keysAndValues) {
        return post(path, keysAndValues).getJSONObject("data");
    }

    /**
     * Returns only the "message" text of the reply to a user and friend pair.
     */
    private static String message(String path, String user, String friend) {
        return post(path, "user_uuid", user, "friend_uuid", friend).getString("message");
    }

    @Test
    public void requestsMakeMutualFriendsWithRemarksPerViewer() {
        String a = login("11100000901").getUuid();
        String b = login("11100000902").getUuid();
        assertEquals("不能添加自己为好友", message("/relation/add_friend_apply", a, a));
        assertEquals("对方不是您的好友", message("/relation/set_friend_remark", a, b));
        post("/relation/add_friend_apply", "user_uuid", a, "friend_uuid", b, "type", "1");
        // A second request for the same pair replaces the first, so b's request list shows only
        // type 4.
        post("/relation/add_friend_apply", "user_uuid", a, "friend_uuid", b, "type", "4");
        assertEquals("[4]", post("/relation/friend_apply_list", "user_uuid", b).getJSONArray("data").stream().map(r -> ((JSONObject) r).get("type")).toList().toString());
        // Relation values from three viewpoints: b looking at a after a's request gives 2, a
        // looking at b gives 0, and a looking at itself gives 3.
        assertEquals("2 0 3", data("/relation/home_page", "user_uuid", b, "friend_uuid", a).get("relation") + " "
                + data("/relation/home_page", "user_uuid", a, "friend_uuid", b).get("relation") + " " + data("/relation/home_page", "user_uuid", a, "friend_uuid", a).get("relation"));
        assertEquals("成功", message("/relation/deal_friend_apply", b, a));
        // An accepted request is used up, so accepting it again reports that no request exists.
        assertEquals("好友申请不存在", message("/relation/deal_friend_apply", b, a));
        assertEquals("对方已经是您的好友", message("/relation/add_friend_apply", b, a));
        post("/relation/set_friend_remark", "user_uuid", a, "friend_uuid", b, "remark", "Bob");
        // The remark and its sort value of "B" belong to a's entry for b only; b's entry for a
        // keeps an empty remark.
        assertEquals("Bob B", friend(a, b).get("remark") + " " + friend(a, b).get("sort"));
        assertEquals("", friend(b, a).get("remark"));
        assertEquals("成功", message("/relation/del_friend", b, a));
        // A delete by b ends the friendship on both sides: a's relation to b drops to 0 and b's
        // list is empty.
        assertEquals("0 0", data("/relation/home_page", "user_uuid", a, "friend_uuid", b).get("relation") + " " + post("/relation/friend_list", "user_uuid", b).getJSONArray("data").size());
    }

    /**
     * Fetches the user's friend list from the server and returns the entry whose uuid matches;
     * get() throws if that friend is not in the list.
     */
    private static JSONObject friend(String user, String friend) {
        return post("/relation/friend_list", "user_uuid", user).getJSONArray("data").stream().map(r -> (JSONObject) r)
                .filter(r -> r.getString("uuid").equals(friend)).findFirst().get();
    }

    @Test
    public void blacklistRefusesRequestsAndSearchHonoursWaysToAddMe() {
        String a = login("11100000911").getUuid();
        String b = login("11100000912").getUuid();
        post("/relation/add_black_list", "user_uuid", a, "friend_uuid", b);
        assertEquals(1, data("/relation/home_page", "user_uuid", a, "friend_uuid", b).getIntValue("is_black"));
        // Once a has blacklisted b, any request from b to a is refused.
        assertEquals("对方拒绝添加好友", message("/relation/add_friend_apply", b, a));
        // With is_phone set to "0" on b's row, a search by b's phone finds nothing, while a search
        // by a different key still returns b.
        row("users", "uuid", b).put("is_phone", "0");
        assertEquals(0, post("/search/search", "user_uuid", a, "search_key", "11100000912").getJSONArray("data").size());
        assertTrue(post("/search/search", "user_uuid", a, "search_key", "车友0912").getString("data").contains(b));
    }
}
