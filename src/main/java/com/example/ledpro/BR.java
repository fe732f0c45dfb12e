/*
 * Declares one binding field ID, _all, with the value 0.
 */
package com.example.ledpro;

public class BR {
    public static final int _all = 0;
}
