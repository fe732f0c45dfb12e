package com.example.ledpro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch area over its background image. On touch down and move it reports the point in its own
 * pixels to changeColor, and the same point in the image's pixels to changImage.
 */
public class GetColorVIew extends View {

    private OnUpdateColorListener listnner;

    public GetColorVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListnner(OnUpdateColorListener listnner) {
        this.listnner = listnner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Up and cancel report nothing, so the last point reported comes from the last down or
        // move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Kept inside the view, so the image point below stays inside the image.
                int x = Math.max(0, Math.min(getWidth() - 1, (int) event.getX()));
                int y = Math.max(0, Math.min(getHeight() - 1, (int) event.getY()));
                // The listener must be set before the first touch.
                listnner.changeColor(x, y);
                // The image's pixel size is the background's intrinsic size, the size of the
                // bitmap FragmentHsl draws from the same image.
                Drawable image = getBackground();
                // For a 600 px view over a 300 px image, x=599 maps to 599*300/600 = 299.
                listnner.changImage(x * image.getIntrinsicWidth() / getWidth(),
                        y * image.getIntrinsicHeight() / getHeight());
                break;
        }
        // Returning true for every event, down included, keeps the move events coming to this
        // view.
        return true;
    }

    public interface OnUpdateColorListener {
        void changeColor(int x, int y);

        void changImage(int x, int y);
    }
}
