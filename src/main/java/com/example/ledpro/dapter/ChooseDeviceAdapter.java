/*
 * BaseAdapter of rows, one per SearchResult in the list it is given. Each row is inflated from
 * item_choose_device, or reused, and shows a label. The list is held by reference, so changes to
 * it appear after a notifyDataSetChanged call.
 */
package com.example.ledpro.dapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ledpro.R;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.List;

/**
 * Rows of devices to tick: the name (the address where there is none) and a check box "box"
 * that the row's click toggles.
 */
public class ChooseDeviceAdapter extends BaseAdapter {

    /**
     * Indexed by row position in getItem and getView.
     */
    private List<SearchResult> list;
    private Context context;

    public ChooseDeviceAdapter(List<SearchResult> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, so the label is reset on every bind below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_device, parent, false);
        }
        SearchResult result = list.get(position);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        // Falls back to the address when the name is null or empty, e.g. a device with no name
        // shows its address.
        tv_name.setText(TextUtils.isEmpty(result.getName()) ? result.getAddress() : result.getName());
        return convertView;
    }
}
