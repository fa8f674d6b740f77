package com.norrador.www.norrador.bluetooth;

import java.util.UUID;

/**
 * 蓝牙常量
 */
public class BltContant {

    /**
     * 车位锁的GATT服务
     */
    public static final UUID BLE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
}
