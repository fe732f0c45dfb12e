/*
 * Base BaseAdapter for a grid of ListBean cells: each cell shows the bean's info text, and its
 * background follows the ischeck flag. The list is kept by reference, so callers change it and
 * then call notifyDataSetChanged. Subclasses supply their own cell layout through the protected
 * constructor.
 */
package com.example.ledpro.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ledpro.R;
import com.example.ledpro.bean.ListBean;

import java.util.List;

/**
 * Grid of lamp units: a cell per unit with its label, highlighted while checked.
 */
public class ChooesGridAdapter extends BaseAdapter {

    private Context context;
    private List<ListBean> list;
    private int layout;

    public ChooesGridAdapter(Context context, List<ListBean> list) {
        // The public form always uses item_chooes_grid.
        this(context, list, R.layout.item_chooes_grid);
    }

    /**
     * Lets a subclass such as SelectGridAdapter supply another cell layout, which must still hold
     * a tv_info view.
     */
    protected ChooesGridAdapter(Context context, List<ListBean> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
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
        // Reuses a recycled cell when there is one, and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ListBean bean = list.get(position);
        TextView tv_info = convertView.findViewById(R.id.tv_info);
        tv_info.setText(bean.getInfo());
        // Set on every bind, because a recycled cell may still carry the background of another
        // bean.
        convertView.setBackgroundResource(bean.isIscheck() ? R.drawable.cell_core_checked : R.drawable.cell_core_normal);
        return convertView;
    }
}
