/*
 * Stand-in for the device: the foot controller, a Bluetooth LE peripheral, played over
 * Robolectric's Bluetooth shadows. It can be bonded and advertises its name; it accepts the app's
 * connectGatt and answers service discovery with the controller service (77711501 ... 77711513)
 * and Device Information; it keeps a value per characteristic (what the app writes is stored and
 * read back), its 13-byte system record and its 6-byte status record; it notifies status changes,
 * and can drop a connection or refuse one (no controller service). Its answers reach the app a
 * moment later on the main looper, as a radio's do.
 */
package com.vincent.airstep.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FootController {

    private static final UUID SERVICE = UUID.fromString("77711500-CCC0-4CD0-97B7-4A06DC85CA9E");
    private static final UUID NOTIFY_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_INFORMATION = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    private static final UUID FIRMWARE = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
    private static final UUID HARDWARE = UUID.fromString("00002A27-0000-1000-8000-00805F9B34FB");
    private static final UUID STATUS = characteristic(0x12);
    private static final UUID SYSTEM = characteristic(0x13);
    /** Record lengths of 77711501 ... 77711513: ten switches, MIDI IN, two pedals, four spare. */
    private static final int[] LENGTHS = {37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 57, 17, 17, 37, 37, 37, 37, 6, 13};

    public final BluetoothDevice device;
    /**
     * The status record's fields: pedal counts, ten switch bits, the full unit's charge (0-3), the
     * chosen slot (1-5), the units linked (bit 1 a Lite unit, bit 0 the full unit), the Lite's
     * charge.
     */
    public int exp1Count, exp2Count, switchStatus, airstepCharge = 2, slot = 1, units = 1, liteCharge;
    /** Refuses the next connections: discovery then finds Device Information alone. */
    public boolean refuse;

    private final Map<UUID, byte[]> values = new ConcurrentHashMap<>();
    private final Handler radio = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;

    public FootController(String name, String address, String firmware, int deviceVersion) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        for (int n = 1; n <= LENGTHS.length; n++) {
            values.put(characteristic(n), new byte[LENGTHS[n - 1]]);
        }
        values.get(SYSTEM)[0] = (byte) deviceVersion;
        values.put(FIRMWARE, firmware.getBytes(StandardCharsets.US_ASCII));
        values.put(HARDWARE, "A".getBytes(StandardCharsets.US_ASCII));
    }

    public static UUID characteristic(int n) {
        return UUID.fromString(String.format("777115%02X-CCC0-4CD0-97B7-4A06DC85CA9E", n));
    }

    /** The unit's current value of a characteristic; the status record is built from its fields. */
    public byte[] value(UUID uuid) {
        if (STATUS.equals(uuid)) {
            return new byte[]{(byte) exp1Count, (byte) exp2Count, (byte) switchStatus,
                    (byte) (airstepCharge << 6 | slot << 2 | switchStatus >> 8 & 3),
                    (byte) (units << 2 | liteCharge), 0};
        }
        return values.get(uuid).clone();
    }

    /** Pairs the unit with the phone. */
    public void bond() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** One advertisement of the unit's name, heard by every LE scan running on the phone. */
    public void advertise() {
        advertise(device);
    }

    /** One advertisement of any device in range, under its name. */
    public static void advertise(BluetoothDevice device) {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[31];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -60, record);
        }
    }

    /** Sends the status record to the app, if it asked for notifications. */
    public void notifyStatus() {
        if (gatt == null || !notifying) {
            return;
        }
        BluetoothGattCharacteristic status = gatt.getService(SERVICE).getCharacteristic(STATUS);
        byte[] record = value(STATUS);
        radio.post(() -> {
            status.setValue(record);
            app.onCharacteristicChanged(gatt, status, record);
        });
    }

    /** The unit goes out of range or is switched off. */
    public void drop() {
        notifying = false;
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private void connected(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt link = shadowOf(newGatt);
        app = link.getGattCallback();
        link.setGattCallback(new Link());
        BluetoothGattService information = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        information.addCharacteristic(characteristic(FIRMWARE, BluetoothGattCharacteristic.PROPERTY_READ));
        information.addCharacteristic(characteristic(HARDWARE, BluetoothGattCharacteristic.PROPERTY_READ));
        link.addDiscoverableService(information);
        if (!refuse) {
            BluetoothGattService controller = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (int n = 1; n <= LENGTHS.length; n++) {
                int properties = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
                BluetoothGattCharacteristic c = characteristic(characteristic(n), n == 0x12 ? properties | BluetoothGattCharacteristic.PROPERTY_NOTIFY : properties);
                if (n == 0x12) {
                    c.addDescriptor(new BluetoothGattDescriptor(NOTIFY_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
                }
                controller.addCharacteristic(c);
            }
            link.addDiscoverableService(controller);
        }
        radio.post(() -> link.notifyConnection(device.getAddress()));
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.setValue(value(uuid));
        return c;
    }

    /** The air between phone and unit: the unit takes what the app sends; its answers follow. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            radio.post(() -> app.onConnectionStateChange(g, status, state));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            radio.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            if (STATUS.equals(c.getUuid())) {
                slot = written[3] >> 2 & 0xF;
            } else {
                values.put(c.getUuid(), written);
            }
            radio.post(() -> app.onCharacteristicWrite(g, c, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] asked, int status) {
            byte[] answer = value(c.getUuid());
            radio.post(() -> {
                c.setValue(answer);
                app.onCharacteristicRead(g, c, answer, status);
            });
        }
    }
}
