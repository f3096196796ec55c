package com.example.chemai;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.utils.AppUtil;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app under test (robolectric.properties): BaseApplication, with the two click guards reset
 * before each test and the test's requests let finish after it. Both are statics that a test can leave set: ButterKnife's debounce waits for a
 * main-looper post that the next test never runs, and AppUtil's guard holds a time from a clock
 * that each test starts afresh.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field last = AppUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -10000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Lets the test's requests finish, so that no reply lands in the next test. */
    @Override
    public void afterTest(Method method) {
        try {
            for (long end = System.currentTimeMillis() + 5000; AppTestSupport.runningCalls() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
