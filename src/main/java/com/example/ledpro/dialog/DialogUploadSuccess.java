/*
 * Shows a result message in a centered dialog: a non-empty info string replaces the layout's text,
 * and an empty one keeps it. Closing the dialog also calls setFalsesAndData on the hosting
 * ProfileActivity, so the activity is told when the user acknowledges the message. Callers
 * construct it and call setBottomLayout to show it.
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

import com.example.ledpro.ProfileActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;

public class DialogUploadSuccess extends Dialog {

    private Context context;
    private TextView tvCancle,tv_info;


    public DialogUploadSuccess(Context context, String info) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_success, null);
        tvCancle = view.findViewById(R.id.cancle);
        tv_info = view.findViewById(R.id.tv_info);
        // Comparing against the empty literal keeps an empty string from blanking the layout's
        // default text.
        if (!"".equals(info)){
            tv_info.setText(info);
        }
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity callback. The context cast happens
                // only here, so a host that is not a ProfileActivity fails on the tap.
                dismiss();
                ((ProfileActivity) context).setFalsesAndData();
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
