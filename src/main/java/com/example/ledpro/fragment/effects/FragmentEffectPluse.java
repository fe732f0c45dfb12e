/*
 * Builds a pulse-effect command from four sliders and sends it to the rest of the app through
 * EventBus. Each slider's progress is zero-padded to three digits and joined with dashes into
 * test. The sendH handler posts test, prefixed with s0 and "00=", to EventBus. The finish button
 * packs the host's device list and the current command into a Message and opens
 * ChooseLightActivity. The host's list and flag are read in onCreateView, which must run before
 * any send, since sendH reads list.
 */
package com.example.ledpro.fragment.effects;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.R;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.message.MessageWrap;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentEffectPluse extends Fragment {
    private boolean isall;
    /**
     * Shared by the click handler and sendH; it is set only in onCreateView, from
     * ControlActivity.getList().
     */
    private List<ListBean> list;
    /**
     * Each field holds one padded three-digit slider value, in slider order; s4 starts at "001",
     * not "000".
     */
    private String s1 = "000", s2 = "000", s3 = "000", s4 = "001";
    /**
     * Starts as "000-000-000-001" and is rebuilt whenever any slider field changes.
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
    private String s0="PULSE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect_pluse, container, false);
        // The host must be a ControlActivity, or this cast throws ClassCastException.
        ControlActivity controlActivity = (ControlActivity) getActivity();
        list = controlActivity.getList();
        isall = controlActivity.isAll();
        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                // Passes on the mac and name extras that the host activity itself was started
                // with.
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The putExtra overload for Serializable needs the cast, so the runtime list type
                // must really be serializable when the intent is sent.
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message msg = new com.example.ledpro.bean.Message();
                msg.setS0(s0);
                msg.setList(list);
                msg.setTest(test);
                // The Message holds test as it is at click time, so slider moves after the click
                // do not change what ChooseLightActivity receives.
                intent.putExtra("message", msg);
                startActivity(intent);
                getActivity().finish();
            }
        });
        SeekBar seekcommon = view.findViewById(R.id.seekcommon);
        TextView txcommon = view.findViewById(R.id.txcommon);
        // The first slider's label shows a percent sign; the other three show bare numbers.
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                String value = String.valueOf(seekBar.getProgress());
                // Pads to three characters: progress 7 becomes "007", 45 becomes "045", and 100
                // stays "100".
                if (value.length() == 1) {
                    s1 = "00" + value;
                } else if (value.length() == 2) {
                    s1 = "0" + value;
                } else {
                    s1 = value;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                // If a send is already waiting, none is added; the waiting message reads test when
                // it runs, so it sends the newest value and sends happen at most once per 100 ms
                // while dragging.
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuilds test and schedules a send on release, so the final position goes out
                // even if the last waiting message has already fired.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        TextView tx2 = view.findViewById(R.id.seek2tx);
        SeekBar seek2 = view.findViewById(R.id.seek2);
        tx2.setText(seek2.getProgress()+"");
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String value = String.valueOf(seekBar.getProgress());
                tx2.setText(value);
                // The same padding as the first slider, written into s2.
                if (value.length() == 1) {
                    s2 = "00" + value;
                } else if (value.length() == 2) {
                    s2 = "0" + value;
                } else {
                    s2 = value;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar seek3 = view.findViewById(R.id.seek3);
        TextView tv3 = view.findViewById(R.id.tv3);
        tv3.setText(seek3.getProgress()+"");
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv3.setText(seekBar.getProgress()+"");
                String value = String.valueOf(seekBar.getProgress());
                // The same padding, written into s3.
                if (value.length() == 1) {
                    s3 = "00" + value;
                } else if (value.length() == 2) {
                    s3 = "0" + value;
                } else {
                    s3 = value;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar seek4 = view.findViewById(R.id.seek4);
        TextView tv4 = view.findViewById(R.id.tv4);
        tv4.setText(seek4.getProgress()+"");
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv4.setText(seekBar.getProgress()+"");
                String value = String.valueOf(seekBar.getProgress());
                // The same padding, written into s4, which is the last dash-separated field of
                // test.
                if (value.length() == 1) {
                    s4 = "00" + value;
                } else if (value.length() == 2) {
                    s4 = "0" + value;
                } else {
                    s4 = value;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final s4 value once the drag ends, in the same way as the other
                // sliders.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        return view;
    }

    // Posts the current effect command; delayed messages throttle sending while sliding.
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Logs the device list size at error level before each send.
            Log.e("sssss111111", list.size() + "");
            // With sliders at 50, 128, 0 and 1, this gives "PULSE00=050-128-000-001".
            String s = s0 + "00=" + test;
            // Wraps the command string in a MessageWrap and posts it on the default EventBus for
            // subscribers to send.
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };
}
