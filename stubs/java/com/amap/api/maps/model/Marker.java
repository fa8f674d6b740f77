/*
 * Stand-in for AMap's Marker (3D map SDK, a renderer): a marker on a map. The map (AMap) makes each one
 * and does the work behind remove, setPositionByPixels and showInfoWindow. Ids are "Marker1",
 * "Marker2", ... in the order the map made them.
 */
package com.amap.api.maps.model;

public abstract class Marker {
    private final String id;
    private final MarkerOptions options;

    protected Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** Takes the marker (and its info window, if shown) off the map. */
    public abstract void remove();

    /** Pins the marker to a screen point of the map view: it stays there when the camera moves. */
    public abstract void setPositionByPixels(int x, int y);

    /** Shows the view that the map's InfoWindowAdapter gives for this marker, above it. */
    public abstract void showInfoWindow();
}
