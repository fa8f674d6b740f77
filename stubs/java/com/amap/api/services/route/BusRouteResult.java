/*
 * Stand-in for AMap's BusRouteResult (search SDK, a server): the app plans no bus routes; it only
 * names the type in its route-search listener, so this stand-in makes none.
 */
package com.amap.api.services.route;

public class BusRouteResult {
    BusRouteResult() {
    }
}
