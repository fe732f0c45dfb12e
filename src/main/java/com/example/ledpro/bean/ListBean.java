package com.example.ledpro.bean;

import java.io.Serializable;

/**
 * One selectable entry (a lamp unit or a profile): its label and whether it is checked.
 */
public class ListBean implements Serializable {

    /**
     * Null until set; adapters show it as it is.
     */
    private String info;
    /**
     * Defaults to false, so a new bean starts unchecked.
     */
    private boolean ischeck;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
