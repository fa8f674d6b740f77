/*
 * Stand-in for AMap's AMapLocationClientOption (location SDK, a device): how AMapLocationClient
 * locates. Once-location gives one result per startLocation; otherwise the client also passes on each
 * new fix of the device. The one mode the app sets, Hight_Accuracy (sic), asks every enabled provider
 * of android.location.LocationManager, which is all this client does.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
