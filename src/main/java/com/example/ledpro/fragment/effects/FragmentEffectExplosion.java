/*
 * Builds the parameter string for the "EXP" lighting effect from six sliders and sends it live
 * while the user drags. Each listener zero-pads its slider value into one of s1–s6, rebuilds test
 * by joining the six fields with dashes, and asks sendH to send after 100 ms. sendH reads test
 * only when it fires and posts it on the EventBus behind the effect tag. The finish button puts
 * the tag, the device list and the current test into a Message bean, opens ChooseLightActivity and
 * closes the host screen.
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

public class FragmentEffectExplosion extends Fragment {
    /**
     * Effect tag, placed in front of every posted string and stored in the finish message. Each
     * default below equals what its slider's listener produces at progress 0: s1–s4 give "000", s5
     * gives "001" through its +1 offset, and s6 gives "05" through its +5 offset.
     */
    private String s0 = "EXP";
    private String s1 = "000";
    private String s2 = "000";
    private String s3 = "000";
    private String s4 = "000";
    private String s5 = "001";
    private String s6 = "05";
    /**
     * Starts from the field defaults, so pressing finish first passes them in the message.
     */
    private String test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
    private boolean isall;
    /**
     * Device list taken from the host activity; the finish intent carries it and sendH logs its
     * size.
     */
    private List<ListBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect_exp, container, false);
        // The cast needs the host to be ControlActivity. The list and the flag are read once, when
        // the view is created.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        SeekBar seekcommon =  view.findViewById(R.id.seekcommon);
        TextView txcommon = view.findViewById(R.id.txcommon);
        // Sets the label from the slider's starting progress, before any change callback has run.
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                String progresss = String.valueOf(seekBar.getProgress());
                // Pads to three digits by length, so 7 becomes "007", 42 becomes "042" and 100
                // stays "100". A value with more than three digits is kept as it is.
                if(progresss.length() == 1){
                    s1 ="00"+progresss;
                }else if(progresss.length() == 2){
                    s1 = "0" + progresss;
                }else {
                    s1 = progresss;
                }
                // Rebuilds the whole string from all six fields, so every send carries the latest
                // value of each slider, for example "042-000-000-000-001-05".
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                // Schedules a send only when none is pending. Three changes within 100 ms
                // therefore give one post, and that post carries the string from the last change,
                // because sendH reads test when it runs.
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Schedules one more send after the thumb is released, unless a send is still
                // pending. This makes the value shown at release reach the EventBus.
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        //完成按钮
        TextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen gets the host's "mac" and "name" extras unchanged, the device
                // list and the assembled message.
                Intent intent = new Intent(getContext(),ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast succeeds only if the list object from ControlActivity implements
                // Serializable at runtime. Otherwise it throws ClassCastException.
                intent.putExtra("choosedevice", (Serializable) list);
                // The full package name is needed because android.os.Message is already imported
                // for the Handler.
                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                message.setTest(test);
                intent.putExtra("message", message);

                // Finishing the host right after the start removes the control screen from the
                // back stack, so Back does not return to it.
                startActivity(intent);
                getActivity().finish();
            }
        });

        TextView seek2tx = view.findViewById(R.id.seek2tx);
        SeekBar seek2 = view.findViewById(R.id.seek2);
        seek2tx.setText(String.valueOf(seek2.getProgress()));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String progresss = String.valueOf(seekBar.getProgress());
                seek2tx.setText(progresss);
                if(progresss.length() == 1){
                    s2 ="00"+progresss;
                }else if(progresss.length() == 2){
                    s2 = "0" + progresss;
                }else {
                    s2 = progresss;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        TextView seek3tx = view.findViewById(R.id.seek3tx);
        SeekBar seek3 = view.findViewById(R.id.seek3);
        seek3tx.setText(String.valueOf(seek3.getProgress()));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String progresss = String.valueOf(seekBar.getProgress());
                seek3tx.setText(progresss);
                if(progresss.length() == 1){
                    s3 ="00"+progresss;
                }else if(progresss.length() == 2){
                    s3 = "0" + progresss;
                }else {
                    s3 = progresss;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        TextView seek4tx = view.findViewById(R.id.seek4tx);
        SeekBar seek4 = view.findViewById(R.id.seek4);
        seek4tx.setText(String.valueOf(seek4.getProgress()));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String progresss = String.valueOf(seekBar.getProgress());
                seek4tx.setText(String.valueOf(seekBar.getProgress()));
                if(progresss.length() == 1){
                    s4 ="00"+progresss;
                }else if(progresss.length() == 2){
                    s4 = "0" + progresss;
                }else {
                    s4 = progresss;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }

            }
        });

        TextView seek5tx = view.findViewById(R.id.seek5tx);
        SeekBar seek5 = view.findViewById(R.id.seek5);
        // The label shows progress plus one, so progress 0 appears as 1, in step with the s5
        // default "001".
        seek5tx.setText(String.valueOf(seek5.getProgress()+1));
        seek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds the same offset before padding: progress 0 gives "001", progress 9 gives
                // "010" and progress 99 gives "100".
                String progresss = String.valueOf(seekBar.getProgress()+1);
                seek5tx.setText(String.valueOf(seekBar.getProgress()+1));
                if(progresss.length() == 1){
                    s5 ="00"+progresss;
                }else if(progresss.length() == 2){
                    s5 = "0" + progresss;
                }else {
                    s5 = progresss;
                }
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }

            }
        });

        TextView seek6tx = view.findViewById(R.id.seek6tx);
        SeekBar seek6 = view.findViewById(R.id.seek6);
        // Joins the character 5 to the progress text instead of adding 5. At progress 0 the label
        // reads "05", the same as the s6 default.
        seek6tx.setText(String.valueOf(seek6.getProgress())+"5");
        seek6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 5, so progress 0 gives "5", which is padded to "05", and progress 20 gives
                // "25". The value reaches three digits, with no padding, from progress 95 on.
                String progresss = String.valueOf(seekBar.getProgress()+5);
                if(progresss.length() == 1){
                    s6 ="0"+progresss;
                }else {
                    s6 = progresss;
                }
                seek6tx.setText(s6);
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2 + "-" + s3 + "-" + s4 + "-" + s5 + "-" + s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        return view;
    }
    //延迟发送当前参数，100ms内只发一次
    Handler sendH = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111",list.size()+"");
            // Produces the tag, "00", "=" and test; with s1 at 50 and the rest at defaults the
            // post is "EXP00=050-000-000-000-001-05".
            MessageWrap message = MessageWrap.getInstance(s0+
                "00"+"="+test);
            EventBus.getDefault().post(message);
        }
    };
}
