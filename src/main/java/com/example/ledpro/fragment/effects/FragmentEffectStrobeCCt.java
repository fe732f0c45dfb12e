/*
 * Builds a dash-separated strobe command from five seek bars and posts it on the EventBus while
 * the user drags. Each listener rewrites its own fixed-width field (s1 to s5), rebuilds test from
 * all five, and schedules message 1 on sendH. sendH posts "STROC00=" plus test, so several quick
 * changes collapse into one send that carries the latest values. The finish button hands s0, list
 * and test to ChooseLightActivity and closes the host. onCreateView must run before any send,
 * since it sets list, which sendH reads.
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

public class FragmentEffectStrobeCCt extends Fragment {
    private List<ListBean> list;
    private boolean isall;
    private String s1="000";
    private String s2="02700";
    private String s3="-100";
    private String s4="01";
    private String s5="05";
    /**
     * Concatenation copies the field values at this moment, so test goes stale after any sN
     * change; every listener rebuilds it explicitly. The initial value is "000-02700--100-01-05".
     */
    private String test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
    private String s0="STROC";

    /**
     * The Handler reads test when the message is delivered, not when it was scheduled, so the
     * posted string reflects the most recent slider positions.
     */
    Handler sendH=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111",""+list.size());
            // With the defaults this posts "STROC00=000-02700--100-01-05".
            String message=s0+"00="+test;
            EventBus.getDefault().post(MessageWrap.getInstance(message));
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  =   inflater .inflate(R.layout.layout_effect_strobe_cct,container, false);
        // The host must be a ControlActivity, or this cast throws ClassCastException.
        ControlActivity activity=(ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();

        //调光
        SeekBar seekcommon=view.findViewById(R.id.seekcommon);
        final TextView txcommon=view.findViewById(R.id.txcommon);
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                String num=String.valueOf(seekBar.getProgress());
                // Pads brightness to three digits: progress 7 gives "007", 45 gives "045", and 100
                // stays "100".
                if (num.length()==1){
                    s1="00"+num;
                }else if (num.length()==2){
                    s1="0"+num;
            }else {
                    s1=num;
                }
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                // At most one message 1 is pending at a time, so moves within the 100 ms window
                // fold into a single post instead of one per tick.
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Schedules a send on release as well, so the final position goes out even if the
                // user lifts off right after a post was delivered.
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        TextView finishh=view.findViewById(R.id.finish);
        finishh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ChooseLightActivity.class);
                // The mac and name extras are copied unchanged from the intent that started the
                // host activity.
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast requires the runtime List from the host to be Serializable; otherwise
                // putExtra fails at runtime.
                intent.putExtra("choosedevice", (Serializable) list);
                // The fully qualified name avoids a clash with android.os.Message, which is
                // imported for the Handler.
                com.example.ledpro.bean.Message message=new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                message.setTest(test);
                intent.putExtra("message",message);
                startActivity(intent);
                getActivity().finish();
            }
        });

        //色温调节值
        final SeekBar seek2=view.findViewById(R.id.seek2);
        final TextView seek2tx = view.findViewById(R.id.seek2tx);
        // The shown value is progress times 50 plus 2700: progress 0 shows 2700, and progress 10
        // shows 3200.
        seek2tx.setText(String.valueOf(seek2.getProgress()*50+2700));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String m=String.valueOf(seek2.getProgress()*50+2700);
                seek2tx.setText(m);
                // Pads to five characters: 3200 becomes "03200". A five-digit result such as 10000
                // (progress 146) is used as is.
                if (String.valueOf(seek2.getProgress()*50+2700).length()==4){
                    s2="0"+String.valueOf(seek2.getProgress()*50+2700);
                }else {
                    s2=String.valueOf(seek2.getProgress()*50+2700);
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

        //饱和度
        final SeekBar seek3=view.findViewById(R.id.seek3);
        final TextView seek3tx = view.findViewById(R.id.seek3tx);
        seek3tx.setText(String.valueOf(seek3.getProgress()-100));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seek3tx.setText(String.valueOf(seek3.getProgress()-100));
                // The shown value is the progress minus 100, so progress 93 gives -7 and progress
                // 145 gives 45.
                int jingdu3=seek3.getProgress()-100;
                // -100 is excluded here because the "-0" prefix would produce "-0100". It is set
                // separately below, so every value from -100 to 100 becomes a sign plus three
                // digits.
                if (jingdu3<0&&jingdu3!=-100){
                    int aa=Math.abs(jingdu3);
                    if (aa<10){
                        s3="-00"+String.valueOf(aa);
                    }else {
                        s3="-0"+String.valueOf(aa);
                    }
                }
                // Zero takes the plus branch and becomes "+000", and 45 becomes "+045". 100 is
                // excluded for the same width reason as -100.
                if (jingdu3>=0&&jingdu3!=100){
                    int aa=Math.abs(jingdu3);
                    if (aa<10){
                        s3="+00"+String.valueOf(aa);
                    }else {
                        s3="+0"+String.valueOf(aa);
                    }
                }
                if (jingdu3==100){
                    s3="+100";
                }
                if (jingdu3==-100){
                    s3="-100";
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

        //速度
        final SeekBar seek4=view.findViewById(R.id.seek4);
        final TextView seek4tx = view.findViewById(R.id.seek4tx);
        seek4tx.setText(String.valueOf(seek4.getProgress()));
        seek4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String temp4=String.valueOf(seek4.getProgress());
                seek4tx.setText(String.valueOf(seek4.getProgress()));
                // Pads speed to two digits: 5 becomes "05", while 12 stays "12".
                if (temp4.length()==1){
                    s4="0"+temp4;
                }else {
                    s4=temp4;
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

        //时间
        final SeekBar seek5=view.findViewById(R.id.seek5);
        final TextView seek5tx = view.findViewById(R.id.seek5tx);
        // The shown time is the progress plus 5, so progress 0 shows 5, which matches the initial
        // s5 of "05".
        seek5tx.setText(String.valueOf(seek5.getProgress()+5));
        seek5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Because of the +5 offset, only progress 0 to 4 yields a single digit that needs
                // the leading zero. For example, progress 3 gives "08" and progress 20 gives "25".
                String temp5 = String.valueOf(seek5.getProgress() + 5);
                seek5tx.setText(temp5);

                if (temp5.length() == 1) {
                    s5 = "0" + temp5;
                } else {
                    s5 = temp5;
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
                // As with the other sliders, this resends on release so the last time value is not
                // lost between debounced posts.
                test=s1+"-"+s2+"-"+s3+"-"+s4+"-"+s5;
                if (!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });



        return view;
    }
}
