/*
 * Shows a reserved parking spot while the reservation runs: a countdown of its remaining seconds,
 * the spot's details, an AMap driving route from the phone's position to the spot, and a Bluetooth
 * LE link to the spot's lock. A background thread ticks the countdown through the main-thread
 * handler, which cancels the booking through CarportBookPresenter when time runs out. onResume
 * either asks to enable Bluetooth or starts a scan. The scan callback connects to a device whose
 * name contains the lock number, and the receiver registered in onResume turns service broadcasts
 * into button state, the characteristic list and lock_status. beginParkSuccess uses lock_status to
 * either write the unlock instruction, finished by writeResult, or go straight on to
 * CarportUsingActivity.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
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
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.bluetooth.BltContant;
import com.norrador.www.norrador.bluetooth.BluetoothManager;
import com.norrador.www.norrador.bluetooth.service.BluetoothLeService;
import com.norrador.www.norrador.bluetooth.service.SampleGattAttributes;
import com.norrador.www.norrador.maputils.DrivingRouteOverlay;
import com.norrador.www.norrador.maputils.ToastUtil;
import com.norrador.www.norrador.model.HomeCarportBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.home.CarportBookPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.UserGuideActivity;
import com.norrador.www.norrador.ui.view.ICarportBookView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;
import com.norrador.www.norrador.widget.MapRelaContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约页面
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CarportBookActivity extends BaseActivity implements ICarportBookView, AMap.OnMapLoadedListener, AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {

    @Bind(R.id.scrollview)
    ScrollView scrollView;
    @Bind(R.id.map_container)
    MapRelaContainer map_container;
    @Bind(R.id.map)
    TextureMapView mMapView;
    @Bind(R.id.iv_cancel)
    ImageView iv_cancel;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_site)
    TextView tv_site;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_owner)
    TextView tv_owner;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_bluetooth)
    TextView tv_bluetooth;
    @Bind(R.id.bt_open)
    Button bt_open;
    @Bind(R.id.linear_bluetooth)
    LinearLayout linear_bluetooth;

    /**
     * The spot passed in the launching Intent under "carportinfo". When it is absent, presenter,
     * carportLatLng and the countdown thread are never created.
     */
    private HomeCarportBean carportInfo;
    private CarportBookPresenter presenter;
    /**
     * Remaining reservation time in seconds. The countdown thread decrements it once per second,
     * and getTime formats it for tv_time.
     */
    private long time_countdown;
    private Thread countdown;//倒计时线程，页面销毁时停止
    private AMap aMap;
    private PopupWindow popupWindow;
    private MyLocationStyle myLocationStyle;

    /**
     * 定位
     **/
    private AMapLocationClient mLocationClient;
    /**
     * The map-side listener handed over in activate. onLocationChanged forwards fixes only while
     * it is set, and deactivate clears it.
     */
    private OnLocationChangedListener mListener;
    /**
     * The route's end point, set in initUI from the spot's coordinates.
     */
    private LatLng carportLatLng;
    /**
     * The route's start point, replaced on every successful fix.
     */
    private LatLng locationLatLng;

    //搜索线路
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * The only route type searchRouteResult builds a query for.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Created on the main thread, so it runs there. Message -9 redraws the remaining time and -8
     * marks the end of the countdown. It also runs the delayed scan timeout posted by
     * scanLeDevice.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -9:
                    tv_time.setText(getTime(time_countdown));
                    break;
                case -8:
                    //倒计时结束
                    presenter.cancelBook();
                    iv_cancel.setEnabled(false);
                    finish();
                    break;

            }
        }
    };

    /**
     * 蓝牙
     **/
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeService mBluetoothLeService;
    /**
     * Devices seen during the current scan. The list is cleared when a scan starts, and the scan
     * timeout uses it to choose the status text.
     */
    private List<BluetoothDevice> bltList = new ArrayList<>();
    /**
     * True between startLeScan and the matching stopLeScan. Pause, destroy, Bluetooth turning off
     * and a found lock stop a scan only when it is running.
     */
    private boolean mScanning;
    private static final int REQUEST_ENABLE_BT = 1;
    private boolean btRefused;//刚拒绝开启蓝牙，回到页面时不再立即请求
    /**
     * Scan length in milliseconds, so the timeout runnable stops the scan 10 s after it starts.
     */
    private static final long SCAN_PERIOD = 10000;
    /**
     * Characteristics of the lock's service, replaced on each services-discovered broadcast.
     * beginParkSuccess writes to index 5 and notification is enabled on index 3, so both depend on
     * the six-item list.
     */
    private List<BluetoothGattCharacteristic> mCharacteristicList = new ArrayList<>();
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =
            new ArrayList<>();
    private boolean mConnected = false;
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";
    /**
     * Set from each data broadcast. beginParkSuccess treats 5 as locked and 4 as unlocked; any
     * other value, including the initial 0, counts as a failed read.
     */
    private int lock_status;//上锁状态
    private final String BLENAME = "YH000005180";
    private final String BLE_ON_LOCK = "UA0100000";
    private final String BLE_OFF_LOCK = "UA0200000";

    /**
     * The order matters. initData must load carportInfo before initUI reads it, and
     * mMapView.onCreate must run before initMap asks the view for its map. The Bluetooth service
     * is bound last, and its binder arrives later in mServiceConnection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_book);
        ButterKnife.bind(this);
        initData();
        if (carportInfo != null) {
            initUI();
        }
        mMapView.onCreate(savedInstanceState);
        initMap();
        initBlueTooth();
    }

    /**
     * presenter stays null when no spot came with the Intent.
     */
    private void initData() {
        carportInfo = (HomeCarportBean) getIntent().getSerializableExtra("carportinfo");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        if (carportInfo != null) {
            presenter = new CarportBookPresenter(this, this, userInfo, carportInfo);
        }
    }

    private void initUI() {

        map_container.setScrollView(scrollView);
        carportLatLng = new LatLng(carportInfo.getLat(), carportInfo.getLng());
        time_countdown = carportInfo.getTerm_of_validity();
        tv_time.setText(getTime(time_countdown));
        tv_site.setText("车位地址：" + carportInfo.getAddress());
        tv_number.setText("车位编码：" + carportInfo.getLock_no());
        tv_owner.setText("业主：" + carportInfo.getReal_name());
        tv_phone.setText("联系电话：" + carportInfo.getMobile());

        /*** 倒计时 ***/
        countdown = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass posts the current value, sleeps one second and then counts down. For
                // example, a start of 3 shows 3, 2 and 1, then sends -8 about three seconds later.
                // A start of 0 or less skips the loop and sends -8 at once, which cancels the
                // booking immediately.
                while (time_countdown > 0) {
                    handler.sendEmptyMessage(-9);
                    if (time_countdown <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;//页面已销毁，不再倒计时，也不取消预约
                    }
                    time_countdown--;
                }
                handler.sendEmptyMessage(-8);
            }
        });
        countdown.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 初始化蓝牙
     */
    private void initBlueTooth() {
        // Without BLE support, the adapter and the service stay null and no service is bound.
        // onResume then shows the unsupported message instead of scanning.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            MyUtils.showToast(CarportBookActivity.this, "当前手机系统不支持ble蓝牙!");
        } else {
            bluetoothManager = BluetoothManager.getInstance();
            bluetoothManager.initBltManager(CarportBookActivity.this);
            mBluetoothAdapter = bluetoothManager.getmBluetoothAdapter();
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            // mBluetoothLeService is null until onServiceConnected fires, so the scan callback
            // checks it before connecting.
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /*
     * 初始化地图
      */
    private void initMap() {
        // The aMap check keeps the route search and the load listener from being set up more than
        // once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            /**导航**/
            //构造 RouteSearch 对象
            mRouteSearch = new RouteSearch(this);
            //设置数据回调监听器
            mRouteSearch.setRouteSearchListener(this);
            aMap.setOnMapLoadedListener(this);
        }
        initLocation();
    }

    /**
     * 定位
     */
    private void initLocation() {

        // A new client and a single fix are started only when no client exists, which is also the
        // case after deactivate has destroyed it. The style, UI settings and camera zoom below are
        // reapplied on every call, including a press of the locate button.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);

            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mLocationClient.startLocation();

        }
        //初始化定位参数
        myLocationStyle = new MyLocationStyle();
        //设置定位蓝点的Style
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000);
        //设置是否显示定位小蓝点
        myLocationStyle.showMyLocation(true);

        //设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));

        //设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        //设置缩放控件
        uiSettings.setZoomControlsEnabled(false);
        //设置定位按钮显示
        uiSettings.setMyLocationButtonEnabled(false);
        //设置倾斜设置手势
        uiSettings.setTiltGesturesEnabled(false);
        // Zoom 19 applies before the first fix, and onLocationChanged keeps the same level when it
        // centres on the phone.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        //设置定位源，这里是定位的接口
        aMap.setLocationSource(this);// 设置定位监听
        //设置是否显示定位蓝点
        aMap.setMyLocationEnabled(true);

    }

    /**
     * 地图加载完成就执行这个方法
     */
    @Override
    public void onMapLoaded() {
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are used. Each one recentres the map and starts a new
        // driving route search, so a fresh fix redraws the route from the new position.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                locationLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 19));
                //搜索路线
                searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);

            }
        }
    }

    /**
     * 开始搜索路线
     */
    public void searchRouteResult(int routeType, int mode) {
        // Both ends are required. Without either one, a toast is shown and no query is sent.
        if (locationLatLng == null) {
            MyUtils.showToast(CarportBookActivity.this, "定位失败,请重新定位！");
            return;
        }
        if (carportLatLng == null) {
            MyUtils.showToast(CarportBookActivity.this, "车位地址为空！");
            return;
        }

        final LatLonPoint mStartPoint = new LatLonPoint(locationLatLng.latitude, locationLatLng.longitude);
        final LatLonPoint mEndPoint = new LatLonPoint(carportLatLng.latitude, carportLatLng.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            // No waypoints, avoid areas or avoid road are passed. The result arrives
            // asynchronously in onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，
            // 第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }

    }

    /**
     * Called by the map once the location source is set. It relies on initLocation having already
     * created mLocationClient.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        mLocationClient.startLocation();
    }

    /**
     * The client is destroyed rather than only stopped, so initLocation must build a new one
     * before locating again.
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
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {


    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing first removes the previous route and markers, so a repeated search leaves only
        // one route on the map.
        aMap.clear();
        // Only errorCode 1000 draws a route. Any other code is passed to ToastUtil.showerror.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//关闭默认白点
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况，默认true
                    // removeFromMap before addToMap keeps this overlay from being added twice, and
                    // zoomToSpan then fits the camera to the route.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    MyUtils.showToast(CarportBookActivity.this, "没有搜索到相关路线！");
                }
            } else {
                MyUtils.showToast(CarportBookActivity.this, "没有搜索到相关路线！");
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * One handler for the six views bound with listeners, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_cancel, R.id.linear_bluetooth, R.id.bt_open, R.id.iv_location, R.id.linear_bookhelp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                initLocation();
                break;
            case R.id.iv_cancel:
                //取消预约
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_time, this);
                iv_cancel.setEnabled(false);
                presenter.cancelBook();
                break;
            // With the adapter off, the system enable dialog is shown and its outcome arrives in
            // onActivityResult. Otherwise a new scan starts at once.
            case R.id.linear_bluetooth:
                //蓝牙开关还没开启
                if (!mBluetoothAdapter.isEnabled()) {
                    isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
                    scanLeDevice(true);
                }
                break;
            case R.id.bt_open:
                //开始停车
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_time, this);
                // The button stays disabled until beginParkFailure or openSuccess re-enables it.
                bt_open.setEnabled(false);
                bt_open.setBackgroundResource(R.drawable.bg_shape_button_login);
                presenter.openLock();
                break;
            case R.id.linear_bookhelp:
                startActivity(new Intent(CarportBookActivity.this, UserGuideActivity.class));
                break;
        }
    }


    @Override
    public String getTime(long time) {
        long min = time / 60;
        long second = time % 60;
        StringBuffer sb = new StringBuffer();
        sb.append("保留时间 ");
        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append(min);
        }

        if (second < 10) {
            sb.append(":0" + second);
        } else {
            sb.append(":" + second);
        }
        return sb.toString();
    }

    @Override
    public void cancelBookSuccess() {
        // The null check covers a cancel request that was sent without a popup, as when the
        // countdown ends.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        MyUtils.showToast(CarportBookActivity.this, "预约取消成功!");
        iv_cancel.setEnabled(false);
        finish();
    }

    @Override
    public void cancelBookFailure() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Re-enabled so the user can try cancelling again.
        iv_cancel.setEnabled(true);
        MyUtils.showToast(CarportBookActivity.this, "预约取消失败!");
    }

    /**
     * 开始停车按钮事件
     * 先上锁状态才开锁
     */
    @Override
    public void beginParkSuccess(HomeCarportBean carportBean) {
        popupWindow.dismiss();
        BluetoothGattCharacteristic characteristic6;
        // Chooses by the last status the lock reported. When locked, the unlock instruction is
        // written to the characteristic at index 5, and the outcome comes back later as the write
        // broadcast handled by writeResult. When unlocked, the write is skipped.
        if (lock_status == 5) {         // 5：上锁状态
            characteristic6 = mCharacteristicList.get(5);
            byte[] value = new byte[20];
            value[0] = (byte) 0x00;

            characteristic6.setValue(value[0], BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            // The instruction text is the spot's lock password followed by the BLE_ON_LOCK
            // constant, sent as the string's bytes in the platform default charset.
            final String instruct = carportBean.getLock_psw() + BLE_ON_LOCK;
            characteristic6.setValue(instruct.getBytes());
            mBluetoothLeService.writeCharacteristic(characteristic6);
        } else if (lock_status == 4) {//已在解锁状态
            openSuccess(carportBean);
        } else {
            MyUtils.showToast(CarportBookActivity.this, "车位锁状态获取失败！");
            beginParkFailure();
        }
    }

    /**
     * 开锁成功，开始停车
     */
    private void openSuccess(HomeCarportBean carportInfo) {
        // Restores the open button, passes the spot to CarportUsingActivity under the same
        // "carportinfo" key this screen reads, and closes this screen.
        MyUtils.showToast(CarportBookActivity.this, "开始停车！");
        bt_open.setEnabled(true);
        bt_open.setBackgroundResource(R.drawable.bg_shape_button_login1);
        Intent intent = new Intent(this, CarportUsingActivity.class);
        intent.putExtra("carportinfo", carportInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void beginParkFailure() {
        // Closes the waiting popup and makes the open button usable again so the user can retry.
        popupWindow.dismiss();
        bt_open.setEnabled(true);
        bt_open.setBackgroundResource(R.drawable.bg_shape_button_login1);

    }

    /**
     * 按钮是否可点击
     */
    private void isBtClick(final boolean btIsClick, final boolean bltIsClick, final int textColor, final String bltString) {
        // runOnUiThread runs the update at once when already on the main thread and posts it
        // otherwise, so callers on any thread can use this. btIsClick sets the open button's state
        // and look; bltIsClick sets whether the Bluetooth row can be tapped to retry.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btIsClick) {
                    bt_open.setBackgroundResource(R.drawable.bg_shape_button_login1);
                } else {
                    bt_open.setBackgroundResource(R.drawable.bg_shape_button_login);
                }
                bt_open.setEnabled(btIsClick);
                tv_bluetooth.setText(bltString);
                linear_bluetooth.setEnabled(bltIsClick);
                tv_bluetooth.setTextColor(textColor);
            }
        });
    }

    /**
     * 搜索设备
     */
    private void scanLeDevice(final boolean enable) {
        // Starting a scan clears the previous results and queues a stop after SCAN_PERIOD.
        // Stopping with false does not remove that queued runnable, so it still fires 10 s after
        // the start unless onDestroy has cleared the handler.
        if (enable) {
            bltList.clear();
            Log.e("开始扫描", "正在扫描");
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // Nothing was seen at all, so the row offers a retry.
                    if (bltList.size() == 0) {
                        isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                    } else {
                        boolean isHave = false;
                        // If a device matching the lock is found while the text is no longer
                        // "正在查找设备...", the connection flow has already updated the row, so the
                        // runnable returns and leaves it. In every other case the row falls back
                        // to the retry prompt.
                        for (int i = 0; i < bltList.size(); i++) {
                            Log.e("扫描时间到1", bltList.size() + ":" + bltList.get(i).getName());
                            if (bltList.get(i).getName() == null) {
                                isHave = false;
                                Log.e("扫描时间到2", isHave + "");
                            } else if (bltList.get(i).getName().contains(carportInfo.getLock_no())) {
                                if (!tv_bluetooth.getText().toString().equals("正在查找设备...")) {
                                    return;
                                }
                                isHave = false;
                                Log.e("扫描时间到3", isHave + "");
                            } else {
                                isHave = false;
                                Log.e("扫描时间到4", isHave + "");
                            }
                        }
                        if (!isHave) {
                            isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                        }
                    }
                }
            }, SCAN_PERIOD);

            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            Log.e("停止扫描", "不再扫描");
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 开启蓝牙返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume. Setting btRefused here lets the next onResume
        // skip asking again and keep the "未开启蓝牙，点此开启" text.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            //Bluetooth not enabled.
            btRefused = true;
            isBtClick(false, true, getResources().getColor(R.color.color_888888), "未开启蓝牙，点此开启");
            scanLeDevice(false);
        } else {
            // Any other result, including an accepted request, starts a scan.
            scanLeDevice(true);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mLocationClient.startLocation();
        /*** 蓝牙 */
        if (mBluetoothAdapter == null) {
            // The adapter is null when BLE is unsupported, because initBlueTooth never set it.
            isBtClick(false, false, getResources().getColor(R.color.color_888888), "当前手机系统不支持ble蓝牙!");
        } else if (btRefused) {
            //保持“未开启蓝牙，点此开启”，下次回到页面再请求
            btRefused = false;
        } else if (!mBluetoothAdapter.isEnabled()) {
            isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
            scanLeDevice(true);
        }
        // The receiver is registered here and unregistered in onPause, so broadcasts are handled
        // only while the screen is in front.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mLocationClient.stopLocation();
        // A running scan is stopped on pause, and onResume starts a new one.
        if (mScanning) {
            scanLeDevice(false);
        }
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        mLocationClient.onDestroy();
        super.onDestroy();
        mMapView.onDestroy();

        if (mScanning) {
            scanLeDevice(false);
        }
        // An open lock link is disconnected, and the service is unbound only when initBlueTooth
        // bound it (bluetoothManager is set).
        if (mConnected) {
            mBluetoothLeService.disconnect();
        }
        if (bluetoothManager != null) {
            unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
        if (countdown != null) {
            // Interrupting the countdown makes its sleep throw, so the thread returns without
            // sending -8 and without cancelling the booking.
            countdown.interrupt();
        }
        if (handler != null) {
            // Clearing the handler drops any queued tick, any -8 message and the pending scan
            // timeout, so none of them touches the screen after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The service object arrives here, asynchronously after bindService. Until then, the
            // scan callback cannot connect.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            mBluetoothLeService = null;
        }
    };
    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device.
    //广播接收器，负责接收BluetoothLeService类发送的数据
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        /**
         * 负责接收蓝牙的开关状态，连接状态，数据接收状态
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Bluetooth switching state: turning off stops any scan and disconnects, turning on
            // starts a fresh scan, and off leaves the row tappable to enable it again.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        isBtClick(false, true, getResources().getColor(R.color.color_888888), "蓝牙已关闭,点此开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在关闭蓝牙...");
                        if (mScanning) {
                            scanLeDevice(false);
                        }
                        if (mConnected) {
                            mBluetoothLeService.disconnect();
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
                        scanLeDevice(true);
                        Log.e("蓝牙开关状态===", "开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
                        Log.e("蓝牙开关状态===", "正在开启");
                        break;
                }
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_CONNECTED")) {
                // A successful connection enables the open button and starts service discovery,
                // which leads to the services-discovered branch below.
                String deviceName = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                isBtClick(true, false, getResources().getColor(R.color.color_1080ff), deviceName + "设备连接成功");
                mConnected = true;
                mBluetoothLeService.discoverServices();
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")) {
                isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                mConnected = false;
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")) {
                // Takes the characteristics of the BltContant.BLE_UUID service. Only a list of
                // exactly six is inspected: each item's read, write and notify flags are logged,
                // and notification is turned on for the item at index 3.
                mCharacteristicList = mBluetoothLeService.getSupportedGattService(BltContant.BLE_UUID).getCharacteristics();
                if (mCharacteristicList.size() == 6) {
                    for (int i = 0; i < mCharacteristicList.size(); i++) {

                        BluetoothGattCharacteristic characteristic = mCharacteristicList.get(i);
                        //这里获取characteristic(特征值)的属性，
                        boolean isRead = true;
                        boolean isWrite = true;
                        boolean isNotify = true;
                        final int charaProp = characteristic.getProperties();
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                            isRead = true;
                        } else {
                            isRead = false;
                        }
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 || (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                            isWrite = true;
                        } else {
                            isWrite = false;
                        }
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 || (charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                            isNotify = true;
                        } else {
                            isNotify = false;
                        }

                        Log.e("特征值" + (i + 1) + "属性判断", "是否可读:" + isRead +
                                "\n是否可写:" + isWrite + "\n是否通知:" + isNotify);
                    }
                    if (mCharacteristicList != null) {
                        final BluetoothGattCharacteristic characteristic = mCharacteristicList.get(3);
                        mBluetoothLeService.setCharacteristicNotification(characteristic, true);
                    }
                }
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_WRITE")) {
                //写入数据结果
                boolean isOk = intent.getBooleanExtra("com.example.bluetooth.le.EXTRA_DATA", false);
                // The write outcome decides between moving on to parking and resetting the open
                // button.
                writeResult(isOk);

            } else if (action.equals("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")) {
                //处理回调数据
                String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                try {
                    // Keeps the parsed number modulo 16 as lock_status. For example, "21" gives 21
                    // % 16 = 5 (locked) and "20" gives 4 (unlocked). Text that is not a plain
                    // integer is logged and leaves the previous status in place.
                    lock_status = Integer.parseInt(data.trim()) % 16;
                    Log.e("预约蓝牙解锁状态", "4：解锁状态，5：上锁状态===" + lock_status);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }
        }
    };

    /**
     * On success, the flow continues in openSuccess with this screen's spot. On failure, a toast
     * is shown and beginParkFailure resets the open button.
     */
    private void writeResult(boolean isOk) {
        //处理写入结果
        if (isOk) {
            openSuccess(carportInfo);
        } else {
            MyUtils.showToast(CarportBookActivity.this, "解锁失败!");
            beginParkFailure();
        }
    }


    //需要监听的广播
    private static IntentFilter makeGattUpdateIntentFilter() {
        // These action strings must match those compared in mGattUpdateReceiver, since an action
        // not added here never reaches it.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_WRITE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    //获得蓝牙设备接口
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // Each device is recorded once, because BluetoothDevice equality is by
                    // address, for the scan timeout to inspect. A device whose name contains the
                    // spot's lock number stops the scan and is connected by address, provided the
                    // service is bound and initializes.
                    if (device != null) {
                        if (bltList != null) {
                            if (!bltList.contains(device)) {
                                bltList.add(device);
                            }
                        }
                        if (device.getName() != null && device.getName().contains(carportInfo.getLock_no())) {
                            if (mScanning) {

                                scanLeDevice(false);

                            }
                            if (mBluetoothLeService != null) {
                                if (mBluetoothLeService.initialize()) {
                                    mBluetoothLeService.connect(device.getAddress());
                                }
                            }
                        }
                    }
                }
            };
    /**
     * Builds name and UUID maps for every service and its characteristics, looking names up in
     * SampleGattAttributes with an "Unknown" fallback. Only services with exactly six
     * characteristics are kept in mGattCharacteristics. The map lists are local to this method and
     * discarded on return.
     */
    private void displayGattServices(List<BluetoothGattService> gattServiceList) {
        if (gattServiceList == null) return;
        String uuid = null;
        String unknownServiceName = "Unknown service";
        String unknownCharaName = "Unknown characteristic";
        // Loops through available GATT Services.
        //遍历所有的Gatt服务
        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();
        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData
                = new ArrayList<>();
        //处理gattServiceList、gattServiceData、gattCharacteristicData数据，读取其中的值并保存
        mGattCharacteristics = new ArrayList<>();

        for (BluetoothGattService gattService : gattServiceList) {
            HashMap<String, String> currentServiceData = new HashMap<>();
            uuid = gattService.getUuid().toString();
            currentServiceData.put(
                    LIST_NAME, SampleGattAttributes.lookup(uuid, unknownServiceName));
            currentServiceData.put(LIST_UUID, uuid);
            gattServiceData.add(currentServiceData);

            //利用副本操作添加
            ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
                    new ArrayList<>();
            List<BluetoothGattCharacteristic> gattCharacteristicList =
                    gattService.getCharacteristics();
            ArrayList<BluetoothGattCharacteristic> charas =
                    new ArrayList<>();

            // Loops through available Characteristics.
            //遍历所有的BluetoothGattCharacteristic
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristicList) {
                charas.add(gattCharacteristic);
                HashMap<String, String> currentCharaData = new HashMap<>();
                uuid = gattCharacteristic.getUuid().toString();
                currentCharaData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownCharaName));
                currentCharaData.put(LIST_UUID, uuid);
                gattCharacteristicGroupData.add(currentCharaData);
            }
            if (gattCharacteristicList.size() == 6) {
                mGattCharacteristics.add(charas);
                gattCharacteristicData.add(gattCharacteristicGroupData);
            }


        }
    }


}
