/*
 * Action menu for a single device. It shows the device's nickname, its name if the nickname is
 * empty, or the MAC when no device object is given, and offers three buttons. One opens
 * DialogChangeName for the same device, one starts SelectProfileActivity with the MAC as the "mac"
 * extra, and one only closes. Every button dismisses this dialog. Callers construct it and call
 * setBottomLayout to show it.
 */
package com.example.ledpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ledpro.ProfileActivity;
import com.example.ledpro.R;
import com.example.ledpro.SelectProfileActivity;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.bean.SearchResultDevice;

public class DialogLedInfo extends Dialog {
       private TextView tv_select,addfile,tv_break;
      private Context context;

    /**
     * dv may be null; device_mac is then the only identifier, and it is also what the profile
     * screen receives.
     */
    public DialogLedInfo(Context context, final String device_mac,final SearchResultDevice dv) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_2, null);
        TextView deviceinfo = view.findViewById(R.id.deviceinfo);
       if (dv!=null){
            deviceinfo.setText(TextUtils.isEmpty(dv.getNikename())?dv.getName():dv.getNikename());
        }else {
           deviceinfo.setText( device_mac);
       }
        addfile = view.findViewById(R.id.addfile);
        tv_select = view.findViewById(R.id.tv_select);
        tv_break = view.findViewById(R.id.tv_break);
        addfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cast at click time, so the host must be a ProfileActivity. The rename dialog is
                // shown before this one is dismissed, and it updates dv directly.
                ProfileActivity activity = (ProfileActivity) context;
                DialogChangeName dcn = new DialogChangeName(activity, device_mac,dv);
                dcn.setBottomLayout();
                dismiss();

            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the MAC is passed, never the device object, so a nickname set through this
                // menu does not travel with the intent.
                Intent i=new Intent(context, SelectProfileActivity.class);
                i.putExtra("mac",device_mac);
                context.startActivity(i);
                dismiss();
            }
        });
        tv_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    public void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(DensityUtil.dip2px(context, 180), DensityUtil.dip2px(context, 0.0f), DensityUtil.dip2px(context, 180), DensityUtil.dip2px(context, 0.0f));
        }
        // Full width with 180 side padding, height wrapping the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        show();
    }



    public void showDialog (boolean bb){
    }


}
