/*
 * Stand-in for AMap's LocationSource (3D map SDK, a renderer): what feeds the map's location layer.
 * The map calls activate when my-location is enabled and deactivate when it is disabled or the map is
 * destroyed; the source hands each fix to the listener it was given.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
