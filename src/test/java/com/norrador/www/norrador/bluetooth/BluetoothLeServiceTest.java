package com.norrador.www.norrador.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.norrador.www.norrador.bluetooth.service.BluetoothLeService;

import norrador.lock.ParkingLockStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J15/J16/J18 over the air: the app's BluetoothLeService against the lock stand-in, driven as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
    private static final String LE = "com.example.bluetooth.le.";
    private final List<String> log = new ArrayList<>();
    private BluetoothLeService service;

    @Test
    public void findsConnectsAndMovesTheLockOnlyWithItsPassword() {
        Application app = RuntimeEnvironment.getApplication();
        ParkingLockStandIn lock = ParkingLockStandIn.install("000005180", "8642");
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"ACTION_GATT_CONNECTED", "ACTION_GATT_DISCONNECTED",
                "ACTION_GATT_SERVICES_DISCOVERED", "ACTION_GATT_WRITE", "ACTION_DATA_AVAILABLE"}) {
            filter.addAction(LE + a);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Object extra = intent.getExtras() == null ? null : intent.getExtras().get(LE + "EXTRA_DATA");
                log.add(intent.getAction().replace(LE + "ACTION_", "").replace("GATT_", "") + (extra == null ? "" : " " + extra));
            }
        }, filter);
        app.bindService(new Intent(app, BluetoothLeService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((BluetoothLeService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);

        BluetoothManager.getInstance().initBltManager(app);
        BluetoothAdapter adapter = BluetoothManager.getInstance().getmBluetoothAdapter();
        final List<BluetoothDevice> found = new ArrayList<>();
        BluetoothAdapter.LeScanCallback scan = (device, rssi, record) -> {
            if (device.getName() != null && device.getName().contains("000005180")) found.add(device);
        };
        adapter.startLeScan(scan);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        adapter.stopLeScan(scan);
        assertNotNull(service);
        assertTrue(service.initialize());
        service.connect(found.get(0).getAddress());
        assertEquals("[CONNECTED LOCK-000005180]", heard());

        service.discoverServices();
        assertEquals("[SERVICES_DISCOVERED]", heard());
        List<BluetoothGattCharacteristic> chars = service.getSupportedGattService(BltContant.BLE_UUID).getCharacteristics();
        assertEquals(6, chars.size());
        service.setCharacteristicNotification(chars.get(3), true);
        assertEquals("[DATA_AVAILABLE 229]", heard()); // 229 % 16 == 5: locked

        write(chars.get(5), "1111UA0100000");
        assertEquals("[WRITE false]", heard());
        assertFalse(lock.isOpen());

        write(chars.get(5), "8642UA0100000");
        assertEquals("[WRITE true, DATA_AVAILABLE 228]", heard()); // 228 % 16 == 4: open
        assertTrue(lock.isOpen());

        write(chars.get(5), "8642UA0200000");
        assertEquals("[WRITE true, DATA_AVAILABLE 229]", heard());
        assertFalse(lock.isOpen());

        service.disconnect();
        assertEquals("[DISCONNECTED]", heard());
    }

    private void write(BluetoothGattCharacteristic c, String command) {
        c.setValue(command.getBytes());
        service.writeCharacteristic(c);
    }

    private String heard() {
        shadowOf(Looper.getMainLooper()).idle();
        String all = log.toString();
        log.clear();
        return all;
    }
}
