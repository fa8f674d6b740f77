/*
 * Shares one lazily created holder of the phone's BluetoothAdapter: initBltManager fetches the
 * adapter from the system service, and getmBluetoothAdapter returns null until that has run.
 */
package com.norrador.www.norrador.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 蓝牙管理（单例），持有手机的蓝牙适配器
 */
public class BluetoothManager {

    private static BluetoothManager instance;
    private BluetoothAdapter mBluetoothAdapter;

    public static BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    public void initBltManager(Context context) {
        // Fully qualified because this class has the same simple name as the platform one.
        android.bluetooth.BluetoothManager manager =
                (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager.getAdapter();
    }

    public BluetoothAdapter getmBluetoothAdapter() {
        return mBluetoothAdapter;
    }
}
