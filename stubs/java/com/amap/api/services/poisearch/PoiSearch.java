/*
 * Stand-in for AMap's PoiSearch (search SDK, a server that can't be had here): finds places by handing
 * on to android.location.Geocoder (through its listener on Android 13+, before that on a worker thread),
 * and gives the result to the listener on the main thread with code 1000 (AMap's success code), or code
 * 1802 and no result when the geocoder fails or there is none.
 * - With a keyword: the places Geocoder.getFromLocationName finds for it.
 * - Without one, with a bound: the places Geocoder.getFromLocation gives for the bound's centre.
 * With a bound, places farther than its radius are dropped and, if asked, the rest sorted by distance.
 * Results come in pages of the query's page size. The category and city of the query aren't used: a
 * geocoder has no categories, and the app names no city.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int SUCCESS = 1000, FAILED = 1802;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Geocoder geocoder;
    private final Query query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        geocoder = new Geocoder(context);
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        if (!Geocoder.isPresent()) {
            deliver(null, FAILED);
            return;
        }
        // AMap's server pages its results, but the geocoder has none, so every page up to this one
        // is asked for and places() cuts out the page: page size 20 and page 2 ask for 60 and keep
        // 40 to 59.
        int wanted = query.pageSize * (query.pageNum + 1);
        if (Build.VERSION.SDK_INT >= 33) {
            Geocoder.GeocodeListener found = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(new PoiResult(query, places(addresses)), SUCCESS);
                }

                @Override
                public void onError(String message) {
                    deliver(null, FAILED);
                }
            };
            if (!TextUtils.isEmpty(query.keyword)) {
                geocoder.getFromLocationName(query.keyword, wanted, found);
            } else if (bound != null) {
                geocoder.getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), wanted, found);
            } else {
                found.onGeocode(null);
            }
            return;
        }
        lookUpOnWorker(wanted);
    }

    /** Before Android 13 the geocoder only blocks, so it is asked on a worker thread. */
    @SuppressWarnings("deprecation")
    private void lookUpOnWorker(final int wanted) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = null;
                    if (!TextUtils.isEmpty(query.keyword)) {
                        addresses = geocoder.getFromLocationName(query.keyword, wanted);
                    } else if (bound != null) {
                        addresses = geocoder.getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), wanted);
                    }
                    deliver(new PoiResult(query, places(addresses)), SUCCESS);
                } catch (IOException e) {
                    deliver(null, FAILED);
                }
            }
        }).start();
    }

    private void deliver(final PoiResult result, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    /** The addresses as places: within the bound (sorted by distance if asked), the query's page of them. */
    private ArrayList<PoiItem> places(List<Address> addresses) {
        ArrayList<PoiItem> items = new ArrayList<>();
        if (addresses == null) {
            return items;
        }
        for (Address address : addresses) {
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(address.getLatitude(), address.getLongitude());
            // AMap's server fills its pages from within the bound, but here places are dropped
            // after the geocoder gives them, so a page can come back short.
            if (bound != null && point.distanceTo(bound.center) > bound.radius) {
                continue;
            }
            String title = address.getFeatureName() != null ? address.getFeatureName() : text(address.getAddressLine(0));
            items.add(new PoiItem(point, title, text(address.getThoroughfare()) + text(address.getSubThoroughfare()),
                    text(address.getAdminArea()), text(address.getLocality()), text(address.getSubLocality())));
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(items, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(a.getLatLonPoint().distanceTo(bound.center),
                            b.getLatLonPoint().distanceTo(bound.center));
                }
            });
        }
        int from = Math.min(items.size(), query.pageSize * query.pageNum);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + query.pageSize)));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
