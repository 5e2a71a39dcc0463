/*
 * A bound Android service that owns one BluetoothGatt client, connects to a device by address, and
 * reports each GATT event as a broadcast Intent whose action is one of the public ACTION_
 * constants, carrying characteristic bytes under EXTRA_DATA. Clients bind, obtain the instance
 * through LocalBinder, then call connect. Once the link is up, the callback starts service
 * discovery, and a successful discovery turns on notifications for the read characteristic. Writes
 * and reads pick characteristics of the main service by index into the UUID list given to connect,
 * so connect must run before sendData, sendDatas, readData or getDatas. Unbinding closes the
 * client.
 */
package com.vincent.airstep.utils.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.vincent.airstep.data.manager.RxManager;
import com.vincent.airstep.utils.AirStepByteUtil;
import com.vincent.airstep.utils.LogUtils;
import com.vincent.airstep.utils.LogUtils2File;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleService extends Service {
    private final String TAG = BleService.class.getSimpleName();
    public final static String ACTION_GATT_CONNECTED = "com.vincent.airstep.utils.ble"
            + ".ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.vincent.airstep.utils.ble"
            + ".ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.vincent.airstep.utils.ble"
            + ".ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.vincent.airstep.utils.ble"
            + ".ACTION_DATA_AVAILABLE";
    public final static String ACTION_DATA_READ = "com.vincent.airstep.utils.ble"
            + ".ACTION_DATA_READ";
    public final static String ACTION_DATA_WRITE = "com.vincent.airstep.utils.ble"
            + ".ACTION_DATA_WRITE";

    public final static String EXTRA_DATA = "com.vincent.airstep.utils.ble" + ".EXTRA_DATA";
    /**
     * Holds one of the STATE_ constants: connect sets STATE_CONNECTING and onConnectionStateChange
     * moves it to connected or disconnected.
     */
    private int mConnectionState = 0;

    /**
     * The single GATT client, null before connect and after release; every data method checks it
     * before use.
     */
    private BluetoothGatt mBluetoothGatt;

    private final int STATE_DISCONNECTED = 0;
    private final int STATE_CONNECTING = 1;
    private final int STATE_CONNECTED = 2;
    public final static String ACTION_CONNECTING_FAIL = "com.vincent.airstep.utils.ble" +
            ".ACTION_CONNECTING_FAIL";

    private BluetoothGattService service;

    /**
     * Main service holding both the notifying read characteristic and the characteristics named in
     * the write UUID list.
     */
    private final UUID SERVICE_UUID = UUID.fromString("77711500-CCC0-4CD0-97B7-4A06DC85CA9E");
    private final UUID CHARACTERISTIC_READ_UUID = UUID.fromString("77711512-CCC0-4CD0-97B7-4A06DC85CA9E");
    /**
     * Replaced by connect with the caller's list; position i here is the characteristic used by
     * sendData(…, i), readData(i) and entry i of sendDatas and getDatas.
     */
    private List<UUID> CHARACTERISTIC_WRITE_UUIDList = new ArrayList<>();
    /**
     * The descriptor that setBleNotification writes with ENABLE_NOTIFICATION_VALUE.
     */
    private final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Service searched by requestReadFirmRevision, which reads DEVICE_FIRMWARE_UUID from it.
     */
    private final UUID DEVICE_INFORMATION_UUID = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    private final UUID DEVICE_FIRMWARE_UUID = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
    private final UUID DEVICE_HARDWARE_UUID = UUID.fromString("00002A27-0000-1000-8000-00805F9B34FB");
    /**
     * Only ever set to true, so the firmware read is requested at most once for the life of this
     * service instance, across reconnects too.
     */
    private boolean isReadFirmwareVersion = false;
    private boolean writec = true;
    /**
     * Receives the "setnotification" event once the notification descriptor write has been
     * accepted.
     */
    private RxManager rxManager = new RxManager();

    public BleService() {
    }

    /**
     * Hands in-process clients the service object itself, so they call its methods directly
     * instead of through IPC.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing the client here keeps a GATT connection from outliving the last bound client.
        release();
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery is started only after the connected broadcast; its outcome arrives in
            // onServicesDiscovered. The status argument is not checked.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                sendBleBroadcast(ACTION_GATT_CONNECTED);
                mBluetoothGatt.discoverServices();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                sendBleBroadcast(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // On a failed discovery nothing is broadcast, so listeners see ACTION_GATT_CONNECTED
            // with no later notification setup or failure.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setBleNotification();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            LogUtils2File.v("BLE","数据改变：" + ByteUtils.byteArrayToHexString(characteristic.getValue()) + "?????\n");
            // Notifications from the read characteristic reach receivers as ACTION_DATA_AVAILABLE
            // with the raw value bytes.
            sendBleBroadcast(BleService.ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            LogUtils2File.v("BLE","读到的数据为：" + ByteUtils.byteArrayToHexString(characteristic.getValue()) + "?????\n");
            // Failed reads are logged but not broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendBleBroadcast(BleService.ACTION_DATA_READ, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LogUtils2File.v("BLE","写入成功：" + ByteUtils.byteArrayToHexString(characteristic.getValue()) + "+uuid:+" + characteristic.getUuid() + "\n");
            // Broadcast whatever the status, so receivers of ACTION_DATA_WRITE cannot tell a
            // failed write from a successful one.
            sendBleBroadcast(BleService.ACTION_DATA_WRITE, characteristic);
        }


    };

    private void sendBleBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Besides broadcasting, the first characteristic event of any kind triggers the one-time
     * firmware read, so that read follows the first data, read or write event rather than the
     * connection itself.
     */
    private void sendBleBroadcast(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        if (!isReadFirmwareVersion) {
            requestReadFirmRevision(mBluetoothGatt);
        }
        sendBroadcast(intent);
    }

    @SuppressLint("MissingPermission")
    public boolean connect(BluetoothAdapter adapter, String address, List<UUID> uuidList, RxManager rxManager) {
        // An empty or null address returns false before any Bluetooth call is made.
        if (adapter == null || TextUtils.isEmpty(address)) {
            return false;
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address rather than
        // returning null.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }

        // autoConnect is false, so this is a single direct attempt rather than a background
        // reconnect. An earlier client, kept by disconnect or still connecting, is closed first.
        release();
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mConnectionState = STATE_CONNECTING;
        // Stored as given, so the caller's order decides which characteristic each index
        // addresses.
        CHARACTERISTIC_WRITE_UUIDList = uuidList;
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt == null) {
            return;
        }
        // Keeps the client; the disconnected broadcast comes from onConnectionStateChange, and
        // release or the next connect closes it.
        mBluetoothGatt.disconnect();
    }

    @SuppressLint("MissingPermission")
    public void release() {
        if (mBluetoothGatt == null) {
            return;
        }
        // After close the callback gets no further events for this client.
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    @SuppressLint("MissingPermission")
    public void setBleNotification() {
        if (mBluetoothGatt == null) {
            sendBleBroadcast(ACTION_CONNECTING_FAIL);
            return;
        }

        BluetoothGattService service = this.mBluetoothGatt.getService(SERVICE_UUID);
        if (service == null) {
            sendBleBroadcast(ACTION_CONNECTING_FAIL);
            return;
        }
        // Forces write-with-response on every characteristic of the service, so
        // onCharacteristicWrite fires after the device acknowledges each write.
        for (int i = 0; i < service.getCharacteristics().size(); i++) {
            service.getCharacteristics().get(i)
                    .setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_READ_UUID);

        if (characteristic == null) {
            sendBleBroadcast(ACTION_CONNECTING_FAIL);
            return;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // True means the request was accepted for sending, not that the device has applied it.
        boolean open = mBluetoothGatt.writeDescriptor(descriptor);
        if (open) {
            rxManager.post("setnotification", 0);
            // Enables local delivery to onCharacteristicChanged; the descriptor write above is
            // what asks the device to send notifications.
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        }
    }

    @SuppressLint("MissingPermission")
    public void requestReadFirmRevision(BluetoothGatt gatt) {
        // Set before the lookups so a device lacking the service is not queried again on every
        // later event.
        isReadFirmwareVersion = true;
        BluetoothGattService service = gatt.getService(DEVICE_INFORMATION_UUID);
        if (service == null) {
            // A connected device without this service still produces ACTION_CONNECTING_FAIL.
            sendBleBroadcast(ACTION_CONNECTING_FAIL);
            return;
        }
        BluetoothGattCharacteristic characteristic = service
                .getCharacteristic(DEVICE_FIRMWARE_UUID);
        if (characteristic != null) {
            gatt.setCharacteristicNotification(characteristic, true);
            // The value comes back through onCharacteristicRead as ACTION_DATA_READ, the same
            // action readData results use.
            gatt.readCharacteristic(characteristic);
        }
    }

    @SuppressLint("MissingPermission")
    public boolean sendData(String hexData, int i) {
        BluetoothGattService service;
        if (mBluetoothGatt != null) {
            service = mBluetoothGatt.getService(SERVICE_UUID);
        } else {
            service = null;
        }
        if (service == null)
            return false;
        // An index outside the UUID list throws IndexOutOfBoundsException instead of returning
        // false.
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_WRITE_UUIDList.get(i));
        if (characteristic == null)
            return false;
        LogUtils2File.v("BLE","写入数据：" + ByteUtils.hexStr2Byte(hexData) + "+uuid:+" + characteristic.getUuid() + "\n");
        characteristic.setValue(ByteUtils.hexStr2Byte(hexData));
        // Returns whether the write was queued; the outcome is reported later by
        // ACTION_DATA_WRITE.
        return mBluetoothGatt.writeCharacteristic(characteristic);

    }
    @SuppressLint("MissingPermission")
    public boolean sendDatas(List<String> hexDataList) {
        writec = false;
        BluetoothGattService service;
        if (mBluetoothGatt != null) {
            service = mBluetoothGatt.getService(SERVICE_UUID);
        } else {
            service = null;
        }
        if (service == null)
            return false;
        // Entry f is written to the characteristic of UUID f, so the data list may not be longer
        // than the UUID list.
        for (int f = 0; f < hexDataList.size(); f++) {

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_WRITE_UUIDList.get(f));
            if (characteristic == null)
                return false;
            characteristic.setValue(ByteUtils.hexStr2Byte(hexDataList.get(f)));
            LogUtils2File.v("BLE","写入数据：" + ByteUtils.hexStr2Byte(hexDataList.get(f)) + "+uuid:+" + characteristic.getUuid() + "\n");
            // The write result is ignored; the 800 ms sleep spaces the writes and blocks the
            // caller, e.g. 5 entries take about 4 s.
            mBluetoothGatt.writeCharacteristic(characteristic);
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
    @SuppressLint("MissingPermission")
    public boolean sendDatas1to16(List<String> hexDataList) {
        writec = false;
        BluetoothGattService service;
        if (mBluetoothGatt != null) {
            service = mBluetoothGatt.getService(SERVICE_UUID);
        } else {
            service = null;
        }
        if (service == null)
            return false;
        // Always 17 writes at indices 0 to 16, so both lists need at least 17 entries; the sleeps
        // alone take about 13.6 s.
        for (int f = 0; f < 17; f++) {

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_WRITE_UUIDList.get(f));
            if (characteristic == null)
                return false;
            characteristic.setValue(ByteUtils.hexStr2Byte(hexDataList.get(f)));

            mBluetoothGatt.writeCharacteristic(characteristic);
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns locally cached values without issuing reads. Entry f comes from the characteristic
     * of the f-th write UUID. Returns an empty list when not connected.
     */
    public List<String> getDatas(){
        List<String> hexDataList = new ArrayList<>();
        BluetoothGattService service;
        if (mBluetoothGatt != null) {
            service = mBluetoothGatt.getService(SERVICE_UUID);
        } else {
            service = null;
        }
        if (service == null)
            return hexDataList;
        for (int f = 0; f < CHARACTERISTIC_WRITE_UUIDList.size(); f++) {
            // A characteristic never read or written has a null value, which byteArrayToHexString
            // turns into an empty string.
            hexDataList.add(ByteUtils.byteArrayToHexString(service.getCharacteristic(CHARACTERISTIC_WRITE_UUIDList.get(f)).getValue()));
        }
        return hexDataList;
    }
    @SuppressLint("MissingPermission")
    public boolean readData(int i) {
        BluetoothGattService service;
        if (mBluetoothGatt != null) {
            service = mBluetoothGatt.getService(SERVICE_UUID);
        } else {
            service = null;
        }
        if (service == null)
            return false;
        BluetoothGattCharacteristic gattCharacteristic = service.getCharacteristic(CHARACTERISTIC_WRITE_UUIDList.get(i));
        if (gattCharacteristic == null)
            return false;
        // Returns true before the read is issued; the read starts 500 ms later on a new thread and
        // its value arrives as ACTION_DATA_READ.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    mBluetoothGatt.readCharacteristic(gattCharacteristic);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
        return true;
    }
    @SuppressLint("MissingPermission")
    public boolean sendData17(String hexData) {
        writec = false;
        BluetoothGattService service;
        if (mBluetoothGatt != null) {
            service = mBluetoothGatt.getService(SERVICE_UUID);
        } else {
            service = null;
        }
        if (service == null)
            return false;
        // Unlike the other send methods, this one writes to the notifying read characteristic, not
        // a characteristic from the write list.
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_READ_UUID);
        if (characteristic == null)
            return false;
        // 48-character filler of '1's with the given value placed at positions 26..29
        StringBuilder newhexData = new StringBuilder();
        for (int f = 0; f < 6; f++) {
            newhexData.append("11111111");
        }
        // Replaces exactly four characters, so a value of another length changes the total, e.g. a
        // 2-character value gives 46 characters.
        newhexData.replace(26, 30, hexData);
        LogUtils.d(newhexData.toString());
        LogUtils.d(AirStepByteUtil.setStringToHex(newhexData.toString()));
        characteristic.setValue(ByteUtils.hexStr2Byte(AirStepByteUtil.setStringToHex(newhexData.toString())));
        // The write result is ignored; true only means the characteristic was found.
        mBluetoothGatt.writeCharacteristic(characteristic);
        return true;
    }
}
