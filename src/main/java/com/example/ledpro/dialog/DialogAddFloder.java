/*
 * Shows a centered dialog where the user types a name. Confirming wraps the text in a new ListBean
 * and passes it to the hosting ProfileActivity through addInfo, then closes; cancel only closes.
 * The constructor wires both buttons and sets the content. setBottomLayout sizes the window and
 * shows it, so callers construct the dialog and then call setBottomLayout.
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
import com.example.ledpro.bean.ListBean;

public class DialogAddFloder extends Dialog {

    private Context context;
    private TextView tvCancle,et_name,tv_confirm;


    public DialogAddFloder(Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        // The cast runs at construction, so the dialog can only be built from a ProfileActivity;
        // any other context throws ClassCastException here.
        final ProfileActivity activity = (ProfileActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_floder, null);
        tvCancle = view.findViewById(R.id.cancle);
        et_name = view.findViewById(R.id.et_name);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListBean bean=new ListBean();
                // The text is taken as typed, so an empty field still produces a bean with an
                // empty info string.
                bean.setInfo(et_name.getText().toString());
                activity.addInfo(bean);
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(DensityUtil.dip2px(context, 240), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 240), DensityUtil.dip2px(context, 10));
        }
        // The window spans the full width, and the decor padding of 240 per side and 10 top and
        // bottom narrows the visible content. Height follows the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        show();
    }

    private void showDialogGroupInfomation() {
    }

    public void showDialog (boolean bb){
    }


}
