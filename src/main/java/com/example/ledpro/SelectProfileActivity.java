/*
 * Shows three placeholder profile entries in a grid and lets the user mark them. Each entry's text
 * puts a newline between single quote characters and ends with its index, so the first ends in
 * Model:HSL0. A tap only sets the entry's flag and refreshes the adapter. Nothing clears a flag,
 * so earlier taps stay marked. The back area and the confirm text both just close the screen, so
 * marks are not passed anywhere.
 */
package com.example.ledpro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ledpro.bean.ListBean;
import com.example.ledpro.dapter.SelectGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectProfileActivity extends Activity {
    private TextView tv_confirm;
    private LinearLayout ll_left;
    private GridView grid_group;
    private SelectGridAdapter adapter;
    private List<ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profile);

        // The list is filled before initView because the adapter is built from it there.
        list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ListBean bean = new ListBean();
            bean.setInfo("配置文件名称"+"'\n'"+"2020-01-02"+"'\n'"+"intansity:0.0%"+"'\n'"+"Effect:CCT chas"+"'\n'"+"Model:HSL" +i);
            list.add(bean);
        }

        initView();
    }

    private void initView() {

        ll_left = findViewById(R.id.ll_left);
        tv_confirm = findViewById(R.id.tv_confirm);
        grid_group = findViewById(R.id.grid_group);

        adapter = new SelectGridAdapter(this,list);
        grid_group.setAdapter(adapter);
        grid_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListBean bean = list.get(position);
                bean.setIscheck(true);
                notifyData();
            }
        });

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Public refresh used by the item click handler; it needs initView to have run first, since
     * adapter is set there.
     */
    public void notifyData(){
        adapter.notifyDataSetChanged();
    }
}
