/*
 * Covers the privacy settings hub and its three sub-screens: row navigation, the ways to add me,
 * the blacklist and per-car logo display. It also holds the static helpers open, tap and shows,
 * which the other setting tests import. Persistence is checked by reopening a screen and by
 * reading the store's user, blacklist and garage rows directly. The car-logo test also confirms
 * through the circle feed endpoint that hiding a logo changes what the server returns.
 */
package com.example.chemai.ui.main.mine.setting;

import static com.example.chemai.AppTestSupport.login;
import static com.example.chemai.AppTestSupport.nextStarted;
import static com.example.chemai.AppTestSupport.post;
import static com.example.chemai.AppTestSupport.server;
import static com.example.chemai.AppTestSupport.texts;
import static com.example.chemai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.data.entity.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** Privacy settings and the three screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views can be
     * found and clicked straight away.
     */
    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Taps a view bound by ButterKnife; its debounce is released by idling. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches whole strings against every text collected under the window's decor view, not
     * substrings.
     */
    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void privacyRowsOpenTheirScreens() {
        login("13900000900");
        SettingActivity setting = open(SettingActivity.class);
        tap(setting.findViewById(R.id.setting_privacy_ll));
        Intent opened = nextStarted(setting);
        assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, opened).setup().get();
        // The two arrays are parallel: tapping rows[i] must start screens[i].
        int[] rows = {R.id.otherlist_addmin_auto, R.id.otherlist_blacklist_auto, R.id.otherlist_car_logo_show};
        Class<?>[] screens = {AddMyWayActivity.class, AddressBookBlackListActivity.class, AuthencationCarLogoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each tap is checked against the very next started intent, so any row starting an
            // extra activity shifts the comparison.
            tap(privacy.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted(privacy).getComponent().getClassName());
        }
    }

    @Test
    public void turningAWayOffIsKept() {
        JSONObject me = server().store.user(login("13900000901").getUuid());
        AddMyWayActivity activity = open(AddMyWayActivity.class);
        Checkable phone = activity.findViewById(R.id.add_way_phone_sw);
        // Waits for the loaded state to turn the phone switch on, so the click that follows turns
        // it off rather than on.
        waitFor(phone::isChecked);
        activity.findViewById(R.id.add_way_phone_sw).performClick();
        // The server stores the switch as the string 0 in the user's is_phone field.
        waitFor(() -> "0".equals(me.getString("is_phone")));
        AddMyWayActivity again = open(AddMyWayActivity.class);
        // The card switch being on shows the reopened screen has loaded. Only then is reading the
        // phone switch as off meaningful.
        waitFor(((Checkable) again.findViewById(R.id.add_way_card_sw))::isChecked);
        assertFalse(((Checkable) again.findViewById(R.id.add_way_phone_sw)).isChecked());
    }

    @Test
    public void blacklistedUserIsListed() {
        AccountInfo other = login("13900000903");
        AccountInfo me = login("13900000902");
        JSONObject row = new JSONObject();
        row.put("user_uuid", me.getUuid());
        row.put("black_uuid", other.getUuid());
        // The blacklist row is written into the store directly, pairing this user as owner with
        // the other user as the blocked one.
        server().store.table("blacklist").add(row);
        AddressBookBlackListActivity activity = open(AddressBookBlackListActivity.class);
        waitFor(() -> shows(activity, other.getNickname()));
        // Changing the uuid on the logged-in account makes the reopened list ask for a user the
        // store does not have, and the server answers with the not-found toast.
        me.setUuid("gone-902");
        open(AddressBookBlackListActivity.class);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void carLogoSwitchOffIsKeptAndTheFeedHidesTheLogo() {
        AccountInfo me = login("13900000904");
        // The car starts with its logo shown. The user's car_logo below points at the same logo,
        // so the feed reports it.
        JSONObject car = JSONObject.parseObject("{plate_name:'京A90904',car_logo_url:'logo_904',status:1,is_show_logo:1}");
        car.put("id", server().store.nextId());
        car.put("user_uuid", me.getUuid());
        server().store.table("garages").add(car);
        server().store.user(me.getUuid()).put("car_logo", "logo_904");
        JSONObject post = JSONObject.parseObject("{type:1,content:'车标',visibility:1}");
        post.put("id", server().store.nextId());
        post.put("user_uuid", me.getUuid());
        server().store.table("posts").add(post);
        JSONObject ask = new JSONObject();
        ask.put("user_uuid", me.getUuid());
        // Reads the car_logo_url of the first post in this user's feed; the store has only one
        // post for them.
        Supplier<String> feedLogo = () -> post("/circle/car_friend_dynamics_list", ask).getJSONObject("data")
                .getJSONArray("dynamic_list").getJSONObject(0).getString("car_logo_url");
        assertEquals("logo_904", feedLogo.get());
        AuthencationCarLogoActivity activity = open(AuthencationCarLogoActivity.class);
        RecyclerView list = activity.findViewById(R.id.setting_list_rc);
        waitFor(() -> list.getChildCount() == 1 && shows(activity, "京A90904"));
        list.getChildAt(0).findViewById(R.id.item_setting_switch).performClick();
        // The switch updates the same garage row held here, so the change is seen without
        // reloading.
        waitFor(() -> car.getIntValue("is_show_logo") == 0);
        assertEquals("", feedLogo.get());
        // Closing the first screen before reopening makes the second one load its state fresh from
        // the server.
        activity.finish();
        AuthencationCarLogoActivity again = open(AuthencationCarLogoActivity.class);
        RecyclerView reopened = again.findViewById(R.id.setting_list_rc);
        waitFor(() -> reopened.getChildCount() == 1);
        assertFalse(((Checkable) reopened.getChildAt(0).findViewById(R.id.item_setting_switch)).isChecked());
    }
}
