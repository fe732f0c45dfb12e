package com.example.ledpro.dapter;

import android.content.Context;

import com.example.ledpro.R;
import com.example.ledpro.bean.ListBean;

import java.util.List;

/**
 * Grid of profiles: a cell per profile with its info text, highlighted while checked.
 */
public class SelectGridAdapter extends ChooesGridAdapter {

    public SelectGridAdapter(Context context, List<ListBean> list) {
        // item_select_grid must contain tv_info, which ChooesGridAdapter.getView looks up.
        super(context, list, R.layout.item_select_grid);
    }
}
