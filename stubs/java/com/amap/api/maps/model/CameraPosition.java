/*
 * Stand-in for AMap's CameraPosition (3D map SDK, a renderer): where the map looks (its centre target),
 * the zoom level, the tilt and the bearing.
 */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
