/*
 * Lets the user set an intensity on a seek bar and a point on a GetColorVIew chart, and keeps the
 * three values as zero-padded parts of the string test. Every change rebuilds test. While
 * ControlActivity.isxy is set and no send is pending, a change also schedules sendH 100 ms later.
 * sendH then posts s0 + "00=" + test through EventBus, so the values sent are those current when
 * it fires. The finish button passes the unit list, the last command's parts and the host intent's
 * mac and name to ChooseLightActivity, then closes the host activity.
 */
package com.example.ledpro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * Hosts the XY control. It sends "XY00=III-XXX-YYY", built from intensity and the point touched
 * on the chart, while ControlActivity.isxy is set.
 */
public class FragmentXY extends Fragment {

    /**
     * Intensity, x and y as three-digit strings, read together each time test is rebuilt.
     */
    private String s1 = "000";
    private String s2 = "000";
    private String s3 = "000";

    /**
     * Evaluated once at construction as "000-000-000"; later changes to s1, s2 or s3 reach it only
     * where a listener rebuilds it.
     */
    private String test = s1 + "-" + s2 + "-" + s3;
    private List<ListBean> list;
    private String s0 = "XY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_xy, container, false);
        RelativeLayout sss = view.findViewById(R.id.sss);
        sss.setPadding(DensityUtil.getStatusBarHeight(getContext()),0,0,0);
        ControlActivity controlActivity = (ControlActivity) getActivity();
        // Requires the host to be a ControlActivity, or the cast throws; the list is that
        // activity's own, and the chooser below receives the same list.
        list = controlActivity.getList();
        //控制XY
        View ll1 = view.findViewById(R.id.ll1);
        TextView finish = view.findViewById(R.id.finish);

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                // The list must be Serializable at run time for this cast to succeed.
                intent.putExtra("choosedevice", (Serializable) list);
                // The chooser shows s0 + "00=" + test from this object as the last command.
                com.example.ledpro.bean.Message m = new com.example.ledpro.bean.Message();
                m.setS0(s0);
                m.setList(list);
                m.setTest(test);
                intent.putExtra("message", m);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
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
                // Left-pads to three digits: progress 7 gives "007", 45 gives "045", and 100 stays
                // "100".
                if (s.length() == 1) {
                    s1 = "00" + s;
                } else if (s.length() == 2) {
                    s1 = "0" + s;
                } else {
                    s1 = s;
                }
                test = s1 + "-" + s2 + "-" + s3;
                // Changes within 100 ms collapse into one send, which reads test when it fires:
                // dragging through 10, 20 and 30 in that time sends only 030.
                if (!sendH.hasMessages(1) & ControlActivity.isxy){//当没有消息时并且不是改变灯的时候才可以去发送数据
                    sendH.sendEmptyMessageDelayed(1,100);}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuilds and schedules once more on release; if a send is still pending, it
                // already carries the final value.
                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.isxy)//当没有消息时并且不是改变灯的时候才可以去发送数据
                    sendH.sendEmptyMessageDelayed(1,100);
            }
        });
        GetColorVIew myview = view.findViewById(R.id.myview);

        TextView tx = view.findViewById(R.id.x);
        TextView ty = view.findViewById(R.id.y);
        tx.setText(String.valueOf(0));
        ty.setText(String.valueOf(0));
        myview.setListnner(new GetColorVIew.OnUpdateColorListener() {
            @Override
            public void changeColor(int x, int y) {
                // x and y arrive in view pixels, clamped to the view by GetColorVIew, and are
                // padded like the intensity: x 5 and y 123 give "005" and "123"; values past 999
                // keep four digits.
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
                if (!sendH.hasMessages(1) & ControlActivity.isxy)//当没有消息时并且不是改变灯的时候才可以去发送数据
                    sendH.sendEmptyMessageDelayed(1,100);
            }

            @Override
            public void changImage(int x, int y) {
                // No colour preview on this page.
            }
        });

        return view;
    }

    /**
     * Posts the latest test when it runs, at most once per 100 ms.
     */
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With intensity 50 and point (5, 123) this posts "XY00=050-005-123".
            String s = s0 + "00=" + test;
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };

}
