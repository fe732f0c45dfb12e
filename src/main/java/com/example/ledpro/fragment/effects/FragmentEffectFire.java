/*
 * Builds the parameter string for the "FIRE" lighting effect from two sliders and a three-button
 * mode choice, and sends it live. Sliders store zero-padded three-digit values in s1 and s2, the
 * buttons store the mode in s3, and every change rebuilds test as "s1-s2-s3". A send is then
 * scheduled on sendH 100 ms later. The finish button passes the tag, device list and current test
 * to ChooseLightActivity and closes the host screen.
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

public class FragmentEffectFire extends Fragment {
    private String s0 = "FIRE";
    private String s1 = "000";
    private String s2 = "000";
    /**
     * Mode digit "1", "2" or "3", set only by the three buttons. The default "1" corresponds to
     * the first button.
     */
    private String s3 = "1";
    /**
     * With the defaults this is "000-000-1". Each change handler rebuilds it before scheduling a
     * send.
     */
    private String test = s1 + "-" + s2 + "-" + s3;
    private boolean isall;
    private List<ListBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect_fire, container, false);
        ControlActivity activity = (ControlActivity) getActivity();
        // The host must be ControlActivity for this cast to succeed. The list is read once here
        // and used later by the finish intent and the log in sendH.
        list = activity.getList();
        isall = activity.isAll();
        SeekBar seekcommon =  view.findViewById(R.id.seekcommon);
        TextView txcommon = view.findViewById(R.id.txcommon);
        txcommon.setText(seekcommon.getProgress()+"%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                String progresss = String.valueOf(seekBar.getProgress());
                // Pads by length as in the other effects: 5 becomes "005", 80 becomes "080" and
                // 100 stays "100".
                if(progresss.length() == 1){
                    s1 ="00"+progresss;
                }else if(progresss.length() == 2){
                    s1 = "0" + progresss;
                }else {
                    s1 = progresss;
                }
                test = s1 + "-" + s2+ "-" + s3;
                // Skips scheduling while a send is pending. The pending send reads test when it
                // fires, so fast dragging gives one post with the newest values.
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2+ "-" + s3;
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
                Intent intent = new Intent(getContext(),ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The cast requires the runtime list object to be Serializable. Otherwise it
                // throws ClassCastException.
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(s0);
                message.setList(list);
                // The field defaults if nothing has been touched yet.
                message.setTest(test);
                intent.putExtra("message", message);

                // Starting the next screen before finishing the host keeps the control screen off
                // the back stack.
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
                test = s1 + "-" + s2+ "-" + s3;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = s1 + "-" + s2+ "-" + s3;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });

        // Together the three buttons act as a single choice. Each click highlights its own button,
        // resets the other two to the normal drawable and sends the new mode at once through the
        // throttled path.
        Button btn1 =  view.findViewById(R.id.btn1);
        Button btn2 =  view.findViewById(R.id.btn2);
        Button btn3 =  view.findViewById(R.id.btn3);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing mode 1 with s1 at 80 and s2 at 0 makes test "080-000-1".
                s3 = "1";
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2+ "-" + s3;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s3 = "2";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2+ "-" + s3;
                if(!sendH.hasMessages(1)){
                    sendH.sendEmptyMessageDelayed(1,100);
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of the background calls does not matter. Only btn3 gets the touched
                // drawable.
                s3 = "3";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                test = s1 + "-" + s2+ "-" + s3;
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
            // Joins the tag, "00", "=" and test, for example "FIRE00=080-000-2" after the second
            // button is chosen.
            MessageWrap message = MessageWrap.getInstance(s0+
                "00"+"="+test);
            EventBus.getDefault().post(message);
        }
    };
}
