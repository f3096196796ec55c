/*
 * Stand-in for the AMap network location SDK (its servers and key cannot be had here): the app
 * constructs one and never uses it.
 */
package com.amap.api.netlocation;

import android.content.Context;

public class AMapNetworkLocationClient {
    public AMapNetworkLocationClient(Context context) {
    }
}
