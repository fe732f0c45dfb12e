package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for BluetoothClient of the BluetoothKit library (com.inuker.bluetooth.library), which no
 * registry serves: only the calls this app makes, done with android.bluetooth.
 * Connections are shared by all clients of the process, one per lamp address, kept open and reused
 * until the lamp disconnects; writes to one lamp go out one at a time, in the order asked. All state
 * is touched on the main thread, and every answer reaches the caller there.
 */
public class BluetoothClient {

    // Answer codes, as the library numbers them.
    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_FAILED = -1;
    private static final int ILLEGAL_ARGUMENT = -3;
    private static final int BLE_NOT_SUPPORTED = -4;
    private static final int SERVICE_UNREADY = -6;

    private static final Map<String, Lamp> lamps = new HashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback scanCallback;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Writes value to the characteristic of the lamp at mac, connecting and discovering its services
     * first if needed.
     */
    public void write(final String mac, final UUID service, final UUID character, final byte[] value,
                      final BleWriteResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = getAdapter();
                if (adapter == null) {
                    response.onResponse(BLE_NOT_SUPPORTED);
                    return;
                }
                if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
                    response.onResponse(ILLEGAL_ARGUMENT);
                    return;
                }
                Lamp lamp = lamps.get(mac);
                if (lamp == null) {
                    lamp = new Lamp(mac);
                    lamp.gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, lamp);
                    if (lamp.gatt == null) {
                        response.onResponse(REQUEST_FAILED);
                        return;
                    }
                    lamps.put(mac, lamp);
                }
                // Nothing here times out: a write waits in the queue until the gatt answers,
                // whereas the library ends an unanswered request with a timeout code.
                lamp.queue.add(new Write(service, character, value, response));
                lamp.next();
            }
        });
    }

    /**
     * Starts a Bluetooth LE scan that reports each device once, until stopSearch or the next search.
     * With no adapter or Bluetooth off nothing is reported.
     */
    public void search(final SearchResponse response) {
        stopSearch();
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            return;
        }
        final Set<String> found = new HashSet<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                final ScanCallback callback = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothDevice device = result.getDevice();
                        // Results still queued when the scan was stopped are dropped.
                        if (scanCallback == callback && found.add(device.getAddress())) {
                            response.onDeviceFounded(new SearchResult(device.getName(), device.getAddress()));
                        }
                    }
                });
            }
        };
        scanner.startScan(null, new ScanSettings.Builder().build(), scanCallback);
    }

    public void stopSearch() {
        BluetoothLeScanner scanner = getScanner();
        if (scanCallback != null && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** Null when there is no adapter or Bluetooth LE is off. */
    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    private static class Write {
        final UUID service;
        final UUID character;
        final byte[] value;
        final BleWriteResponse response;

        Write(UUID service, UUID character, byte[] value, BleWriteResponse response) {
            this.service = service;
            this.character = character;
            this.value = value;
            this.response = response;
        }
    }

    /**
     * One lamp's connection and its queue of writes; the head of the queue is the write in flight.
     * Gatt callbacks come on a binder thread and are handed to the main thread.
     */
    private class Lamp extends BluetoothGattCallback {
        final String mac;
        final LinkedList<Write> queue = new LinkedList<>();
        BluetoothGatt gatt;
        boolean ready;
        boolean busy;

        Lamp(String mac) {
            this.mac = mac;
        }

        /** Sends the next queued write once the services are known and no write is in flight. */
        void next() {
            while (ready && !busy && !queue.isEmpty()) {
                Write write = queue.peek();
                BluetoothGattService service = gatt.getService(write.service);
                BluetoothGattCharacteristic characteristic =
                        service == null ? null : service.getCharacteristic(write.character);
                if (characteristic == null) {
                    queue.poll().response.onResponse(SERVICE_UNREADY);
                    continue;
                }
                characteristic.setValue(write.value);
                busy = gatt.writeCharacteristic(characteristic);
                if (!busy) {
                    queue.poll().response.onResponse(REQUEST_FAILED);
                }
            }
        }

        /** Closes the connection and fails every queued write; the next write connects anew. */
        void drop() {
            lamps.remove(mac);
            gatt.close();
            while (!queue.isEmpty()) {
                queue.poll().response.onResponse(REQUEST_FAILED);
            }
        }

        /** Runs task on the main thread unless this connection has been dropped by then. */
        private void onMain(final Runnable task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (lamps.get(mac) == Lamp.this) {
                        task.run();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!gatt.discoverServices()) {
                            drop();
                        }
                    } else {
                        drop();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        ready = true;
                        next();
                    } else {
                        drop();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                                          final int status) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                    queue.poll().response.onResponse(
                            status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                    next();
                }
            });
        }
    }
}
