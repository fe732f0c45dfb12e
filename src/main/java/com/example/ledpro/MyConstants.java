/*
 * Holds the mutable, package-visible unit count that sizes the light grid.
 */
package com.example.ledpro;

class MyConstants {
    public static int MyDevice = 9;   //默认的9路灯控制
}
