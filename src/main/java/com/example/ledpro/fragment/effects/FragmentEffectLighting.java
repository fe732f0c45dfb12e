/*
 * Builds a lighting command string from five seek bars and posts it over EventBus as the user
 * drags them. Each bar's listener pads its value into a fixed-width field (s1 to s5), rebuilds
 * test, and queues message 1 on sendH to run 100 ms later unless one is already pending, so quick
 * drags send fewer posts. sendH reads test only when it runs, so the latest value goes out. The
 * finish button puts s0, the device list and test into a Message and opens ChooseLightActivity.
 * The device list and isall come from the host activity when the view is created.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.R;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.message.MessageWrap;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentEffectLighting extends Fragment {
    private boolean isall;
    private List<ListBean> list;
    private String s1 = "000";
    private String s2 = "02700";
    private String s3 = "-100";
    private String s4 = "01";
    private String s5 = "001";
    private String s0 = "LIGHT";
    /**
     * Fields start in declaration order, so test begins from the defaults as
     * "000-02700--100-01-001". The double hyphen appears because s3 carries its own sign.
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect_lighting, container, false);
        // The host must be a ControlActivity or this cast throws. list and isall are read once
        // here, and list is set before any listener can queue a send.
        final ControlActivity controlActivity = (ControlActivity) getActivity();
        list = controlActivity.getList();
        isall = controlActivity.isAll();
        SeekBar seekcommon = view.findViewById(R.id.seekcommon);
        final TextView txcommon = view.findViewById(R.id.txcommon);
        txcommon.setText(seekcommon.getProgress() + "%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress() + "%");
                // Pads the percentage to three digits, so 7 becomes "007", 42 becomes "042" and
                // 100 stays "100".
                String s = String.valueOf(seekBar.getProgress());
                if (s.length() == 1) {
                    s1 = "00" + s;
                } else if (s.length() == 2) {
                    s1 = "0" + s;
                } else {
                    s1 = s;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                // Queues a send only when none is pending, so many progress events within 100 ms
                // lead to one post of whatever test holds at that moment.
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuilds test from the current fields and queues one more send if none is
                // pending, so the value is posted again after the finger lifts.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        TextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the selected devices and the last built command to ChooseLightActivity,
                // then closes the current activity. test holds the defaults if no bar has been
                // moved.
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The device list is passed both as its own extra here and inside the Message
                // below. The "mac" and "name" extras are copied from the intent that started the
                // host activity.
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
        final TextView seek2tx = view.findViewById(R.id.seek2tx);
        SeekBar seek2 = view.findViewById(R.id.seek2);
        // Each step is 50 above a base of 2700, so progress 10 shows 3200.
        seek2tx.setText(String.valueOf(2700 + seek2.getProgress() * 50));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String progress2 = String.valueOf(2700 + seekBar.getProgress() * 50);
                seek2tx.setText(progress2);
                // Pads to five characters, so 3200 becomes "03200". Five-digit results such as
                // 10000 are kept as they are.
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
                // Same release handling as the first bar: the unchanged string is queued again if
                // no send is pending.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        final TextView seek3tx = view.findViewById(R.id.seek3tx);
        final SeekBar seek3 = view.findViewById(R.id.seek3);
        // Progress is shown shifted down by 100, so progress 0 shows -100, which matches the
        // default s3.
        seek3tx.setText(String.valueOf(seek3.getProgress() - 100));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seek3tx.setText(String.valueOf(seekBar.getProgress() - 100));
                // Maps progress to a signed four-character field. Progress 95 gives -5 and becomes
                // "-005". Progress 130 gives 30 and becomes "+030". Progress 100 gives 0 and
                // becomes "+000".
                int progress1 = seekBar.getProgress() - 100;
                if (progress1 < 0 && progress1 != -100) {
                    int i = Math.abs(progress1);
                    if (i < 10) {
                        s3 = "-00" + i;
                    } else {
                        s3 = "-0" + i;
                    }
                }
                if (progress1 >= 0 && progress1 != 100) {
                    int i = Math.abs(progress1);
                    if (i < 10) {
                        s3 = "+00" + i;
                    } else {
                        s3 = "+0" + i;
                    }
                }
                // The two ends are handled on their own because the padded branches above skip
                // plus or minus 100. Without them, progress 200 would keep the old s3.
                if (progress1 == 100) {
                    s3 = "+100";
                }
                if (progress1 == -100) {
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
                // Queues the unchanged string again after release if no send is pending.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        final TextView seek4tx = view.findViewById(R.id.seek4tx);
        final SeekBar seek4 = view.findViewById(R.id.seek4);
        // Shows progress plus one, so the lowest position reads 1 and matches the default s4 of
        // "01".
        seek4tx.setText(String.valueOf(seek4.getProgress() + 1));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(seekBar.getProgress() + 1);
                seek4tx.setText(String.valueOf(seekBar.getProgress() + 1));
                // Pads to two digits, so progress 4 gives "05". Values of 10 and above are used as
                // they are.
                if (s.length() == 1) {
                    s4 = "0" + s;
                } else {
                    s4 = s;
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
                // Same release handling: one more send of the current string is queued if none is
                // pending.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        final TextView seek5tx = view.findViewById(R.id.seek5tx);
        final SeekBar seek5 = view.findViewById(R.id.seek5);
        // Shows the raw progress. The default s5 of "001" only matches if the bar starts at 1.
        seek5tx.setText(String.valueOf(seek5.getProgress()));
        seek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(seekBar.getProgress());
                seek5tx.setText(String.valueOf(seekBar.getProgress()));
                // Pads to three digits, just as the first bar does, so 5 becomes "005".
                if (s.length() == 1) {
                    s5 = "00" + s;
                } else if (s.length() == 2) {
                    s5 = "0" + s;
                } else {
                    s5 = s;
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
                // Queues a send of the current string after release if no send is pending.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        return view;
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * builds the fragment. Only message code 1 is ever queued, and handleMessage does not check
     * msg.what.
     */
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Logs the size of the device list that ControlActivity supplied when the view was
            // created.
            Log.e("sssss111111", list.size() + "");
            // With all defaults, this posts "LIGHT00=000-02700--100-01-001".
            String s = s0 + "00=" + test;
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };
}
