/*
 * Lets the user choose where a parking lock sits on a map and submit that spot. A single location
 * fix centres the map, and each time the camera stops moving a nearby POI search runs around the
 * new centre. The results fill a list, and tapping a row moves the camera and selects that point.
 * Submitting checks that the details text is filled in, shows a wait popup and hands the selected
 * point to the presenter, which answers through submitSuccess or submitFailure. Two fields carry
 * the shared state: latlng is the centre searches run around, and latLonPoint is the point that
 * gets submitted.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.SubmitPositionPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.PoiSearchAdapter;
import com.norrador.www.norrador.ui.view.ISubmitPositionView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;

import java.util.List;

public class SubmitPositionActivity extends BaseActivity implements ISubmitPositionView, AMap.OnCameraChangeListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, LocationSource {
    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.et_details)
    EditText et_details;
    @Bind(R.id.iv_clear1)
    ImageView iv_clear1;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.linear_search)
    LinearLayout linear_serach;
    @Bind(R.id.linear_unsearch)
    LinearLayout linear_unserach;
    @Bind(R.id.tv_search)
    TextView tv_search;

    /**
     * Centre for the next nearby search; set when the map loads, when a location fix arrives and
     * when the camera stops moving. doSearchQuery reads it, so it must be set before any search
     * starts.
     */
    private LatLng latlng;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * The map's my-location callback, set in activate and cleared in deactivate; onLocationChanged
     * forwards fixes only while it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private PopupWindow popupWindow;

    /**
     * Most recent query; onPoiSearched ignores any result whose query differs from this one, so
     * results from an earlier search cannot overwrite the list.
     */
    private PoiSearch.Query query;
    /**
     * Either "round" (nearby search) or "key" (keyword search); only "key" results move the camera
     * to the first hit.
     */
    private String searchType = "round";
    /**
     * Category filter given to every query, with categories separated by "|".
     */
    private String deepType = "交通设施服务|道路附属设施|地名地址信息|风景名胜|商务住宅";
    /**
     * Point handed to the presenter on submit; set to the search centre, then to the first result
     * of each search, then to any row the user taps.
     */
    private LatLonPoint latLonPoint;

    private SubmitPositionPresenter submitPositionPresenter;
    private Marker marker;
    private PoiSearchAdapter myAdapter;

    /**
     * Views must be bound before the presenter and the map use them, and the MapView needs
     * onCreate with the saved state before initMap calls getMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_position);
        ButterKnife.bind(this);
        UserInfoBean userBean = LoginUtil.getinit().getUserInfo();
        submitPositionPresenter = new SubmitPositionPresenter(this, userBean, this);
        mMapView.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        etListener();
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        initMap();
    }

    /**
     * Keeps each clear icon in step with its field: the icon shows only when the trimmed text is
     * not empty.
     */
    private void etListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button label doubles as state; onClick compares against this exact
                // "搜索" text, so changing the literal here means changing it there too.
                if (!TextUtils.isEmpty(getSearchSite())) {
                    iv_clear.setVisibility(View.VISIBLE);
                    tv_search.setText("搜索");
                } else {
                    iv_clear.setVisibility(View.GONE);
                    tv_search.setText("取消");
                }
            }
        });

        et_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(getDetailsSite())) {
                    iv_clear1.setVisibility(View.VISIBLE);
                } else {
                    iv_clear1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The null check ensures listeners and the location client are set up only once for this
     * activity.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Pins the flag at the screen pixel of the camera target, so it marks the map
                    // centre while the map pans under it.
                    latlng = aMap.getCameraPosition().target;
                    Point centerPoint = aMap.getProjection().toScreenLocation(latlng);
                    marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_flag_user_location)));
                    marker.setPositionByPixels(centerPoint.x, centerPoint.y);
                }
            });
            initLocation();
        }
    }

    /**
     * Runs at startup and from the location button. The client is created only once, but each call
     * re-applies the style and UI settings and zooms to level 19.
     */
    private void initLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            // One fix per startLocation call; onResume and activate start it again, and each new
            // fix recentres the map and searches again.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }

        myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);

        // Fully transparent stroke and fill hide the accuracy circle around the user's position.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setTiltGesturesEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));

        // Enabling my-location after setting this activity as the source makes the map call
        // activate with its listener.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Every finished move, including moves made by changeCamera, ends here and starts a fresh
     * nearby search around the new centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        latlng = cameraPosition.target;
        doSearchQuery("");
    }

    /**
     * Error code 0 marks a good fix; failed fixes are ignored, so the map keeps its current view.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(aMapLocation);
            latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 19));
            doSearchQuery("");

        }
    }

    /**
     * An empty keyword searches within 2000 m of latlng; a keyword search has no bound and an
     * empty city. Only page 0 is fetched, with up to 20 items.
     */
    protected void doSearchQuery(String searchname) {
        aMap.setOnMapClickListener(null);
        int currentPage = 0;
        query = new PoiSearch.Query(searchname, deepType, "");
        query.setPageSize(20);
        query.setPageNum(currentPage);

        latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (TextUtils.isEmpty(searchname)) {
            searchType = "round";
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000, true));
        } else {
            searchType = "key";
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * Codes 1000 and 0 are both treated as success. For example, a keyword search that returns
     * hits sets latLonPoint to the first hit, moves the camera there and fills the list. An empty
     * hit list hides the list and shows a toast.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        if (code == 1000 || code == 0) {
            if (poiResult != null && poiResult.getQuery() != null) {
                recyclerview.setVisibility(View.VISIBLE);
                if (poiResult.getQuery().equals(query)) {
                    final List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        latLonPoint = poiItems.get(0).getLatLonPoint();
                        if (searchType.equals("key")) {
                            changeCamera(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        }
                        setAdapter(poiItems);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        MyUtils.showToast(this, "暂无搜索结果!");
                    }
                }
            } else {
                recyclerview.setVisibility(View.GONE);
                MyUtils.showToast(this, "搜索失败!");
            }
        } else {
            recyclerview.setVisibility(View.GONE);
            MyUtils.showToast(this, "请检查网络!");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * A new adapter is built for each result set. Its click handler reads from this poiItems list,
     * so each tap picks from the list that is currently shown.
     */
    private void setAdapter(final List<PoiItem> poiItems) {
        myAdapter = new PoiSearchAdapter(this, this, poiItems);
        myAdapter.setItemClickListener(new PoiSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A tap selects that item's point for submission, centres the camera on it,
                // highlights the row and closes the search input if it has focus.
                latLonPoint = poiItems.get(pos).getLatLonPoint();
                changeCamera(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                myAdapter.setSelectPosition(pos);
                myAdapter.notifyDataSetChanged();
                boolean focused = et_search.isFocused();
                if (focused) {
                    setEtInput(false);
                }
            }
        });
        recyclerview.setAdapter(myAdapter);
    }

    /**
     * Called by the map once my-location is enabled. It uses the client created in initLocation.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        mLocationClient.startLocation();
    }


    /**
     * Releases the client and nulls it; the next initLocation call creates a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public String getSearchSite() {
        return et_search.getText().toString().trim();
    }

    @Override
    public String getDetailsSite() {
        return et_details.getText().toString().trim();
    }

    /**
     * Zoom 18 with 30 degrees of tilt and 30 degrees of bearing, unlike the flat zoom-19 view used
     * for location fixes.
     */
    @Override
    public void changeCamera(double lat, double lng) {
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 18, 30, 30)));
    }

    private InputMethodManager imm;

    /**
     * The buttons stay disabled through the 2000 ms wait so the same spot cannot be submitted
     * again. The payment screen then gets the lock id and the "submit" marker, and this screen
     * finishes.
     */
    @Override
    public void submitSuccess(final int lockId) {
        setEnabled(false);
        popupWindow.dismiss();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(SubmitPositionActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SubmitPositionActivity.this, LockPayActivity.class);
                intent.putExtra("id", lockId);
                intent.putExtra("carportinfo", "submit");
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    /**
     * Re-enables the buttons so the user can try the submission again.
     */
    @Override
    public void submitFailure() {
        popupWindow.dismiss();
        setEnabled(true);
    }

    @OnClick({R.id.iv_location, R.id.iv_clear, R.id.tv_cancel, R.id.tv_submit, R.id.tv_search, R.id.linear_unsearch, R.id.iv_clear1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                initLocation();
                break;
            case R.id.iv_clear:
                et_search.setText("");
                break;
            case R.id.tv_cancel:
                setEtInput(false);
                finish();
                break;
            // Both buttons are disabled first so repeated taps cannot start several submissions;
            // the empty-details branch re-enables them and opens the keyboard on the details
            // field.
            case R.id.tv_submit:
                setEnabled(false);
                setEtInput(false);
                if (TextUtils.isEmpty(getDetailsSite())) {
                    MyUtils.showToast(this, "请输入车位锁的详细地址");
                    et_details.requestFocus();
                    et_details.findFocus();
                    if (imm == null) {
                        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    }
                    imm.showSoftInput(et_details, InputMethodManager.SHOW_FORCED);
                    setEnabled(true);
                    return;
                }
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_submit, this);
                // Submits latLonPoint, which may be the first search result or a tapped row rather
                // than the exact flag position.
                submitPositionPresenter.onSubmit(latLonPoint);
                break;
            case R.id.tv_search:
                // With the "取消" label (empty field), pressing the button only leaves search mode.
                if (tv_search.getText().toString().equals("搜索")) {
                    doSearchQuery(getSearchSite());
                }
                setEtInput(false);
                break;
            case R.id.linear_unsearch:
                setEtInput(true);
                break;
            case R.id.iv_clear1:
                et_details.setText("");
                break;
            default:
                break;
        }
    }

    private void setEnabled(boolean enabled) {
        tv_submit.setEnabled(enabled);
        tv_cancel.setEnabled(enabled);
    }

    /**
     * Toggling focusability keeps the search field from taking focus outside search mode. It also
     * swaps the visible search bar and its placeholder bar, and shows or hides the keyboard to
     * match.
     */
    private void setEtInput(boolean isFocus) {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        et_search.setFocusable(isFocus);
        et_search.setFocusableInTouchMode(isFocus);
        if (isFocus) {
            linear_serach.setVisibility(View.VISIBLE);
            linear_unserach.setVisibility(View.GONE);
            et_search.requestFocus();
            et_search.findFocus();
            imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
        } else {
            linear_serach.setVisibility(View.GONE);
            linear_unserach.setVisibility(View.VISIBLE);
            et_search.clearFocus();
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The location client is released before the map view is torn down.
     */
    @Override
    protected void onDestroy() {
        mLocationClient.onDestroy();
        super.onDestroy();
        mMapView.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Restarting the one-shot client means each return to this screen triggers a new fix, which
     * recentres the map and searches again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mLocationClient.startLocation();
    }

    /**
     * Stops location updates while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mLocationClient.stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the MapView store its own state in the bundle it later gets back in onCreate.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
