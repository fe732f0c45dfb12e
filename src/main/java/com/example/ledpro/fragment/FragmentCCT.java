/*
 * Lets the user set brightness, colour temperature and tint for the lights in the host
 * ControlActivity's list. It keeps the three values as fixed-width strings joined into test as
 * brightness-temperature-tint. Each slider change and each preset icon rebuilds test and, while
 * ControlActivity.iscct is set, schedules sendH, which posts "CCT00=" plus test on the EventBus.
 * The temperature slider also recolours the mmll background from a gradient lookup. The finish
 * button hands the device list and the last test string to ChooseLightActivity and closes the host
 * activity.
 */
package com.example.ledpro.fragment;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.ColorPickGradient;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.message.MessageWrap;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentCCT extends Fragment {

    private List<ListBean> list;
    private boolean isall;
    /**
     * Brightness as three digits; the initial "000" matches slider progress 0.
     */
    private String s1 = "000";
    /**
     * Colour temperature in kelvin, padded to five digits; "02700" is what progress 0 yields
     * (0*50+2700).
     */
    private String s2 = "02700";
    /**
     * Tint as a sign and three digits; "-100" is what progress 0 yields (0-100).
     */
    private String s3 = "-100";
    /**
     * Background of mmll, recoloured as the temperature slider moves.
     */
    private GradientDrawable btnPreDrawablell;
    private boolean issend = false;
    /**
     * Command prefix; sendH sends it followed by "00=" and test.
     */
    private String s0 = "CCT";
    /**
     * Last composed payload, read by sendH when it fires and handed on by the finish button; it
     * must be rebuilt after any of s1, s2 or s3 changes.
     */
    private String test = s1+"-"+s2+"-"+s3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_cct,container,false);
        // Casts the host to ControlActivity, so this fragment only works inside that activity;
        // list and isall are read from it each time the view is created.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        LinearLayout sss = view.findViewById(R.id.sss);
        sss.setPadding(DensityUtil.getStatusBarHeight(this.getContext()),0,0,0);
        View llcom = view.findViewById(R.id.ll1);
        TextView finish = view.findViewById(R.id.finish);
        RelativeLayout mmll = view.findViewById(R.id.mmll);
        // Kept as a field so the temperature listener can recolour the same drawable the layout
        // shows.
        btnPreDrawablell = (GradientDrawable) mmll.getBackground();
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mac and name extras are copied from the host's own intent; the Message bean
                // carries the prefix, the device list and the latest test.
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                message.setTest(test);
                intent.putExtra("message", message);
                startActivity(intent);
                getActivity().finish();
            }
        });

        SeekBar seekcommon = llcom.findViewById(R.id.seekcommon);
        TextView txcommon = llcom.findViewById(R.id.txcommon);
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                issend = true;
                // Pads to three digits: 5 becomes "005", 42 becomes "042", and 100 stays "100".
                String p = String.valueOf(seekBar.getProgress());
                if (p.length()==1){
                    s1 = "00"+p;
                }else if (p.length()==2){
                    s1 = "0"+p;
                }else {
                    s1 = p;
                }
                test = s1+"-"+s2+"-"+s3;
                // A send is queued only if none is pending, so a fast drag produces at most one
                // post per 100 ms; because handleMessage reads test when it fires, the latest
                // values are the ones sent.
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Queues one more send on release; if one is still pending, it already carries the
                // final test.
                issend = false;
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        final TextView seek2tx = view.findViewById(R.id.seek2tx);
        final SeekBar seek2 = view.findViewById(R.id.seek2);
        final ColorPickGradient colorPickGradient = new ColorPickGradient();
        PaintDrawable paintDrawable = new PaintDrawable();
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The gradient runs from the top-left to the bottom-right of the track, using
                // ColorPickGradient's colours and stops.
                return new LinearGradient(0, 0, width, height,
                        ColorPickGradient.PICKCOLORBAR_COLORS,
                        ColorPickGradient.PICKCOLORBAR_POSITIONS,
                        Shader.TileMode.REPEAT);
            }
        };
        paintDrawable.setShape(new RectShape());
        paintDrawable.setCornerRadius(10);
        paintDrawable.setShaderFactory(shaderFactory);
        // Replacing the progress drawable makes the whole track show the gradient.
        seek2.setProgressDrawable(paintDrawable);
        // Shows the kelvin value for the start position: each progress step is 50 K above 2700, so
        // progress 10 shows 3200.
        seek2tx.setText(String.valueOf((seek2.getProgress()*50+2700)));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position as a fraction of the maximum, e.g. progress 50 on a max of 100 gives
                // 0.5; it picks the background colour.
                final float positionPercent = progress/(float)seekBar.getMax();

                int color = colorPickGradient.getColor(positionPercent);
                String ccl = String.valueOf(seekBar.getProgress()*50+2700);
                seek2tx.setText(ccl);
                // Pads to five digits: progress 10 gives 3200, sent as "03200"; a five-digit value
                // such as 10000 is kept as is.
                if (ccl.length()==4){
                    s2 = "0"+ccl;
                }else {
                    s2 = ccl;
                }
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
                Log.e("color",color+"");
                // A result of -1 leaves the background colour unchanged.
                if (color != -1 )
                {
                    btnPreDrawablell.setColor(color);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        final TextView seek3tx = view.findViewById(R.id.seek3tx);
        final SeekBar seek3 = view.findViewById(R.id.seek3);
        seek3tx.setText(String.valueOf((seek3.getProgress()-100)));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seek3tx.setText(String.valueOf((seekBar.getProgress()-100)));
                // Tint is progress shifted down by 100; e.g. progress 75 gives -25, formatted
                // below as "-025", and progress 130 gives 30, formatted as "+030".
                int tint = seekBar.getProgress()-100;
                if (tint<0&&tint!=-100){
                    int abs = Math.abs(tint);
                    if (abs<10){
                        s3 = "-00"+abs;
                    }else {
                        s3 = "-0"+abs;
                    }
                }
                // Zero takes the plus sign, so the centre sends "+000".
                if (tint>=0&&tint!=100){
                    int abs = Math.abs(tint);
                    if (abs<10){
                        s3 = "+00"+abs;
                    }else {
                        s3 = "+0"+abs;
                    }
                }
                // The two ends are set here because their three digits need no zero padding.
                if (tint==100){
                    s3 = "+100";
                }
                if (tint==-100){
                    s3 = "-100";
                }
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        ImageView img1 = view.findViewById(R.id.img1);
        ImageView img2 = view.findViewById(R.id.img2);
        ImageView img3 = view.findViewById(R.id.img3);
        ImageView img4 = view.findViewById(R.id.img4);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the value changes, setProgress runs the temperature listener, which sets s2
                // (progress 10 is 3200 K, "03200") before test is rebuilt on the next line; if the
                // slider is already there, only the rebuild and send happen.
                seek2.setProgress(10);
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset 58 gives 58*50+2700 = 5600 K, sent as "05600".
                seek2.setProgress(58);
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset 86 gives 7000 K, sent as "07000".
                seek2.setProgress(86);
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset: progress 100 is tint 0, sent as "+000".
                seek3.setProgress(100);
                test = s1+"-"+s2+"-"+s3;
                if (!sendH.hasMessages(1)&ControlActivity.iscct) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        return view;
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; message 1 is the only one queued.
     */
    Handler sendH = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111",list.size()+"");
            // E.g. brightness 50, temperature progress 10 and tint centred give
            // "CCT00=050-03200-+000".
            String s = s0+"00="+test;
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };
}
