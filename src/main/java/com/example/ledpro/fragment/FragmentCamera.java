/*
 * Picks a colour from the live camera preview and sends it to the lights as an RGB command. The
 * camera is opened and sized on a background task each time the fragment resumes, and released on
 * pause. The preview reports colours through onColorSelected, which stores red, green and blue as
 * three-digit percentages in s2 to s4. The brightness slider fills s1, while s5 to s7 stay "000".
 * The slider and a tap on the pointer ring schedule sendH while ControlActivity.iscamera is set,
 * and sendH posts "RGB00=" plus the seven joined fields on the EventBus.
 */
package com.example.ledpro.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.ledpro.R;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.message.MessageWrap;
import com.example.ledpro.view.CameraColorPickerPreview;
import com.example.ledpro.view.Cameras;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentCamera extends Fragment implements CameraColorPickerPreview.OnColorSelectedListener {
    private static final int REQUEST_CAMERA = 100;
    private Camera mCamera;
    private CameraColorPickerPreview mCameraPreview;
    private FrameLayout mPreviewContainer;
    private View mPointerRing;
    /**
     * Last colour reported by the preview; a tap on the pointer ring tints the ring with it.
     */
    private int mSelectedColor;
    /**
     * Task from the most recent onResume, kept so onPause can cancel it.
     */
    private CameraAsyncTask mCameraAsyncTask;

    private List<ListBean> list;
    private boolean isall;
    private String s1 = "000";
    private String s2 = "000";
    private String s3 = "000";
    private String s4 = "000";
    private String s5 = "000";
    private String s6 = "000";
    private String s7 = "000";
    private String s0 = "RGB";
    /**
     * Seven three-digit fields joined by dashes; sendH reads this when it fires.
     */
    private String test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6+"-"+s7;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main,container,false);
        mPreviewContainer = view.findViewById(R.id.camera_container);

        mPointerRing = view.findViewById(R.id.pointer_ring);
        mPointerRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SRC_ATOP paints the selected colour over the ring's shape and keeps its
                // transparency; the tap is also what sends the colour, since onColorSelected only
                // updates test.
                mPointerRing.getBackground().setColorFilter(
                        mSelectedColor, PorterDuff.Mode.SRC_ATOP);
                if (!sendH.hasMessages(1)&ControlActivity.iscamera) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        // The host must be ControlActivity for this cast to succeed.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        View llcom = view.findViewById(R.id.ll1);
        SeekBar seekcommon = llcom.findViewById(R.id.seekcommon);
        TextView txcommon = llcom.findViewById(R.id.txcommon);
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                // Same three-digit padding as the colour fields: 7 becomes "007".
                String p = String.valueOf(seekBar.getProgress());
                if (p.length()==1){
                    s1 = "00"+p;
                }else if (p.length()==2){
                    s1 = "0"+p;
                }else {
                    s1 = p;
                }
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6+"-"+s7;
                // Queues at most one send per 100 ms; the handler uses test as it stands when it
                // fires.
                if (!sendH.hasMessages(1)&ControlActivity.iscamera) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6+"-"+s7;
                if (!sendH.hasMessages(1)&ControlActivity.iscamera) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new task is made on every resume, since an AsyncTask instance can be executed only
        // once.
        mCameraAsyncTask = new CameraAsyncTask();
        mCameraAsyncTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Frees the camera for the next resume: a task still opening it is cancelled, and its
        // onCancelled releases what it opened; an open camera is released and its preview removed.
        mCameraAsyncTask.cancel(true);
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            mPreviewContainer.removeView(mCameraPreview);
        }
    }

    /**
     * Opens camera 0; any exception is printed and null is returned, so the caller checks for null
     * before use.
     */
    private static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    private class CameraAsyncTask extends AsyncTask<Void, Void, Camera>
    {
        protected FrameLayout.LayoutParams mPreviewParams;

        /**
         * Runs off the main thread and reads the container's current width and height to choose
         * the preview size, set the display orientation and compute centred layout parameters;
         * these parameters are set only when a camera opened.
         */
        @Override
        protected Camera doInBackground(Void... params)
        {
            Camera c = getCameraInstance();
            if (c != null)
            {
                Camera.Parameters parameters = c.getParameters();

                // Compute the best preview size
                Camera.Size bestPreviewSize = Cameras.getBestPreviewSize(
                        parameters.getSupportedPreviewSizes(),
                        mPreviewContainer.getWidth(), mPreviewContainer.getHeight(), true);
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                c.setParameters(parameters);

                // Change the camera display orientation
                Cameras.setCameraDisplayOrientation(getContext(), c);

                // Change the preview dimensions
                int[] scaledPreviewDimension = Cameras.getProportionalDimension(
                        bestPreviewSize, mPreviewContainer.getWidth(),
                        mPreviewContainer.getHeight(), true);
                // The preview is scaled to fit the container in proportion and centred;
                // onPostExecute uses these parameters when it adds the preview.
                mPreviewParams = new FrameLayout.LayoutParams(
                        scaledPreviewDimension[0], scaledPreviewDimension[1]);
                mPreviewParams.gravity = Gravity.CENTER;
            }
            return c;
        }

        @Override
        protected void onPostExecute(Camera result)
        {
            super.onPostExecute(result);

            // Only a task that was not cancelled hands its camera to mCamera; a null result leaves
            // mCamera null, so onPause skips the release.
            if (!isCancelled())
            {
                mCamera = result;
                if (mCamera != null)
                {
                    mCameraPreview = new CameraColorPickerPreview(getContext(), mCamera);
                    mCameraPreview.setOnColorSelectedListener(FragmentCamera.this);
                    // Index 0 places the preview beneath the container's other children.
                    mPreviewContainer.addView(mCameraPreview, 0, mPreviewParams);
                }
            }
        }

        @Override
        protected void onCancelled(Camera result)
        {
            super.onCancelled(result);
            // A camera opened by a cancelled task never reaches mCamera, so it is released here.
            if (result != null)
            {
                result.release();
            }
        }
    }

    @Override
    public void onColorSelected(int color) {
        mSelectedColor = color;
        int R = Color.red(color);  /* Extract R component of color */
        int G = Color.green(color);/* Extract G component of color */
        int B = Color.blue(color); /* Extract B component of color */

        // Scales each channel to 0-100 with integer division, e.g. R 255 gives 100, G 128 gives 50
        // ("050"), and B 5 gives 1 ("001").
        s2 = String.valueOf(R*100/255);
        s3 = String.valueOf(G*100/255);
        s4 = String.valueOf(B*100/255);

        if (s2.length()==1){
            s2 = "00"+s2;
        }else if (s2.length()==2){
            s2 = "0"+s2;
        }

        if (s3.length()==1){
            s3 = "00"+s3;
        }else if (s3.length()==2){
            s3 = "0"+s3;
        }

        if (s4.length()==1){
            s4 = "00"+s4;
        }else if (s4.length()==2){
            s4 = "0"+s4;
        }

        // Only the payload is refreshed here; nothing is sent until the slider moves or the ring
        // is tapped.
        test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6+"-"+s7;

    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment.
     */
    Handler sendH = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111",list.size()+"");
            // E.g. full red at 50% brightness gives "RGB00=050-100-000-000-000-000-000".
            String s = s0+"00"+"="+test;
            Log.e("sssss444444444455555",s);
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };
}
