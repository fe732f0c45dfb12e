/*
 * Drives the GEL screen: a level seek bar, two mode buttons and a grid of named colours each
 * update one part of a "level-mode-colour" string held in test. Every change rebuilds test and,
 * when ControlActivity.isgel is set and no send is pending, queues a 100 ms delayed Handler
 * message. When it fires, the message posts "GEL00=" plus the current test on EventBus. The finish
 * button instead packs the device list and test into an Intent for ChooseLightActivity and closes
 * the host activity. The fragment must be hosted by ControlActivity, because it casts
 * getActivity() to that type.
 */
package com.example.ledpro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.dapter.Geldapter;
import com.example.ledpro.message.MessageWrap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class FragmentGEL extends Fragment {

    /**
     * Seek bar level as three zero-padded digits, for example progress 7 becomes "007" and 100
     * stays "100".
     */
    private String s1 = "000";
    /**
     * Mode part, set to "01" by btn1 and "02" by btn2; unlike the other parts it is two
     * characters.
     */
    private String s2 = "01";
    /**
     * Index of the tapped grid colour, zero-padded to three digits the same way as s1.
     */
    private String s3 = "000";

    /**
     * Starts from the field defaults, so pressing finish before any change passes them in the
     * message.
     */
    private String test = s1 + "-" + s2 + "-" + s3;
    /**
     * Devices taken from ControlActivity; they are forwarded to ChooseLightActivity on finish, and
     * their count is logged on every send.
     */
    private List<ListBean> list;
    private String s0 = "GEL";
    private boolean isall;


    /**
     * Background of the swatch view, cast to GradientDrawable, so the layout must give gelimg a
     * shape drawable or the cast throws.
     */
    private GradientDrawable btnPreDrawable;
    /**
     * key maps grid index to the colour name from R.array.test; value maps the same index to the
     * colour string from R.array.haha.
     */
    private HashMap<Integer, String> key;
    private HashMap<Integer, String> value;
    private TextView gelstext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gel, container, false);
        RelativeLayout sss = view.findViewById(R.id.sss);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // ControlActivity.
        ControlActivity controlActivity = (ControlActivity) getActivity();
        RelativeLayout gelimg = view.findViewById(R.id.gelimg);
        gelstext = view.findViewById(R.id.gelstext);
        btnPreDrawable = (GradientDrawable) gelimg.getBackground();

        list = controlActivity.getList();
        isall = controlActivity.isAll();
        //控制GEL

        String[] names = getResources().getStringArray(R.array.test);
        String[] haha = getResources().getStringArray(R.array.haha);
        key = new HashMap<Integer, String>();
        value = new HashMap<Integer, String>();
        // The loop runs over names.length and reads haha[i] at the same index, so R.array.haha
        // must have at least as many entries as R.array.test.
        for (int i = 0; i < names.length; i++) {
            key.put(i, names[i]);
            value.put(i, haha[i]);
        }
        // The status bar height is used as left padding here as well.
        sss.setPadding(DensityUtil.getStatusBarHeight(getContext()), 0, 0, 0);
        View ll1 = view.findViewById(R.id.ll1);
        TextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outgoing Intent copies "mac" and "name" from the host activity's own Intent
                // and adds the device list and a Message holding the "GEL" prefix, the list and
                // test. The host is then finished, so the user does not return to it.
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                intent.putExtra("choosedevice", (Serializable) list);
                com.example.ledpro.bean.Message m = new com.example.ledpro.bean.Message();
                m.setS0(s0);
                m.setList(list);
                m.setTest(test);
                intent.putExtra("message", m);
                startActivity(intent);
                getActivity().finish();
            }
        });
        SeekBar seekcommon = ll1.findViewById(R.id.seekcommon);
        TextView txcommon = ll1.findViewById(R.id.txcommon);
        // Shows the bar's starting progress before any change event arrives.
        txcommon.setText(seekcommon.getProgress() + "%");
        seekcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txcommon.setText(seekBar.getProgress() + "%");
                String s = String.valueOf(seekBar.getProgress());
                // Pads by string length: 5 becomes "005", 45 becomes "045", and three digits are
                // kept unchanged.
                if (s.length() == 1) {
                    s1 = "00" + s;
                } else if (s.length() == 2) {
                    s1 = "0" + s;
                } else {
                    s1 = s;
                }
                test = s1 + "-" + s2 + "-" + s3;
                // Sends are coalesced. A message is queued only if none is pending and isgel is
                // true, and the handler reads test when it fires, not when it was queued. If a
                // drag goes from 10 to 40 within 100 ms, one post with level "040" goes out. The
                // non-short-circuit & evaluates both sides, which does not change the outcome
                // here.
                if (!sendH.hasMessages(1) & ControlActivity.isgel)
                    sendH.sendEmptyMessageDelayed(1,100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Queues a send after the user releases the bar. If one is already pending, it
                // will carry the final level, because it reads test when it runs.
                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.isgel)
                    sendH.sendEmptyMessageDelayed(1,100);

            }
        });
        GridView myview = view.findViewById(R.id.myview);
        // Measured width is only available once layout has run, so the column count is set in a
        // posted Runnable. Columns are the width in dp divided by 40: 1080 px at density 3.0 gives
        // 360 dp and 9 columns.
        myview.post(new Runnable() {
            @Override
            public void run() {
                int width = myview.getMeasuredWidth();//重点，在onCreate方法中无效，在handle的方法中调用可解决这个问题的。
                myview.setNumColumns(px2dip(getContext(), width) / 40);
            }
        });
        Geldapter geldapter = new Geldapter(getContext(), value);
        myview.setAdapter(geldapter);
        /*设置列表项点击事件*/
        myview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position becomes the colour part: position 5 gives "005" and position 12 gives
                // "012". The same index then selects the name shown in ControlActivity and on the
                // label, and the colour applied to the swatch.
                geldapter.change(position);
                //第三个参数，传颜色的value
                String s = String.valueOf(position);
                if (s.length() == 1) {
                    s3 = "00" + s;
                } else if (s.length() == 2) {
                    s3 = "0" + s;
                } else {
                    s3 = s;
                }
                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.isgel)
                    sendH.sendEmptyMessageDelayed(1,100);
                ((ControlActivity) getActivity()).setText(key.get(position));
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each R.array.haha entry must be a valid colour string.
                btnPreDrawable.setColor(Color.parseColor(value.get(position)));
                gelstext.setText(key.get(position));
            }

        });
        Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 and btn2 act as a two-way toggle: each sets s2, gives itself the touched
                // shape and resets the other button.
                s2 = "01";
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.isgel)
                    sendH.sendEmptyMessageDelayed(1,100);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s2 = "02";
                btn2.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_touch));
                btn1.setBackground(getContext().getResources().getDrawable(R.drawable.gel_btn_shape_normal));
                test = s1 + "-" + s2 + "-" + s3;
                if (!sendH.hasMessages(1) & ControlActivity.isgel)
                    sendH.sendEmptyMessageDelayed(1,100);
            }
        });
        return view;
    }

    /**
     * The Handler is created with the no-argument constructor, so it runs on the Looper of the
     * thread that constructs the fragment. Only message 1 is sent to it. With level 50, mode "01"
     * and colour 12, it posts "GEL00=050-01-012".
     */
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("sssss111111", list.size() + "");

            String s = s0 + "00=" + test;
            EventBus.getDefault().post(MessageWrap.getInstance(s));
        }
    };

    /**
     * Builds a random "#RRGGBB" string. Each channel is 0–255 written as uppercase hex and
     * left-padded to two characters, so 10 becomes "0A" and 255 becomes "FF".
     */
    public String getRandColor() {
        Random ran = new Random();
        String r = Integer.toHexString(ran.nextInt(256)).toUpperCase();
        String g = Integer.toHexString(ran.nextInt(256)).toUpperCase();
        String b = Integer.toHexString(ran.nextInt(256)).toUpperCase();
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return "#" + r + g + b;
    }

    /**
     * Converts pixels to dp by dividing by the display density and adding 0.5 before truncating,
     * which rounds to the nearest dp; for example 1080 px at density 3.0 gives 360.
     */
    public int px2dip(Context context, float pxValue) { //由于GridView实现过程中是按照实际dp来加载的，因此用此方法将控件实际宽度转为以dp为单位。
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


}
