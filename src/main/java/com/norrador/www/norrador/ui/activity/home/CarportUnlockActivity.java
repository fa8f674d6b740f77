/*
 * Shows a booked parking spot's details, draws a driving route from the phone to the spot, and
 * unlocks the spot's lock over Bluetooth LE. onCreate reads the HomeCarportBean extra, fills the
 * text views, starts a one-shot AMap location fix that triggers an asynchronous drive-route
 * search, and binds BluetoothLeService. onResume asks to enable Bluetooth or starts a 10-second LE
 * scan. A device whose name contains the lock number is connected, its services are discovered and
 * one characteristic is set to notify, and its notifications set lock_status. Pressing bt_open
 * calls the presenter's openLock; beginParkSuccess then either writes the unlock command, with the
 * write-result broadcast deciding the outcome, or opens CarportUsingActivity directly.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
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
import java.util.List;

/**
 * 车位解锁页面
 */
public class CarportUnlockActivity extends BaseActivity implements ICarportBookView, AMap.OnMapLoadedListener,
        AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {
    @Bind(R.id.map)
    TextureMapView mMapView;
    @Bind(R.id.linear_time)
    LinearLayout linear_time;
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
    @Bind(R.id.map_container)
    MapRelaContainer map_container;
    @Bind(R.id.scrollview)
    ScrollView scrollView;
    /**
     * Map controller, fetched once in initMap from mMapView after the MapView has received
     * onCreate.
     */
    private AMap aMap;
    /**
     * Listener handed over by the map in activate and cleared in deactivate; onLocationChanged
     * drops every fix while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private MyLocationStyle myLocationStyle;
    /**
     * Start and end points of the route search; locationLatLng is set by the first good fix and
     * carportLatLng by initUI, and searchRouteResult refuses to search while either is null.
     */
    private LatLng locationLatLng;
    private LatLng carportLatLng;
    private RouteSearch mRouteSearch;
    /**
     * Last successful drive-route result; only its first path is drawn.
     */
    private DriveRouteResult mDriveRouteResult;

    /**
     * Waiting popup shown when bt_open is pressed; beginParkSuccess and beginParkFailure dismiss
     * it.
     */
    private PopupWindow popupWindow;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Stays null until onServiceConnected runs, which happens some time after bindService, and is
     * null again after a disconnect or onDestroy.
     */
    private BluetoothLeService mBluetoothLeService;           //蓝牙服务

    /**
     * Request code for the system enable-Bluetooth dialog; onActivityResult compares against it.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Cleared by the next onResume, so only one resume skips the enable request.
     */
    private boolean btRefused;//刚拒绝开启蓝牙，回到页面时不再立即请求
    /**
     * Scan length in milliseconds (10 s); after it the scan stops and the collected devices are
     * checked.
     */
    private static final long SCAN_PERIOD = 10000;

    //点车位传过来的车位对象
    private HomeCarportBean carportInfo;
    //预约时间返回的车位状态
    private int lock_status;
    //预约管理
    private CarportBookPresenter presenter;
    private final int ROUTE_TYPE_DRIVE = 2;//驾车路径规划

    /**
     * handleMessage is empty; the handler is only used for the scan-timeout postDelayed, and
     * onDestroy clears its queue.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
        }
    };

    /**
     * True between startLeScan and stopLeScan; onPause, onDestroy and the Bluetooth-off branch
     * check it so a stop is only issued for a running scan.
     */
    private boolean mScanning;
    /**
     * Distinct devices seen in the current scan; it is cleared when each scan starts and read by
     * the scan timeout.
     */
    private List<BluetoothDevice> bltList = new ArrayList<>();
    /**
     * Replaced when services are discovered; index 3 is the notify characteristic and index 5 the
     * one written with the unlock command.
     */
    private List<BluetoothGattCharacteristic> mCharacteristicList = new ArrayList<>();
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
    private boolean mConnected = false;            //蓝牙连接状态
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";

    //锁的名称及开关锁指令
    private final String BLENAME = "YH000005180";
    /**
     * Appended after the lock password to form the unlock command written in beginParkSuccess.
     */
    private final String BLE_ON_LOCK = "UA0100000";
    private final String BLE_OFF_LOCK = "UA0200000";

    /**
     * Views must be bound before initUI writes them, and mMapView.onCreate must run before initMap
     * calls getMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_unlock);
        ButterKnife.bind(this);
        initData();
        // Without a carport extra the text views stay empty and carportLatLng stays null, so each
        // route search only shows a toast.
        if (carportInfo != null) {
            initUI();
        }
        mMapView.onCreate(savedInstanceState);
        initMap();
        initBlueTooth();
    }

    private void initData() {
        // Read under the key "carportinfo", the same key openSuccess uses when it passes the bean
        // on to CarportUsingActivity.
        carportInfo = (HomeCarportBean) getIntent().getSerializableExtra("carportinfo");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The presenter only exists when a carport was passed in.
        if (carportInfo != null) {
            presenter = new CarportBookPresenter(this, this, userInfo, carportInfo);
        }
    }

    private void initUI() {
        linear_time.setVisibility(View.GONE);
        map_container.setScrollView(scrollView);
        // Destination of the drive route, taken from the bean's latitude and longitude.
        carportLatLng = new LatLng(carportInfo.getLat(), carportInfo.getLng());
        tv_site.setText("车位地址：" + carportInfo.getAddress());
        tv_number.setText("车位编码：" + carportInfo.getLock_no());
        tv_owner.setText("业主：" + carportInfo.getReal_name());
        tv_phone.setText("联系电话：" + carportInfo.getMobile());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On a phone without BLE, bluetoothManager and mBluetoothAdapter stay null; onResume then
     * shows the unsupported text, and onDestroy skips unbindService because bindService never ran.
     */
    private void initBlueTooth() {
        // 判断当前系统是否支持ble蓝牙，不支持则提示
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            MyUtils.showToast(this, "当前手机系统不支持ble蓝牙!");
        } else {
            bluetoothManager = BluetoothManager.getInstance();
            bluetoothManager.initBltManager(this);
            //获取蓝牙适配器
            mBluetoothAdapter = bluetoothManager.getmBluetoothAdapter();
            //绑定BltService
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            // BIND_AUTO_CREATE starts the service if needed; the service reference arrives
            // asynchronously through mServiceConnection.
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * 初始化地图控制器对象
     */
    private void initMap() {
        // The guard keeps the controller and route search from being rebuilt; route results are
        // delivered to this activity's onDriveRouteSearched.
        if (aMap == null) {
            aMap = mMapView.getMap();
            //路线规划
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            aMap.setOnMapLoadedListener(this);
        }
        // Runs on every initMap call; it builds the location client only when none exists.
        initLocation();
    }

    /**
     * 位置
     */
    private void initLocation() {
        // 初始化定位
        if (mLocationClient == null) {
            // The client is built only when none exists, including after deactivate has nulled it.
            // Because of setOnceLocation(true), each startLocation call yields a single fix.
            // Pressing iv_location re-runs the rest of this method, which reapplies the marker
            // style and zoom and enables the location layer again.
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            // 初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            // 设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
        // 自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//定位蓝点显示方式
        // Refresh interval of the location marker, in milliseconds.
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);//显示定位蓝点
        // An alpha of 0 makes both the stroke and the fill of the accuracy circle invisible, so
        // only the dot is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        // 地图界面设置
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);// 不显示默认的定位按钮
        uiSettings.setTiltGesturesEnabled(false);//禁用地图俯视手势
        //地图缩放等级
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        // Registering this class as the location source and enabling the layer makes the map call
        // activate with its own listener, which is what lets fixes reach the blue dot.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only errorCode 0 counts as a good fix. Each good fix recenters the map at zoom 19 and
        // starts a new drive search, so the fix taken in onResume redraws the route.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                locationLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        locationLatLng, 19));
                searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
            }
        }
    }

    /**
     * 路径规划
     *
     * @param routeType 路径规划类型（目前只处理驾车）
     * @param mode      计算路线策略
     */
    public void searchRouteResult(int routeType, int mode) {
        // The location is checked before the carport, so with both missing only the location toast
        // appears.
        if (locationLatLng == null) {
            MyUtils.showToast(this, "定位失败,请重新定位！");
        } else if (carportLatLng == null) {
            MyUtils.showToast(this, "车位地址为空！");
        } else {
            final LatLonPoint mStartPoint = new LatLonPoint(locationLatLng.latitude,
                    locationLatLng.longitude);//起点
            final LatLonPoint mEndPoint = new LatLonPoint(carportLatLng.latitude,
                    carportLatLng.longitude);//终点

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            // Only ROUTE_TYPE_DRIVE (2) sends a query; any other type does nothing. The result
            // comes back asynchronously in onDriveRouteSearched.
            if (routeType == ROUTE_TYPE_DRIVE) {//驾车路径规划
                // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                        fromAndTo, mode, null, null, "");
                // 异步路径规划驾车模式查询
                mRouteSearch.calculateDriveRouteAsyn(query);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // This relies on mLocationClient existing, and it does, because initLocation builds the
        // client before it registers this class as the location source.
        mListener = listener;
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is destroyed and nulled, so the next initLocation builds a fresh one.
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
        // Clearing removes every overlay, including the previous route, so each search leaves one
        // route on the map.
        aMap.clear();// 清理地图上的所有覆盖物
        // Only code 1000 is treated as success; any other code is passed to ToastUtil.showerror.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // Only the first path is drawn, without node markers and with traffic colouring.
                // zoomToSpan fits the camera to the route, replacing the zoom 19 set when the fix
                // arrived. A non-null but empty path list draws nothing and shows no toast.
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay;
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    MyUtils.showToast(this, "没有搜索到相关路线！");
                }

            } else {
                MyUtils.showToast(this, "没有搜索到相关路线！");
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

    @OnClick({R.id.iv_back, R.id.iv_location, R.id.linear_bluetooth, R.id.bt_open, R.id.linear_bookhelp})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onClick(View view) {
        // Every bound click arrives here and is told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back://返回
                this.finish();
                break;
            case R.id.iv_location:
                initLocation();
                break;
            case R.id.linear_bluetooth://连接蓝牙
                // 打开蓝牙
                if (!mBluetoothAdapter.isEnabled()) {
                    // Both controls are disabled while the system dialog is open; its answer
                    // arrives in onActivityResult.
                    isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
                    scanLeDevice(true);
                }
                break;
            case R.id.bt_open://开锁
                // The popup is anchored to linear_bluetooth. bt_open stays disabled and uses the
                // grey drawable until beginParkFailure or openSuccess enables it again.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), linear_bluetooth, this);
                bt_open.setEnabled(false);
                bt_open.setBackgroundResource(R.drawable.bg_shape_button_login);
                // The view callbacks beginParkSuccess and beginParkFailure below are what dismiss
                // the popup and restore the button.
                presenter.openLock();
                break;
            case R.id.linear_bookhelp://预约指南
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
        }
    }

    @Override
    public String getTime(long time) {
        return null;
    }

    @Override
    public void cancelBookSuccess() {

    }

    @Override
    public void cancelBookFailure() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void beginParkSuccess(HomeCarportBean carportBean) {
        // The branch is chosen by lock_status from the latest notification: 5 writes the unlock
        // command, 4 opens CarportUsingActivity directly, and any other value, including 0 when no
        // notification has arrived yet, shows a toast and resets the button.
        popupWindow.dismiss();
        if (lock_status == 5) {//上锁
            // Index 5 of the six characteristics kept when services were discovered.
            BluetoothGattCharacteristic lockCharacteristic = mCharacteristicList.get(5);
            byte[] value = new byte[20];
            value[0] = (byte) 0x00;
            lockCharacteristic.setValue(value[0], BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            //写入开锁指令
            String instruct = carportInfo.getLock_psw() + BLE_ON_LOCK;
            // This replaces the whole value set just above, so the lock receives the lock password
            // followed by the command bytes.
            lockCharacteristic.setValue(instruct.getBytes());
            // The outcome is reported later through the ACTION_GATT_WRITE broadcast, which calls
            // writeResult.
            mBluetoothLeService.writeCharacteristic(lockCharacteristic);
        } else if (lock_status == 4) {//已开锁
            openSuccess(carportBean);
        } else {
            MyUtils.showToast(this, "车位锁状态获取失败！");
            beginParkFailure();
        }
    }

    //开锁成功
    private void openSuccess(HomeCarportBean carportInfo) {
        // The parameter shadows the field: writeResult passes the field and beginParkSuccess
        // passes the presenter's bean. finish() removes this page, so pressing back in the next
        // page does not return here.
        MyUtils.showToast(this, "开始停车！");
        bt_open.setEnabled(true);
        bt_open.setBackgroundResource(R.drawable.bg_shape_button_login1);
        Intent intent = new Intent(this, CarportUsingActivity.class);
        intent.putExtra("carportinfo", carportInfo);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void beginParkFailure() {
        // Also reached from beginParkSuccess on an unknown lock status and from writeResult on a
        // failed write.
        popupWindow.dismiss();
        bt_open.setEnabled(true);
        bt_open.setBackgroundResource(R.drawable.bg_shape_button_login1);
    }

    // 蓝牙状态状态 （点击链接按钮,链接按钮状态,T--可点击，F--不可点击,文本颜色）
    private void isBtClick(final boolean btIsClick, final boolean bltIsClick, final int textColor, final String bltString) {
        // runOnUiThread makes the view updates run on the main thread whichever thread calls in.
        // btIsClick sets both the enabled state and the drawable of bt_open (login1 when enabled,
        // login when disabled); bltIsClick decides whether linear_bluetooth can be tapped to
        // retry.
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void scanLeDevice(final boolean enable) {
        // Each start clears the device list and posts its own timeout before scanning begins;
        // stopping only stops the scan.
        if (enable) {
            bltList.clear();
            Log.e("开始扫描", "正在扫描");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 10 s the scan stops and the found devices are checked. If a device
                    // name contains the lock number and the label no longer reads the searching
                    // text, for example because a connect broadcast has already shown the device
                    // as connected, the method returns and keeps that label. Otherwise the retry
                    // text is shown and linear_bluetooth is enabled again.
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    //判断扫描到的数据中是否跟当前车锁的名称相匹配
                    if (bltList.size() == 0) {
                        isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                    } else {
                        boolean isHave = false;
                        for (int i = 0; i < bltList.size(); i++) {
                            Log.e("扫描时间到1", bltList.size() + ":" + bltList.get(i).getName());
                            if (bltList.get(i).getName() == null) {
                                isHave = false;
                                Log.e("扫描时间到2", isHave + "");
                            } else if (bltList.get(i).getName().contains(carportInfo.getLock_no())) {
                                if (tv_bluetooth.getText().toString().equals("正在查找设备...")) {
                                    isHave = false;
                                    Log.e("扫描时间到3", isHave + "");
                                } else {
                                    return;
                                }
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

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // User chose not to enable Bluetooth.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            btRefused = true;
            isBtClick(false, true, getResources().getColor(R.color.color_888888), "未开启蓝牙，点此开启");
            scanLeDevice(false);
            return;
        } else {
            scanLeDevice(true);
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 页面活动状态监听
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onResume() {
        // The receiver is registered on every resume and unregistered in onPause, so the
        // registrations stay paired.
        super.onResume();
        mMapView.onResume();
        // Each resume asks for a new one-shot fix, which redraws the route when it arrives.
        mLocationClient.startLocation();
        if (mBluetoothAdapter == null) {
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
            // The same searching state and scan are used when linear_bluetooth is tapped with
            // Bluetooth already on.
            scanLeDevice(true);
        }
        //广播接收器
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mLocationClient.stopLocation();
        // The scan is stopped only if one is running; a timeout that is still pending is left
        // queued.
        if (mScanning) {
            scanLeDevice(false);
        }
        //解绑广播接收器
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * 生成活动状态监听过滤器
     *
     * @return 过滤器
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Adapter state changes plus five custom GATT actions; the strings must match the ones
        // compared in mGattUpdateReceiver.
        final IntentFilter intentFilter = new IntentFilter();
        /**********蓝牙状态监测************/
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        /**********连接之后监测************/
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_WRITE");
        /*********数据响应监听*******************/
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The LocalBinder cast gives direct access to the service object, which only works for
            // a service running in this app's own process.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /************连接上之后**********************/
    //连接上之后的一些状态判断处理,包括连接上,未连接上,发现新服务,写入结果以及数据返回
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state extra yields ERROR, which falls through to the default case and
                // is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        isBtClick(false, true, getResources().getColor(R.color.color_888888), "蓝牙已关闭,点此开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
                        Log.e("蓝牙开关状态===", "正在开启");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
                        scanLeDevice(true);
                        Log.e("蓝牙开关状态===", "开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在关闭蓝牙...");
                        // Turning Bluetooth off stops a running scan and drops any live
                        // connection, and the STATE_OFF branch then offers the enable action
                        // again.
                        if (mScanning == true) {
                            scanLeDevice(false);
                        }
                        if (mConnected == true) {
                            mBluetoothLeService.disconnect();
                        }
                        break;
                    default:
                        break;
                }
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_CONNECTED")) {
                // The same extra key carries a device name here, a boolean for write results, and
                // a status string for data notifications.
                String deviceName = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                // bt_open becomes usable only once a lock is connected, and service discovery is
                // started right away.
                isBtClick(true, false, getResources().getColor(R.color.color_1080ff), deviceName + "设备连接成功");
                mConnected = true;
                // 已连接
                mBluetoothLeService.discoverServices();
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")) {
                isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                mConnected = false;
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")) {//发现新的服务
                // 发现了和设备相关的服务之后,取出服务的特征值列表
                mCharacteristicList = mBluetoothLeService.getSupportedGattService(BltContant.BLE_UUID).getCharacteristics();
                // Only a service with exactly six characteristics is used. The loop just logs the
                // read, write and notify property bits of each one, and then notifications are
                // enabled on index 3.
                if (mCharacteristicList.size() == 6) {
                    for (int i = 0; i < mCharacteristicList.size(); i++) {
                        BluetoothGattCharacteristic characteristic = mCharacteristicList.get(i);
                        boolean isRead = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0;
                        boolean isWrite = ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0);
                        boolean isNotify = ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0);
                        Log.e("特征值" + (i + 1) + "属性判断", "是否可读:" + isRead + "\n是否可写:" + isWrite + "\n是否通知:" + isNotify);
                    }
                    if (mCharacteristicList != null) {
                        BluetoothGattCharacteristic notifyCharacteristic = mCharacteristicList.get(3);
                        mBluetoothLeService.setCharacteristicNotification(notifyCharacteristic, true);
                    }
                }
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_WRITE")) {
                // A missing extra defaults to false, which counts as a failed write.
                boolean result = intent.getBooleanExtra("com.example.bluetooth.le.EXTRA_DATA", false);
                writeResult(result);
            } else if (action.equals("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")) {
                String returnStatus = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                try {
                    // The decimal status is reduced modulo 16: for example, 228 % 16 = 4
                    // (unlocked) and 229 % 16 = 5 (locked). A non-numeric status keeps the
                    // previous lock_status.
                    lock_status = Integer.parseInt(returnStatus.trim()) % 16;
                    Log.e("预约蓝牙解锁状态", "4：解锁状态，5：上锁状态===" + lock_status);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 车位与车锁状态(解锁状态(4) 开  11100100        228
     * 上锁状态(5) 关  11100101        229)
     *
     * @param result 写入状态；true为写入成功、false为失败
     */
    private void writeResult(boolean result) {//BLE_ON_LOCK--开锁
        // A successful write opens the in-use page with the stored carport; a failure shows a
        // toast and resets bt_open.
        if (result) {
            openSuccess(carportInfo);
        } else {
            MyUtils.showToast(this, "解锁失败!");
            beginParkFailure();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onDestroy() {
        // The shutdown order matters: a running scan is stopped, a live connection is dropped, and
        // the service is unbound only if initBlueTooth bound it. Clearing the handler removes any
        // pending scan timeout so it cannot run after destroy.
        mLocationClient.onDestroy();
        super.onDestroy();
        mMapView.onDestroy();
        if (mScanning == true) {
            scanLeDevice(false);
        }
        if (mConnected == true) {
            mBluetoothLeService.disconnect();
        }
        if (bluetoothManager != null) {
            unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state in the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    /**************蓝牙连接******************/
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        /**
         * remote device->device which the phone has connected(便携设备)
         * rssi->relate signal strengthen(信号强度)
         * scanRecord->service data which is send by device(设备发送的广播包内容)
         * @param device
         * @param rssi
         * @param scanRecord
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Each distinct device is collected for the timeout check. The first device whose name
            // contains the lock number stops the scan and, if the service is bound and
            // initializes, is connected by its MAC address. If the service is not yet bound, no
            // connection is made and the timeout shows the retry text.
            if (device != null) {
                if (bltList != null && !bltList.contains(device)) {
                    bltList.add(device);
                }
                //判断扫描到的数据中是否跟当前车锁的名称相匹配
                if (device.getName() != null && device.getName().contains(carportInfo.getLock_no())) {
                    if(mScanning){
                        scanLeDevice(false);
                    }
                    if (mBluetoothLeService != null && mBluetoothLeService.initialize()) {
                        // 直接去连接设备，格式为xx:xx:xx:xx:xx:xx
                        mBluetoothLeService.connect(device.getAddress());
                    }
                }
            }
        }
    };
}
