/*
 * Stand-in for AMap's AMapLocationClient (location SDK, a device that can't be had here): hands on to
 * android.location.LocationManager (under Robolectric a test sets the place with ShadowLocationManager:
 * setLastKnownLocation or simulateLocation). startLocation posts one result to the main thread: the
 * newest last-known fix of the enabled providers (error code 0), or, if there is none, error 13; without
 * the location permission, error 12. Starting a client that is already started does nothing. In
 * once-location mode the client is stopped after that result; otherwise it goes on passing each new fix
 * of the providers until stopLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation result = lastKnown();
            if (option.isOnceLocation()) {
                stopLocation();
            } else if (result.getErrorCode() != 12) {
                for (String provider : locationManager.getProviders(true)) {
                    locationManager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
                }
            }
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation lastKnown() {
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (newest == null) {
            return new AMapLocation(13, "定位失败，没有可用的位置");
        }
        return new AMapLocation(newest);
    }
}
