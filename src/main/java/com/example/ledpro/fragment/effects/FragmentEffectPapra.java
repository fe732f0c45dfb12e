/*
 * Turns four mode buttons and four sliders into one dash-separated parameter string and sends it
 * to the rest of the app. Each control rewrites its own padded field (s1–s5), rebuilds test from
 * all five, and queues message 1 on sendH. When sendH handles the message it posts s0 + "00=" +
 * test through EventBus. Because only one message is queued at a time and test is read when it is
 * handled, a burst of slider moves sends the latest string about 100 ms later, not one post per
 * step. The finish label hands s0, list and test to ChooseLightActivity and closes the host.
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

public class FragmentEffectPapra extends Fragment {

    /**
     * Each field is a fixed-width text piece of test. s1 is a three-digit value, s2 two digits, s3
     * five digits, s4 a sign plus three digits, and s5 a mode digit from 1 to 4.
     */
    private String s1 = "000";
    private String s2 = "50";
    private String s3 = "10000";
    private String s4 = "+100";
    private String s5 = "1";
    private String s0 = "PAPZ";
    /**
     * Starts from the field defaults, so the finish button passes them if nothing is touched.
     */
    private String test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
    /**
     * Taken from the host in onCreateView and handed on by the finish label, so the handler must
     * not run before the view is created.
     */
    private List<ListBean> list;
    private boolean isall;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * so handleMessage runs there.
     */
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads list, which stays unset until onCreateView has run.
            Log.e("sssss111111", list.size()+"");
            // With the defaults this builds "PAPZ00=000-50-10000-+100-1".
            String sd = s0+"00"+"="+test;
            EventBus.getDefault().post(MessageWrap.getInstance(sd));
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_effect_paz,container,false);
        // The host activity must be a ControlActivity; any other host makes this cast throw
        // ClassCastException.
        ControlActivity controlActivity = (ControlActivity) getActivity();
        list = controlActivity.getList();
        isall = controlActivity.isAll();
        Button btn1 = root.findViewById(R.id.btn1);
        Button btn2 = root.findViewById(R.id.btn2);
        Button btn3 = root.findViewById(R.id.btn3);
        Button btn4 = root.findViewById(R.id.btn4);
        TextView finish = root.findViewById(R.id.finish);
        // Forwards the mac and name extras from the host's own intent. It adds the current
        // settings as a Message bean and then finishes the host, so leaving goes through
        // ChooseLightActivity.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast only compiles the call; putting it into the intent needs the runtime
                // list class to be Serializable.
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
        // Each button stores its mode digit in s5 and marks itself with the touch shape. It resets
        // the other three to the normal shape, so exactly one looks selected.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s5="1";
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                // Throttle: if a send is already waiting, the new test is simply picked up when
                // that send fires 100 ms after it was queued.
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s5="2";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s5="3";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s5="4";
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        SeekBar seekcommon = root.findViewById(R.id.seekcommon);
        TextView txcommon = root.findViewById(R.id.txcommon);
        // The label starts from the slider's layout default, while s1 starts at "000" until the
        // slider is moved.
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txcommon.setText(seekBar.getProgress()+"%");
                String s = String.valueOf(seekBar.getProgress());
                // Left-pads the progress to three digits: 5 becomes "005", 42 becomes "042", 100
                // stays "100".
                if(s.length()==1){
                    s1 = "00"+s;
                }else if(s.length()==2){
                    s1 = "0"+s;
                }else{
                    s1 = s;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Queues one more send on release if none is pending. The fields are unchanged since
            // the last progress event, so the string matches it.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        TextView seek2tx = root.findViewById(R.id.seek2tx);
        SeekBar seek2 = root.findViewById(R.id.seek2);
        // The label shows progress plus one, so progress 0 reads 1.
        seek2tx.setText(String.valueOf(seek2.getProgress()+1));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String s = String.valueOf(seekBar.getProgress()+1);
                seek2tx.setText(s);
                // Pads to two digits: progress 0 gives "01", progress 49 gives "50".
                if(s.length()==1){
                    s2 = "0"+s;
                }else{
                    s2 = s;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        TextView seek3tx = root.findViewById(R.id.seek3tx);
        SeekBar seek3 = root.findViewById(R.id.seek3);
        // Maps slider steps to 2700 plus 50 per step, so progress 0 shows 2700 and progress 10
        // shows 3200.
        seek3tx.setText(String.valueOf(seek3.getProgress()*50+2700));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String s = String.valueOf(seekBar.getProgress()*50+2700);
                seek3tx.setText(s);
                // Pads four-digit results to five characters: 2700 becomes "02700". Progress 146
                // gives 10000, which is kept as is.
                if(s.length()==4){
                    s3 = "0"+s;
                }else{
                    s3 = s;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        TextView seek4tx = root.findViewById(R.id.seek4tx);
        SeekBar seek4 = root.findViewById(R.id.seek4);
        // Shows progress minus 100, so the label is centred on zero at progress 100.
        seek4tx.setText(String.valueOf(seek4.getProgress()-100));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String s = String.valueOf(seekBar.getProgress()-100);
                seek4tx.setText(s);
                int offset = seekBar.getProgress()-100;
                // Negative offsets get a minus sign and two leading zeros or one: -7 gives "-007",
                // -42 gives "-042". -100 is left to the branch below because the prefix would make
                // it five characters.
                if(offset<0&&offset!=-100){
                    int abs = Math.abs(offset);
                    if(abs<10){
                        s4 = "-00"+abs;
                    }else{
                        s4 = "-0"+abs;
                    }
                }
                // Zero and positive values get a plus sign and the same padding: 7 gives "+007".
                // The value 100 is handled below.
                if(offset>=0&&offset!=100){
                    int abs = Math.abs(offset);
                    if(abs<10){
                        s4 = "+00"+abs;
                    }else{
                        s4 = "+0"+abs;
                    }
                }
                // The two extremes are written directly because their three-digit magnitude needs
                // no zero padding.
                if(offset==100){
                    s4 = "+100";
                }
                if(offset==-100){
                    s4 = "-100";
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same release handling as the other sliders: s4 was already set by the last
                // progress event.
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        return root;
    }
}
