/*
 * Drives the HSL screen: a level seek bar sets the first part of the "level-x-y" string held in
 * test, and a GetColorVIew picker supplies x and y for the other two. Each change rebuilds test
 * and, when ControlActivity.ishsl is set and no send is pending, queues a 100 ms delayed Handler
 * message that posts "HSL00=" plus test on EventBus. The picker's changImage callback samples the
 * hslback bitmap at the given point to colour the swatch. The finish button hands the device list
 * and test to ChooseLightActivity and finishes the host activity, which must be ControlActivity.
 */
package com.example.ledpro.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.message.MessageWrap;
import com.example.ledpro.view.GetColorVIew;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentHsl extends Fragment {

    private String s1 = "000";
    private String s2 = "000";
    private String s3 = "000";

    private String test = s1 + "-" + s2 + "-" + s3;
    private List<ListBean> list;
    private String s0 = "HSL";
    private boolean isall;
    private GradientDrawable btnPreDrawablell;
    /**
     * Pixel size of the hslback bitmap, read once in onCreateView.
     */
    double bitwidth;
    double bitheight;
    private Bitmap bitmap;
    /**
     * Width and height of the bitmap as fitted inside the picker view, recomputed on every
     * changeColor call.
     */
    double stretchx;
    double stretchy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_hsl, container, false);
        RelativeLayout sss = view.findViewById(R.id.sss);
        RelativeLayout mmll = view.findViewById(R.id.mmll);
        btnPreDrawablell = (GradientDrawable) mmll.getBackground();
        sss.setPadding(DensityUtil.getStatusBarHeight(getContext()),0,0,0);
        Resources res = getResources();
        // The drawable is rendered once into a bitmap so that changImage can read single pixels
        // from it with getPixel.
        bitmap = drawable2Bitmap(res.getDrawable(R.mipmap.hslback));
        ControlActivity controlActivity = (ControlActivity) getActivity();
        list = controlActivity.getList();
        isall = controlActivity.isAll();
        //控制Hsl
        View ll1 = view.findViewById(R.id.ll1);
        TextView finish = view.findViewById(R.id.finish);
         // These values are read after the bitmap is built and before any picker callback, which
         // uses them for the fit calculation.
         bitwidth = bitmap.getWidth();
         bitheight = bitmap.getHeight();

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message m = new com.example.ledpro.bean.Message();
                m.setS0(s0);
                m.setList(list);
                m.setTest(test);
                intent.putExtra("message", m);
                startActivity(intent);
                getActivity().finish();
            }
        });
        SeekBar seekcommon = ll1.findViewById(R.id.seekcommon);
        TextView txcommon = ll1.findViewById(R.id.txcommon);
        txcommon.setText(seekcommon.getProgress() + "%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress() + "%");
                String s = String.valueOf(seekBar.getProgress());
                if (s.length() == 1) {
                    s1 = "00" + s;
                } else if (s.length() == 2) {
                    s1 = "0" + s;
                } else {
                    s1 = s;
                }
                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.ishsl){//当没有消息时并且不是改变灯的时候才可以去发送数据
                    sendH.sendEmptyMessageDelayed(1,100);}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.ishsl)//当没有消息时并且不是改变灯的时候才可以去发送数据
                    sendH.sendEmptyMessageDelayed(1,100);
            }
        });
        GetColorVIew myview = view.findViewById(R.id.myview);

        TextView tx = view.findViewById(R.id.x);
        TextView ty = view.findViewById(R.id.y);
        // Labels start at 0, matching the "000" defaults of s2 and s3.
        tx.setText(String.valueOf(0));
        ty.setText(String.valueOf(0));
        myview.setListnner(new GetColorVIew.OnUpdateColorListener() {
            @Override
            public void changeColor(int x, int y) {
                // x and y are padded like the level, so x=7 gives "007" and y=45 gives "045".
                // Values of four or more digits are passed through unchanged.
                String sx = String.valueOf(x);
                tx.setText(sx);
                if (sx.length() == 1) {
                    s2 = "00" + sx;
                } else if (sx.length() == 2) {
                    s2 = "0" + sx;
                } else {
                    s2 = sx;
                }
                String sy = String.valueOf(y);
                if (sy.length() == 1) {
                    s3 = "00" + sy;
                } else if (sy.length() == 2) {
                    s3 = "0" + sy;
                } else {
                    s3 = sy;
                }
                ty.setText(sy);

                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.ishsl)//当没有消息时并且不是改变灯的时候才可以去发送数据
                    sendH.sendEmptyMessageDelayed(1,100);

                double viewWidth = myview.getWidth();
                double viewHeight = myview.getHeight();
                double start_x = 0;
                double start_y = 0;
                // The fit works in a 300-unit reference box. An image smaller than 300 on both
                // sides is centred at its own size. Otherwise the longer side is scaled to 300,
                // keeping the aspect ratio, and the image is centred along the shorter axis.
                if (bitheight < 300 && bitwidth < 300) {
                    start_x = (300-bitwidth)/2;
                    start_y = (300-bitheight)/2;
                    stretchx = bitwidth;
                    stretchy = bitheight;
                } else {
                    if (bitwidth >= bitheight) {
                        // Example: for a 600×400 bitmap, stretchx is 300, stretchy is 200, start_x
                        // is 0 and start_y is (300-200)/2 = 50. In a 900×900 view this becomes
                        // start_y 150, stretchx 900 and stretchy 600.
                        start_y = (300-(300*bitheight/bitwidth))/2;
                        stretchx = 300;
                        stretchy = 300*bitheight/bitwidth;
                    } else {
                        start_x = (300-(300*bitwidth/bitheight))/2;
                        stretchx = 300*bitwidth/bitheight;
                        stretchy = 300;
                    }
                }

                // This converts the 300-unit box to the view's own size.
                start_x = start_x/300*viewWidth;
                start_y = start_y/300*viewHeight;

                stretchx = stretchx/300*viewWidth;
                stretchy = stretchy/300*viewHeight;

                if (x<start_x |x>start_x+stretchx){

                }else if (y<start_y |y>start_y+stretchy){

                }else {
                    double x2 = stretchx / bitwidth;
                    double y2 = stretchy / bitheight;

                }
            }


            @Override
            public void changImage(int x, int y) {
                // Bitmap.getPixel throws IllegalArgumentException unless x is in 0..width-1 and y
                // is in 0..height-1, so the picker must report points inside the bitmap.
                int pixel = bitmap.getPixel(x, y);
                btnPreDrawablell.setColor(pixel);
            }
        });

        return view;
    }
    /**
     * Creates a bitmap at the drawable's intrinsic size, using ARGB_8888 unless the drawable
     * reports itself opaque, in which case RGB_565 is used. It then sets matching bounds and draws
     * the drawable into it. A drawable with no intrinsic size reports -1, which makes createBitmap
     * throw.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    /**
     * Same delayed sender as the GEL screen, but with the "HSL" prefix: level 80 with x 120 and y
     * 45 posts "HSL00=080-120-045". test is read when the message fires, so the latest picker
     * position is the one sent.
     */
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111", list.size() + "");
            String s = s0 + "00=" + test;
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };

}
