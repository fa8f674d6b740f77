/*
 * Stand-in for AMap's RideRouteResult (search SDK, a server): the app plans no ride routes; it only
 * names the type in its route-search listener, so this stand-in makes none.
 */
package com.amap.api.services.route;

public class RideRouteResult {
    RideRouteResult() {
    }
}
