package com.example.ledpro.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Preview sizing and orientation for camera 0. The boolean "isLandscape" tells whether the
 * screen is in landscape, where the camera's sizes (width the long side) match the screen's as
 * they are; in portrait they are compared crosswise.
 */
public class Cameras {

    /**
     * The supported size whose proportions are closest to width x height, and of those the one
     * whose height is closest.
     */
    public static Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int width, int height, boolean isLandscape) {
        // Camera sizes have width as the long side, so in portrait the target is swapped. For
        // example, 1080x1920 becomes 1920x1080 and matches 1280x720 exactly.
        if (!isLandscape) {
            int temp = width;
            width = height;
            height = temp;
        }
        double targetRatio = (double) width / height;
        // An empty list throws here.
        Camera.Size best = sizes.get(0);
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - targetRatio);
            // Equal ratios go to the height closer to the target; a full tie keeps the earlier
            // size.
            if (diff < minDiff || (diff == minDiff && Math.abs(size.height - height) < Math.abs(best.height - height))) {
                best = size;
                minDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview to match the screen's rotation (as in Camera.setDisplayOrientation's
     * documentation).
     */
    public static void setCameraDisplayOrientation(Context context, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        // Any other rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: orientation 270 with degrees 90 gives 0. Back camera: orientation 90
            // with degrees 0 gives 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * {width, height} of the largest area with the size's proportions that fits in width x height.
     */
    public static int[] getProportionalDimension(Camera.Size size, int width, int height, boolean isLandscape) {
        int sizeWidth = isLandscape ? size.width : size.height;
        int sizeHeight = isLandscape ? size.height : size.width;
        // Compares the ratios by cross-multiplying, with no division. For 1280x720 in 960x600:
        // 691200 <= 768000, so {960, 540}. The division truncates.
        if (width * sizeHeight <= height * sizeWidth) {
            return new int[]{width, width * sizeHeight / sizeWidth};
        } else {
            return new int[]{height * sizeWidth / sizeHeight, height};
        }
    }
}
