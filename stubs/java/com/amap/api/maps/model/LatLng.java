/*
 * Stand-in for AMap's LatLng (3D map SDK, a renderer that can't be had here): a point on the map in
 * degrees, as the app builds and reads it.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Keeps the degrees as given, unlike AMap's LatLng, which clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
