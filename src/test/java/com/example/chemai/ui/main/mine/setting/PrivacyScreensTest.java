package com.example.chemai.ui.main.mine.setting;

import static com.example.chemai.AppTestSupport.login;
import static com.example.chemai.AppTestSupport.nextStarted;
import static com.example.chemai.AppTestSupport.server;
import static com.example.chemai.AppTestSupport.texts;
import static com.example.chemai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.data.entity.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Privacy settings and the three screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {

    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void privacyRowsOpenTheirScreens() {
        login("13900000900");
        PrivacyActivity privacy = open(PrivacyActivity.class);
        int[] rows = {R.id.otherlist_addmin_auto, R.id.otherlist_blacklist_auto, R.id.otherlist_car_logo_show};
        Class<?>[] screens = {AddMyWayActivity.class, AddressBookBlackListActivity.class, AuthencationCarLogoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            privacy.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), nextStarted(privacy).getComponent().getClassName());
        }
    }

    @Test
    public void turningAWayOffIsKept() {
        JSONObject me = server().store.user(login("13900000901").getUuid());
        AddMyWayActivity activity = open(AddMyWayActivity.class);
        Checkable phone = activity.findViewById(R.id.add_way_phone_sw);
        waitFor(phone::isChecked);
        activity.findViewById(R.id.add_way_phone_sw).performClick();
        waitFor(() -> "0".equals(me.getString("is_phone")));
        AddMyWayActivity again = open(AddMyWayActivity.class);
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
        server().store.table("blacklist").add(row);
        AddressBookBlackListActivity activity = open(AddressBookBlackListActivity.class);
        waitFor(() -> shows(activity, other.getNickname()));
    }

    @Test
    public void carLogoSwitchOffIsKeptAndHidesTheLogo() {
        AccountInfo me = login("13900000904");
        JSONObject car = new JSONObject();
        car.put("id", server().store.nextId());
        car.put("user_uuid", me.getUuid());
        car.put("plate_name", "京A90904");
        car.put("car_logo_url", "logo_904");
        car.put("status", 1);
        car.put("is_show_logo", 1);
        server().store.table("garages").add(car);
        JSONObject user = server().store.user(me.getUuid());
        user.put("car_logo", "logo_904");
        AuthencationCarLogoActivity activity = open(AuthencationCarLogoActivity.class);
        RecyclerView list = activity.findViewById(R.id.setting_list_rc);
        waitFor(() -> list.getChildCount() == 1 && shows(activity, "京A90904"));
        list.getChildAt(0).findViewById(R.id.item_setting_switch).performClick();
        waitFor(() -> car.getIntValue("is_show_logo") == 0 && "".equals(user.getString("car_logo")));
        activity.finish();
        AuthencationCarLogoActivity again = open(AuthencationCarLogoActivity.class);
        RecyclerView reopened = again.findViewById(R.id.setting_list_rc);
        waitFor(() -> reopened.getChildCount() == 1);
        assertFalse(((Checkable) reopened.getChildAt(0).findViewById(R.id.item_setting_switch)).isChecked());
    }
}
