/*
 * Stand-in for the AMap location SDK (its servers and key cannot be had here): how a fix is taken.
 * The stand-in always takes one fix from the device's providers and looks up no address.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    boolean mockEnable = true;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setMockEnable(boolean enable) {
        mockEnable = enable;
    }
}
