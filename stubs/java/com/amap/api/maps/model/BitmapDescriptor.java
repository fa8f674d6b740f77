/*
 * Stand-in for AMap's BitmapDescriptor (3D map SDK, a renderer): the image of a marker. It names a
 * bitmap resource and decodes it the first time a map shows it (with the map's context, which a static
 * factory has no way to reach).
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
