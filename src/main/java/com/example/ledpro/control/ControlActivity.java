/*
 * Hosts a control screen with a pager of eight mode fragments (CCT, HSL, RGB, XY, GEL, effects,
 * sequence, camera) chosen through a set of mode buttons. Those buttons also set public static
 * mode flags. Text messages posted on EventBus are turned into bytes and written to one fixed
 * characteristic of the device whose MAC comes in the "mac" extra of the current intent. The
 * chosen device list and the all-devices flag are read from the intent again on each resume.
 * onNewIntent swaps in the new intent first, so a relaunch updates them. getList and isAll expose
 * that data.
 */
package com.example.ledpro.control;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.R;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.dapter.ControlAdapter;
import com.example.ledpro.databinding.ControlBinding;
import com.example.ledpro.fragment.FragmentCCT;
import com.example.ledpro.fragment.FragmentCamera;
import com.example.ledpro.fragment.FragmentEffect;
import com.example.ledpro.fragment.FragmentGEL;
import com.example.ledpro.fragment.FragmentHsl;
import com.example.ledpro.fragment.FragmentRGB;
import com.example.ledpro.fragment.FragmentSque;
import com.example.ledpro.fragment.FragmentXY;
import com.example.ledpro.message.MessageWrap;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Data binding for R.layout.control: include holds the mode buttons and their icons and
     * labels, and page is the fragment pager.
     */
    ControlBinding binding;

    /**
     * Label shown only by the GEL case in onClick; setText fills it in but hides it again.
     */
    private TextView choosecolor;
    private TextView choosecolor1;
    /**
     * Devices chosen on an earlier screen; null until onResume reads the intent, and null if the
     * extra is absent.
     */
    private List<ListBean> list;
    private boolean isall;
    private BluetoothClient mClient;
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for camera and storage permission; both callbacks are empty, so the rest of
        // onCreate runs whatever the user answers.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                }).start();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.control);
        // One client per activity instance, used only by onGetMessage to write to the device.
        mClient = new BluetoothClient(this);

        choosecolor = findViewById(R.id.choosecolor);
        choosecolor.setVisibility(View.GONE);

        choosecolor1 = findViewById(R.id.choosecolor1);

        // Because the subscriber is sticky, the last posted MessageWrap is delivered during this
        // registration and written to the MAC in the launching intent.
        EventBus.getDefault().register(this);
        setClick();

    }

    /**
     * Static mode flags shared with other classes; they persist across instances, so a new screen
     * chooses CCT again when it opens.
     */
    public static boolean ishsl = false;
    public static boolean isgel = false;
    /**
     * Several flags start out true together; the CCT selection made in setClick clears camera and
     * RGB but leaves isxy as it was.
     */
    public static boolean iscamera = true;
    public static boolean iscct = true;
    public static boolean isxy = false;
    public static boolean isrgb = true;


    @Override
    protected void onResume() {
        super.onResume();
        // Reading again on every resume picks up an intent that onNewIntent has replaced.
        initControlDevice();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent, and the mac, device
        // and isall extras would go stale.
        this.setIntent(intent);
    }

    private void initControlDevice() {
        // Unchecked cast: the extra is taken to be a Serializable List<ListBean>.
        list = (List<ListBean>) getIntent().getSerializableExtra("choosedevice");
        isall = getIntent().getBooleanExtra("isall", false);
    }

    public List<ListBean> getList() {
        return list;
    }

    public boolean isAll() {
        return isall;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetMessage(MessageWrap messageWrap) {
        Log.e("sssss", messageWrap.message);
        // getBytes uses Android's default UTF-8 charset, so a character outside ASCII counts as
        // several bytes toward the 20-byte split.
        byte[] b = messageWrap.message.getBytes();
        // Every message goes to this one service and characteristic.
        final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
        final UUID CHARACTER_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
        // 超过20字节时分两次写入
        if (b.length > 20) {
            // Only one split is made: a 45-byte message goes out as 20 bytes and then 25, so the
            // second part can itself be longer than 20.
            byte[] one = new byte[20];
            System.arraycopy(b, 0, one, 0, 20);
            // Both writes are issued one after the other without waiting for onResponse, and the
            // response codes are ignored.
            mClient.write(getIntent().getStringExtra("mac"), SERVICE_UUID, CHARACTER_UUID, one, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {

                }
            });
            byte[] two = new byte[b.length - 20];
            System.arraycopy(b, 20, two, 0, b.length - 20);
            mClient.write(getIntent().getStringExtra("mac"), SERVICE_UUID, CHARACTER_UUID, two, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {

                }
            });
        } else {
            mClient.write(getIntent().getStringExtra("mac"), SERVICE_UUID, CHARACTER_UUID, b, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {

                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering messages to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void setClick() {
        choosecolor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ControlActivity.this, ChooseLightActivity.class);
                intent.putExtra("isall", isall);
                // list was read with getSerializableExtra, so it is already Serializable or null;
                // mac and name are forwarded from this screen's own intent.
                intent.putExtra("choosedevice", (Serializable) list);
                intent.putExtra("mac", getIntent().getStringExtra("mac"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                startActivity(intent);
            }
        });
        binding.include.finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All eight mode buttons share this activity's onClick, which switches on the view id.
        binding.include.cct.setOnClickListener(this);
        binding.include.hsl.setOnClickListener(this);
        binding.include.rgb.setOnClickListener(this);
        binding.include.xy.setOnClickListener(this);
        binding.include.gel.setOnClickListener(this);
        binding.include.effetcs.setOnClickListener(this);
        binding.include.sequence.setOnClickListener(this);
        binding.include.camera.setOnClickListener(this);
        // The order here fixes the page indexes used in onClick, from 0 for CCT to 7 for camera.
        List<Fragment> frag = new ArrayList<>();
        frag.add(new FragmentCCT());
        frag.add(new FragmentHsl());
        frag.add(new FragmentRGB());
        frag.add(new FragmentXY());
        frag.add(new FragmentGEL());
        frag.add(new FragmentEffect());
        frag.add(new FragmentSque());
        frag.add(new FragmentCamera());
        ControlAdapter controlAdapter = new ControlAdapter(getSupportFragmentManager(), frag);
        binding.page.setScanScroll(false);
        binding.page.setAdapter(controlAdapter);
        // Opens on the CCT page with CCT chosen, whatever mode an earlier screen left set.
        onClick(binding.include.cct);
    }

    @Override
    public void onClick(View v) {
        // Every button is reset to its unselected icon and white text first, so only the one
        // chosen below stays highlighted.
        binding.include.cctimg.setBackgroundResource(R.mipmap.uncct);
        binding.include.ccttxt.setTextColor(getResources().getColor(R.color.textwhite));
        binding.include.hslimg.setBackgroundResource(R.mipmap.unhsl);
        binding.include.hsltxt.setTextColor(getResources().getColor(R.color.textwhite));
        binding.include.rgbimg.setBackgroundResource(R.mipmap.unrgb);
        binding.include.rgbtxt.setTextColor(getResources().getColor(R.color.textwhite));
        binding.include.xyimg.setBackgroundResource(R.mipmap.unxy);
        binding.include.xytxt.setTextColor(getResources().getColor(R.color.textwhite));
        binding.include.gelimg.setBackgroundResource(R.mipmap.ungel);
        binding.include.geltxt.setTextColor(getResources().getColor(R.color.textwhite));
        binding.include.effetcsimg.setBackgroundResource(R.mipmap.uneffects);
        binding.include.effetcstxt.setTextColor(getResources().getColor(R.color.textwhite));
        binding.include.sequenceimg.setBackgroundResource(R.mipmap.unsque);
        binding.include.sequencetxt.setTextColor(getResources().getColor(R.color.textwhite));
        binding.include.cameraimg.setBackgroundResource(R.mipmap.uncamera);
        binding.include.cameratxt.setTextColor(getResources().getColor(R.color.textwhite));
        // Each case shows the page at the same index as in setClick and highlights its button. The
        // cases do not set the same flags: HSL leaves iscamera and isxy as they were, and sequence
        // changes no flag at all.
        switch (v.getId()) {
            case R.id.cct:
                choosecolor.setVisibility(View.GONE);
                iscct = true;
                isgel = false;
                ishsl = false;
                isrgb = false;
                iscamera = false;
                binding.page.setCurrentItem(0);
                binding.include.cctimg.setBackgroundResource(R.mipmap.cct);
                binding.include.ccttxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
            case R.id.hsl:
                choosecolor.setVisibility(View.GONE);
                iscct = false;
                isgel = false;
                ishsl = true;
                isrgb = false;
                binding.page.setCurrentItem(1);
                binding.include.hslimg.setBackgroundResource(R.mipmap.hsl);
                binding.include.hsltxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
            case R.id.rgb:
                choosecolor.setVisibility(View.GONE);
                iscct = false;
                isgel = false;
                ishsl = false;
                iscamera = false;
                isrgb = true;
                binding.page.setCurrentItem(2);
                binding.include.rgbimg.setBackgroundResource(R.mipmap.rgb);
                binding.include.rgbtxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
            case R.id.xy:
                iscct = false;
                isgel = false;
                ishsl = false;
                isxy = true;
                isrgb = false;
                iscamera = false;
                choosecolor.setVisibility(View.GONE);
                binding.page.setCurrentItem(3);
                binding.include.xyimg.setBackgroundResource(R.mipmap.xy);
                binding.include.xytxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
            case R.id.gel:
                // GEL is the only case that makes choosecolor visible.
                choosecolor.setVisibility(View.VISIBLE);
                iscct = false;
                isgel = true;
                ishsl = false;
                isrgb = false;
                iscamera = false;
                binding.page.setCurrentItem(4);
                binding.include.gelimg.setBackgroundResource(R.mipmap.gel);
                binding.include.geltxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
            case R.id.effetcs:
                iscamera = false;
                iscct = false;
                // Effects sets isgel to true, as GEL and camera do.
                isgel = true;
                ishsl = false;
                isrgb = false;
                isxy = false;
                choosecolor.setVisibility(View.GONE);
                binding.page.setCurrentItem(5);
                binding.include.effetcsimg.setBackgroundResource(R.mipmap.effects);
                binding.include.effetcstxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
            case R.id.sequence:
                choosecolor.setVisibility(View.GONE);
                binding.page.setCurrentItem(6);
                binding.include.sequenceimg.setBackgroundResource(R.mipmap.sque);
                binding.include.sequencetxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
            case R.id.camera:
                iscamera = true;
                iscct = false;
                isgel = true;
                ishsl = false;
                isrgb = false;
                isxy = false;
                choosecolor.setVisibility(View.GONE);
                binding.page.setCurrentItem(7);
                binding.include.cameraimg.setBackgroundResource(R.mipmap.camera);
                binding.include.cameratxt.setTextColor(getResources().getColor(R.color.modecotrolcl));
                break;
        }
    }

    public void setText(String txt) {
        // The new text stays hidden until the GEL button is pressed again.
        choosecolor.setText(txt);
        choosecolor.setVisibility(View.GONE);
    }
}
