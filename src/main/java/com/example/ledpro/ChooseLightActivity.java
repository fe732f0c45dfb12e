/*
 * Shows a grid of numbered light units, lets the user tick units one at a time or all at once
 * through the title toggle, and hands the selection on. The grid size comes from
 * MyConstants.MyDevice, and the grid is built once, on first resume, from the intent's name,
 * choosedevice list and isall flag. Each change to a check state is followed by an adapter refresh
 * and setText, so the grid and the summary line stay in step. tocontrol starts ControlActivity
 * with the checked units, posts a sticky LED bit string for it and closes this screen.
 */
package com.example.ledpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ledpro.bean.ListBean;
import com.example.ledpro.bean.Message;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.dapter.ChooesGridAdapter;
import com.example.ledpro.message.MessageWrap;
import com.example.ledpro.widget.TitleLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseLightActivity extends Activity{
    private GridView view_bg;
    /**
     * Backing list for the grid in display position order; its size equals MyConstants.MyDevice,
     * and it stays null until the first resume, which is what onResume tests.
     */
    private List<ListBean> list;
    private ChooesGridAdapter adapter;
    /**
     * Units received through the choosedevice extra; only their info labels and check flags are
     * read, to restore checks onto list.
     */
    private List<ListBean> listChecked;
    private TextView tv_selected,tv_order;

    private int choose1 = 0;
    private int choose2 = 0;
    private int choose3 = 0;
    private int choose4 = 0;
    private int choose5 = 0;
    private int choose6 = 0;
    private int choose7 = 0;
    private int choose8 = 0;
    private int choose9 = 0;
    private int choose10 = 0;
    private int choose11 = 0;
    private int choose12 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏顶部状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choose_light);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Built on the first resume only, so a later resume keeps the user's checks instead of
        // restoring them from the intent extras.
        if (list == null) {
            initView();
        }
    }

    /**
     * Wires the views and builds list; it must run after setContentView, because every lookup uses
     * the inflated layout.
     */
    private void initView() {
        TextView tv = findViewById(R.id.tv_text1);
        TitleLayout tll = findViewById(R.id.tll);
        tv_selected = findViewById(R.id.tv_selected);
        tv_order = findViewById(R.id.tv_order);

        view_bg = findViewById(R.id.view_bg);

        tv.setText(getIntent().getStringExtra("name"));

        // Unchecked cast of the serializable extra; when the caller sent no choosedevice it is
        // null, so no checks are restored and the order text stays unset.
        listChecked = (List<ListBean>) getIntent().getSerializableExtra("choosedevice");


        // Two columns for 4 or 2 units and three otherwise; the label tables below are laid out
        // for these column counts.
        if (MyConstants.MyDevice == 4 || MyConstants.MyDevice == 2){
            view_bg.setNumColumns(2);
        }else {
            view_bg.setNumColumns(3);
        }

        // Labels are assigned so numbering runs down each column: with 9 units in 3 columns the
        // rows read 01 04 07, 02 05 08, 03 06 09, and with 4 units in 2 columns they read 01 03,
        // 02 04.
        list = new ArrayList<>();
        for (int i = 0; i < MyConstants.MyDevice; i++) {
            ListBean bean = new ListBean();

            switch (MyConstants.MyDevice){
                case 4:
                    switch (i+1){
                        case 1:
                            bean.setInfo("01");
                            list.add(bean);
                            break;
                        case 2:
                            bean.setInfo("03");
                            list.add(bean);
                            break;
                        case 3:
                            bean.setInfo("02");
                            list.add(bean);
                            break;
                        case 4:
                            bean.setInfo("04");
                            list.add(bean);
                            break;
                    }
                    break;
                case 9:
                    switch (i+1){
                        case 1:
                            bean.setInfo("01");
                            list.add(bean);
                            break;
                        case 2:
                            bean.setInfo("04");
                            list.add(bean);
                            break;
                        case 3:
                            bean.setInfo("07");
                            list.add(bean);
                            break;
                        case 4:
                            bean.setInfo("02");
                            list.add(bean);
                            break;
                        case 5:
                            bean.setInfo("05");
                            list.add(bean);
                            break;
                        case 6:
                            bean.setInfo("08");
                            list.add(bean);
                            break;
                        case 7:
                            bean.setInfo("03");
                            list.add(bean);
                            break;
                        case 8:
                            bean.setInfo("06");
                            list.add(bean);
                            break;
                        case 9:
                            bean.setInfo("09");
                            list.add(bean);
                            break;
                    }
                    break;
                // Twelve units in 3 columns make four rows: 01 05 09, 02 06 10, 03 07 11, 04 08
                // 12.
                case 12:
                    switch (i+1){
                        case 1:
                            bean.setInfo("01");
                            list.add(bean);
                            break;
                        case 2:
                            bean.setInfo("05");
                            list.add(bean);
                            break;
                        case 3:
                            bean.setInfo("09");
                            list.add(bean);
                            break;
                        case 4:
                            bean.setInfo("02");
                            list.add(bean);
                            break;
                        case 5:
                            bean.setInfo("06");
                            list.add(bean);
                            break;
                        case 6:
                            bean.setInfo("10");
                            list.add(bean);
                            break;
                        case 7:
                            bean.setInfo("03");
                            list.add(bean);
                            break;
                        case 8:
                            bean.setInfo("07");
                            list.add(bean);
                            break;
                        case 9:
                            bean.setInfo("11");
                            list.add(bean);
                            break;
                        case 10:
                            bean.setInfo("04");
                            list.add(bean);
                            break;
                        case 11:
                            bean.setInfo("08");
                            list.add(bean);
                            break;
                        case 12:
                            bean.setInfo("12");
                            list.add(bean);
                            break;
                    }
                    break;
                // Any other count numbers units row by row with two-digit zero padding, so
                // position 0 gets 01 and position 9 gets 10; a count of 2 lands here too.
                default:
                    bean.setInfo((i + 1) < 10 ? "0" + (i + 1) : (i + 1) + "");
                    list.add(bean);
                    break;
            }

        }

        // Restoring runs only when an earlier selection was passed in, and the order text appears
        // only when that selection is non-empty and a message extra exists.
        if (listChecked != null) {
            Message message = (Message) getIntent().getSerializableExtra("message");
            if (message != null){
                String texts = message.toString();
                if (listChecked.size()!=0){
                    tv_order.setText(texts);
                }
            }


            // Matching is by label, so each incoming unit copies its flag onto the grid unit with
            // the same info; labels absent from the grid are ignored.
            for (ListBean checkbean : listChecked) {
                for (ListBean listbean : list) {
                    if (listbean.getInfo().equals(checkbean.getInfo())) {
                        listbean.setIscheck(checkbean.isIscheck());
                    }
                }
            }
        }


        // setText runs once here so the summary reflects restored checks before any tap.
        adapter = new ChooesGridAdapter(this, list);
        view_bg.setAdapter(adapter);
        setText();
        view_bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListBean bean = list.get(position);
                // A tap flips the unit's flag; notifyDataSetChanged redraws the grid, then setText
                // rebuilds the summary from list.
                bean.setIscheck(!bean.isIscheck());
                adapter.notifyDataSetChanged();
                setText();
            }
        });


        tll.setCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The title toggle forces every unit to its own state, overwriting individual
                // taps.
                if (isChecked) {
                    for (ListBean listBean : list) {
                        listBean.setIscheck(true);
                    }
                } else {
                    for (ListBean listBean : list) {
                        listBean.setIscheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                setText();
            }
        });

        // This runs only after the check listener has been set on tll, so the listener is already
        // in place when true is passed.
        boolean isall = getIntent().getBooleanExtra("isall", false);
        if (isall) {
            tll.setCheckListener(true);
        }
    }

    /**
     * Builds the summary in position order, starting from a single space: with positions 0 and 1
     * checked in the 9-unit grid it reads 已选择单元： 01 04 .
     */
    private void setText() {
        String selected = " ";
        for (ListBean listBean : list) {
            if (listBean.isIscheck()) {
                selected = selected + listBean.getInfo() + " ";
            }
        }
        tv_selected.setText("已选择单元：" + selected);
    }

    /**
     * Takes the clicked View, as a layout onClick handler does; it builds the intent from this
     * screen's own extras and current checks, starts ControlActivity, then posts the LED string
     * and finishes.
     */
    public void tocontrol(View view) {
        Intent intent = new Intent(this, ControlActivity.class);
        intent.putExtra("mac", getIntent().getStringExtra("mac"));
        intent.putExtra("name", getIntent().getStringExtra("name"));

        // Checked units are collected in grid position order, not label order.
        List<ListBean> listBeans = new ArrayList<>();
        for (ListBean listBean : list) {
            if (listBean.isIscheck()) {
                listBeans.add(listBean);
            }
        }
        // isall ends up true when every unit is checked and also when none is, because the empty
        // case overrides the comparison.
        if (listBeans.size() == list.size()) {
            intent.putExtra("isall", true);
        }else {
            intent.putExtra("isall", false);
        }
        if (listBeans.size()==0){
            intent.putExtra("isall", true);
        }
        intent.putExtra("choosedevice", (Serializable) listBeans);

        startActivity(intent);

        // Bits follow label order, not grid position, undoing the column-wise labels: with 4
        // units, positions 0, 2, 1, 3 hold labels 01 to 04, so checking only label 02 gives
        // LED=0100.
        String message = "LED=";
        if (list.size() == 4){
             message = "LED=" + (list.get(0).isIscheck() ? "1" : "0")
                    + (list.get(2).isIscheck() ? "1" : "0")
                    + (list.get(1).isIscheck() ? "1" : "0")
                    + (list.get(3).isIscheck() ? "1" : "0");
        }else if (list.size() == 9){
             // For 9 units, positions 0, 3, 6, 1, 4, 7, 2, 5, 8 hold labels 01 to 09.
             message = "LED=" + (list.get(0).isIscheck() ? "1" : "0")
                    + (list.get(3).isIscheck() ? "1" : "0")
                    + (list.get(6).isIscheck() ? "1" : "0")
                    + (list.get(1).isIscheck() ? "1" : "0")
                    + (list.get(4).isIscheck() ? "1" : "0")
                    + (list.get(7).isIscheck() ? "1" : "0")
                    + (list.get(2).isIscheck() ? "1" : "0")
                    + (list.get(5).isIscheck() ? "1" : "0")
                    + (list.get(8).isIscheck() ? "1" : "0");
        }else if (list.size() == 12){
             // For 12 units, positions 0, 3, 6, 9, 1, 4, 7, 10, 2, 5, 8, 11 hold labels 01 to 12.
             message = "LED=" + (list.get(0).isIscheck() ? "1" : "0")
                    + (list.get(3).isIscheck() ? "1" : "0")
                    + (list.get(6).isIscheck() ? "1" : "0")
                    + (list.get(9).isIscheck() ? "1" : "0")
                    + (list.get(1).isIscheck() ? "1" : "0")
                    + (list.get(4).isIscheck() ? "1" : "0")
                    + (list.get(7).isIscheck() ? "1" : "0")
                    + (list.get(10).isIscheck() ? "1" : "0")
                    + (list.get(2).isIscheck() ? "1" : "0")
                    + (list.get(5).isIscheck() ? "1" : "0")
                    + (list.get(8).isIscheck() ? "1" : "0")
                    + (list.get(11).isIscheck() ? "1" : "0");
        }else {
            // Other counts are already labelled in position order, so their bits are appended
            // directly.
            for (int i =0;i<list.size();i++){
                message += list.get(i).isIscheck() ? "1" : "0";
            }
        }
        // Pads with zeros to 16 characters and then appends Y: 9 units give 13 characters, so
        // three zeros are added, for example LED=1 followed by eleven zeros and Y when only 01 is
        // checked; 12 units reach exactly 16; above 12, need2 is negative, the loop adds nothing
        // and only Y is appended.
        int need2 =16 - message.length();
        if (need2 ==0){
            message = message+"Y";
        }else {
            for (int j = 0;j<need2;j++){
                message+="0";
            }
            message = message+"Y";
        }
        // Posted sticky, so a ControlActivity that is only being started receives it when it
        // registers.
        EventBus.getDefault().postSticky(MessageWrap.getInstance(message));
        // Finishing right after startActivity removes this screen from the back stack, so back
        // from ControlActivity skips it.
        finish();
    }



    /**
     * Closes without starting anything or posting a message, so the current selection is dropped.
     */
    public void commite(View view) {
        finish();
    }

}
