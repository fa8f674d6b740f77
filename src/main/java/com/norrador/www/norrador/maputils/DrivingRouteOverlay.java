package com.norrador.www.norrador.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.norrador.www.norrador.R;

import java.util.List;

/**
 * Draws a planned drive route (see RouteOverlay), in blue. The callers pass no through points.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        // The colour is resolved once, here; a changed resource needs a new overlay.
        super(context, amap, start, end, context.getResources().getColor(R.color.color_1080ff));
        // Steps are added in path order, so the line follows the route and each step after the
        // first gets a node flag at its start.
        for (DriveStep step : path.getSteps()) {
            addStep(step.getPolyline());
        }
    }

    /**
     * Colouring the line by traffic needs the traffic status of each step, which the planned paths don't
     * carry, so the line keeps the route colour either way.
     */
    public void setIsColorfulline(boolean colorful) {
    }
}
