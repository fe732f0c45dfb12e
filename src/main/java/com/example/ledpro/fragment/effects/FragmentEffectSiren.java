/*
 * Lets the user tune a siren lighting effect and streams each change as a text command. Four seek
 * bars and seven mutually exclusive buttons each write one piece of shared string state (s1
 * through s5). Every change rebuilds the dash-joined test string and asks the sendH handler for a
 * send within 100 ms, and the handler then posts s0 + "00=" + test on EventBus. The finish label
 * instead packs the device list, the effect name and the current test string into an Intent for
 * ChooseLightActivity and closes the host activity. The host must be a ControlActivity, which
 * supplies the device list.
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
import android.widget.Button;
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

/**
 * Settings live only in instance fields, so a newly constructed fragment starts again from the
 * defaults below.
 */
public class FragmentEffectSiren extends Fragment {

    /**
     * Device list obtained from the host in onCreateView; the same reference goes into the finish
     * Intent and into the Message bean, and its size is logged on each send.
     */
    private List<ListBean> list;
    /**
     * Command pieces: s1 is the three-digit common value, s2 the seek2 value plus one, s3 the
     * three-digit seek3 value, s4 the seek4 value plus ten, and s5 the selected button number from
     * 1 to 7; s0 prefixes the posted command.
     */
    private String s1 = "000", s2 = "1", s3 = "010", s4 = "10", s5 = "1", s0 = "SIREN";
    /**
     * Starts from the field defaults, so the finish button passes them if nothing was touched.
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
    /**
     * Captured from the host at view creation and not refreshed afterwards.
     */
    private boolean isall;

    /**
     * Inflates the layout and wires every control to the shared fields; sendH is a field
     * initializer, so it already exists when these listeners first fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect_siren, container, false);
        // The cast requires the host to be a ControlActivity; any other host throws
        // ClassCastException here.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        Button btn3 = view.findViewById(R.id.btn3);
        Button btn4 = view.findViewById(R.id.btn4);
        Button btn5 = view.findViewById(R.id.btn5);
        Button btn6 = view.findViewById(R.id.btn6);
        Button btn7 = view.findViewById(R.id.btn7);
        TextView finish = view.findViewById(R.id.finish);
        // Hands the current settings to ChooseLightActivity rather than sending them; test holds
        // whatever the last control change built, or the defaults if nothing was touched.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                // mac and name are forwarded from the Intent that started the host, so each is
                // null here if that Intent lacked it.
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast makes the list travel as a Serializable extra, so its runtime class
                // must actually be serializable.
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                message.setTest(test);
                // putExtra only accepts a Serializable or Parcelable value, so the Message bean
                // must remain one of these for this line to compile.
                intent.putExtra("message", message);
                startActivity(intent);
                // Finishing the host means Back from the chooser does not return to this editor.
                getActivity().finish();
            }
        });
        // Buttons btn1 to btn7 act as a radio group: each handler paints itself with the touch
        // drawable and all six others with the normal one, so exactly one shows as selected after
        // any click, and it stores its own number in s5.
        btn1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn5.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn6.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn7.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                s5 = "1";
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                // Rebuilding test here keeps it in step with s5; for example, the defaults with
                // btn1 give 000-1-010-10-1.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                // The hasMessages check merges bursts: if a send is already queued, this change
                // rides on it, because the handler reads test only when it runs.
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn5.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn6.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn7.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                s5 = "2";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn5.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn6.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn7.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                s5 = "3";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn5.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn6.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn7.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                s5 = "4";
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        // btn5 to btn7 set their own background directly instead of resetting a group first, but
        // each still sets all seven backgrounds.
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s5 = "5";
                btn5.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn6.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn7.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s5 = "6";
                btn5.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn6.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn7.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s5 = "7";
                btn5.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn6.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn7.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        SeekBar seekcommon = view.findViewById(R.id.seekcommon);
        TextView txcommon = view.findViewById(R.id.txcommon);
        // The label shows the raw progress with a percent sign right away, while s1 is updated
        // only once the bar moves.
        txcommon.setText(seekcommon.getProgress() + "%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress() + "%");
                String s = String.valueOf(seekBar.getProgress());
                // Pads to three digits: progress 7 gives 007, 42 gives 042, and 100 stays 100; a
                // value of four or more digits passes through unchanged.
                if (s.length() == 1) {
                    s1 = "00" + s;
                } else if (s.length() == 2) {
                    s1 = "0" + s;
                } else {
                    s1 = s;
                }
                // Every field change is followed by a full rebuild of test, so the string always
                // reflects all five pieces at once.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Queues one more send after release unless one is already pending, so the settings at
            // release are posted again.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        TextView seek2tx = view.findViewById(R.id.seek2tx);
        SeekBar seek2 = view.findViewById(R.id.seek2);
        // seek2 is shown and sent one-based without padding: progress 0 displays and sends 1, and
        // progress 9 gives 10.
        seek2tx.setText(String.valueOf(seek2.getProgress() + 1));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(seekBar.getProgress() + 1 );
                seek2tx.setText(s);
                // Unlike s1 and s3, s2 is stored unpadded, so its width in the command varies
                // between one and more digits.
                s2 = s;
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        TextView seek3tx = view.findViewById(R.id.seek3tx);
        SeekBar seek3 = view.findViewById(R.id.seek3);
        seek3tx.setText(String.valueOf(seek3.getProgress()));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(seekBar.getProgress());
                seek3tx.setText(s);

                // Same three-digit padding as s1: progress 10 gives 010, which matches the default
                // s3.
                if (s.length() == 1) {
                    s3 = "00" + s;
                } else if (s.length() == 2) {
                    s3 = "0" + s;
                } else {
                    s3 = s;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        TextView seek4tx = view.findViewById(R.id.seek4tx);
        SeekBar seek4 = view.findViewById(R.id.seek4);
        // seek4 is offset by ten: progress 0 displays and sends 10, unpadded, and progress 95
        // gives 105.
        seek4tx.setText(String.valueOf(seek4.getProgress()+10));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(seekBar.getProgress()+10);
                seek4tx.setText(s);
                // The offset value goes straight into s4, so the command carries the displayed
                // number rather than the raw progress.
                s4 = s;
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        return view;
    }

    // Posts the current siren settings; changes within 100 ms are sent once
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so any message delivered to this handler posts the
            // settings.
            super.handleMessage(msg);
            // list is assigned in onCreateView before any listener exists that could queue a send.
            Log.e("sssss111111", "" + list.size());
            // With the defaults, the posted text is SIREN00=000-1-010-10-1; test is read now, not
            // when the send was queued.
            String s00 = s0 + "00=" + test;
            // The command goes out on the default EventBus, so every subscriber registered there
            // for MessageWrap receives it.
            EventBus.getDefault().post(MessageWrap.getInstance(s00));
        }
    };
}
