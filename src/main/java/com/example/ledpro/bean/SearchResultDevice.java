/*
 * Wraps a Bluetooth SearchResult together with a nickname, and keeps the device address in a field
 * of its own. Objects can be written to a Parcel, and SharedPreSetUtil saves them as JSON.
 * Equality and hash code both come from the wrapped SearchResult. When an object is read back from
 * a parcel, its address is taken from the restored device.
 */
package com.example.ledpro.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.inuker.bluetooth.library.search.SearchResult;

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
        // A null device throws here. The address is stored once, and getAddress and the JSON store
        // read that field.
        this.address=device.getAddress();
    }

    public String getName() {
        String str = "";
        // Returns an empty string rather than null when there is no device or it has no name.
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

    @Override
    public String toString() {
        String str = "";
        // Reads the address from device, not from the address field, and the result starts with ",
        // mac = ".
        str += ", mac = " + device.getAddress();
        str += ", nikename = " + nikename;
        return str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only device and nikename are written; address is taken from device when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, 0);
        dest.writeString(nikename);
    }

    public static final Parcelable.Creator<SearchResultDevice> CREATOR = new Parcelable.Creator<SearchResultDevice>() {
        @Override
        public SearchResultDevice createFromParcel(Parcel in) {
            return new SearchResultDevice(in);
        }

        @Override
        public SearchResultDevice[] newArray(int size) {
            return new SearchResultDevice[size];
        }
    };

    public SearchResultDevice(Parcel parcel) {
        // Must read in the order writeToParcel writes: device first, then nickname.
        device = parcel.readParcelable(SearchResult.class.getClassLoader());
        nikename = parcel.readString();
        address = device.getAddress();
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {        // 如果是同一个实例对象
            return true;            // 直接返回true
        }
        if (obj == null || getClass() != obj.getClass()) {    // 如果对象为null，或者不是同类
            return false;            // 直接返回false
        }

        SearchResultDevice other = (SearchResultDevice) obj;
        // Two wrappers are equal when their SearchResults are equal, whatever their nicknames;
        // hashCode uses the same object, so the two stay consistent.
        return device.equals(other.device);            // 如果设备ID相等，则是同一个设备
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}
