/*
 * Displays a centered dialog from the dialog_change_number layout with cancel and confirm buttons,
 * both of which only dismiss it; nothing entered is read or stored. The constructor wires the
 * buttons and sets the content, and setBottomLayout sizes the window and shows it.
 */
package com.example.ledpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;

public class DialogChangeNumber extends Dialog {

    private Context context;
    private TextView tvCancle,et_name,tv_confirm;


    public DialogChangeNumber(Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_number, null);
        TextView deviceinfo = view.findViewById(R.id.deviceinfo);
        tvCancle = view.findViewById(R.id.cancle);
        et_name = view.findViewById(R.id.device_name);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm behaves exactly like cancel: it closes the dialog without passing the field's
        // text anywhere.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Must be called after construction to make the dialog visible, since the constructor never
     * calls show().
     */
    public void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(DensityUtil.dip2px(context, 180), DensityUtil.dip2px(context, 0.0f), DensityUtil.dip2px(context, 180), DensityUtil.dip2px(context, 0.0f));
        }
        // Attributes are written back before show(), so the full-width, content-height window with
        // 180 side padding applies when the dialog first appears.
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
