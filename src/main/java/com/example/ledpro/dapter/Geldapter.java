/*
 * BaseAdapter for a grid of colour swatches taken from a map of position to colour string. Each
 * cell fills its gelcolor view with the parsed colour. The cell whose position equals chosen gets
 * the checked background. change() moves that mark and redraws the grid.
 */
package com.example.ledpro.dapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ledpro.R;

import java.util.HashMap;

/**
 * Grid of GEL colours: a cell per colour, filled with it; the chosen cell is framed.
 */
public class Geldapter extends BaseAdapter {

    private Context context;
    /**
     * Looked up by cell position, so the keys must run 0..size-1; a gap gives null, and the parse
     * in getView then fails.
     */
    private HashMap<Integer, String> value;
    /**
     * -1 means no cell is chosen, since no position ever equals it.
     */
    private int chosen = -1;

    public Geldapter(Context context, HashMap<Integer, String> value) {
        this.context = context;
        this.value = value;
    }

    /**
     * Marks the cell at position as the chosen one and redraws the grid.
     */
    public void change(int position) {
        chosen = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return value.size();
    }

    @Override
    public Object getItem(int position) {
        // The int position is boxed to Integer to match the map's keys.
        return value.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gel, parent, false);
        }
        View gelcolor = convertView.findViewById(R.id.gelcolor);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // a string it cannot parse.
        gelcolor.setBackgroundColor(Color.parseColor(value.get(position)));
        // Reset on each bind so a recycled cell does not keep an old frame.
        convertView.setBackgroundResource(position == chosen ? R.drawable.cell_core_checked : R.drawable.cell_core_normal);
        return convertView;
    }
}
