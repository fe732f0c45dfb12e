/*
 * Lets the user rename a device. The header shows the device's nickname, its name when the
 * nickname is empty, or the given MAC when no device object is passed. Confirming stores a
 * non-empty entry as the device's nickname, then asks the hosting ProfileActivity to refresh
 * through mynotify; cancel only closes. Callers construct the dialog and then call
 * setBottomLayout, which sizes and shows it.
 */
package com.example.ledpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ledpro.ProfileActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.bean.SearchResultDevice;

public class DialogChangeName extends Dialog {

    private Context context;
    private TextView tvCancle,et_name,tv_confirm;


    public DialogChangeName(final Context context, String device_mac,final SearchResultDevice dv) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        TextView deviceinfo = view.findViewById(R.id.deviceinfo);
        if (dv!=null){
            deviceinfo.setText(TextUtils.isEmpty(dv.getNikename())?dv.getName():dv.getNikename());
        }else {
            deviceinfo.setText( device_mac);
        }
        tvCancle = view.findViewById(R.id.cancle);
        et_name = view.findViewById(R.id.device_name);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Context is cast to ProfileActivity only when confirm is tapped, so a different host
        // fails at that moment rather than on construction.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input or a missing device leaves the nickname unchanged, but mynotify
                // below still runs, so the activity refreshes on every confirm.
                if (!TextUtils.isEmpty(et_name.getText().toString()) && dv!=null){
                    dv.setNikename(et_name.getText().toString());
                }
                ((ProfileActivity) context).mynotify();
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
        // Width fills the screen while the 180 side padding set above narrows the content; height
        // follows the content.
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
