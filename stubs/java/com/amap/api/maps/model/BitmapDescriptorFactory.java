/*
 * Stand-in for AMap's BitmapDescriptorFactory (3D map SDK, a renderer): makes a marker image from a
 * bitmap resource (a PNG mipmap such as ic_flag_default).
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
