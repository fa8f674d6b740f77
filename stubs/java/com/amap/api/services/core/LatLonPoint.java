/*
 * Stand-in for AMap's LatLonPoint (search SDK, a server that can't be had here): a point in degrees, as
 * the searches take and give it. distanceTo is the stand-in's own helper (haversine, metres) for the
 * search radius and the route length.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private static final double EARTH_RADIUS = 6371000;
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double distanceTo(LatLonPoint other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLng = Math.toRadians(other.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(other.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
