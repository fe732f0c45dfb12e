package com.example.ledpro.Utils;

import android.content.Context;

/**
 * Unit conversion and system bar sizes.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up, but only for non-negative values.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height of the status bar in pixels, 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
