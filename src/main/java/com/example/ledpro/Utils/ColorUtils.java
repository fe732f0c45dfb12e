/*
 * Packs red, green and blue values into one opaque ARGB int, keeping only the low 8 bits of each.
 */
package com.example.ledpro.Utils;

public class ColorUtils {
    public static int getIntFromColor(int Red, int Green, int Blue) {
        Red = (Red << 16) & 0x00FF0000;
        Green = (Green << 8) & 0x0000FF00;
        Blue = Blue & 0x000000FF;
        return 0xFF000000 | Red | Green | Blue;
    }
}
