/*
 * Stand-in for AMap's MapView (3D map SDK, a renderer that can't be had here): a plain FrameLayout that
 * holds one map (getMap). It draws the map's polylines and location circle, holds the markers and the
 * info window as child views, tells the map when it is first laid out (the map-loaded listener) and
 * when it is tapped, and keeps the camera across onSaveInstanceState / onCreate. No tiles are drawn.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final String CAMERA_KEY = "amap_camera";
    private final AMap map;
    private boolean laidOut;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAMERA_KEY)) {
            map.restoreCamera(savedInstanceState.getDoubleArray(CAMERA_KEY));
        }
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, as does onPause; in the AMap SDK both are forwarded so the map
     * can pause and resume its rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(CAMERA_KEY, map.saveCamera());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.placeAll();
        if (!laidOut) {
            laidOut = true;
            map.laidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.touched(event) || super.onTouchEvent(event);
    }
}
