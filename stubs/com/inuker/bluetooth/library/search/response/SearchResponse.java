package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/**
 * Stand-in for SearchResponse of the BluetoothKit library (com.inuker.bluetooth.library), cut down
 * to the one call this app needs: each device a BluetoothClient.search finds, once, on the main
 * thread.
 */
public interface SearchResponse {

    void onDeviceFounded(SearchResult device);
}
