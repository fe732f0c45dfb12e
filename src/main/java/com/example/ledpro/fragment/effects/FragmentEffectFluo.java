/*
 * Turns five SeekBars into one dash-separated parameter string and posts it on the EventBus as
 * "FLUO00=" followed by that string. Each slider listener pads its value into one of s1 to s5,
 * rebuilds test, and queues handler message 1 for 100 ms later only if none is already pending.
 * Fast drags therefore produce at most one post per 100 ms, and each post carries the newest
 * string. The host must be a ControlActivity, which supplies the device list, and the finish
 * button hands the list and the current string to ChooseLightActivity.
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

public class FragmentEffectFluo extends Fragment {

    private List<ListBean> list;
    private boolean isall;
    /**
     * Strength value from the first bar, padded to at least three digits. The default "000" is
     * sent until that bar moves.
     */
    private String s1 = "000";
    /**
     * Padded to at least five digits. The default matches 2700 + 50 × 0 with a leading zero.
     */
    private String s2 = "02700";
    private String s3 = "02700";
    /**
     * The slider pads to at least three digits, so this default is replaced by values such as
     * "000" or "050" once the bar moves.
     */
    private String s4 = "5000";
    private String s5 = "001";
    /**
     * Prefix of every posted string; the handler inserts "00=" between it and test.
     */
    private String s0 = "FLUO";
    /**
     * Starts from the field defaults. The handler and the finish button both read it as it
     * stands, so the defaults reach the message string before any bar is moved.
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment.
     * handleMessage ignores msg.what and reads test when the message is delivered, not when it was
     * queued, so the newest slider state is posted.
     */
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111", list.size() + "");
            String s = s0 + "00=" + test;
            // Example: after strength 50 and seek2 at progress 10, this posts
            // "FLUO00=050-03200-02700-5000-001".
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.layout_effect_fluo, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any other activity. list
        // must be set here before any listener can queue a message, because the handler reads
        // list.size().
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        // 强度
        SeekBar seekcommon = view.findViewById(R.id.seekcommon);
        TextView txcommon = view.findViewById(R.id.txcommon);
        // The label starts from the layout's progress value, but s1 keeps its field default until
        // the bar moves.
        txcommon.setText(seekcommon.getProgress() + "%");

        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress() + "%");

                // Padding trace: 5 becomes "005", 42 becomes "042", and 100 stays "100".
                String s = String.valueOf(seekBar.getProgress());
                if (s.length() == 1) {
                    s1 = "00" + s;
                } else if (s.length() == 2) {
                    s1 = "0" + s;
                } else {
                    s1 = s;
                }

                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                // While message 1 is pending, later changes only update test. The queued message
                // then sends the latest value, which throttles the EventBus traffic.
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Queues one more send on release, so the final position is posted even if the
                // last throttled message has already gone out.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        TextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                // Forwards mac and name unchanged from the intent that launched the host activity.
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast succeeds only if the runtime list instance is Serializable.
                intent.putExtra("choosedevice", (Serializable) list);

                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                // Holds the string as last rebuilt by a listener, or the field defaults if no bar
                // has moved.
                message.setTest(test);

                intent.putExtra("message", message);
                startActivity(intent);
                // Finishing the host after starting the next screen removes it from the back
                // stack.
                getActivity().finish();
            }
        });



        final TextView seek2tx = view.findViewById(R.id.seek2tx);
        SeekBar seek2 = view.findViewById(R.id.seek2);
        // Each step is 50 on top of 2700, so progress 10 shows 3200.
        seek2tx.setText(String.valueOf(2700 + 50*seek2.getProgress() ));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(2700 + 50 * seekBar.getProgress());
                seek2tx.setText(s );

                // Four-digit values get a leading zero to make five digits, so 3200 becomes
                // "03200". Values of 10000 or more stay as they are.
                if (s.length() == 4){

                    s2 = "0" + s;
                } else {
                    s2 = s;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });


        final TextView seek3tx = view.findViewById(R.id.seek3tx);
        SeekBar seek3 = view.findViewById(R.id.seek3);
        // Same mapping as seek2: 2700 + 50 × progress.
        seek3tx.setText(String.valueOf(2700 + 50*seek3.getProgress() ));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(2700 + 50 * seekBar.getProgress());
                seek3tx.setText(s );

                // Same five-digit padding as s2; progress 0 gives "02700".
                if (s.length() == 4){

                    s3 = "0" + s;
                } else {
                    s3 = s;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });








        final TextView seek4tx = view.findViewById(R.id.seek4tx);
        SeekBar seek4 = view.findViewById(R.id.seek4);
        // Shows 50 × progress with no offset, so progress 0 shows 0.
        seek4tx.setText(String.valueOf(50*seek4.getProgress() ));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(50 * seekBar.getProgress());
                seek4tx.setText(String.valueOf(50*seekBar.getProgress()) );

                // Padding trace: progress 0 gives "0", then "000"; progress 1 gives "50", then
                // "050"; progress 30 gives "1500", unchanged.
                if (s.length() == 1){
                    s4 = "00" + s;
                } else if (s.length() == 2){
                    s4 = "0" + s;
                } else {
                    s4 = s;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });




        final TextView seek5tx = view.findViewById(R.id.seek5tx);
        SeekBar seek5 = view.findViewById(R.id.seek5);
        // Shows the raw progress with no scaling.
        seek5tx.setText(String.valueOf(seek5.getProgress() ));
        seek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String s = String.valueOf(seekBar.getProgress());
                seek5tx.setText(String.valueOf(seekBar.getProgress()) );

                // Padded like s1: 7 becomes "007", and 100 or more is unchanged.
                if (s.length() == 1){
                    s5 = "00" + s;
                } else if (s.length() == 2){
                    s5 = "0" + s;
                } else {
                    s5 = s;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 +  "-" + s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });




        // Listeners stay attached to this view. Any message still pending after the view is gone
        // is still delivered by the handler.
        return view;

    }

}
