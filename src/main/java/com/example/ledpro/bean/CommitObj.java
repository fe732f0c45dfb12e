/*
 * Gives the saved device list a named field, so Gson can read and write it as one object.
 */
package com.example.ledpro.bean;

import java.util.List;

public class CommitObj {
    private List<SearchResultDevice> list;

    public List<SearchResultDevice> getList() {
        return list;
    }

    public void setList(List<SearchResultDevice> list) {
        this.list = list;
    }
}
