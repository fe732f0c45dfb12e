/*
 * Builds a strobe effect command from five sliders, streams it on the event bus while the user
 * drags, then hands the final setting to a device chooser screen. Each slider listener zero-pads
 * its progress into one of the fields s1 to s5 and rebuilds the shared string test. Every listener
 * then schedules message 1 on sendH only when none is pending, so sends are held to about one per
 * 100 ms and carry the value of test at the moment they fire. The finish button packs s0, the
 * device list and test into an Intent for ChooseLightActivity and closes the host activity.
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

public class FragmentEffectStrobeHsl extends Fragment {
    /**
     * Device list taken from the host in onCreateView, then read by both the handler and the
     * finish button.
     */
    private List<ListBean> list;
    private boolean isall;
    /**
     * s1, s2 and s3 hold three-digit zero-padded slider values, so their defaults read "000".
     */
    private String s1 = "000";
    private String s2 = "000";
    private String s3 = "000";
    /**
     * s4 is padded to at least two digits, so its default is "00".
     */
    private String s4 = "00";
    /**
     * The default "05" matches the fifth slider at progress 0, because that slider adds 5 before
     * padding.
     */
    private String s5="05";
    /**
     * Rebuilt after each slider change; before any change it reads "000-000-000-00-05".
     */
    private String test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
    /**
     * Command prefix used both in the posted string and in the Message bean passed to the next
     * screen.
     */
    private String s0="STROE";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_effect_strobe,container,false);
        // The cast requires the host activity to be a ControlActivity; any other host throws
        // ClassCastException here.
        ControlActivity activity=(ControlActivity)getActivity();
        list=activity.getList();
        isall=activity.isAll();

        //第一个滚动条
        SeekBar seekcommon=view.findViewById(R.id.seekcommon);
        TextView txcommon=view.findViewById(R.id.txcommon);
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                String s=String.valueOf(seekBar.getProgress());
                // Left-pads by string length: 7 becomes "007", 45 becomes "045", and 120 stays
                // "120"; a value with three or more digits is kept as is.
                if (s.length()==1){
                        s1="00"+s;
                }else if (s.length()==2){
                    s1="0"+s;
                }else {
                    s1=s;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                // While message 1 is already queued, further drags only update test, and the
                // pending send picks up the newest value when it fires 100 ms after it was
                // scheduled.
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After release, one more send is scheduled if none is queued, so the value at
                // release is posted again even when the last drag-time send has already gone out.
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        //完成
        TextView finish=view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the mac and name extras this screen was started with, so the chooser
                // works with the same device identity.
                Intent intent=new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast throws ClassCastException if the runtime List type does not implement
                // Serializable.
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message message=new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                // test holds the defaults here if no slider has been touched.
                message.setTest(test);
                intent.putExtra("message",message);
                startActivity(intent);
                // Closes the effect screen after starting the chooser, so Back from the chooser
                // does not return here.
                getActivity().finish();
            }
        });

        //2
        TextView seek2tx=view.findViewById(R.id.seek2tx);
        SeekBar seek2=view.findViewById(R.id.seek2);
        seek2tx.setText(String.valueOf(seek2.getProgress()));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same three-digit padding as the first slider, stored in s2; this label shows the
                // raw number without a percent sign.
                String str=String.valueOf(seekBar.getProgress());
                seek2tx.setText(str);
                if (str.length()==1){
                    s2="00"+str;
                }else if (str.length()==2){
                    s2="0"+str;
                }else {
                    s2=str;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        //3
        TextView seek3tx=view.findViewById(R.id.seek3tx);
        SeekBar seek3=view.findViewById(R.id.seek3);
        seek3tx.setText(String.valueOf(seek3.getProgress()));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String str=String.valueOf(seekBar.getProgress());
                seek3tx.setText(str);
                // Third slider follows the same rule into s3, e.g. progress 9 gives "009".
                if (str.length()==1){
                    s3="00"+str;
                }else if (str.length()==2){
                    s3="0"+str;
                }else {
                    s3=str;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        //4
        TextView seek4tx=view.findViewById(R.id.seek4tx);
        SeekBar seek4=view.findViewById(R.id.seek4);
        seek4tx.setText(String.valueOf(seek4.getProgress()));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String str=String.valueOf(seekBar.getProgress());
                seek4tx.setText(String.valueOf(seekBar.getProgress()));
                // Only two-digit padding for s4: 3 becomes "03", while 12 stays "12".
                if (str.length()==1){
                    s4="0"+str;
                }else {
                    s4=str;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        //5
        TextView seek5tx=view.findViewById(R.id.seek5tx);
        SeekBar seek5=view.findViewById(R.id.seek5);
        // The label is offset by 5, so it shows 5 when progress is 0, in step with the default s5.
        seek5tx.setText(String.valueOf(seek5.getProgress()+5));
        seek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads seek5 directly instead of the seekBar parameter; the listener is attached
                // to seek5, so both are the same bar. Progress 10 gives "15".
                String str=String.valueOf(seek5.getProgress()+5);
                seek5tx.setText(str);
                // A one-digit sum only comes from progress 0 to 4, which gives "05" to "09".
                if (str.length()==1){
                    s5="0"+str;
                }else {
                    s5=str;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        return view;
    }


    /**
     * Built with the no-argument constructor, this Handler is bound to the Looper of the thread
     * that constructs the fragment, so handleMessage runs on that thread.
     */
    Handler sendH=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Logs the device list size on each send; list is assigned in onCreateView before any
            // listener can schedule a send.
            Log.e("sssss111111",""+list.size());
                // Posted string is s0, then "00", then "=", then test, e.g.
                // "STROE00=050-120-000-03-10".
                String s=s0+"00"+"="+test;
                // Wraps the command string and posts it on the default EventBus, where any
                // subscriber registered for MessageWrap receives it.
                EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };
}
