/*
 * Stand-in for AMap's CameraUpdateFactory (3D map SDK, a renderer): the camera changes the app and the
 * route overlays ask for.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(camera.target, Projection.clampZoom(zoom), camera.tilt, camera.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(latLng, Projection.clampZoom(zoom), camera.tilt, camera.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(position.target, Projection.clampZoom(position.zoom), position.tilt,
                        position.bearing);
            }
        };
    }

    /**
     * Centres the box and takes the largest zoom at which it fits the view less the padding (px) on each
     * side. Before the view has a size the zoom is kept.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                float zoom = camera.zoom;
                if (width > 2 * padding && height > 2 * padding) {
                    double spanLat = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9);
                    double spanLng = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
                    double pixelsPerDegree = Math.min((width - 2 * padding) / spanLng, (height - 2 * padding) / spanLat);
                    zoom = Projection.zoomFor(pixelsPerDegree);
                }
                return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
            }
        };
    }
}
