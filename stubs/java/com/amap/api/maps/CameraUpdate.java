/*
 * Stand-in for AMap's CameraUpdate (3D map SDK, a renderer): a change of the camera, made by
 * CameraUpdateFactory and applied by AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after the change, from the camera before it and the map view's size in px. */
    abstract CameraPosition apply(CameraPosition camera, int width, int height);
}
