/*
 * Stand-in for AMap's UiSettings (3D map SDK, a renderer). This map draws no zoom buttons and no
 * location button and has no tilt gesture, so the settings are only kept.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true, myLocationButton, tiltGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}
