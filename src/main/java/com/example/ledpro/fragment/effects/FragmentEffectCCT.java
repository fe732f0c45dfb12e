/*
 * Builds a settings screen where four sliders and two toggle buttons each set one dash-separated,
 * fixed-width field of a parameter string, then post that string over EventBus with the prefix
 * "ECCT00=". Every control rebuilds the whole string from six shared field variables and queues
 * one delayed message on a shared handler, so a burst of slider moves leads to at most one post
 * per 100 ms window. The device list and a flag come from the hosting ControlActivity. The finish
 * button passes the current string and list to ChooseLightActivity and closes the host.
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

public class FragmentEffectCCT extends Fragment {
    private List<ListBean> list;
    /**
     * The six fields in send order, each padded to a fixed width: s1 has three digits, s2 and s3
     * have five, s4 has a sign plus three digits, s5 has three digits, and s6 has one character.
     */
    private String s1 ="000",s2 ="02700",s3 ="02700",s4 ="-100",s5 ="001",s6 ="0";
    /**
     * Starts from the field defaults, so the finish button passes them if nothing was touched.
     */
    private String test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
    /**
     * Posted as s0 + "00=" + test, and also stored in the Message that the finish button hands on.
     */
    private String s0 = "ECCT";
    /**
     * Created with no explicit Looper, so it runs on the thread that builds the fragment. It reads
     * test when the message is delivered, not when it is scheduled. If a slider moves at 0 ms and
     * again at 50 ms, only the first move schedules a message, and the post at 100 ms carries the
     * 50 ms state.
     */
    Handler sendH = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111",list.size()+"");
            String temp = s0 + "00=" + test;
            EventBus.getDefault().post(MessageWrap.getInstance(temp));
        }
    };
    private boolean isall;
    public FragmentEffectCCT() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect_cct, container, false);
        // The cast throws ClassCastException unless the fragment is hosted by ControlActivity.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        SeekBar seekcommon = view.findViewById(R.id.seekcommon);
        TextView txcommon = view.findViewById(R.id.txcommon);
        // Shows the raw progress value as a percentage before any change.
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txcommon.setText(seekBar.getProgress()+"%");
                String temp;
                String val = String.valueOf(seekBar.getProgress());
                // Left-pads the progress to three digits: 7 gives "007", 45 gives "045" and 100
                // gives "100".
                if(val.length()==1){
                    temp = "00";
                } else if(val.length()==2){
                    temp = "0";
                } else {
                    temp = "";
                }
                s1 = temp+val;
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                // Skips scheduling while a message is already pending, which collapses rapid
                // changes into one post.
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The fields are already current, so this only makes sure a send is queued after
                // release when none is pending.
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        TextView tv1 = view.findViewById(R.id.seek2tx);
        SeekBar seek1 = view.findViewById(R.id.seek2);
        // Maps progress in steps of 50 starting at 2700: progress 0 shows 2700 and progress 10
        // shows 3200.
        int val1 = seek1.getProgress()*50+2700;
        tv1.setText(String.valueOf(val1));
        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String str1 = String.valueOf(seekBar.getProgress()*50+2700);
                String temp = "";
                tv1.setText(str1);
                // Pads four-digit values to the five-digit field width: 3200 gives "03200". A
                // five-digit value is sent as it is.
                if(str1.length()==4){
                    temp = "0";
                }
                s2 = temp+str1;
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        TextView sure = view.findViewById(R.id.finish);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity gets the mac and name extras copied from the host's own
                // intent, the device list, and a Message holding the prefix, the list and the
                // current string.
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                message.setTest(test);
                intent.putExtra("message", message);
                startActivity(intent);
                // Finishing the host after starting the new activity removes this screen from the
                // back stack.
                getActivity().finish();
            }
        });
        TextView tv2 = view.findViewById(R.id.seek3tx);
        SeekBar seek2 = view.findViewById(R.id.seek3);
        // Uses the same 2700 plus 50-per-step mapping as the other temperature slider, and feeds
        // s3 instead of s2.
        int tempval2 = seek2.getProgress()*50+2700;
        tv2.setText(String.valueOf(tempval2));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String seekval2 = String.valueOf(seekBar.getProgress()*50+2700);
                tv2.setText(seekval2);
                String temp2 = "";
                if(seekval2.length()==4){
                    temp2 = "0";
                }
                s3 = temp2+seekval2;
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        TextView tv3 = view.findViewById(R.id.seek4tx);
        SeekBar seek3 = view.findViewById(R.id.seek4);
        // Shifts progress down by 100, so progress 0 shows -100 and progress 100 shows 0.
        tv3.setText(String.valueOf(seek3.getProgress()-100));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv3.setText(String.valueOf(seekBar.getProgress() - 100));
                int tempval3 = seekBar.getProgress() - 100;
                // s4 is always a sign plus three digits: -7 gives "-007", 25 gives "+025", and the
                // ends are "-100" and "+100"; 0 gives "+000".
                if (tempval3 < 0 && tempval3 != -100) {
                    int abs = Math.abs(tempval3);
                    if (abs < 10) {
                        s4 = "-00" + abs;
                    } else {
                        s4 = "-0" + abs;
                    }
                }
                if (tempval3 >= 0&&tempval3!=100) {
                    int abs = Math.abs(tempval3);
                    if (abs < 10) {
                        s4 = "+00" + abs;
                    } else {
                        s4 = "+0" + abs;
                    }
                }
                // The ends are kept out of the padded branches above because the "+0" or "-0"
                // prefix would give the five-character "+0100" or "-0100".
                if(tempval3==100){
                    s4 = "+100";
                }
                if(tempval3==-100){
                    s4 = "-100";
                }
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        TextView tv4 = view.findViewById(R.id.seek5tx);
        SeekBar seek4 = view.findViewById(R.id.seek5);
        // The label is offset by one, so progress 0 shows 1.
        int tempval4 = seek4.getProgress()+1;
        tv4.setText(String.valueOf(tempval4));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int num = seekBar.getProgress()+1;
                tv4.setText(String.valueOf(num));
                String temp3;
                // The sent field is the +1 label value: progress 4 shows "5" and sends "005".
                String seekval3 = String.valueOf(num);
                if(seekval3.length()==1){
                    temp3 = "00";
                } else if(seekval3.length()==2){
                    temp3 = "0";
                } else {
                    temp3 = "";
                }
                s5 = temp3+seekval3;
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        // btn1 starts highlighted to match the default s6 of "0".
        Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
        btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 and btn2 work as an exclusive pair: each sets s6 to its own value,
                // highlights itself and resets the other, then queues a send like the sliders do.
                s6 = "0";
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting btn2 sets s6 to "1", which is the only other value this field takes.
                s6 = "1";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5+"-"+s6;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        return view;
    }
}
