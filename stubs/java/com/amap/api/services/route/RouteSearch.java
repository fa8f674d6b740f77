/*
 * Stand-in for AMap's RouteSearch (search SDK, a server that can't be had here): plans a straight route
 * from the start of a query to its end, one step along the line between them. Its distance is the
 * haversine distance in metres, its duration that distance at a set speed (30 km/h driving, 5 km/h
 * walking), in seconds. The result goes to the listener on the main thread with code 1000 (AMap's
 * success code, which the callers compare against). The drive mode, the points to pass and the areas
 * and roads to avoid aren't used: a straight line has no choices (and the app passes none).
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    private static final int SUCCESS = 1000;
    private static final double DRIVE_METRES_PER_SECOND = 30 / 3.6, WALK_METRES_PER_SECOND = 5 / 3.6;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        double metres = from.distanceTo(to);
        // AMap's server plans a road route; here the straight line is timed at a set speed: 1000 m
        // driving at 30 km/h (8.33 m/s) gives 120 s.
        DrivePath path = new DrivePath((float) metres, Math.round(metres / DRIVE_METRES_PER_SECOND),
                Collections.singletonList(new DriveStep(Arrays.asList(from, to))));
        final DriveRouteResult result = new DriveRouteResult(Collections.singletonList(path), from, to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, SUCCESS);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        double metres = from.distanceTo(to);
        WalkPath path = new WalkPath((float) metres, Math.round(metres / WALK_METRES_PER_SECOND),
                Collections.singletonList(new WalkStep(Arrays.asList(from, to))));
        final WalkRouteResult result = new WalkRouteResult(Collections.singletonList(path), from, to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, SUCCESS);
                }
            }
        });
    }
}
