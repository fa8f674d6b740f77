/*
 * Stand-in for AMap's Polyline (3D map SDK, a renderer): a line drawn on a map; the map (AMap) makes it.
 */
package com.amap.api.maps.model;

public abstract class Polyline {
    protected Polyline() {
    }

    public abstract void remove();
}
