package com.norrador.www.norrador.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.norrador.www.norrador.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a planned route on the map: its path as one polyline, a flag at the start (the user's place)
 * and at the end (the carport), and, while node icons are visible, a flag where each later step of the
 * path begins. zoomToSpan moves the camera so that the whole route fits the map.
 */
public class RouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    private LatLng startPoint;
    private LatLng endPoint;
    private int color;
    /**
     * Filled by subclass constructors through addStep. Points added after addToMap are not drawn
     * until the overlay is added again.
     */
    private List<LatLng> pathPoints = new ArrayList<>();
    private List<LatLng> nodePoints = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    /**
     * Read only in addToMap, so set it before that call.
     */
    private boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end, int color) {
        mContext = context;
        mAMap = amap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
        this.color = color;
    }

    /**
     * Adds the points of one step of the path; a step after the first gets a node where it begins.
     */
    protected void addStep(List<LatLonPoint> stepPoints) {
        // Example: steps of 3, 0 and 4 points give 7 path points and one node, at the first point
        // of the third step. Empty steps and the first filled step get no node.
        if (!pathPoints.isEmpty() && !stepPoints.isEmpty()) {
            nodePoints.add(toLatLng(stepPoints.get(0)));
        }
        for (LatLonPoint point : stepPoints) {
            pathPoints.add(toLatLng(point));
        }
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * Each call adds a new polyline and new markers, so call removeFromMap between calls.
     */
    public void addToMap() {
        float density = mContext.getResources().getDisplayMetrics().density;
        // The line is 8 dp wide, which is 24 px at density 3.
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(pathPoints).color(color).width(8 * density));
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_flag_user_location))));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_flag_large))));
        if (nodeIconVisible) {
            for (LatLng node : nodePoints) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(node)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_flag_default))));
            }
        }
    }

    /**
     * Before addToMap, or on a second call, this removes nothing.
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        // Start and end are always included, so an empty path still frames the two flags.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (LatLng point : pathPoints) {
            bounds.include(point);
        }
        // 50 dp of padding is 150 px at density 3.
        int padding = (int) (50 * mContext.getResources().getDisplayMetrics().density);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        // LatLng takes latitude first, matching LatLonPoint.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
