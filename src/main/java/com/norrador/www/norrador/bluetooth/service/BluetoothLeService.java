/*
 * Keeps one GATT client link to a parking lock and reports events as broadcasts. A bound client
 * calls initialize, then connect; after ACTION_GATT_CONNECTED it may start discoverServices, and
 * after ACTION_GATT_SERVICES_DISCOVERED it may look up the service, enable notifications and
 * write. Every call after connect uses the shared mBluetoothGatt, which connect replaces and close
 * frees. Results and lock data return only through the callback, as intents carrying EXTRA_DATA.
 */
package com.norrador.www.norrador.bluetooth.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

/**
 * 蓝牙服务：连接车位锁（GATT客户端），把连接状态、写入结果和车位锁返回的数据用广播发给页面
 */
public class BluetoothLeService extends Service {

    private static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String ACTION_GATT_WRITE = "com.example.bluetooth.le.ACTION_GATT_WRITE";
    private static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    private static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    //通知开关描述符
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * One binder serves every client, so all of them share this service and its connection.
     */
    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The platform calls onUnbind once all clients have gone, so the link is freed then.
        close();
        return super.onUnbind(intent);
    }

    //连接状态、发现服务、写入结果、通知数据的回调
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // status is ignored, and other states send nothing.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.e("蓝牙连接", "已连接" + gatt.getDevice().getAddress());
                Intent intent = new Intent(ACTION_GATT_CONNECTED);
                intent.putExtra(EXTRA_DATA, gatt.getDevice().getName());
                sendBroadcast(intent);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.e("蓝牙连接", "已断开");
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure only a log line is written; no broadcast goes out.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            } else {
                Log.e("发现服务失败", "status:" + status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Intent intent = new Intent(ACTION_GATT_WRITE);
            // EXTRA_DATA is a boolean here, unlike the String of the other broadcasts, so read it
            // with getBooleanExtra.
            intent.putExtra(EXTRA_DATA, status == BluetoothGatt.GATT_SUCCESS);
            sendBroadcast(intent);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            //车位锁状态，一个字节，按十进制发出
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            // Only the first byte is read, unsigned: 0xFF gives "255", not "-1".
            intent.putExtra(EXTRA_DATA, String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)));
            sendBroadcast(intent);
        }
    };

    public boolean initialize() {
        mBluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e("蓝牙初始化", "获取不到蓝牙适配器");
            return false;
        }
        return true;
    }

    /**
     * Needs a successful initialize first. getRemoteDevice throws IllegalArgumentException on a
     * malformed address, and the outcome arrives later as a connected or disconnected broadcast.
     */
    public boolean connect(String address) {
        // Closing first leaves at most one GATT open; autoConnect false makes this a direct
        // attempt.
        close();
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        return true;
    }

    public void disconnect() {
        // Unlike close, this keeps mBluetoothGatt so the disconnected callback can still arrive.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    private void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    public boolean discoverServices() {
        return mBluetoothGatt.discoverServices();
    }

    public BluetoothGattService getSupportedGattService(UUID uuid) {
        // Returns null until discovery has finished, or if the lock lacks the service.
        return mBluetoothGatt.getService(uuid);
    }

    //打开通知：本地开关，并写通知描述符告诉车位锁
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // The local switch only lets Android forward notifications. Writing the descriptor makes
        // the lock send them, and without the descriptor only the local switch changes.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Set the value first. The return only says the write was queued; its result comes as
        // ACTION_GATT_WRITE.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }
}
