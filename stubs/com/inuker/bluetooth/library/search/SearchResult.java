package com.inuker.bluetooth.library.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Stand-in for SearchResult of the BluetoothKit library (com.inuker.bluetooth.library), which no
 * registry serves: a found device as plain name and address, so it parcels and stores as JSON.
 * Two results are equal when their addresses are.
 */
public class SearchResult implements Parcelable {

    private String name;
    private String address;

    /**
     * Plain strings here; the library's result wraps a BluetoothDevice with RSSI and scan record.
     */
    public SearchResult(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public SearchResult(Parcel in) {
        name = in.readString();
        address = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SearchResult && TextUtils.equals(address, ((SearchResult) obj).address);
    }

    @Override
    public int hashCode() {
        return address != null ? address.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
