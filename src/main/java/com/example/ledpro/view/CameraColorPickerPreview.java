package com.example.ledpro.view;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview and hands the colour at the centre of each preview frame to its
 * OnColorSelectedListener.
 */
public class CameraColorPickerPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Half the side of the square of pixels averaged around the centre.
     */
    private static final int POINTER_RADIUS = 2;

    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private OnColorSelectedListener mOnColorSelectedListener;

    public CameraColorPickerPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // The centre and U/V offsets in onPreviewFrame come from this size, which is read only
        // here.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        mPreviewWidth = previewSize.width;
        mPreviewHeight = previewSize.height;
        getHolder().addCallback(this);
        // Every frame calls the listener from onPreviewFrame, so set it before the preview starts.
        mCamera.setPreviewCallback(this);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        mOnColorSelectedListener = onColorSelectedListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Averages Y, U and V over a small square at the frame's centre (NV21: a Y plane, then
     * interleaved V and U per 2x2 block) and turns the average into RGB.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int centerX = mPreviewWidth / 2;
        int centerY = mPreviewHeight / 2;
        // The Y plane is width*height bytes, and the interleaved V/U pairs follow it. For 640x480
        // that is 307200 Y bytes.
        int frameSize = mPreviewWidth * mPreviewHeight;
        int sumY = 0;
        int sumU = 0;
        int sumV = 0;
        int count = 0;
        for (int y = centerY - POINTER_RADIUS; y <= centerY + POINTER_RADIUS; y++) {
            for (int x = centerX - POINTER_RADIUS; x <= centerX + POINTER_RADIUS; x++) {
                // One V/U pair per 2x2 block. At 640 wide, (318,238) gives 307200 + 119*640 +
                // 159*2 = 383678; V is stored there and U right after.
                int uvIndex = frameSize + (y / 2) * mPreviewWidth + (x / 2) * 2;
                sumY += data[y * mPreviewWidth + x] & 0xff;
                sumV += data[uvIndex] & 0xff;
                sumU += data[uvIndex + 1] & 0xff;
                count++;
            }
        }
        // count is always 25 (a 5x5 square), never zero.
        float yValue = sumY / (float) count;
        // U and V are stored offset by 128, so they are centred on zero here.
        float u = sumU / (float) count - 128;
        float v = sumV / (float) count - 128;
        int r = clamp(Math.round(yValue + 1.402f * v));
        int g = clamp(Math.round(yValue - 0.344f * u - 0.714f * v));
        int b = clamp(Math.round(yValue + 1.772f * u));
        mOnColorSelectedListener.onColorSelected(Color.rgb(r, g, b));
    }

    /**
     * Keeps each channel within 0..255 for Color.rgb.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
