/*
 * Runs the home map screen for finding and booking parking spots, with an AMap view, a single-shot
 * location fix, markers for nearby carports and a bottom panel for the tapped one. Each settled
 * camera move calls presenter.getInfos with the map centre. The presenter answers through the
 * IMainView callbacks, and getInfoSuccess redraws markers from the carportList it shares with the
 * presenter and reads the user's order status. jumpToType, derived from login, deposit, real-name
 * state and that status, decides what the info bar, book button and bluetooth button do. Request
 * callbacks dismiss the wait popup before opening the next screen.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.HomeCarportBean;
import com.norrador.www.norrador.model.ShareTimeBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.home.MainPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.login.CertificationActivity;
import com.norrador.www.norrador.ui.activity.login.LoginActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.DepositRechargeActivity;
import com.norrador.www.norrador.ui.view.IMainView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;
import com.norrador.www.norrador.widget.CustomDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends BaseActivity implements IMainView, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        AMapLocationListener, LocationSource, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    @Bind(R.id.rela_top)
    RelativeLayout rela_top;

    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.layout_info)
    RelativeLayout layout_info;
    @Bind(R.id.tv_info)
    TextView tv_info;
    @Bind(R.id.linear_book_carportinfo)
    LinearLayout linear_book;
    @Bind(R.id.tv_book_site)
    TextView tv_site;
    @Bind(R.id.tv_book_price)
    TextView tv_price;
    @Bind(R.id.tv_book_distance)
    TextView tv_distance;
    @Bind(R.id.tv_book_traveltime)
    TextView tv_traveltime;
    @Bind(R.id.bt_book)
    Button bt_book;

    /**
     * Holds the wait or loading popup of the most recent request; each IMainView callback
     * dismisses it, and a new request overwrites the reference.
     */
    private PopupWindow popupWindow;

    private MainPresenter presenter;
    private UserInfoBean userInfo;
    /**
     * Filter time sent to FilterActivity and replaced from its result, included in every getInfos
     * call.
     */
    private ShareTimeBean shareTimeBean;
    private CustomDialog customDialog;
    private AlertDialog alertDialog;
    /**
     * Last carport bean examined by the onMarkerClick loop; both navigation launchers read its
     * address.
     */
    private HomeCarportBean homeCarportBean;

    private AMap aMap;
    private LatLng latlng;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private MyLocationStyle myLocationStyle;
    /**
     * Centre of the last settled camera move, reused by the refresh button.
     */
    private LatLonPoint latLonPoint;
    /**
     * Set together with carportId when a marker tap matches a carport; booking with jumpToType 3
     * uses carportId and navigation targets this point.
     */
    private LatLng carportLatLng;
    private int carportId;
    private LatLng locationLatLng;
    private Marker markerLocation;
    /**
     * The same list object is handed to MainPresenter in initData, and getInfoSuccess reads its
     * contents without being passed them.
     */
    private ArrayList<HomeCarportBean> carportList = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionList = new ArrayList<>();
    /**
     * Markers currently on the map, kept so the next getInfoSuccess can remove them before drawing
     * the new set.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();

    /**
     * jumpToType runs 0 to 6: 0 not logged in, 1 no deposit, 2 not real-name certified, 3 ready to
     * book, and 4, 5, 6 for server status 1, 2, 3. bookCarportId, useOrderId and useOrderSn come
     * from the same getInfoSuccess map.
     */
    private int status,bookCarportId, minDistanceMaiker, carPortType = 0, useOrderId, jumpToType;
    private String useOrderSn;
    /**
     * Posts the delayed reset of isExit; onDestroy removes anything still pending.
     */
    private Handler handler = new Handler();
    /**
     * isFirst lets getInfoSuccess open the status dialog until the user has both deposit and
     * real-name done; isExit is armed by the first Back press.
     */
    private boolean isFirst = true, isExit;
    /**
     * onStart runs each time the activity becomes visible again, so the labels are refreshed from
     * LoginUtil after returning from the login, deposit or certification screens; Wi-Fi is
     * switched on first if it is off.
     */
    @Override
    protected void onStart() {
        super.onStart();
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wm.isWifiEnabled()){
            wm.setWifiEnabled(true);
        }
        initInfoLayout();
    }

    /**
     * The first failing check wins: a user with deposit 1 and real name 0 gets jumpToType 2 and
     * the certification labels. Only types 0 to 3 are set here; 4 to 6 come from getInfoSuccess.
     */
    private void initInfoLayout(){
        userInfo = LoginUtil.getinit().getUserInfo();
        if (userInfo == null){
            jumpToType = 0;
            tv_info.setText(R.string.string_home_login);
            bt_book.setText(R.string.string_homebook_login);
        }else if (userInfo.getIs_deposit() == 0){
            jumpToType = 1;
            tv_info.setText(R.string.string_home_deposit);
            bt_book.setText(R.string.string_homebook_deposit);
        }else if (userInfo.getIs_real_name() == 0){
            jumpToType = 2;
            tv_info.setText(R.string.string_home_certification);
            bt_book.setText(R.string.string_homebook_certification);
        }else {
            jumpToType = 3;
            tv_info.setText(R.string.string_home_hint);
            bt_book.setText(R.string.string_homebook);
        }
    }

    /**
     * Order matters: views are bound before initData and the map use them, the presenter exists
     * before map callbacks can call it, and the MapView gets its onCreate before initMap asks it
     * for the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initData();
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initData(){
        presenter = new MainPresenter(this,this,carportList);
        shareTimeBean = new ShareTimeBean();
    }

    /**
     * The null check makes listener registration and location setup happen once per AMap instance.
     */
    private void initMap(){
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
            aMap.setOnMapLoadedListener(this);// 对amap添加地图加载完成事件监听器
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            initLocation();
        }
    }

    /**
     * A client is built only when none exists; after deactivate has destroyed and nulled it, the
     * next call, such as from the location button, builds a new one and starts a fresh single fix.
     */
    private void initLocation(){
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //只是需要一个单次定位
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        // The style and UI settings are reapplied every time this method runs.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000);
        // 显示定位蓝点
        myLocationStyle.showMyLocation(true);
        //定位蓝点边框颜色的方法.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //定位蓝点精度范围圆形的填充颜色的方法.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 设置缩放按钮是否显示
        uiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示，非必需设置。
        uiSettings.setTiltGesturesEnabled(false);//禁止倾斜手势

        // Zoom 19 matches the level onLocationChanged uses when it recentres on a fix.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));// 设置默认放大层级
        //设置定位监听
        aMap.setLocationSource(this);
        //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Hides the booking panel as soon as the map moves, since its contents belong to the marker
     * tapped before the move.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        linear_book.setVisibility(View.GONE);
    }
    /**
     * Every settled move asks for carports around the new centre with the current user, carport
     * type and filter time; results arrive in getInfoSuccess or getInfoFailure.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        latlng = cameraPosition.target;
        //获取附近车位
        latLonPoint = new LatLonPoint(latlng.latitude,latlng.longitude);
        presenter.getInfos(userInfo,latLonPoint,carPortType,shareTimeBean);
    }

    /**
     * Adds the user flag marker at the screen point of the camera target, placing it by pixel
     * coordinates rather than by a LatLng.
     */
    @Override
    public void onMapLoaded() {
        latlng = aMap.getCameraPosition().target;
        Projection projection = aMap.getProjection();
        Point screenPosition = projection.toScreenLocation(latlng);
        markerLocation = aMap.addMarker(new MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_flag_user_location)));
        //设置所需移动到的屏幕像素点坐标
        markerLocation.setPositionByPixels(screenPosition.x, screenPosition.y);//设置用户位置所在地图上的坐标
    }


    /**
     * A fix is used only after the map has activated this source and only when its error code is
     * 0; failed fixes are ignored. A good fix feeds the blue dot, is kept in locationLatLng and
     * recentres the camera.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
                //移动到当前地址
                latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationLatLng = latlng;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng,19));
            }
        }
    }

    /**
     * The map calls this once setMyLocationEnabled(true) is set; the listener stored here is what
     * onLocationChanged forwards fixes to.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        mLocationClient.startLocation();
    }

    /**
     * Destroys and drops the client, so initLocation has to build a new one before it can be
     * started again.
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

    /**
     * Markers with id Marker1 or Marker2 hide the panel and return false, leaving the click to the
     * map's default handling. Other markers show the panel, get matched to a carport, and return
     * true to consume the click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getId().equals("Marker1") || marker.getId().equals("Marker2")){
            linear_book.setVisibility(View.GONE);
            return false;
        }else {
            linear_book.setVisibility(View.VISIBLE);
            LatLng latLng = marker.getPosition();
            double getLatitude = latLng.latitude;
            double getLongitude = latLng.longitude;
            // Matching uses exact double equality, which holds because getInfoSuccess built each
            // marker from the same getLat and getLng values. If nothing matches, homeCarportBean
            // ends as the last bean while carportId and carportLatLng keep their old values.
            for (int i = 0;i < carportList.size();i++){
                homeCarportBean = carportList.get(i);
                double lat = homeCarportBean.getLat();
                double lng = homeCarportBean.getLng();
                if (getLatitude == lat && getLongitude == lng){
                    carportId = homeCarportBean.getId();
                    // For a match the panel shows the address, the toll standard followed by 元 and
                    // the distance followed by 米.
                    tv_site.setText(homeCarportBean.getAddress());
                    tv_price.setText(homeCarportBean.getToll_standard() + "元");
                    tv_distance.setText(homeCarportBean.getDistance() + "米");
                    carportLatLng = new LatLng(lat,lng);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Inflated once and returned for every marker, so all info windows share one view.
     */
    View infoWindow = null;

    @Override
    public View getInfoWindow(final Marker marker) {
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.view_infowindow, null);
        }
        return infoWindow;
    }

    /**
     * Returning null here is fine because getInfoWindow already supplies a full view.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Reads the user's order state, sets jumpToType and the book button label, then replaces all
     * carport markers from the shared carportList.
     */
    @Override
    public void getInfoSuccess(Map<String, Object> useStatus) {
        if (popupWindow != null){popupWindow.dismiss();}
        // The map must hold Integer values for user_status, id and order_id and a String for
        // order_sn, since they are cast and unboxed directly.
        status = (Integer)useStatus.get("user_status");
        bookCarportId = (Integer)useStatus.get("id");
        useOrderId = (Integer)useStatus.get("order_id");
        useOrderSn = (String)useStatus.get("order_sn");
        if (userInfo == null){
            jumpToType = 0;
            bt_book.setText(R.string.string_homebook_login);
        }else if (userInfo.getIs_deposit() == 0){
            jumpToType = 1;
            bt_book.setText(R.string.string_homebook_deposit);
        }else if (userInfo.getIs_real_name() == 0){
            jumpToType = 2;
            bt_book.setText(R.string.string_homebook_certification);
        }else if (status == 0){
            jumpToType = 3;
            bt_book.setText(R.string.string_homebook);
        }else if (status == 1){
            jumpToType = 4;
            bt_book.setText("预约车位中，前往查看");
        }else if (status == 2){
            jumpToType = 5;
            bt_book.setText("正在停车中，前往查看");
        }else if (status == 3){
            jumpToType = 6;
            bt_book.setText("有未支付订单，前往查看");
        }
        // For example, a verified user with status 2 gets jumpToType 5 and a dialog offering the
        // parking details.
        if (isFirst){
            useStatusDialog();
        }
        // Old markers are removed from the map before the lists are cleared, otherwise they would
        // stay drawn with no reference left.
        if (markerList.size() != 0){
            for (int i=0;i<markerList.size();i++){
                Marker marker = markerList.get(i);
                marker.remove();
            }
        }
        markerOptionList.clear();
        markerList.clear();
        if (carportList.size() != 0){
            for (int i=0;i<carportList.size();i++){
                double lat = carportList.get(i).getLat();
                double lng = carportList.get(i).getLng();
                int is_minimum_distance = carportList.get(i).getIs_minimum_distance();
                MarkerOptions markerOption = new MarkerOptions().position(new LatLng(lat, lng))
                        .title("离我最近");
                // The carport flagged as nearest gets the large icon and its index is remembered
                // for opening its info window below.
                if (is_minimum_distance == 1){
                    minDistanceMaiker = i;
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_flag_large));
                }else{
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_flag_default));
                }
                markerOptionList.add(markerOption);
            }
            markerList = aMap.addMarkers(markerOptionList,false);
            // The info window opens on the marker whose position equals the remembered nearest
            // carport.
            for (int i=0;i<markerList.size();i++){
                MarkerOptions option = markerList.get(i).getOptions();
                double latitude = option.getPosition().latitude;
                double Longitude = option.getPosition().longitude;
                HomeCarportBean homeCarportBean = carportList.get(minDistanceMaiker);
                double lat = homeCarportBean.getLat();
                double lng = homeCarportBean.getLng();
                if (latitude == lat && Longitude == lng){
                    markerList.get(i).showInfoWindow();
                }
            }
        }
        // Once the user has deposit and real name, later refreshes stop reopening the status
        // dialog.
        if (userInfo != null && userInfo.getIs_deposit() == 1 && userInfo.getIs_real_name() == 1){
            isFirst = false;
        }
    }

    @Override
    public void getInfoFailure() {
        if (popupWindow != null){popupWindow.dismiss();}
    }


    /**
     * The toast appears only when getTerm_of_validity() is exactly 600; CarportBookActivity opens
     * either way with the returned bean.
     */
    @Override
    public void bookSuccess(HomeCarportBean carportInfo) {
        if (popupWindow != null){popupWindow.dismiss();}
        if (carportInfo.getTerm_of_validity() == 600){
            MyUtils.showToast(this,"预约成功!");
        }
        Intent intent = new Intent(this,CarportBookActivity.class);
        intent.putExtra("carportinfo",carportInfo);
        startActivity(intent);
    }

    @Override
    public void bookFailure() {
        if (popupWindow != null){popupWindow.dismiss();}
    }

    /**
     * Opens CarportUsingActivity with the current parking details.
     */
    @Override
    public void getParkInfoSuccess(HomeCarportBean carportInfo) {
        if (popupWindow != null){popupWindow.dismiss();}
        Intent intent = new Intent(this,CarportUsingActivity.class);
        intent.putExtra("carportinfo",carportInfo);
        startActivity(intent);
    }

    @Override
    public void getParkInfoFailure() {
        if (popupWindow != null){popupWindow.dismiss();}
    }

    /**
     * Opens CarportPayActivity with the finished order's data and the available coupons.
     */
    @Override
    public void overParkSuccess(ArrayList<String> carportData, ArrayList<CouponBean> couponList) {
        if (popupWindow != null){popupWindow.dismiss();}
        Intent intent = new Intent(this,CarportPayActivity.class);
        intent.putExtra("carportinfo",carportData);
        intent.putExtra("couponinfo",couponList);
        startActivity(intent);
    }

    @Override
    public void overParkFailure() {
        if (popupWindow != null){popupWindow.dismiss();}
    }

    /**
     * Every branch falls through to hiding the booking panel at the end, so checks of its
     * visibility must happen inside the branch.
     */
    @OnClick({R.id.iv_usrcenter,R.id.iv_search,R.id.iv_filter,R.id.iv_refresh,R.id.iv_location,R.id.iv_action,
            R.id.iv_service,R.id.iv_bluetooth,R.id.layout_info,R.id.bt_book,R.id.bt_navigation})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_usrcenter:
                if (userInfo != null){
                    startActivity(new Intent(this,UserCenterActivity.class));
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_search:
                MyUtils.showToast(this,"该功能暂未开放！");
                break;
            case R.id.iv_filter:
                Intent intent = new Intent(this,FilterActivity.class);
                intent.putExtra("filter_time",shareTimeBean);
                intent.putExtra("filter_type",carPortType);
                startActivityForResult(intent,0);
                break;
            // Types 0 to 2 open the missing step's screen, type 3 books only if a carport is
            // selected (panel visible), and 4 to 6 reopen the status dialog.
            case R.id.iv_bluetooth:
                switch (jumpToType){
                    case 0:
                        startActivity(new Intent(this,LoginActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(this,DepositRechargeActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(this,CertificationActivity.class));
                        break;
                    case 3:
                        if(linear_book.getVisibility() == View.GONE){
                            MyUtils.showToast(this,"请先选择车位进行预约！");
                        }else{
                            popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,this);
                            presenter.bookCarport(userInfo,carportId);
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                        useStatusDialog();
                        break;
                }
                break;
            case R.id.iv_service:
                MyUtils.showToast(this,"该功能暂未开放！");
                break;
            // Shows a loading popup and refetches around the last settled centre with the current
            // filters.
            case R.id.iv_refresh:
                popupWindow = PopupUtils.popupLoading(getLayoutInflater(),rela_top,this);
                presenter.getInfos(userInfo,latLonPoint,carPortType,shareTimeBean);
                break;
            // Requests a new fix, building a new client if deactivate removed it, and reapplies
            // the style.
            case R.id.iv_location:
                initLocation();
                break;
            case R.id.iv_action:
                MyUtils.showToast(this,"该功能暂未开放！");
                break;
            // The info bar acts only for types 0 to 2; for a ready user it does nothing except
            // hide the panel.
            case R.id.layout_info:
                switch (jumpToType){
                    case 0:
                        startActivity(new Intent(this,LoginActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(this, DepositRechargeActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(this, CertificationActivity.class));
                        break;
                }
                break;
            // Type 3 books the carport chosen by the last marker tap, type 4 calls bookCarport
            // again with the server's bookCarportId, type 5 fetches parking info and type 6 ends
            // the unpaid order.
            case R.id.bt_book:
                switch (jumpToType){
                    case 0:
                        startActivity(new Intent(this,LoginActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(this,DepositRechargeActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(this,CertificationActivity.class));
                        break;
                    case 3:
                        popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,this);
                        presenter.bookCarport(userInfo,carportId);
                        break;
                    case 4:
                        popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,this);
                        presenter.bookCarport(userInfo,bookCarportId);
                        break;
                    case 5:
                        popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,this);
                        presenter.getParkingInfo(userInfo, useOrderId);
                        break;
                    case 6:
                        popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,this);
                        presenter.overPark(userInfo,useOrderSn);
                        break;
                }
                break;
            case R.id.bt_navigation:
                toGPSDialog();
                break;
        }
        linear_book.setVisibility(View.GONE);
    }

    /**
     * Builds the message only for types 4 to 6 and returns without a dialog otherwise. Its confirm
     * button repeats the same request bt_book would send for that type.
     */
    private void useStatusDialog(){
        String msg = "";
        if (jumpToType == 4){
            msg = "您已预约一个车位，前往查看？";
        }else if (jumpToType == 5){
            msg = "您正在停车中，前往查看？";
        }else if (jumpToType == 6){
            msg = "您有未支付订单，前往查看？";
        }else{
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("系统提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (jumpToType == 4){
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,MainActivity.this);
                    presenter.bookCarport(userInfo,bookCarportId);
                }else if (jumpToType == 5){
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,MainActivity.this);
                    presenter.getParkingInfo(userInfo, useOrderId);
                }else if (jumpToType == 6){
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(),rela_top,MainActivity.this);
                    presenter.overPark(userInfo,useOrderSn);
                }
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.show();
        // Tapping outside the dialog does not close it, so the user must choose one of the two
        // buttons.
        customDialog.setCanceledOnTouchOutside(false);
    }



    /**
     * Index of the chosen entry in GPSMaps: 0 for the first launcher, anything else for the
     * second.
     */
    private int mapType = 0;

    private String[] GPSMaps = new String[]{
            "高德地图", "百度地图"
    };

    /**
     * The list starts with item 0 checked, so both buttons reset mapType to 0 to match the next
     * dialog's preselection. The dialog is kept in alertDialog so its buttons and onDestroy can
     * dismiss it.
     */
    private void toGPSDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择地图");// 设置标题
        alertBuilder.setSingleChoiceItems(GPSMaps, 0,
                new DialogInterface.OnClickListener() { // 设置单选的列表选项
                    public void onClick(DialogInterface dialog, int which) {
                        mapType = which; // 用变量来保存用户的选择
                    }
                });

        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mapType == 0) {
                    setUpGaodeAppByMine();// 启动高德地图
                } else{
                    setUpBaiduAPPByMine();// 启动百度地图
                }
                alertDialog.dismiss();
                mapType = 0; //重置默认选择高德地图
            }
        });

        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                mapType = 0; //重置默认选择高德地图
            }
        });

        alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds a route URI to carportLatLng named with the bean's address, so a marker tap must have
     * set both first. The app opens only if its package is installed; otherwise a toast appears,
     * and a malformed URI is just printed.
     */
    private void setUpGaodeAppByMine() {
        try {
            Intent intent = Intent
                    .getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat="
                            + carportLatLng.latitude+ "&dlon=" + carportLatLng.longitude + "&dname="
                            + homeCarportBean.getAddress() + "&dev=0&m=0&t=1");
            boolean installok = MyUtils.isInstallByread("com.autonavi.minimap");
            if (installok) {
                startActivity(intent);
            } else {
                MyUtils.showToast(this,"未安装高德地图");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the first launcher, this route gives the destination by address text only, with no
     * coordinates, and it uses the same install check and toast.
     */
    private void setUpBaiduAPPByMine() {
        try {
            Intent intent = Intent
                    .getIntent("intent://map/direction?" +
                            "origin=我的位置" +
                            "&destination="+homeCarportBean.getAddress() +
                            "&mode=driving&" +
                            "src=yourCompanyName|yourAppName#Intent;" +
                            "scheme=bdapp;package=com.baidu.BaiduMap;end"
                    );
            boolean installok = MyUtils.isInstallByread("com.baidu.BaiduMap");
            if (installok) {
                startActivity(intent);
            } else {
                MyUtils.showToast(this,"未安装百度地图");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the filter request (requestCode 0) with resultCode 0 and non-null data is taken; its
     * time and type replace the current filters and nearby carports are fetched again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 0 && resultCode == 0) {
            shareTimeBean = (ShareTimeBean) data.getSerializableExtra("filter_time");
            carPortType = data.getIntExtra("filter_type",0);
            presenter.getInfos(userInfo,latLonPoint,carPortType,shareTimeBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press shows a toast and arms isExit for 2000 ms. A second press within
        // that time finishes the activity. Every other key (volume and the like) goes on to the
        // system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit){
                finish();
            } else {
                isExit = true;
                MyUtils.showToast(this,"再按一次退出泊易停！");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pending handler callbacks are removed so the isExit reset cannot run after destruction, and
     * any open popup or dialog is dismissed so none stays attached to the finished window.
     */
    @Override
    protected void onDestroy() {
        mLocationClient.onDestroy();
        super.onDestroy();
        mMapView.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        if (alertDialog != null){
            alertDialog.dismiss();
        }
        if (customDialog != null){
            customDialog.dismiss();
        }
    }
    /**
     * Resumes the map view and restarts location, the counterpart of onPause stopping both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mLocationClient.startLocation();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mLocationClient.stopLocation();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved map state returns through the savedInstanceState passed to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


}
