/*
 * Builds a dash-separated command string from five sliders and posts it over EventBus, with the
 * finish button handing the same string to ChooseLightActivity. Each slider listener rewrites one
 * zero-padded field (s1 to s5), rebuilds test from all five, and schedules message 1 on sendH. The
 * handler reads test only when it fires, so rapid slider changes collapse into one post per 100 ms
 * window carrying the newest string. The list and fields are shared between the listeners, the
 * handler and the click handler.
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

public class FragmentEffectTelevision extends Fragment {

    private List<ListBean> list;
    private boolean isall;
    /**
     * Defaults keep each field at a fixed width: s1 and s5 three digits, s2 five digits, s3 a sign
     * plus three digits, s4 two digits.
     */
    private String s1 = "000";
    private String s2 = "02700";
    private String s3 = "-100";
    private String s4 = "01";
    private String s5 = "001";
    /**
     * Built at construction, so pressing finish before touching any slider sends
     * "000-02700--100-01-001".
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
    /**
     * Prefix for both the EventBus payload and the Message handed to ChooseLightActivity.
     */
    private String s0 = "LIGHT";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_effect_tel, container, false);
        // The cast requires the host to be ControlActivity, otherwise a ClassCastException is
        // thrown here; the list it returns is later read by sendH and the finish button.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        SeekBar seekBar1 = view.findViewById(R.id.seekcommon);


        final TextView common = view.findViewById(R.id.txcommon);
        common.setText(seekBar1.getProgress() + "%");

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                common.setText(seekBar.getProgress() + "%");

                String progress1 = String.valueOf(seekBar.getProgress());

                // Pads to three digits: progress 7 becomes "007", 45 becomes "045", 100 stays
                // "100".
                if (progress1.length() == 1) {
                    s1 = "00" + progress1;
                } else if (progress1.length() == 2) {
                    s1 = "0" + progress1;
                } else {
                    s1 = progress1;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;

                // If a send is already pending, nothing new is queued; the pending one will read
                // the updated test when it runs.
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuilds the string from the current fields and queues a send unless one is
                // pending, so the resting value goes out after the drag ends.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        TextView next = view.findViewById(R.id.finish);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                // mac and name are copied from the intent that started the host activity.
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast succeeds only if the list's runtime class implements Serializable.
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                message.setTest(test);
                intent.putExtra("message", message);
                startActivity(intent);
                // Closes the host activity, so the user continues in ChooseLightActivity.
                getActivity().finish();

            }
        });

        final TextView seek2tx = view.findViewById(R.id.seek2tx);
        SeekBar seekBar2 = view.findViewById(R.id.seek2);
        // Displayed value is progress times 50 plus 2700: progress 0 shows 2700, progress 20 shows
        // 3700.
        seek2tx.setText(String.valueOf((seekBar2.getProgress() * 50) + 2700));
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String progress2 = String.valueOf((seekBar.getProgress() * 50) + 2700);
                seek2tx.setText(progress2);


                // A four-digit value is padded to five, so "2700" becomes "02700"; five-digit
                // values such as 10000 pass through unchanged.
                if (progress2.length() == 4) {
                    s2 = "0" + progress2;
                } else {
                    s2 = progress2;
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

        final TextView seek3tx = view.findViewById(R.id.seek3tx);
        SeekBar seekBar3 = view.findViewById(R.id.seek3);
        // The display is offset by 100, so progress 0 shows -100 and progress 100 shows 0.
        seek3tx.setText(String.valueOf(seekBar3.getProgress() - 100));
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seek3tx.setText(String.valueOf(seekBar.getProgress() - 100));
                int progress3 = seekBar.getProgress() - 100;

                // Negative values other than -100 get a minus sign and zero padding to three
                // digits: progress 95 gives -5 and "-005", progress 63 gives -37 and "-037".
                if (progress3 < 0 && progress3 != -100) {
                    int abs3 = Math.abs(progress3);
                    if (abs3 < 10) {
                        s3 = "-00" + abs3;
                    } else {
                        s3 = "-0" + abs3;
                    }
                }

                // Zero and positive values other than 100 get a plus sign: progress 100 gives 0
                // and "+000", progress 112 gives 12 and "+012".
                if (progress3 >= 0 && progress3 != 100) {
                    int abs_3 = Math.abs(progress3);
                    if (abs_3 < 10) {
                        s3 = "+00" + abs_3;
                    } else {
                        s3 = "+0" + abs_3;
                    }
                }

                // The endpoints need their own branches because "+0" or "-0" followed by 100 would
                // be four digits.
                if (progress3 == 100) {
                    s3 = "+100";
                }

                if (progress3 == -100) {
                    s3 = "-100";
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

        final TextView seek4tx = view.findViewById(R.id.seek4tx);
        SeekBar seekBar4 = view.findViewById(R.id.seek4);
        // The label is one-based, so progress 0 shows 1.
        seek4tx.setText(String.valueOf(seekBar4.getProgress() + 1));

        seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                String progress4 = String.valueOf(seekBar.getProgress() + 1);

                seek4tx.setText(String.valueOf(seekBar.getProgress() + 1));

                // Pads to two digits: progress 0 becomes "01", progress 15 becomes "16".
                if (progress4.length() == 1) {
                    s4 = "0" + progress4;
                } else {
                    s4 = progress4;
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

        final TextView seek5tx = view.findViewById(R.id.seek5tx);
        SeekBar seekBar5 = view.findViewById(R.id.seek5);
        seek5tx.setText(String.valueOf(seekBar5.getProgress()));

        seekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                String progress5 = String.valueOf(seekBar.getProgress());

                seek5tx.setText(String.valueOf(seekBar.getProgress()));

                // Same three-digit padding as s1: 9 becomes "009", 42 becomes "042".
                if (progress5.length() == 1) {
                    s5 = "00" + progress5;
                } else if (progress5.length() == 2) {
                    s5 = "0" + progress5;
                } else {
                    s5 = progress5;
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


        return view;
    }

    // Posts the current command string; the 100 ms delay throttles updates while dragging
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // list is set in onCreateView before any listener can queue a message, so it is
            // non-null here.
            Log.e("sssss111111", list.size() + "");
            // With the defaults the payload is "LIGHT00=000-02700--100-01-001".
            String s = s0 + "00=" + test;
            // Delivered through the default EventBus to whatever subscribers are registered for
            // MessageWrap.
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };
}
