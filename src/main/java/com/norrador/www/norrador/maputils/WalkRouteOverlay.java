/*
 * Builds a RouteOverlay from a walk path. Each step's polyline is appended in order, so the line
 * follows the steps and a node flag marks where every step after the first begins.
 */
package com.norrador.www.norrador.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.norrador.www.norrador.R;

/**
 * Draws a planned walk route (see RouteOverlay), in orange.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, start, end, context.getResources().getColor(R.color.color_ff9064));
        for (WalkStep step : path.getSteps()) {
            addStep(step.getPolyline());
        }
    }
}
