package com.inuker.bluetooth.library.connect.response;

/**
 * Stand-in for BleWriteResponse of the BluetoothKit library (com.inuker.bluetooth.library), which
 * no registry serves. Answers one BluetoothClient.write: code 0 once the lamp confirmed the write,
 * non-zero when it could not be done. Called on the main thread.
 */
public interface BleWriteResponse {

    void onResponse(int code);
}
