/* Stand-in for RongCloud's log (see io.rong.imlib.RongIMClient): Android's log. */
package io.rong.common.rlog;

import android.util.Log;

public class RLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
