/*
 * Second step of creating a group. It lists the given devices with checkboxes and records the
 * positions the user taps. On confirm it builds a DeviceListBean holding the group name and the
 * selected devices, and hands it to the hosting ProfileActivity through addGroupInfo. Selection
 * lives only in selectedPositions, which the item listener updates and the confirm listener reads.
 * Callers construct it and then call setBottomLayout to show it.
 */
package com.example.ledpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ledpro.ProfileActivity;
import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.bean.DeviceListBean;
import com.example.ledpro.dapter.ChooseDeviceAdapter;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DialogGroupInfomation extends Dialog {

    private Context context;
    private TextView tvCancle,tv_confirm;
    /**
     * Adapter positions kept in tap order; each is an index into the device list passed to the
     * constructor.
     */
    private List<Integer> selectedPositions=new ArrayList<>();
    public DialogGroupInfomation(Context con, final String name, final List<SearchResult> lldevice) {
        super(con, R.style.Theme_Light_NoTitle_Dialog);
        this.context = con;
        final ProfileActivity activity = (ProfileActivity) context;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_3, null);
        tvCancle = view.findViewById(R.id.cancle);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        ListView lv = view.findViewById(R.id.choosechild);
        lv.setAdapter(new ChooseDeviceAdapter(lldevice,context));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox ck=view.findViewById(R.id.box);
                Toast.makeText(context,position+"",Toast.LENGTH_LONG).show();
                // Tapping toggles the row's checkbox. Unchecking removes the first matching entry
                // and returns; checking appends. For example, taps on rows 2, 5, then 2 leave [5].
                if (ck.isChecked()){
                    ck.setChecked(false);
                    for (int i=0;i<selectedPositions.size();i++){
                        // The Integer is unboxed to compare int values, and remove(i) removes by
                        // index, not by value.
                        if (selectedPositions.get(i)==position){
                            selectedPositions.remove(i);
                            return;
                        }
                    }
                }else {
                    ck.setChecked(true);
                    selectedPositions.add(position);
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is stored exactly as passed, empty or not.
                DeviceListBean dlb=new DeviceListBean();
                dlb.setGroupnname(name);
                List<SearchResult> ls=new ArrayList<>();
                // Devices are gathered in the order they were selected, not list order. For
                // example, selections [5, 1] yield device 5 then device 1, and with no selection
                // the group gets an empty list.
                for (int i=0;i<selectedPositions.size();i++){
                    ls.add(lldevice.get(selectedPositions.get(i)));
                }
                dlb.setLldevice(ls);
                activity.addGroupInfo(dlb);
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
        // Attributes are applied before show(), giving a full-width, content-height window with
        // 240 side padding.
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
