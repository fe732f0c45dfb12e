package com.example.ledpro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The last command of a mode page, handed to ChooseLightActivity as the "message" extra.
 */
public class Message implements Serializable {

    private String s0;
    private List<ListBean> list;
    private String test;

    public void setS0(String s0) {
        this.s0 = s0;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTest(String test) {
        this.test = test;
    }

    /**
     * The command this message stands for, e.g. "CCT00=050-03200-+010".
     */
    @Override
    public String toString() {
        // Only s0 and test form the command; list plays no part. A null field is printed as
        // "null".
        return s0 + "00=" + test;
    }
}
