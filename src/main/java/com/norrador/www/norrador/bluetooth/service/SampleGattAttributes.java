/*
 * Maps GATT UUID strings to readable names; lookup returns defaultName for any UUID without an
 * entry.
 */
package com.norrador.www.norrador.bluetooth.service;

import com.norrador.www.norrador.bluetooth.BltContant;

import java.util.HashMap;

/**
 * GATT服务和特征值的名称
 */
public class SampleGattAttributes {

    private static HashMap<String, String> attributes = new HashMap<>();

    static {
        attributes.put(BltContant.BLE_UUID.toString(), "车位锁服务");
        attributes.put("00002902-0000-1000-8000-00805f9b34fb", "Client Characteristic Configuration");
    }

    public static String lookup(String uuid, String defaultName) {
        // Keys come from UUID.toString, which is lowercase, so an uppercase UUID string finds no
        // entry.
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }
}
