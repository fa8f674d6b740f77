/*
 * Stand-in for AMap's PoiItem (search SDK, a server): a place found by PoiSearch, with its point, name
 * (title), street (snippet) and the province, city and district it lies in.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title, snippet, provinceName, cityName, adName;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String provinceName, String cityName,
                   String adName) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
