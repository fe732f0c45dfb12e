package com.example.ledpro.dapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, shown in list order; only the shown page is
 * resumed.
 */
public class ControlAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public ControlAdapter(FragmentManager fm, List<Fragment> list) {
        // Pages other than the current one are held at STARTED, so only the shown page gets
        // onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The same instance is returned each time; position order is page order, so the list must
        // not be reordered once pages exist.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
