/*
 * Builds a cloud-effect command from four seek bars, posts it on the EventBus, and hands the
 * current settings to ChooseLightActivity when the finish view is tapped. Each bar's listener
 * updates its own zero-padded segment field (s1 to s4), rebuilds test from all four segments, and
 * schedules message 1 on sendH unless one is already pending. sendH then prefixes test with s0 and
 * "00=" and posts it, so each send carries the latest value of every segment. The host must be a
 * ControlActivity, which supplies the device list in onCreateView.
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

public class FragmentEffectCloud extends Fragment {
    
    /**
     * Device list taken from the host activity in onCreateView; the handler logs its size and the
     * finish click passes it on.
     */
    private List<ListBean> list;
    private boolean isall;
    /**
     * First bar's value as three digits; it stays "000" until that bar reports a change, whatever
     * position the bar starts at.
     */
    private String s1 = "000";
    /**
     * The second segment has five digits; this default equals the value the second bar shows at
     * progress 0.
     */
    private String s2 = "02700";
    private String s3 = "000";
    private String s4 = "000";
    /**
     * Effect name; it is added only when posting, or stored apart in the finish bean, and is never
     * part of test.
     */
    private String s0 = "CLOUD";
    /**
     * Field initialisers run in order, so this is built from the defaults above as
     * "000-02700-000-000". It is a plain string, so each listener must rebuild it after changing a
     * segment.
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4;
    // Posts the current effect command; the seek bars delay it by 100 ms so fast dragging is throttled.
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // test is read when the message is handled, not when it was scheduled, so changes made
            // during the 100 ms wait go out in this one post.
            Log.e("sssss111111", list.size() + "");
            // With the defaults this gives "CLOUD00=000-02700-000-000".
            String test2 = s0 + "00=" + test;
            EventBus.getDefault().post(MessageWrap.getInstance(test2));
        }
    };
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect_cloud,container,false);
        // The cast requires the fragment to be hosted by ControlActivity; any other host throws
        // ClassCastException here.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        SeekBar v1 = view.findViewById(R.id.seekcommon);
        TextView tvcommon = view.findViewById(R.id.txcommon);
        // The label shows the bar's current progress with a percent sign; s1 is not synced to that
        // progress here.
        tvcommon.setText(v1.getProgress() +"%");
        v1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvcommon.setText(seekBar.getProgress()+"%");
                String s = String.valueOf(seekBar.getProgress());
                // Pads to three digits: 5 becomes "005", 42 becomes "042", and 100 stays "100".
                if (s.length()==1){
                    s1 = "00"+s;
                }else if(s.length()==2) {
                    s1 = "0" + s;
                }else {
                    s1 = s;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                // At most one send is pending at a time; further changes inside the 100 ms window
                // only update test and go out with that send.
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuilding test and scheduling on release gives one more send of the final value
                // when the last pending send has already run.
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }

            }
        });
        TextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the host's mac and name extras, the device list and the current
                // settings, then finishes the host activity.
                Intent intent = new Intent(getContext(),ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast selects the Serializable overload of putExtra; a list that is not
                // Serializable throws ClassCastException here.
                intent.putExtra("choosedevice", (Serializable) list);
                // The bean carries s0 and test separately, without the "00=" joiner that the
                // handler adds.
                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                message.setTest(test);
                intent.putExtra("message",message);
                startActivity(intent);
                getActivity().finish();
            }
        });
        TextView tv2 = view.findViewById(R.id.seek2tx);
        SeekBar v2 = view.findViewById(R.id.seek2);
        // The displayed value is 2700 plus 50 per step, so progress 0 shows 2700 and progress 10
        // shows 3200.
        tv2.setText(String.valueOf(v2.getProgress()*50+2700));
        v2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String t2 = String.valueOf(seekBar.getProgress()*50+2700);
                tv2.setText(t2);
                // Four-digit values gain a leading zero (3200 becomes "03200"); five-digit ones,
                // such as 10000 at progress 146, pass through unchanged.
                if (t2.length()==4){
                    s2 = "0"+t2;
                }else {
                    s2 = t2;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar v3 = view.findViewById(R.id.seek3);
        TextView tv3 = view.findViewById(R.id.tv3);
        // The third bar shows its raw progress, with no unit or offset, and uses the same
        // three-digit padding as the first bar.
        tv3.setText(""+v3.getProgress());
        v3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv3.setText(""+seekBar.getProgress());
                String s = String.valueOf(seekBar.getProgress());
                if (s.length()==1){
                    s3 = "00"+s;
                }else if(s.length()==2) {
                    s3 = "0" + s;
                }else {
                    s3 = s;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        SeekBar v4 = view.findViewById(R.id.seek4);
        TextView tv4 = view.findViewById(R.id.tv4);
        tv4.setText(""+v4.getProgress());
        v4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv4.setText(""+seekBar.getProgress());
                String s = String.valueOf(seekBar.getProgress());
                if (s.length()==1){
                    // Fourth segment, padded the same way: 9 becomes "009".
                    s4 = "00"+s;
                }else if(s.length()==2) {
                    s4 = "0" + s;
                }else {
                    s4 = s;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        return view;
    }
}
