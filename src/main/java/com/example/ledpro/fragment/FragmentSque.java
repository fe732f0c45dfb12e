/*
 * Shows a horizontal strip of string items through SqueAdapter and lets the add control append
 * more. The backing list lives on the fragment, not the view, so entries persist across view
 * re-creation.
 */
package com.example.ledpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.dapter.SqueAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentSque extends Fragment {
    /**
     * A field, so it survives view re-creation. The initial "2" is added only while the list is
     * empty.
     */
    List<String> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sque, container, false);
        RelativeLayout sss= view.findViewById(R.id.sss);
        // Only the left edge is padded, by the status bar height.
        sss.setPadding(DensityUtil.getStatusBarHeight(getContext()),0,0,0);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        View addfile = view.findViewById(R.id.addfile);
        if (items.isEmpty()) {
            items.add("2");
        }
        // A new adapter is built for each view over the same list, so entries added earlier
        // reappear when the view is recreated.
        SqueAdapter squeAdapter = new SqueAdapter(items);
        recycle.setAdapter(squeAdapter);
        addfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click appends another "1", so repeated clicks add repeated entries;
                // notifyDataSetChanged redraws the whole strip rather than just the new item.
                items.add("1");
                squeAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }
}
