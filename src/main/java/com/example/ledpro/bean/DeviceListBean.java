/*
 * Holds a group name together with a list of Bluetooth search results, through plain getters and
 * setters with no logic of their own.
 */
package com.example.ledpro.bean;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.List;

public class DeviceListBean {

    private String groupnname;
    private List<SearchResult> lldevice;

    public String getGroupnname() {
        return groupnname;
    }

    public void setGroupnname(String groupnname) {
        this.groupnname = groupnname;
    }

    public List<SearchResult> getLldevice() {
        return lldevice;
    }

    public void setLldevice(List<SearchResult> lldevice) {
        this.lldevice = lldevice;
    }
}
