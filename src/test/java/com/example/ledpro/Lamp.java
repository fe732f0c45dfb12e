/*
 * Gives each instance its own Bluetooth address and, on each GATT connection to it, supplies
 * service ffe0 with characteristic ffe1 for discovery. Connections the app opens are completed
 * only inside received(). It runs queued main-looper work and wraps each newly seen GATT's
 * callback so writes are recorded before the app is told. It then reports the connection and runs
 * queued work again. Tests call received() or last() after acting, so pending sends and the
 * connection happen there.
 */
package com.example.ledpro;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The lamp, under Robolectric's Bluetooth shadows: a device at its own address whose GATT holds
 * service ffe0 with the writable characteristic ffe1. It accepts every connection and keeps each
 * value written to it, in order.
 */
public class Lamp {
    /**
     * Shared by all instances, so each new Lamp takes the next address; the first is
     * A0:00:00:00:00:01.
     */
    private static int count;

    public final String address = String.format("A0:00:00:00:00:%02X", ++count);
    private final List<String> received = new ArrayList<>();
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    /**
     * How many of the device's GATTs already have the recording callback; only later ones are
     * wrapped.
     */
    private int connected;

    public Lamp() {
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(
                    UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(service);
        });
    }

    /** Lets the app's queued work run (past the pages' 100 ms throttle), answering new connections. */
    public List<String> received() {
        idle();
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The connection change and second idle run only when new GATTs appeared, so repeated
        // calls don't report connections again.
        if (gatts.size() > connected) {
            for (; connected < gatts.size(); connected++) {
                ShadowBluetoothGatt gatt = shadowOf(gatts.get(connected));
                BluetoothGattCallback app = gatt.getGattCallback();
                // The wrapper forwards connection, discovery and write callbacks to the app's own
                // callback.
                gatt.setGattCallback(new BluetoothGattCallback() {
                    @Override
                    public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                        app.onConnectionStateChange(g, status, state);
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt g, int status) {
                        app.onServicesDiscovered(g, status);
                    }

                    @Override
                    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                        // Recorded before forwarding, so the value is in the list by the time the
                        // app reacts to the write.
                        received.add(new String(c.getValue()));
                        app.onCharacteristicWrite(g, c, status);
                    }
                });
            }
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            // Lets the app's reaction, such as discovery and queued writes, run before the list is
            // returned.
            idle();
        }
        return received;
    }

    /** The last value the lamp received. */
    public String last() {
        List<String> all = received();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public static void idle() {
        // Advances the main looper's clock by 200 ms, running every message due in that time, such
        // as a send delayed by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
