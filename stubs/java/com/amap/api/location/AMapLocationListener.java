/*
 * Stand-in for AMap's location SDK (a device that can't be had here): the listener that
 * AMapLocationClient hands each result to, on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
