/*
 * Stand-in for AMap's MyLocationStyle (3D map SDK, a renderer): how the map shows the device's place
 * (a dot, with a circle of the fix's accuracy in the stroke and fill colours).
 * The app only sets type 5 (LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER: the map doesn't move the camera to
 * the fix, the app does it itself), which is what this map always does; the interval belongs to the
 * location source, which the app drives. So neither is kept.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private boolean showMyLocation = true;
    private int strokeColor = 0xFF1080FF;
    private int radiusFillColor = 0x201080FF;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
