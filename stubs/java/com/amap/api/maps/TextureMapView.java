/*
 * Stand-in for AMap's TextureMapView (3D map SDK, a renderer): on a device it differs from MapView only
 * in the surface it draws on; here both are the same plain view (see MapView).
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
