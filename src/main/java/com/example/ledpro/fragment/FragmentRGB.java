/*
 * Lets the user set a brightness percentage, red, green and blue levels and three further values
 * with seven sliders, and sends them on as one command string. Each slider stores its progress as
 * a three-digit string and rebuilds test; the three colour sliders also repaint a preview swatch.
 * Sends go through sendH: a move schedules one send 100 ms later, and only when
 * ControlActivity.isrgb is set, so at most one send is pending at a time and it carries the latest
 * test. The finish label hands test, the device list and the host's mac and name to
 * ChooseLightActivity, then closes the host.
 */
package com.example.ledpro.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.ColorUtils;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.message.MessageWrap;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentRGB extends Fragment {
    /**
     * Device list read from the host activity in onCreateView; the finish label passes it on, and
     * its size is logged on every send.
     */
    private List<ListBean> list;
    private boolean isall;
    /**
     * Background of the preview view mmll; calling setColor on it repaints that view directly, so
     * no reference to the view itself is kept.
     */
    private GradientDrawable btnPreDrawablell;
    /**
     * Colour channels from 0 to 255, scaled from the 0 to 100 colour sliders; all three are read
     * together whenever any one moves, so the swatch keeps the other two channels.
     */
    private int red;
    private int green;
    private int blue;
    /**
     * Each of these seven holds one slider's progress padded to three digits and forms one segment
     * of test, in this order; the last three are set by seekbar4, seekbar5 and seekbar6.
     */
    private String brightness="000";
    private String redValue="000";
    private String greenValue="000";
    private String blueValue="000";
    private String segment5="000";
    private String segment6="000";
    private String segment7="000";
    /**
     * Seven three-digit fields joined by "-", for example brightness 80, red 5 and the rest zero
     * give "080-005-000-000-000-000-000". Starts from the fields' defaults.
     */
    private String test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
    /**
     * Prefix of every string sent by sendH, and the S0 value of the message handed to
     * ChooseLightActivity.
     */
    private String modeTag = "RGB";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_rgb, container, false);
        LinearLayout sss= view.findViewById(R.id.sss);
        // The host must be a ControlActivity or this cast throws; list and isall are read only
        // once, when the view is created.
        ControlActivity activity = (ControlActivity) getActivity();
        list = activity.getList();
        isall = activity.isAll();
        // The mmll background must be a GradientDrawable, such as a shape drawable, or this cast
        // throws.
        btnPreDrawablell = (GradientDrawable) view.findViewById(R.id.mmll).getBackground();
        // Only the left edge is padded, by the status bar height.
        sss.setPadding(DensityUtil.getStatusBarHeight(getContext()), 0, 0, 0);
        View ll1 = view.findViewById(R.id.ll1);
        View ll2 = view.findViewById(R.id.ll2);
        View ll3 = view.findViewById(R.id.ll3);
        View ll4 = view.findViewById(R.id.ll4);
        TextView finish = view.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the host's own mac and name extras forward unchanged, so the next screen
                // gets the same device identity.
                Intent intent = new Intent(getContext(), ChooseLightActivity.class);
                intent.putExtra("mac", getActivity().getIntent().getStringExtra("mac"));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                // Written as a Serializable extra, so the runtime list and every ListBean in it
                // must be serializable when the intent is sent.
                intent.putExtra("choosedevice", (Serializable) list);

                com.example.ledpro.bean.Message message = new com.example.ledpro.bean.Message();
                message.setS0(modeTag);
                message.setList(list);
                // If no slider has moved yet, test holds the defaults here.
                message.setTest(test);
                intent.putExtra("message", message);
                startActivity(intent);
                // Closing the host after starting the next screen keeps it off the back stack.
                getActivity().finish();
            }
        });
        SeekBar seekbarcommon = ll1.findViewById(R.id.seekcommon);
        TextView txt = ll1.findViewById(R.id.txcommon);
        // Shows the starting brightness before any change event arrives.
        txt.setText(seekbarcommon.getProgress() + "%");
        seekbarcommon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt.setText(seekBar.getProgress() + "%");
                String p = String.valueOf(seekBar.getProgress());
                // Pads to three digits: progress 7 gives "007", 45 gives "045", and 100 stays
                // "100"; a value of three or more digits is used as it is.
                if (p.length() == 1) {
                    brightness = "00" + p;
                } else if (p.length() == 2) {
                    brightness = "0" + p;
                } else {
                    brightness = p;
                }
                // Rebuilt on every change, so whatever sendH or the finish label reads is already
                // current.
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                // Schedules a send only when none is pending and ControlActivity.isrgb is true;
                // further moves within the 100 ms window only update test, which the pending send
                // reads when it runs. With isrgb false, nothing is sent but test still changes.
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs again on release, so a send is queued for the final position when none is
                // pending.
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar seekbar1 = ll2.findViewById(R.id.seek1);
        TextView txt1 = ll2.findViewById(R.id.tv1);
        txt1.setText(seekbarcommon.getProgress() + "");
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt1.setText(seekBar.getProgress() + "");
                // Integer scaling from percent to a colour byte: progress 50 gives 50 * 255 / 100
                // = 127, 100 gives 255, and 0 gives 0.
                red = progress * 255 / 100;
                int color = ColorUtils.getIntFromColor(red, green, blue);
                // Repaints the preview swatch with the current mix of all three channels.
                btnPreDrawablell.setColor(color);
                String p = String.valueOf(seekBar.getProgress());
                if (p.length() == 1) {
                    redValue = "00" + p;
                } else if (p.length() == 2) {
                    redValue = "0" + p;
                } else {
                    redValue = p;
                }
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar seekbar2 = ll2.findViewById(R.id.seek2);
        TextView txt2 = ll2.findViewById(R.id.tv2);
        txt2.setText(seekbarcommon.getProgress() + "");
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt2.setText(seekBar.getProgress() + "");
                // Same scaling as red: progress 20 gives 20 * 255 / 100 = 51.
                green = progress * 255 / 100;
                int color = ColorUtils.getIntFromColor(red, green, blue);
                btnPreDrawablell.setColor(color);

                String p = String.valueOf(seekBar.getProgress());
                if (p.length() == 1) {
                    greenValue = "00" + p;
                } else if (p.length() == 2) {
                    greenValue = "0" + p;
                } else {
                    greenValue = p;
                }
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar seekbar3 = ll3.findViewById(R.id.seek3);
        TextView txt3 = ll3.findViewById(R.id.tv3);
        txt3.setText(seekbarcommon.getProgress() + "");
        seekbar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt3.setText(seekBar.getProgress() + "");
                // Same scaling as red: progress 80 gives 80 * 255 / 100 = 204.
                blue = progress * 255 / 100;
                int color = ColorUtils.getIntFromColor(red, green, blue);
                btnPreDrawablell.setColor(color);
                String p = String.valueOf(seekBar.getProgress());
                if (p.length() == 1) {
                    blueValue = "00" + p;
                } else if (p.length() == 2) {
                    blueValue = "0" + p;
                } else {
                    blueValue = p;
                }
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar seekbar4 = ll3.findViewById(R.id.seek4);
        TextView txt4 = ll3.findViewById(R.id.tv4);
        txt4.setText(seekbarcommon.getProgress() + "");
        seekbar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt4.setText(seekBar.getProgress() + "");
                // This slider and the two after it change only their label and their segment, not
                // the preview colour.
                String p = String.valueOf(seekBar.getProgress());
                if (p.length() == 1) {
                    segment5 = "00" + p;
                } else if (p.length() == 2) {
                    segment5 = "0" + p;
                } else {
                    segment5 = p;
                }
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        SeekBar seekbar5 = ll4.findViewById(R.id.seek5);
        TextView txt5 = ll4.findViewById(R.id.tv5);
        txt5.setText(seekbarcommon.getProgress() + "");
        seekbar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt5.setText(seekBar.getProgress() + "");
                String p = String.valueOf(seekBar.getProgress());
                if (p.length() == 1) {
                    segment6 = "00" + p;
                } else if (p.length() == 2) {
                    segment6 = "0" + p;
                } else {
                    segment6 = p;
                }
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });


        SeekBar seekbar6 = ll4.findViewById(R.id.seek6);
        TextView txt6 = ll4.findViewById(R.id.tv6);
        txt6.setText(seekbarcommon.getProgress() + "");
        seekbar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt6.setText(seekBar.getProgress() + "");
                String p = String.valueOf(seekBar.getProgress());
                if (p.length() == 1) {
                    segment7 = "00" + p;
                } else if (p.length() == 2) {
                    segment7 = "0" + p;
                } else {
                    segment7 = p;
                }
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                test = brightness + "-" + redValue + "-" + greenValue + "-" + blueValue + "-" + segment5 + "-" + segment6 + "-" + segment7;
                if (!sendH.hasMessages(1) & ControlActivity.isrgb) {
                    sendH.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        return view;
    }

    /**
     * Built with the looper of the thread that creates the fragment, normally the main thread, so
     * handleMessage runs on the same thread as the slider listeners and reads test there. It acts
     * on any message, but only what 1 is ever sent.
     */
    Handler sendH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads list, which onCreateView sets before any slider listener exists to schedule a
            // send.
            Log.e("sssss111111", list.size() + "");
            // Builds, for example, "RGB00=080-005-000-000-000-000-000" from the mode tag, a fixed
            // "00" and the current test.
            String message = modeTag + "00" + "=" + test;
            // Handed to EventBus subscribers; this fragment neither waits for nor checks any
            // result.
            EventBus.getDefault().post(MessageWrap.getInstance(message));
        }
    };
}
