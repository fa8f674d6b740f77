/*
 * Stand-in for the parking lock, a Bluetooth LE device (the hardware can't be had here). It lives on the far side
 * of Robolectric's Bluetooth shadows: every 0.5 s (on the main looper's clock) it advertises to the LE scans the
 * phone has running, under the name "LOCK-" + its lock number, until a phone connects. On connect it offers the
 * GATT service {@code BltContant.BLE_UUID} with six characteristics: index 3 notifies (it has the client
 * configuration descriptor), index 5 takes commands; the rest are plain readable ones the app doesn't use. Once
 * the phone enables notification on index 3, the lock sends its state as one byte, 0xE4 (228, % 16 == 4) open or
 * 0xE5 (229, % 16 == 5) locked, and again after every change. A command written to index 5 is
 * {@code lock_psw + "UA0100000"} (open) or {@code lock_psw + "UA0200000"} (lock): with its own password the lock
 * answers the write with success and moves; with any other bytes it answers GATT_WRITE_NOT_PERMITTED and stays.
 * Answers come later on the main looper, as over the air. A new lock starts locked.
 */
package norrador.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.norrador.www.norrador.bluetooth.BltContant;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public final class ParkingLockStandIn {

    private static final int OPEN = 0xE4;
    private static final int LOCKED = 0xE5;
    private static final long ADVERTISING_MS = 500;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String lockPsw;
    private final BluetoothDevice device;
    private final Handler air = new Handler(Looper.getMainLooper());
    private int state = LOCKED;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notifier;
    private boolean subscribed;

    /** Puts a lock numbered lockNo, opened by lockPsw, in range of the phone; it starts locked and advertising. */
    public static ParkingLockStandIn install(String lockNo, String lockPsw) {
        return new ParkingLockStandIn(lockNo, lockPsw);
    }

    private ParkingLockStandIn(String lockNo, String lockPsw) {
        this.lockPsw = lockPsw;
        int h = lockNo.hashCode();
        String address = String.format("C8:FD:19:%02X:%02X:%02X", (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("LOCK-" + lockNo);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        air.post(new Runnable() {
            @Override
            public void run() {
                if (gatt == null || shadowOf(gatt).isClosed()) {
                    gatt = null;
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                        scan.onLeScan(device, -60, new byte[0]);
                    }
                }
                air.postDelayed(this, ADVERTISING_MS);
            }
        });
    }

    public boolean isOpen() {
        return state == OPEN;
    }

    /** Moves the lock by hand (e.g. it stands open under a parked car); a subscribed phone hears of it. */
    public void setOpen(boolean open) {
        state = open ? OPEN : LOCKED;
        report();
    }

    private void connected(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt link = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(BltContant.BLE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 0; i < 6; i++) {
            int properties = i == 3 ? BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    : i == 5 ? BluetoothGattCharacteristic.PROPERTY_WRITE : BluetoothGattCharacteristic.PROPERTY_READ;
            int permissions = i == 5 ? BluetoothGattCharacteristic.PERMISSION_WRITE : BluetoothGattCharacteristic.PERMISSION_READ;
            UUID uuid = UUID.fromString(String.format("0000fff%d-0000-1000-8000-00805f9b34fb", i + 1));
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, permissions);
            if (i == 3) {
                characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
                notifier = characteristic;
                link.allowCharacteristicNotification(characteristic);
            }
            service.addCharacteristic(characteristic);
        }
        link.addDiscoverableService(service);
        gatt = newGatt;
        subscribed = false;
        phone = link.getGattCallback();
        link.setGattCallback(new Radio());
        air.post(() -> link.notifyConnection(device.getAddress()));
    }

    private void report() {
        if (gatt == null || !subscribed) {
            return;
        }
        final BluetoothGatt to = gatt;
        final byte[] value = {(byte) state};
        air.post(() -> {
            notifier.setValue(value);
            phone.onCharacteristicChanged(to, notifier, value);
        });
    }

    /** What the phone's GATT sends reaches the lock here; the lock's answers go on to the phone's callback. */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
            }
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            subscribed = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            air.post(() -> phone.onDescriptorWrite(g, descriptor, status));
            report();
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, int status) {
            String command = new String(c.getValue(), StandardCharsets.UTF_8);
            final boolean ok = command.equals(lockPsw + "UA0100000") || command.equals(lockPsw + "UA0200000");
            air.post(() -> phone.onCharacteristicWrite(g, c,
                    ok ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_WRITE_NOT_PERMITTED));
            if (ok) {
                setOpen(command.endsWith("UA0100000"));
            }
        }
    }
}
