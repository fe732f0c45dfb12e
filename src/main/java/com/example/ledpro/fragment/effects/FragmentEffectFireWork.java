/*
 * Lets the user set three slider values and one of four modes, folds them into a dash-separated
 * settings string, and posts that string over EventBus. Each control updates one of the fields s1
 * to s4 and rebuilds test. It then schedules message 1 on sendH 100 ms later unless one is already
 * waiting, so bursts of changes collapse into a single post carrying the latest string. Tapping
 * finish packs the device list, s0 and test into a Message and opens ChooseLightActivity. The host
 * must be a ControlActivity, because onCreateView casts to it.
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

public class FragmentEffectFireWork extends Fragment {
    /**
     * Device list taken from the host activity; it is sent along when finishing and its size is
     * logged each time sendH fires.
     */
    private List<ListBean> list;
    private boolean isall;
    /**
     * Slider one as a three-digit zero-padded number, from "000" to "100" when the bar spans 0 to
     * 100.
     */
    private String s1="000";
    /**
     * Slider two's displayed value (progress plus one), padded to two digits.
     */
    private String s2="01";
    /**
     * Slider three's displayed value (progress plus five), padded to two digits.
     */
    private String s3="05";
    /**
     * Mode digit "1" to "4", set only by the four buttons.
     */
    private String s4="1";
    /**
     * Prefix placed in front of the posted string and stored in the Message on finish.
     */
    private String s0="WORK";
    /**
     * Field initializers run in textual order, so this sees the defaults above and starts as
     * "000-01-05-1"; finishing without touching any control sends that.
     */
    private String test=s1+"-"+s2+"-"+s3+"-"+s4;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_effect_fire_word,container,false);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
                TextView finish = v.findViewById(R.id.finish);
        Button btn1 = v.findViewById(R.id.btn1);
        Button btn2 = v.findViewById(R.id.btn2);
        Button btn3 = v.findViewById(R.id.btn3);
        Button btn4 = v.findViewById(R.id.btn4);

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                // Forwards the mac and name extras that launched the host, so the next screen
                // targets the same device.
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // The same device list is passed both as its own extra and inside the Message,
                // along with the last composed test string, which holds the defaults if no
                // control was touched before finishing.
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
        // Each button sets its own mode digit, marks itself with the touch shape and resets the
        // other three; btn2 to btn4 follow the same pattern.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s4="1";
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                // Debounce: while a message 1 is pending, later changes only update test, and the
                // pending message reads the newest value when it runs.
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s4="2";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s4="3";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s4="4";
                btn4.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn3.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }
        });

        //Seek1
        SeekBar seek1 = v.findViewById(R.id.seekcommon);
        TextView txcommon = v.findViewById(R.id.txcommon);
        // The label starts from the layout's initial progress, because no change event fires
        // before the user moves the bar.
        txcommon.setText(seek1.getProgress()+"%");
        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress()+"%");
                String temp= String.valueOf(seekBar.getProgress());
                // Pads by string length, for example progress 7 gives "007", 42 gives "042", and
                // 100 stays "100", which makes test "042-01-05-1" for 42.
                if(temp.length()==1)
                    s1="00"+temp;
                else if(temp.length()==2)
                    s1="0"+temp;
                else
                    s1=temp;
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing changes here, so this only queues one more send after release if none is
                // pending, repeating the last value.
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }
        });

        //Seek2
        TextView seek2tx = v.findViewById(R.id.seek2tx);
        SeekBar seek2 = v.findViewById(R.id.seek2);
        seek2tx.setText(String.valueOf(seek2.getProgress()+1));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds one so progress 0 shows 1; progress 0 gives s2 "01", and progress 9 gives
                // "10", which needs no padding.
                String temp=String.valueOf(seekBar.getProgress()+1);
                seek2tx.setText(temp);
                // Only one-digit values are padded, so a value of 100 or more would make s2 three
                // characters long.
                if(temp.length()==1)
                    s2="0"+temp;
                else
                    s2=temp;
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }
        });
    //Seek3
        TextView seek3tx=v.findViewById(R.id.seek3tx);
        SeekBar seek3=v.findViewById(R.id.seek3);
        seek3tx.setText(String.valueOf(seek3.getProgress()+5));
        seek3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds five, so progress 0 gives "05" and progress 7 gives "12"; the label and s3
                // always agree.
                String temp=String.valueOf(seekBar.getProgress()+5);
                seek3tx.setText(temp);
                if(temp.length()==1)
                    s3="0"+temp;
                else
                    s3=temp;
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test=s1+"-"+s2+"-"+s3+"-"+s4;
                if(!sendH.hasMessages(1))
                    sendH.sendEmptyMessageDelayed(1, 100);
            }
        });



        return v;
    }
    /**
     * The no-argument Handler binds to the thread that creates the fragment, so handleMessage runs
     * on that same thread as the listeners that write these fields.
     */
    Handler sendH = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // list is set in onCreateView before any listener can schedule a message, so it is
            // already assigned when this runs.
            Log.e("sssss111111", ""+list.size());
            // With the defaults this builds "WORK00=000-01-05-1"; test is read at send time, not
            // at scheduling time.
            String replyStr =s0+"00=" +test;
            // MessageWrap.getInstance wraps the string, and whoever subscribes on the default
            // EventBus receives it.
            EventBus.getDefault().post(MessageWrap.getInstance(replyStr));
        }
    };
}
