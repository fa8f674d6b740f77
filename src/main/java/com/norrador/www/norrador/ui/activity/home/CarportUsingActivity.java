/*
 * Screen shown while a parking space is in use: it shows the space and a running duration and
 * cost, draws a walking route to it on an AMap map, and talks to the space's lock over BLE before
 * parking can end. onCreate reads the HomeCarportBean from the intent, fills the text views,
 * starts a one-second handler tick that advances currentTime and redraws, starts a one-shot
 * location whose fix triggers a walking route search, and binds BluetoothLeService. onResume asks
 * the user to enable Bluetooth or starts a 10-second scan; a device whose name contains the lock
 * number is connected, its services are discovered, the fourth characteristic is subscribed, and
 * its notifications set lock_status. Ending parking calls the presenter, and on success a close
 * command is written when lock_status is 4, or the pay screen opens at once when it is 5. The
 * write result broadcast then decides between the pay screen and a failure reset.
 */
package com.norrador.www.norrador.ui.activity.home;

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
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.bluetooth.BltContant;
import com.norrador.www.norrador.bluetooth.BluetoothManager;
import com.norrador.www.norrador.bluetooth.service.BluetoothLeService;
import com.norrador.www.norrador.maputils.ToastUtil;
import com.norrador.www.norrador.maputils.WalkRouteOverlay;
import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.HomeCarportBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.home.CarportUsingPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.UserGuideActivity;
import com.norrador.www.norrador.ui.view.ICarportUsingView;
import com.norrador.www.norrador.utils.DateUtils;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;
import com.norrador.www.norrador.widget.MapRelaContainer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own map location source, location listener and route search listener, so the AMap
 * callbacks all land on this instance, while the presenter reports back through ICarportUsingView.
 */
public class CarportUsingActivity extends BaseActivity implements ICarportUsingView, AMap.OnMapLoadedListener,
        AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {

    @Bind(R.id.scrollview)
    ScrollView scrollView;
    @Bind(R.id.map_container)
    MapRelaContainer map_container;    //主要为了解决滑动冲突的问题
    @Bind(R.id.map)
    TextureMapView mMapView;
    @Bind(R.id.tv_carport_site)
    TextView tv_site;
    @Bind(R.id.tv_endtime)
    TextView tv_endtime;            //预计结束时间
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_startime)
    TextView tv_startime;            //开始时间
    @Bind(R.id.tv_usetime)
    TextView tv_usetime;            //实时显示停车时长
    @Bind(R.id.tv_useprice)
    TextView tv_useprice;            //实时显示停车费用
    @Bind(R.id.tv_bluetooth)
    TextView tv_bluetooth;
    @Bind(R.id.bt_over)
    Button bt_over;
    @Bind(R.id.linear_bluetooth)
    LinearLayout linear_bluetooth;

    private AMap aMap;
    private LatLng locationLatLng;   //定位点坐标
    private LatLng carportLatLng;    //车位坐标
    private HomeCarportBean carportInfo;
    /**
     * Set from the wall clock in initData and then raised by one per handler tick rather than
     * reread, so it counts ticks from that moment.
     */
    private long currentTime;        //当前时间(秒)
    private PopupWindow popupWindow;
    private CarportUsingPresenter presenter;
    /**
     * infoList and couponList keep the presenter's success results while the lock close write is
     * pending, so writeResult can still hand them to the pay screen.
     */
    private ArrayList<String> infoList = new ArrayList<>();
    private ArrayList<CouponBean> couponList = new ArrayList<>();

    //蓝牙
    private BluetoothAdapter mBluetoothAdapter;
    private static final int REQUEST_ENABLE_BT = 1;
    private boolean btRefused;//刚拒绝开启蓝牙，回到页面时不再立即请求
    // Stops scanning after 10 seconds.
    private static final long SCAN_PERIOD = 10 * 1000;
    /**
     * True between startLeScan and stopLeScan; onPause, onDestroy and the Bluetooth turning-off
     * broadcast check it so they stop only a scan that is running.
     */
    private boolean mScanning;
    private BluetoothLeService mBluetoothLeService;
    private BluetoothManager bluetoothManager;
    /**
     * Message 0 is the one-second clock: each one adds a second to currentTime, queues the next
     * message and redraws, so the chain runs until onDestroy removes every callback and message;
     * the same handler also runs the scan timeout Runnable.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    currentTime += 1l;
                    handler.sendEmptyMessageDelayed(0, 1000);
                    updateWidget();
                    break;
                }
            }
        }
    };
    //路线查询
    private final int ROUTE_TYPE_WALK = 3;
    private AMapLocationClient mLocationClient;
    /**
     * Set in activate and cleared in deactivate; onLocationChanged forwards fixes only while it is
     * non-null, so the location dot moves only while the map has the source active.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private MyLocationStyle myLocationStyle;
    //步行路线
    private WalkRouteResult mWalkRouteResult;
    private RouteSearch mRouteSearch;

    /**
     * Order matters: fields must be bound before initData and initUI use them, initData already
     * calls carportInfo.getOrder_sn() so the "carportinfo" extra has to be present, and
     * mMapView.onCreate runs before initMap reads the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_using);
        ButterKnife.bind(this);
        this.initData();
        if (carportInfo != null) this.initUI();
        mMapView.onCreate(savedInstanceState);
        this.initMap();
        this.initBlueTooth();
    }

    private void initData() {
        // Whole seconds since the epoch; updateWidget subtracts the bean's start and available
        // times from it and formats the results as seconds.
        this.currentTime = System.currentTimeMillis() / 1000;
        this.carportInfo = (HomeCarportBean) getIntent().getSerializableExtra("carportinfo");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new CarportUsingPresenter(this, this, userInfo, carportInfo.getOrder_sn());
    }

    private void initUI() {
        this.map_container.setScrollView(scrollView);
        // carportLatLng is assigned only here; without it searchRouteResult stops at its
        // empty-address toast.
        this.carportLatLng = new LatLng(carportInfo.getLat(), carportInfo.getLng());
        // Drawn once now so the texts are filled before the first tick arrives a second later.
        this.updateWidget();
        this.tv_site.setText(carportInfo.getAddress());//车位地址
        this.tv_price.setText("" + carportInfo.getToll_standard());//停车单价
        // substring(5) drops the first five characters of the formatted start time, so
        // DateUtils.timet must return at least five characters.
        String startTime = DateUtils.timet("" + carportInfo.getStart_time()).substring(5);
        this.tv_startime.setText(startTime);//开始计费时间
        // Starts the tick chain that handleMessage keeps going.
        this.handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 更新软件UI显示
     */
    private void updateWidget() {
        this.tv_endtime.setText(getTime(carportInfo.getAvailable_time() - currentTime));    //预计结束时间
        this.tv_usetime.setText(getTime(currentTime - carportInfo.getStart_time()));        //使用时间
        BigDecimal useSeconds = new BigDecimal(Long.toString(currentTime - carportInfo.getStart_time()));
        BigDecimal hourSeconds = new BigDecimal(Long.toString(3600));
        // Hours used, rounded to two decimals with half-even rounding; e.g. 5400 s gives 1.50, and
        // 1790 s gives 0.4972 which rounds to 0.50.
        double timeToal = useSeconds.divide(hourSeconds, 2, BigDecimal.ROUND_HALF_EVEN).doubleValue();    //共计时间（小时）
        int hour = (int) timeToal;
        BigDecimal b1 = new BigDecimal(Double.toString(timeToal));
        BigDecimal b2 = new BigDecimal(Integer.toString(hour));
        double time;
        // Billing rule: a fractional part under 0.5 bills the whole hours plus half an hour,
        // anything else the next whole hour. Worked numbers: 1000 s gives 0.28, so 0.5 h; 5400 s
        // gives 1.50, so 2 h; exactly 3600 s gives 1.00, fraction 0, so 1.5 h; 0 s bills 0.5 h.
        if (b1.subtract(b2).doubleValue() < 0.5) {
            time = hour + 0.5;
        } else {
            time = hour + 1;
        }
        BigDecimal billHours = new BigDecimal(Double.toString(time));
        BigDecimal unitPrice = new BigDecimal(carportInfo.getToll_standard());    //停车单价
        // Billed hours times the unit price in BigDecimal; e.g. 1.5 h at a unit price of 4 gives
        // 6.0, shown as 6.00.
        double useprice = billHours.multiply(unitPrice).doubleValue();        //使用费用
        // The "0.00" pattern shows exactly two decimals, and DecimalFormat rounds half-even by
        // default.
        DecimalFormat myformat = new DecimalFormat("0.00");
        String usepricStr = myformat.format(useprice);
        this.tv_useprice.setText(usepricStr);            //使用费用
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On a device without BLE both bluetoothManager and mBluetoothAdapter stay null; onResume
     * turns the null adapter into the unsupported message and onDestroy skips unbindService.
     * Otherwise the adapter comes from the shared BluetoothManager instance and the LE service is
     * bound.
     */
    private void initBlueTooth() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            MyUtils.showToast(this, "当前手机系统不支持ble蓝牙!");
        } else {
            this.bluetoothManager = BluetoothManager.getInstance();
            bluetoothManager.initBltManager(this);
            this.mBluetoothAdapter = bluetoothManager.getmBluetoothAdapter();
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            // Binding is asynchronous: mBluetoothLeService is filled later by mServiceConnection,
            // and BIND_AUTO_CREATE starts the service if needed until unbindService in onDestroy.
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * 初始化地图数据
     */
    private void initMap() {
        // Guarded so repeat calls keep the same map, route search and loaded listener, while
        // initLocation still runs on every call.
        if (aMap == null) {
            aMap = mMapView.getMap();
            //路线查询
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        }
        initLocation();
    }

    /**
     * Builds the location client only while none exists; the style, UI settings, zoom and location
     * source below are applied again on every call, including each tap on the locate icon.
     */
    private void initLocation() {
        //初始化定位
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //创建定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位回调
            mLocationClient.setLocationListener(this);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //开始定位
            mLocationClient.startLocation();
        }
        //初始化定位蓝点样式类
        this.myLocationStyle = new MyLocationStyle();
        //连续定时、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        this.myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        this.myLocationStyle.interval(2000);  //每隔固定时长请求定位信息
        this.myLocationStyle.showMyLocation(true);
        this.myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        this.myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        this.aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        UiSettings uiSettings = this.aMap.getUiSettings();//实例化UiSettings类
        uiSettings.setZoomControlsEnabled(false); //不显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false); //不显示定位按钮
        uiSettings.setTiltGesturesEnabled(false);//把倾斜手势关闭
        // Zoom 19 is set before any fix arrives; onLocationChanged centres on the fix at the same
        // level.
        this.aMap.moveCamera(CameraUpdateFactory.zoomTo(19.0f));    //控制地图显示比例尺
        // The map calls activate and deactivate on this source once the location layer is enabled
        // on the next line.
        this.aMap.setLocationSource(this);//设置了定位的监听,地图开始激活定位
        this.aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
    }

    //实现map的loaded监听接口
    @Override
    public void onMapLoaded() {
    }

    //实现AmapLocationListener监听接口
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped while the map has not activated the source or when the error code is
        // nonzero; with the one-shot option, each startLocation call yields a single fix.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
                this.locationLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 19));
                // Each good fix recomputes the walking route from here to the space, with 0 passed
                // as the walk mode.
                this.searchRouteResult(ROUTE_TYPE_WALK, 0);
            }
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Each failed precondition shows a toast and returns before any query is sent.
        if (this.locationLatLng == null) {
            MyUtils.showToast(this, "定位失败,请重新定位！");
            return;
        }
        if (this.carportLatLng == null) {
            MyUtils.showToast(this, "车位地址为空！");
            return;
        }
        final LatLonPoint mStartPoint = new LatLonPoint(locationLatLng.latitude, locationLatLng.longitude);
        final LatLonPoint mEndPoint = new LatLonPoint(carportLatLng.latitude, carportLatLng.longitude);
        //初始化起终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Only the walking type is handled; other route types return without a query.
        if (routeType == ROUTE_TYPE_WALK) {// 步行路线规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            // The answer arrives asynchronously in onWalkRouteSearched.
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    //实现LocationSource激活监听接口
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map after setLocationSource; initLocation creates mLocationClient before
        // it sets the source.
        mListener = listener;
        mLocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        // Tears the client down completely; the null check in initLocation then lets the next call
        // build a new one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    //实现路线规划接口订阅
    @Override
    public void onBusRouteSearched(BusRouteResult result, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Runs before checking the result, so the previous route is removed on failures too.
        aMap.clear();// 清理地图上的所有覆盖物
        // 1000 is AMap's success code for route searches; other codes are turned into a message by
        // ToastUtil.showerror.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // A result with an empty path list leaves the map cleared and shows no toast.
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    // Only the first suggested path is drawn.
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(), mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    // zoomToSpan fits the camera to the drawn route, replacing the zoom-19 view
                    // set by the location fix.
                    walkRouteOverlay.zoomToSpan();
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
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @OnClick({R.id.iv_back, R.id.linear_bluetooth, R.id.iv_location, R.id.bt_over, R.id.linear_usehelp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                this.initLocation();
                break;
            case R.id.linear_bluetooth:
                // mBluetoothAdapter is expected non-null here: onResume disables this row when it
                // is null. If the adapter is off, the system enable dialog opens and its answer
                // returns in onActivityResult.
                if (!mBluetoothAdapter.isEnabled()) {    //开启蓝牙
                    isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
                    scanLeDevice(true);
                }
                break;
            case R.id.bt_over:
                // The wait popup and the disabled button keep the request from being sent twice;
                // popupWindow must be set here because the success and failure callbacks dismiss
                // it.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), tv_site, this);
                this.bt_over.setEnabled(false);
                this.bt_over.setBackgroundResource(R.drawable.bg_shape_button_login);
                presenter.overPark();
                break;
            case R.id.linear_usehelp:
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
        }
    }

    /**
     * 结束停车按钮是否响应监听
     */
    private void isBtClick(final boolean btIsClick, final boolean bltIsClick, final int textColor, final String bltString) {   //蓝牙开启状态改变
        // Runs its changes through runOnUiThread, so callers may be on any thread. Among the
        // callers, only the GATT-connected broadcast passes true for btIsClick; overSuccess and
        // overParkFailure enable the button directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!btIsClick) {
                    CarportUsingActivity.this.bt_over.setBackgroundResource(R.drawable.bg_shape_button_login);
                } else {
                    CarportUsingActivity.this.bt_over.setBackgroundResource(R.drawable.bg_shape_button_login1);
                }
                CarportUsingActivity.this.bt_over.setEnabled(btIsClick);
                CarportUsingActivity.this.tv_bluetooth.setText(bltString);
                CarportUsingActivity.this.linear_bluetooth.setEnabled(bltIsClick);
                CarportUsingActivity.this.tv_bluetooth.setTextColor(textColor);
            }
        });
    }

    /**
     * 传入秒:    转换为(天数)时分
     */
    @Override
    public String getTime(long time) {
        StringBuffer sb = new StringBuffer();

        long m = 60;
        long h = m * 60;
        long d = h * 24;

        long day = time / d;
        long hour = (time - day * d) / h;
        long min = (time - day * d - hour * h) / m;
        long second = (time - day * d - hour * h - min * m);

        sb.append(day + "天");
        if (hour < 10) {
            sb.append("0" + hour + "时");
        } else {
            sb.append(hour + "时");
        }
        if (min < 10) {
            sb.append("0" + min + "分钟");
        } else {
            sb.append(min + "分钟");
        }

        return sb.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void overParkSuccess(ArrayList<String> resultList, ArrayList<CouponBean> couponList) {
        this.popupWindow.dismiss();
        this.infoList = resultList;
        this.couponList = couponList;
        if (this.lock_status == 4) {
            //解锁状态下先写入关锁指令
            BluetoothGattCharacteristic lockCharacteristic = mCharacteristicList.get(5);
            byte[] value = new byte[20];
            value[0] = (byte) 0x00;
            lockCharacteristic.setValue(value[0], BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            String instruct = this.carportInfo.getLock_psw() + BLE_OFF_LOCK;
            // The written value is the space's lock password followed by BLE_OFF_LOCK, encoded by
            // getBytes() with the platform default charset, replacing the single byte set just
            // above.
            lockCharacteristic.setValue(instruct.getBytes());
            // The outcome comes back as the GATT write broadcast, which writeResult turns into
            // overSuccess or overParkFailure.
            mBluetoothLeService.writeCharacteristic(lockCharacteristic);
        } else if (this.lock_status == 5) {
            this.overSuccess(resultList, couponList);
        } else {
            MyUtils.showToast(this, "车位锁状态获取失败！");
            this.overParkFailure();
        }
    }

    /**
     * Passes the presenter's result list and coupons to CarportPayActivity as extras, then
     * finishes so this screen is gone once payment opens.
     */
    private void overSuccess(ArrayList<String> resultList, ArrayList<CouponBean> couponList) {
        MyUtils.showToast(this, "结束停车成功!");
        this.bt_over.setEnabled(true);
        this.bt_over.setBackgroundResource(R.drawable.bg_shape_button_login1);
        Intent intent = new Intent(this, CarportPayActivity.class);
        intent.putExtra("carportinfo", resultList);
        intent.putExtra("couponinfo", couponList);
        startActivity(intent);
        finish();
    }

    @Override
    public void overParkFailure() {
        this.popupWindow.dismiss();
        this.bt_over.setEnabled(true);
        this.bt_over.setBackgroundResource(R.drawable.bg_shape_button_login1);
    }

    //***********************************低功耗蓝牙连接******************************************
    private List<BluetoothDevice> bltList = new ArrayList<BluetoothDevice>();

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            this.bltList.clear();
            Log.e("开始扫描", "正在扫描");
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("结束扫描", "扫描时间到了" + "\nbltList===" + bltList.size());
                    boolean isHave = false;
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // Nothing seen in 10 seconds: the row is enabled again with the retry text.
                    if (bltList.size() == 0) {
                        isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                    } else {
                        for (int i = 0; i < bltList.size(); i++) {
                            // Devices without a name cannot match the lock number and are passed
                            // over.
                            if (bltList.get(i).getName() == null) {  //滤出无名字的蓝牙
                                isHave = false;
                            } else if (bltList.get(i).getName().contains(carportInfo.getLock_no())) {
                                if (!tv_bluetooth.getText().toString().equals("正在查找设备...")) {
                                    return;
                                }
                                isHave = false;
                            } else {
                                isHave = false;
                            }
                        }
                        if (!isHave) {
                            isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                            Log.e("扫描结果", "有数据不符合");
                        }
                    }
                }
            }, SCAN_PERIOD);
            this.mScanning = true;
            this.mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            Log.e("停止扫描", "不再扫描");
            this.mScanning = false;
            this.mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//请求打开蓝牙失败的返回
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            btRefused = true;
            isBtClick(false, true, getResources().getColor(R.color.color_888888), "未开启蓝牙，点此开启");
            this.scanLeDevice(false);
        } else {
            this.scanLeDevice(true);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onResume() {
        // Runs on every return to the screen: location restarts and Bluetooth is evaluated again,
        // in order: no adapter, just refused, off, on.
        super.onResume();
        mMapView.onResume();
        this.mLocationClient.startLocation();

        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (mBluetoothAdapter == null) {
            // With no adapter both the end-parking button and the Bluetooth row are disabled.
            isBtClick(false, false, getResources().getColor(R.color.color_888888), "当前手机系统不支持ble蓝牙!");
        } else if (btRefused) {
            //保持“未开启蓝牙，点此开启”，下次回到页面再请求
            btRefused = false;
        } else if (!mBluetoothAdapter.isEnabled()) {    //开启蓝牙
            isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
            scanLeDevice(true);
        }
        // Paired with unregisterReceiver in onPause, so broadcasts are handled only while resumed;
        // the two calls must stay balanced, since unregistering a receiver that is not registered
        // throws.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onPause() {
        // Stops location, any running scan and broadcast handling while the screen is hidden.
        super.onPause();
        this.mMapView.onPause();
        this.mLocationClient.stopLocation();
        if (mScanning) scanLeDevice(false);
        unregisterReceiver(mGattUpdateReceiver);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onDestroy() {
        // Disconnects only when a connection exists, unbinds only when initBlueTooth bound the
        // service, and removes every handler message and Runnable so the tick and scan timeout
        // stop.
        mLocationClient.onDestroy();//销毁定位客户端,同时销毁本地定位服务
        super.onDestroy();
        this.mMapView.onDestroy();
        if (mScanning) scanLeDevice(false);
        if (mConnected) mBluetoothLeService.disconnect();
        if (bluetoothManager != null) unbindService(mServiceConnection);
        this.mBluetoothLeService = null;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    //********************************低功耗蓝牙数据交互********************************

    private boolean mConnected = false;
    /**
     * Replaced with the lock service's characteristics on discovery; index 3 is subscribed for
     * notifications and index 5 receives the close command, both assuming the six-entry layout
     * checked there.
     */
    private List<BluetoothGattCharacteristic> mCharacteristicList = new ArrayList<BluetoothGattCharacteristic>();
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =
            new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
    /**
     * Last notified value modulo 16; 0 until the first notification. overParkSuccess writes the
     * close command for 4 and succeeds directly for 5.
     */
    private int lock_status;

    //车位锁蓝牙名称
    private final String BLENAME = "YH000005180";
    //开锁即设置车位锁UA0100000
    private final String BLE_ON_LOCK = "UA0100000";
    //关锁即设置车位锁UA0200000
    private final String BLE_OFF_LOCK = "UA0200000";

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Until this runs mBluetoothLeService is null, and the scan callback skips connecting
            // to a matching device.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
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
    // ACTION_DATA_AVAILABLE: received data from the device.  This can be a result of read or notification operations.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {       //设备是否开启变化
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // Off: the row is enabled so a tap can ask to switch Bluetooth on again.
                        isBtClick(false, true, getResources().getColor(R.color.color_888888), "蓝牙已关闭,点此开启");//关闭(马上要更改UI为已关闭)
                        Log.e("蓝牙开关状态===", "关闭");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在关闭蓝牙...");//正在关闭(马上要更改UI为正在关闭)
                        // Turning off: a running scan is stopped and a live connection dropped
                        // before the radio goes down.
                        if (mScanning) scanLeDevice(false);
                        if (mConnected) mBluetoothLeService.disconnect();
                        Log.e("蓝牙开关状态===", "正在关闭");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在查找设备...");
                        // On: a fresh scan starts right away.
                        scanLeDevice(true);
                        Log.e("蓝牙开关状态===", "开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        isBtClick(false, false, getResources().getColor(R.color.color_1080ff), "正在开启蓝牙...");
                        Log.e("蓝牙开关状态===", "正在开启");
                        break;
                }
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_CONNECTED")) {    //设备连接成功
                String deviceName = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                // The only call that enables the end-parking button through isBtClick; the row is
                // disabled while connected.
                isBtClick(true, false, getResources().getColor(R.color.color_1080ff), deviceName + "设备连接成功");
                mConnected = true;
                // The discovered services come back as the services-discovered broadcast below.
                mBluetoothLeService.discoverServices();
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")) {    //设备断开连接
                isBtClick(false, true, getResources().getColor(R.color.color_888888), "未连接到设备，点此重新连接");
                mConnected = false;
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")) {    //发现服务
                // Takes every characteristic of the lock service identified by
                // BltContant.BLE_UUID.
                mCharacteristicList = mBluetoothLeService.getSupportedGattService(BltContant.BLE_UUID).getCharacteristics();
                // Loops through the characteristics of the service.
                if (mCharacteristicList.size() == 6) {  //如果获取到6个特征值
                    // The loop only logs each characteristic's read, write and notify flags.
                    for (int i = 0; i < mCharacteristicList.size(); i++) {
                        final BluetoothGattCharacteristic characteristic = mCharacteristicList.get(i);
                        boolean isRead, isWrite, isNotify; //是否可读，是否可写，是否通知
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                            isRead = true;
                        } else {
                            isRead = false;
                        }
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                            isWrite = true;
                        } else {
                            isWrite = false;
                        }
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0
                                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                            isNotify = true;
                        } else {
                            isNotify = false;
                        }
                        Log.e("特征值" + (i + 1) + "属性判断", "是否可读:" + isRead + "\n是否可写:" + isWrite + "\n是否通知:" + isNotify);
                    }

                    if (mCharacteristicList != null) {
                        //特征值4开启通知属性
                        BluetoothGattCharacteristic notifyCharacteristic = mCharacteristicList.get(3);
                        mBluetoothLeService.setCharacteristicNotification(notifyCharacteristic, true);//开启蓝牙4通知
                    }
                }
            } else if (action.equals("com.example.bluetooth.le.ACTION_GATT_WRITE")) {    //写入回调值
                // A missing extra reads as false and leads to the failure path.
                boolean isOk = intent.getBooleanExtra("com.example.bluetooth.le.EXTRA_DATA", false);
                writeResult(isOk);
            } else if (action.equals("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")) {    //读取值或者订阅的值
                final String dataStr = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                try {
                    // Parses the trimmed text as a decimal integer and keeps the remainder modulo
                    // 16; e.g. "21" gives 5 and "20" gives 4. Non-numeric text is caught and
                    // leaves lock_status unchanged.
                    lock_status = Integer.parseInt(dataStr.trim()) % 16;
                    Log.e("停车蓝牙上锁状态", "4：解锁状态，5：上锁状态===" + lock_status);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Final step of the close-then-pay path started in overParkSuccess: success opens the pay
     * screen with the stored results, failure resets the button.
     */
    private void writeResult(boolean isOk) {
        if (isOk) {
            this.overSuccess(infoList, couponList);
        } else {
            MyUtils.showToast(this, "关锁失败!");
            this.overParkFailure();
        }
    }

    //设置需要的Intent信息
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_WRITE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    // Device scan callback.
    // 先扫描拿到蓝牙的地址，然后自动连接该蓝牙地址
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        // Adds each distinct device to bltList for the timeout check (BluetoothDevice equality
        // compares addresses) and connects to a device whose name contains the space's lock
        // number: the scan stops first, then the service is initialized and connected by address,
        // with success reported later by the connected broadcast.
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null) {
                if (bltList != null) {
                    if (!bltList.contains(device)) {    //重复蓝牙去掉
                        bltList.add(device);
                    }
                }
                if (device.getName() == null) {  //特殊处理
                    Log.e("设备名===", "空的！！！");
                }
                if (device.getName() != null && device.getName().contains(carportInfo.getLock_no())) {
                    if (mScanning) scanLeDevice(false);
                    if (mBluetoothLeService != null) {
                        // If the service is not bound yet or initialize fails, the match is
                        // dropped with the scan already stopped, and the 10-second check later
                        // shows the retry message.
                        if (mBluetoothLeService.initialize()) mBluetoothLeService.connect(device.getAddress());
                    }
                }
                Log.e("扫描到了", "\n设备名：" + device.getName() + "\n设备地址：" + device.getAddress());
            }
        }
    };
    //*********************************低功耗蓝牙数据交互****************************************************
}
