/*
 * Stand-in for AMap's AMapLocation (location SDK, a device): a result of AMapLocationClient. A fix (a
 * copy of the android.location.Location it came from) has error code 0; a failed attempt has a non-zero
 * code and says why in its error info.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(Location location) {
        super(location);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
