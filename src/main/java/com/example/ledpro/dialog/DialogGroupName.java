/*
 * First step of creating a group. It asks for a group name, and on confirm it closes itself and
 * opens DialogGroupInfomation with that name and the same device list so the user can pick
 * members. Cancel only closes. The device list is not read here; it is only passed on.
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
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.List;

public class DialogGroupName extends Dialog {

    private Context context;
    private TextView tvCancle,et_name,tv_confirm;


    public DialogGroupName(Context con, final List<SearchResult> lldevice) {
        super(con, R.style.Theme_Light_NoTitle_Dialog);
        this.context = con;
        // Cast at construction, so this dialog and the one it opens, which casts the same way,
        // both need a ProfileActivity host.
        final ProfileActivity activity = (ProfileActivity) context;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_3_1, null);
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
                // This dialog is closed before the next one is built and shown. The name is taken
                // as typed, blank included.
                dismiss();
                showDialogGroupInfomation(et_name.getText().toString(),lldevice);

            }
        });

        setContentView(view);
    }

    /**
     * Builds the member-selection dialog from this dialog's context and shows it through its own
     * setBottomLayout.
     */
    private void showDialogGroupInfomation(String name, List<SearchResult> lldevice) {
        DialogGroupInfomation dg=new DialogGroupInfomation(context,name,lldevice);
        dg.setBottomLayout();
    }

    public void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(DensityUtil.dip2px(context, 240), DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 240), DensityUtil.dip2px(context, 0));
        }
        // Full width with 240 side padding; height wraps the content.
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
