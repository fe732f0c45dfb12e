package com.example.ledpro.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.inuker.bluetooth.library.search.SearchResult;

/**
 * A scanned BLE device with a user-given name; equality and hash go only by the wrapped
 * SearchResult.
 */
public class SearchResultDevice implements Parcelable {

    public SearchResult device;
    public String address;
    public String nikename;

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public SearchResultDevice(SearchResult result) {
        this(result, "");
    }

    public SearchResultDevice(SearchResult device, String nikename) {
        this.device = device;
        this.nikename = nikename;
        // Throws if device is null; address is copied once and does not follow later changes to
        // device.
        this.address=device.getAddress();
    }

    public String getName() {
        String str = "";
        if (device != null) {
            String temp = device.getName();
            if (!TextUtils.isEmpty(temp)) {
                str = temp;
            }
        }
        return str;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Throws if device is null.
     */
    @Override
    public String toString() {
        String str = "";
        str += ", mac = " + device.getAddress();
        str += ", nikename = " + nikename;
        return str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only device and nikename are written, so address is null after reading back from a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, 0);
        dest.writeString(nikename);
    }

    /**
     * The creator builds SearchResult, not SearchResultDevice, so unparcelling through CREATOR
     * gives the wrapped type.
     */
    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    public SearchResultDevice(Parcel parcel) {
        device = parcel.readParcelable(BluetoothDevice.class.getClassLoader());
        nikename = parcel.readString();
    }


    /**
     * Throws if device is null on this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {        // 如果是同一个实例对象
            return true;            // 直接返回true
        }
        if (obj == null || getClass() != obj.getClass()) {    // 如果对象为null，或者不是同类
            return false;            // 直接返回false
        }

        SearchResultDevice other = (SearchResultDevice) obj;
        return device.equals(other.device);            // 如果设备ID相等，则是同一个设备
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}
