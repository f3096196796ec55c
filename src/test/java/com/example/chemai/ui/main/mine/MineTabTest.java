/*
 * Exercises the mine tab of MainActivity against the shared test server and follows the screens it
 * opens. openTab() logs in, builds MainActivity, switches to the mine tab and keeps MineFragment's
 * view in tab, and every helper that reads tab needs that call first. Clicks start other screens,
 * and follow() rebuilds each one from the intent it was started with, so extras are checked as
 * they were sent. Some tests also call server endpoints directly and read the garages,
 * group_members and users data of the server's store to check what the screens changed.
 */
package com.example.chemai.ui.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.ui.main.mine.carclub.CarClubActivity;
import com.example.chemai.ui.main.mine.mycarlist.MyCarListActivity;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicActivity;
import com.example.chemai.ui.main.mine.setting.SettingActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.ui.main.mine.userdetail.UserDetailInfoActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The mine tab, opened from MainActivity by a logged-in user, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Both fields are set by openTab() and reused by every helper that reads the tab.
     */
    MainActivity main;
    View tab;

    /** Logs in, opens the mine tab and waits for the header and the garage to load. */
    void openTab(String phone) {
        // A null phone keeps the account already set on the application, which lets a test install
        // its own account first.
        if (phone != null) AppTestSupport.login(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the mine tab creates MineFragment; its view is then found among the
        // fragment manager's fragments.
        main.findViewById(R.id.main_tab_mine).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) tab = fragment.getView();
        }
        // The tab counts as loaded once the name is filled and one of the two owner-authentication
        // layouts is visible, meaning both the header and the garage answers have arrived.
        AppTestSupport.waitFor(() -> !text(tab, R.id.mine_user_name_tv).isEmpty()
                && (shown(R.id.mine_wner_authencation_yes_layout) || shown(R.id.mine_wner_authencation_no_layout)));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Activities are searched from their decor view so the title bar views are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    boolean shown(int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    void click(View root, int id) {
        root.findViewById(id).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** Checks the screen the last click started and opens it from that intent. */
    <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent the last click started; since Robolectric does not launch it, the
        // screen is built from that intent here.
        Intent intent = AppTestSupport.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String image(View view) {
        // Reads the image view's controller as text; it includes the image URI, so tests check it
        // with contains, as in "uri=qr.png".
        return String.valueOf(((SimpleDraweeView) view).getController());
    }

    /** The garage cards the pager holds, in page order: texts and whether the club button is on. */
    List<String> cards() {
        List<String> out = new ArrayList<>();
        // The pager holds only the card views it has created so far, which is why the test swipes
        // through every page and gathers the results in a set.
        ViewGroup pager = tab.findViewById(R.id.mine_noScrollViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            // Each entry is the card's texts plus " on" or " off" for whether its club button is
            // enabled.
            out.add(AppTestSupport.texts(card) + (card.findViewById(R.id.item_garage_btn).isEnabled() ? " on" : " off"));
        }
        return out;
    }

    static JSONObject car(long id) {
        // Returns the garages row with this id, or null once the car is deleted, as the delete
        // check expects.
        return AppTestSupport.server.store.find("garages", "id", id);
    }

    @Test
    public void headerAndGarageCardsFromServer() {
        // the stored account is stale: the tab shows what the server has, and keeps the token
        AccountInfo login = AppTestSupport.login("13700000001");
        // The nickname and car code are made stale before the tab opens; openTab(null) keeps this
        // account instead of logging in again.
        login.setNickname("旧昵称");
        login.setCar_code(null);
        BaseApplication.getInstance().setmAccountInfo(login);
        openTab(null);
        // The header shows the server's nickname rather than the stale one.
        AppTestSupport.waitFor(() -> text(tab, R.id.mine_user_name_tv).equals("王车主"));
        assertEquals("CM1370001", text(tab, R.id.mine_user_code_tv));
        assertTrue(image(tab.findViewById(R.id.mine_user_header_csd)).contains(AppTestSupport.server.url() + "/files/seed/head_m7u01.png"));
        // Refreshing the account from the server keeps the logged-in token.
        assertEquals(login.getToken(), BaseApplication.getInstance().getmAccountInfo().getToken());
        assertEquals("我的车库", text(tab, R.id.mine_wner_title_status_tv));
        assertTrue(shown(R.id.mine_wner_title_right_icon));
        // swipe through the cards; the dot of the current card is the wide one
        ViewPager pager = tab.findViewById(R.id.mine_noScrollViewPager);
        ViewGroup dots = tab.findViewById(R.id.mine_viewpager_points);
        Set<String> seen = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            AppTestSupport.waitFor(() -> true);
            seen.addAll(cards());
            // On page i dot i is 30 wide and the next dot is 20; for i = 2 that next dot is (2 +
            // 1) % 3 = 0.
            assertEquals(30, dots.getChildAt(i).getLayoutParams().width);
            assertEquals(20, dots.getChildAt((i + 1) % 3).getLayoutParams().width);
        }
        // The TreeSet orders the card strings; only the verified car 京A10001 has its club button
        // enabled.
        assertEquals("[[京A10001, 宝马 X5, 已认证, 专属车友会] on, [京B20002, 奔驰 C级, 认证中, 专属车友会] off, "
                + "[京C30003, 奥迪 A4L, 认证失败, 专属车友会] off]", seen.toString());
    }

    @Test
    public void noCarLayoutAndTheScreensTheTabOpens() {
        openTab("13700000005");
        // This user has no car: the authenticated layout is hidden, the garage title is empty and
        // its arrow is gone.
        assertFalse(shown(R.id.mine_wner_authencation_yes_layout));
        assertEquals("", text(tab, R.id.mine_wner_title_status_tv));
        assertFalse(shown(R.id.mine_wner_title_right_icon));
        click(tab, R.id.mine_wner_authencation_image); // is_auth 1
        // With is_auth set, the image opens owner authentication; the next test shows that a user
        // without real-name authentication gets the real-name screen instead.
        assertEquals("车主认证", text(follow(main, WnerAuthencationActivity.class), R.id.base_title_text));
        click(tab, R.id.cl_user_info_layout);
        // The detail screen lists each field with its label, such as 昵称：孙车主.
        assertTrue(AppTestSupport.texts(follow(main, UserDetailInfoActivity.class).findViewById(R.id.mine_plain_ll))
                .containsAll(Arrays.asList("昵称：孙车主", "车脉号：CM1370005", "职业：教师")));
        click(tab, R.id.mine_tab_dynamic);
        // For these two screens only the class that was started is checked; they are not built.
        assertEquals(MyDynamicActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        click(tab, R.id.right_action);
        assertEquals(SettingActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void withoutRealNameTheAuthImageOpensRealName() {
        openTab("13700000002");
        click(tab, R.id.mine_wner_authencation_image);
        RealNameActivity screen = follow(main, RealNameActivity.class);
        // The real-name screen is opened with its type extra set to REALNAME_TYPE.
        assertEquals(RealNameActivity.REALNAME_TYPE, screen.getIntent().getStringExtra("type"));
        assertEquals("实名认证", text(screen, R.id.base_title_text));
    }

    @Test
    public void joinACarClubOfTheVerifiedCar() {
        openTab("13700000003");
        // findViewById returns the first club button in the tab, which here belongs to this user's
        // verified car 31.
        click(tab, R.id.item_garage_btn);
        CarClubActivity clubs = follow(main, CarClubActivity.class);
        // The car id travels as the string "31".
        assertEquals("31", clubs.getIntent().getStringExtra("car_id"));
        RecyclerView list = clubs.findViewById(R.id.car_club_list_rc);
        AppTestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("[奔驰C级车友会, 1人, 加入]", AppTestSupport.texts(list.getChildAt(0)).toString());
        click(list.getChildAt(0), R.id.item_car_club_add_text_btn);
        // Joining raises the member count from 1 to 2 and turns the button into a disabled 已加入.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getChildAt(0)).toString().equals("[奔驰C级车友会, 2人, 已加入]"));
        assertFalse(list.getChildAt(0).findViewById(R.id.item_car_club_add_text_btn).isEnabled());
        JSONObject member = AppTestSupport.server.store.find("group_members", "user_uuid", "m7u03");
        assertEquals("club_benz_1", member.getString("group_uuid"));
        // The join is stored as a group_members row for club_benz_1 with role "3".
        assertEquals("3", member.getString("role"));
    }

    @Test
    public void myCardShowsOwnDataAndSharesFromTitle() {
        openTab("13700000001");
        click(tab, R.id.mine_tab_addressbook);
        MyCardActivity card = follow(main, MyCardActivity.class);
        assertEquals("我的名片", text(card, R.id.base_title_text));
        assertEquals("王车主", text(card, R.id.my_card_name_tv));
        assertEquals("工程师 车脉科技", text(card, R.id.my_card_info_detail_tv));
        // The QR code and avatar come from the user's seed files on the server.
        assertTrue(image(card.findViewById(R.id.my_card_qr_code_csd)).contains("/files/seed/qr_m7u01.png"));
        assertTrue(image(card.findViewById(R.id.my_card_header_csd)).contains("/files/seed/head_m7u01.png"));
        // the logo of the verified car shown
        assertTrue(image(card.findViewById(R.id.my_card_car_icon1)).contains("/files/seed/logo_bmw.png"));
        card.findViewById(R.id.right_action).performClick();
        // Tapping the title's right action shows a share dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupQrCodeMode() {
        AppTestSupport.login("13700000001");
        // Group mode is chosen only by these three extras; this screen is built directly, not from
        // the tab.
        Intent intent = new Intent(BaseApplication.getInstance(), MyCardActivity.class)
                .putExtra("qrCode", "qr.png").putExtra("groupHeader", "g.png").putExtra("groupName", "宝马X5车友会");
        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, intent).setup().get();
        assertEquals("群二维码", text(card, R.id.base_title_text));
        assertEquals("宝马X5车友会", text(card, R.id.my_card_name_tv));
        // In group mode the detail line is hidden and a scan prompt is shown.
        assertEquals(View.GONE, card.findViewById(R.id.my_card_info_detail_tv).getVisibility());
        assertEquals("扫描二维码，加入群聊", text(card, R.id.my_card_qr_trip));
        // The QR and header images use the extra values as their URIs unchanged.
        assertTrue(image(card.findViewById(R.id.my_card_qr_code_csd)).contains("uri=qr.png"));
        assertTrue(image(card.findViewById(R.id.my_card_header_csd)).contains("uri=g.png"));
    }

    @Test
    public void inviteFriendsSharesTheAppLink() {
        openTab("13700000001");
        click(tab, R.id.mine_tab_nvitation);
        // The share board is the first child of the dialog's content view; its entries are tapped
        // by index, so index 1 is 微信.
        ViewGroup board = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("[微博, 微信, 朋友圈, QQ]", AppTestSupport.texts(board).toString());
        board.getChildAt(1).performClick();
        Intent chooser = AppTestSupport.nextStarted(main);
        // Sharing starts a chooser that wraps a send intent whose text holds the app link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.app.example"));
        // The success toast shows as soon as the chooser has been started.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCarListSetDefaultChangePhotoDelete() throws Exception {
        openTab("13700000004");
        click(tab, R.id.mine_my_car_layout);
        MyCarListActivity cars = follow(main, MyCarListActivity.class);
        RecyclerView list = cars.findViewById(R.id.my_car_list_rc);
        AppTestSupport.waitFor(() -> list.getChildCount() == 3);
        // The default car comes first with a 默认 label in front of its texts.
        assertEquals("[默认, 粤A41000, 宝马 X5, 审核通过, 设置]", AppTestSupport.texts(list.getChildAt(0)).toString());
        assertEquals("[粤C43000, 奔驰 C级, 审核失败, 设置]", AppTestSupport.texts(list.getChildAt(2)).toString());
        // set 粤B42000 as the default car: it moves first, in the list and in the tab's garage
        click(list.getChildAt(1), R.id.item_my_car_setting_tv);
        // Item 0 of the settings dialog makes this car the default.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The new default must move to the top of the list and also become the tab's first garage
        // card.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getChildAt(0)).contains("粤B42000") && cards().get(0).contains("粤B42000"));
        assertEquals("[默认, 粤B42000, 奥迪 A4L, 审核通过, 设置]", AppTestSupport.texts(list.getChildAt(0)).toString());
        // Car 41, the previous default, is no longer marked as default in the store.
        assertEquals(0, car(41).getIntValue("is_default"));
        // change 粤A41000's photo with a picture from the picker
        click(list.getChildAt(1), R.id.item_my_car_setting_tv);
        // Item 1 of the settings dialog changes the car's photo through an ACTION_PICK picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = AppTestSupport.nextStarted(cars);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("car", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // A 3-byte temp file is returned as the picker's file URI.
        shadowOf(cars).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The stored surface_plot becomes a URL under the server's /files/, and the file saved
        // under its key has those 3 bytes.
        AppTestSupport.waitFor(() -> car(41).getString("surface_plot").startsWith(AppTestSupport.server.url() + "/files/"));
        String key = car(41).getString("surface_plot").substring((AppTestSupport.server.url() + "/files/").length());
        assertEquals(3, AppTestSupport.server.store.files.get(key).length);
        AppTestSupport.waitFor(() -> AppTestSupport.runningCalls() == 0); // the reloads it started have landed
        // delete 粤C43000 after confirming
        click(list.getChildAt(2), R.id.item_my_car_setting_tv);
        // Item 2 asks for a delete, and the confirmation dialog's positive button carries it out.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting leaves 2 rows in the list and 2 dots in the tab's garage.
        AppTestSupport.waitFor(() -> list.getChildCount() == 2 && ((ViewGroup) tab.findViewById(R.id.mine_viewpager_points)).getChildCount() == 2);
        assertEquals(null, car(43));
    }

    @Test
    public void clubsOnlyForOwnVerifiedCarAndCardLogosFollowTheGarage() {
        // Only the server is needed here; the checks below call its endpoints directly.
        AppTestSupport.server();
        JSONObject body = new JSONObject();
        body.put("user_uuid", "m7u01");
        body.put("garage_id", "12");
        // Garage 12 belongs to m7u01 but is not verified, while garage 31 exists only for another
        // user, so the two answers differ.
        assertEquals("车辆未认证", AppTestSupport.post("/group/exclusive_car_club", body).getString("message"));
        body.put("garage_id", "31");
        assertEquals("车辆不存在", AppTestSupport.post("/group/exclusive_car_club", body).getString("message"));
        // car_logo (the card's car icons) lists the verified cars shown, default first
        body.put("user_uuid", "m7u03");
        body.put("is_show_logo", 0);
        assertEquals("0", AppTestSupport.post("/garage/set_show_car_logo", body).getString("code"));
        // Hiding the logos stores an empty car_logo for the user.
        assertEquals("", AppTestSupport.server.store.user("m7u03").getString("car_logo"));
        body.put("is_show_logo", 1);
        AppTestSupport.post("/garage/set_show_car_logo", body);
        // Showing them again stores the verified car's logo URL.
        assertTrue(AppTestSupport.server.store.user("m7u03").getString("car_logo").endsWith("/files/seed/logo_benz.png"));
    }
}
