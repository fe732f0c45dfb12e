/*
 * Shows the static dialog_down_success layout as a large centered dialog. No listeners are wired,
 * so nothing in this class dismisses it. setBottomLayout sizes the window and shows it.
 */
package com.example.ledpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;

public class DialogUploadSuccessNew extends Dialog {

    private Context context;

    public DialogUploadSuccessNew(Context context, String info) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_down_success, null);
        setContentView(view);
    }
    public void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(DensityUtil.dip2px(context, 250), DensityUtil.dip2px(context, 100.0f), DensityUtil.dip2px(context, 250), DensityUtil.dip2px(context, 80.0f));
        }
        // Unlike the other dialogs, height is MATCH_PARENT too, so the window fills the screen and
        // the padding set above (250 per side, 100 top, 80 bottom) frames the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        show();
    }

    public void showDialog (boolean bb){
    }


}
