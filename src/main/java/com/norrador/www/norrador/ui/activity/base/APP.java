/*
 * Application subclass that, when the process starts, records itself in static fields for global
 * lookup, initializes SPUtils with the application context and switches AutoLayout to the real
 * device screen size.
 */
package com.norrador.www.norrador.ui.activity.base;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.norrador.www.norrador.utils.SPUtils;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class APP extends Application{

    private static APP App;
    private static Context mContext;
    public static BluetoothSocket bluetoothSocket;
    @Override
    public void onCreate() {
        super.onCreate();
        App = this;
        mContext = this;
        SPUtils.init(this);
        //设置使用设备的尺寸
        AutoLayoutConifg.getInstance().useDeviceSize();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    public static APP getInstance() {
        return App;
    }
}
