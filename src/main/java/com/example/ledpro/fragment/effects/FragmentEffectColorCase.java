/*
 * Builds a color-chase command from five seek bars, posts it on the EventBus, and passes the
 * settings to ChooseLightActivity from the finish view. Each listener pads its bar's value into
 * one of the fields s1 to s5, rebuilds test from all five, and schedules message 1 on sendH unless
 * one is already pending. sendH prefixes test with s0 and "00=" when the message is handled, so
 * each post reflects the newest value of every bar. Only the fifth bar encodes progress plus one;
 * the others encode raw progress. The host must be a ControlActivity, which provides the device
 * list.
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

public class FragmentEffectColorCase extends Fragment {
    /**
     * Set from the host in onCreateView; the handler logs it and the finish click forwards it.
     */
    private List<ListBean> list;
    private boolean isall;
    /**
     * Segments s1 to s4 are three-digit padded progress values and stay "000" until their bar
     * reports a change.
     */
    private String s1 = "000";
    private String s2 = "000";
    private String s3 = "000";
    private String s4 = "000";
    /**
     * Defaults to "001" because the fifth bar encodes progress + 1, so its lowest position is 1,
     * not 0.
     */
    private String s5 = "001";
    /**
     * Effect name, added only when posting or stored apart in the finish bean.
     */
    private String s0 = "COLOR";
    /**
     * Built from the defaults as "000-000-000-000-001". This string does not track the fields, so
     * every listener must rebuild all five segments after changing one.
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5;
    // Posts the current effect command; the seek bars delay it by 100 ms so fast dragging is throttled.
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The post uses test as it is when the message runs, so changes made during the 100 ms
            // delay are included.
            Log.e("sssss111111", list.size() + "");
            // With the defaults the command is "COLOR00=000-000-000-000-001".
            String test2 = s0 + "00=" + test;
            EventBus.getDefault().post(MessageWrap.getInstance(test2));
        }
    };
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.layout_effect_colorchase,container,false);
        // The fragment works only inside ControlActivity; any other host throws ClassCastException
        // on this cast.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        SeekBar v1 = view.findViewById(R.id.seekcommon);
        TextView tvcommon = view.findViewById(R.id.txcommon);
        // The label reflects the bar's starting progress with a percent sign, while s1 keeps its
        // default until a change arrives.
        tvcommon.setText(v1.getProgress() +"%");
        v1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvcommon.setText(seekBar.getProgress()+"%");
                String s = String.valueOf(seekBar.getProgress());
                // Three-digit padding: 3 becomes "003", 64 becomes "064", and 100 stays "100".
                if (s.length()==1){
                    s1 = "00"+s;
                }else if(s.length()==2) {
                    s1 = "0" + s;
                }else {
                    s1 = s;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                // Skipping the schedule while message 1 is queued caps output at one post per 100
                // ms of dragging.
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scheduling again on release means the final position is sent once more if the
                // queued send has already run.
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4 +"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        TextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the host's mac and name extras, the device list and a bean of the current
                // settings to the next screen, then finishes the host.
                Intent intent = new Intent(getContext(),ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The Serializable cast picks that putExtra overload; a list that is not
                // Serializable fails here with ClassCastException.
                intent.putExtra("choosedevice", (Serializable) list);
                // s0 and test are stored separately, without the "00=" joiner used by the handler.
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
        // The second to fourth bars label their raw progress with no unit, unlike the first bar.
        tv2.setText(String.valueOf(v2.getProgress()));
        v2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String t2 = String.valueOf(seekBar.getProgress());
                tv2.setText(t2);
                // Same padding: 7 becomes "007" and 25 becomes "025".
                if (t2.length()==1){
                    s2 = "00"+t2;
                }else if(t2.length()==2){
                    s2 = "0"+t2;
                }else {
                    s2 = t2;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        // Third segment, with the same raw-progress label and three-digit padding as the second.
        TextView tv3 = view.findViewById(R.id.seek3tx);
        SeekBar v3 = view.findViewById(R.id.seek3);
        tv3.setText(String.valueOf(v3.getProgress()));
        v3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String t3 = String.valueOf(seekBar.getProgress());
                tv3.setText(t3);
                if (t3.length()==1){
                    s3 = "00"+t3;
                }else if(t3.length()==2){
                    s3 = "0"+t3;
                }else {
                    s3 = t3;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        // Fourth segment, same scheme; a three-digit value such as 150 stays unchanged.
        TextView tv4 = view.findViewById(R.id.seek4tx);
        SeekBar v4 = view.findViewById(R.id.seek4);
        tv4.setText(String.valueOf(v4.getProgress()));
        v4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String t4 = String.valueOf(seekBar.getProgress());
                tv4.setText(String.valueOf(seekBar.getProgress()));
                if (t4.length()==1){
                    s4 = "00"+t4;
                }else if(t4.length()==2){
                    s4 = "0"+t4;
                }else {
                    s4 = t4;
                }
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        TextView tv5 = view.findViewById(R.id.seek5tx);
        SeekBar v5 = view.findViewById(R.id.seek5);
        // The label shows progress + 1, and s5 encodes the same value, so label 1 sends "001"
        // and label 10 sends "010".
        tv5.setText(String.valueOf(v5.getProgress()+1));
        // This listener follows the same rebuild-and-schedule steps as the others; only the +1
        // offset differs.
        v5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The displayed value is encoded.
                String t5 = String.valueOf(seekBar.getProgress()+1);
                tv5.setText(String.valueOf(seekBar.getProgress()+1));
                // Pads to three digits, e.g. progress 8 becomes "009".
                if (t5.length()==1){
                    s5 = "00"+t5;
                }else if(t5.length()==2){
                    s5 = "0"+t5;
                }else {
                    s5 = t5;
                }
                // All five segments are joined again so that test matches the fields after this
                // change.
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4+"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release rebuilds test and schedules a send, as on the other bars.
                test  = s1 + "-" + s2 + "-" + s3 + "-" + s4 +"-"+s5;
                if (!sendH.hasMessages(1)) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        return view;
    }
}
