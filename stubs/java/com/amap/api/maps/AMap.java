/*
 * Stand-in for AMap's AMap (the controller of the 3D map SDK, a renderer that can't be had here): the
 * members the app calls, written from its callers. It keeps the camera, the markers, the polylines, the
 * location layer and the listeners of one MapView, and calls the listeners as a map does:
 * - after each camera move (moveCamera), onCameraChange then onCameraChangeFinish, posted on the main
 *   thread; moves made before that post runs give one call with the camera they ended at;
 * - once the view is first laid out, the map-loaded listener (posted);
 * - when a marker's view (a small ImageView child of the MapView, tagged with the marker's id) is
 *   clicked, the marker-click listener; if it returns false and the marker has a title, the marker's
 *   info window is shown;
 * - when the view is tapped elsewhere, the map-click listener.
 * Markers get the ids "Marker1", "Marker2", ... in the order they are made; the marker of the location
 * layer (the device's dot) is made when my-location is first enabled, so it comes first.
 */
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private boolean cameraPending;
    private int markerCount;
    private final List<MarkerView> markers = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();

    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MarkerView infoMarker;
    private View infoWindow;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private MarkerView myLocationMarker;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    myLocationMarker.getOptions().position(new LatLng(location.getLatitude(), location.getLongitude()));
                    showMyLocation();
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        placeAll();
        if (!cameraPending) {
            cameraPending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraPending = false;
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(camera);
                        cameraChangeListener.onCameraChangeFinish(camera);
                    }
                }
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        MarkerView marker = new MarkerView(options, 1f);
        markers.add(marker);
        return marker;
    }

    /** Adds a marker for each options; with moveToCenter the camera then takes in all of them. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> optionsList, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions options : optionsList) {
            added.add(addMarker(options));
            if (moveToCenter) {
                bounds.include(options.getPosition());
            }
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Line line = new Line(options);
        lines.add(line);
        view.invalidate();
        return line;
    }

    /** Takes every marker and line off the map; the location layer stays. */
    public void clear() {
        for (MarkerView marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        lines.clear();
        view.invalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        showMyLocation();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** True: shows the location layer and activates the location source (again on each call). */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            if (myLocationMarker == null) {
                myLocationMarker = new MarkerView(new MarkerOptions(), 0.5f);
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(0xFF1080FF);
                dot.setStroke(Math.round(2 * density()), 0xFFFFFFFF);
                dot.setSize(Math.round(16 * density()), Math.round(16 * density()));
                myLocationMarker.image.setImageDrawable(dot);
            }
            myLocationEnabled = true;
            if (locationSource != null) {
                locationSource.activate(myLocationListener);
            }
        } else if (myLocationEnabled) {
            myLocationEnabled = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
        showMyLocation();
    }

    void laidOut() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
    }

    double[] saveCamera() {
        return new double[]{camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing};
    }

    void restoreCamera(double[] saved) {
        camera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4]);
    }

    /**
     * Any ACTION_UP counts as a map click, even at the end of a drag, and touches never move the
     * camera; in AMap a drag pans the map and is not a click.
     */
    boolean touched(MotionEvent event) {
        if (mapClickListener == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }

    /** Puts every marker view (and the info window) at its screen point for the current camera. */
    void placeAll() {
        for (MarkerView marker : markers) {
            marker.place();
        }
        if (myLocationMarker != null) {
            myLocationMarker.place();
        }
        view.invalidate();
    }

    /**
     * Only polylines and the accuracy circle are painted here, with no base map beneath them,
     * unlike AMap, which renders map tiles under its overlays.
     */
    void draw(Canvas canvas) {
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Line line : lines) {
            Path path = new Path();
            List<LatLng> points = line.options.getPoints();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.options.getColor());
            paint.setStrokeWidth(line.options.getWidth());
            canvas.drawPath(path, paint);
        }
        if (myLocationMarker != null && myLocationMarker.image.getVisibility() == View.VISIBLE) {
            Point centre = projection.toScreenLocation(myLocationMarker.getPosition());
            float radius = projection.toScreenLength(myLocation.getAccuracy());
            paint.setStrokeWidth(1);
            paint.setColor(myLocationStyle.getStrokeColor());
            canvas.drawCircle(centre.x, centre.y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(centre.x, centre.y, radius, paint);
        }
    }

    private void showMyLocation() {
        if (myLocationMarker != null) {
            boolean shown = myLocationEnabled && myLocation != null && myLocationStyle.isMyLocationShowing();
            myLocationMarker.image.setVisibility(shown ? View.VISIBLE : View.GONE);
            myLocationMarker.place();
            view.invalidate();
        }
    }

    private void markerClicked(MarkerView marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed && marker.getOptions().getTitle() != null) {
            marker.showInfoWindow();
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
        infoMarker = null;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** A marker: an ImageView of its icon, anchored at the middle of its bottom edge (the dot: its centre). */
    private class MarkerView extends Marker {
        final ImageView image;
        private final float anchorY;
        private Point pixels;

        MarkerView(MarkerOptions options, float anchorY) {
            super("Marker" + (++markerCount), options);
            this.anchorY = anchorY;
            // Each marker is a real child ImageView of the MapView, which findViewWithTag and
            // performClick can reach; AMap draws its markers itself rather than adding views.
            image = new ImageView(view.getContext());
            image.setTag(getId());
            if (options.getIcon() != null) {
                image.setImageBitmap(options.getIcon().getBitmap(view.getContext()));
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markerClicked(MarkerView.this);
                }
            });
            view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            place();
        }

        void place() {
            Point p = pixels;
            if (p == null && getPosition() != null) {
                p = getProjection().toScreenLocation(getPosition());
            }
            if (p == null) {
                return;
            }
            Drawable icon = image.getDrawable();
            int height = icon == null ? 0 : icon.getIntrinsicHeight();
            image.setTranslationX(p.x - (icon == null ? 0 : icon.getIntrinsicWidth()) / 2f);
            image.setTranslationY(p.y - height * anchorY);
            if (infoMarker == this) {
                infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
                infoWindow.setTranslationY(p.y - height * anchorY - infoWindow.getMeasuredHeight());
            }
        }

        @Override
        public void remove() {
            markers.remove(this);
            if (infoMarker == this) {
                hideInfoWindow();
            }
            view.removeView(image);
        }

        @Override
        public void setPositionByPixels(int x, int y) {
            pixels = new Point(x, y);
            place();
        }

        @Override
        public void showInfoWindow() {
            hideInfoWindow();
            if (infoWindowAdapter == null) {
                return;
            }
            View window = infoWindowAdapter.getInfoWindow(this);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(this);
            }
            if (window == null) {
                return;
            }
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            infoWindow = window;
            infoMarker = this;
            view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            place();
        }
    }

    private class Line extends Polyline {
        final PolylineOptions options;

        Line(PolylineOptions options) {
            this.options = options;
        }

        @Override
        public void remove() {
            lines.remove(this);
            view.invalidate();
        }
    }
}
