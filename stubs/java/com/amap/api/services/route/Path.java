/*
 * Stand-in for AMap's Path (search SDK, a server): what every planned route has, its length in metres
 * and its duration in seconds.
 */
package com.amap.api.services.route;

public class Path {
    private final float distance;
    private final long duration;

    Path(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
