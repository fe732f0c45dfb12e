/*
 * Offers three actions for a group at a given list position. One launches ChooseLightActivity with
 * a count extra of 3, one simply closes, and one asks the hosting ProfileActivity to delete the
 * group through delgroup(position). Every action dismisses the dialog afterward. Callers construct
 * it with the position and then call setBottomLayout to size and show it.
 */
package com.example.ledpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.ProfileActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;

public class DialogGroup extends Dialog {

    private Context context;
    private TextView tv_select,addcontrol,tv_del;

    /**
     * position is captured by the delete listener and passed on unchanged, so it must still match
     * the activity's group list when the button is tapped.
     */
    public DialogGroup(Context context,final int position) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_3_make, null);

        addcontrol = view.findViewById(R.id.addcontrol);
        tv_del = view.findViewById(R.id.tv_del);
        // Cast at construction, so the host must be a ProfileActivity.
        final ProfileActivity activity = (ProfileActivity) context;
        tv_select = view.findViewById(R.id.tv_select);

        addcontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the dialog's context, which the constructor has already required to
                // be the activity, so no new-task flag is needed.
                Intent i=new Intent(context, ChooseLightActivity.class);
                i.putExtra("count",3);
                context.startActivity(i);
                dismiss();

            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.delgroup(position);
                dismiss();
            }
        });

        setContentView(view);
    }


    public void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(DensityUtil.dip2px(context, 240), DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 240), DensityUtil.dip2px(context, 0));
        }
        // Full width with 240 side padding on the decor view keeps the content centered in a
        // narrower band; height follows the content.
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
