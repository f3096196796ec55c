/*
 * Stand-in for the AMap location SDK (its servers and key cannot be had here): the listener of a fix.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
