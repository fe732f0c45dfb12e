package com.example.ledpro.dapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of the effect pager, in the order of the effect strip.
 */
public class EffectsItemAdapter extends ControlAdapter {

    public EffectsItemAdapter(FragmentManager fm, List<Fragment> list) {
        // Same pager behaviour as ControlAdapter: only the current page is resumed.
        super(fm, list);
    }
}
