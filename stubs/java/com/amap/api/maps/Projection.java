/*
 * Stand-in for AMap's Projection (3D map SDK, a renderer): turns map points into screen points of the
 * map view and back. A plain linear projection from the camera: the target is the view's centre, and at
 * zoom z one degree (of latitude or longitude) is 256 * 2^z / 360 px. Tilt and bearing are not drawn.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    private static final double METRES_PER_DEGREE = 111320;

    private final CameraPosition camera;
    private final int width, height;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) * pixelsPerDegree),
                (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / pixelsPerDegree,
                camera.target.longitude + (point.x - width / 2.0) / pixelsPerDegree);
    }

    /** A distance on the ground in metres, in px. */
    float toScreenLength(float metres) {
        return (float) (metres / METRES_PER_DEGREE * pixelsPerDegree);
    }

    static float zoomFor(double pixelsPerDegree) {
        return clampZoom((float) (Math.log(pixelsPerDegree * 360 / 256) / Math.log(2)));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
