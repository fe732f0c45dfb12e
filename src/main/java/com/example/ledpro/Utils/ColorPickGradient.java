package com.example.ledpro.Utils;

import android.graphics.Color;

/**
 * The colour-temperature gradient: warm (2700 K) at 0, neutral white in the middle, cool blue at 1.
 */
public class ColorPickGradient {

    /**
     * Colours pair with PICKCOLORBAR_POSITIONS by index; both arrays need the same length and
     * positions must ascend.
     */
    public static final int[] PICKCOLORBAR_COLORS = new int[]{
            0xFFFFA757, 0xFFFFF1E0, 0xFFC9DAFF
    };

    public static final float[] PICKCOLORBAR_POSITIONS = new float[]{
            0f, 0.5f, 1f
    };

    /**
     * Colour at a fraction (0..1) of the gradient, interpolated between the two stops around it.
     */
    public int getColor(float fraction) {
        // Finds the first segment whose end is at or past fraction. E.g. 0.25 gives f 0.5 in the
        // first segment: rgb(255, 204, 156).
        for (int i = 0; i < PICKCOLORBAR_POSITIONS.length - 1; i++) {
            if (fraction <= PICKCOLORBAR_POSITIONS[i + 1]) {
                float f = (fraction - PICKCOLORBAR_POSITIONS[i]) / (PICKCOLORBAR_POSITIONS[i + 1] - PICKCOLORBAR_POSITIONS[i]);
                int start = PICKCOLORBAR_COLORS[i];
                int end = PICKCOLORBAR_COLORS[i + 1];
                // Adding 0.5 before the int cast rounds each channel to the nearest value.
                int r = (int) (Color.red(start) + (Color.red(end) - Color.red(start)) * f + 0.5f);
                int g = (int) (Color.green(start) + (Color.green(end) - Color.green(start)) * f + 0.5f);
                int b = (int) (Color.blue(start) + (Color.blue(end) - Color.blue(start)) * f + 0.5f);
                return Color.rgb(r, g, b);
            }
        }
        // Reached only when fraction is above the last position, or NaN.
        return PICKCOLORBAR_COLORS[PICKCOLORBAR_COLORS.length - 1];
    }
}
