/*
 * Builds the effects screen from two linked parts: a horizontal strip of effect tiles and a pager
 * holding one child fragment per effect. The icon arrays, labels and fragment list are all indexed
 * the same way, so a tile's position is also its pager page. Tapping a tile stores that position
 * in EffAdapter, rebinds the strip and switches the pager to the same index. Page changes shown
 * here come only from this click handler and the initial setCurrentItem(0).
 */
package com.example.ledpro.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ledpro.R;
import com.example.ledpro.Utils.DensityUtil;
import com.example.ledpro.Utils.HorizontalItemDecoration;
import com.example.ledpro.dapter.EffAdapter;
import com.example.ledpro.dapter.EffectsItemAdapter;
import com.example.ledpro.fragment.effects.FragmentEffectCCT;
import com.example.ledpro.fragment.effects.FragmentEffectCloud;
import com.example.ledpro.fragment.effects.FragmentEffectColorCase;
import com.example.ledpro.fragment.effects.FragmentEffectExplosion;
import com.example.ledpro.fragment.effects.FragmentEffectFire;
import com.example.ledpro.fragment.effects.FragmentEffectFireWork;
import com.example.ledpro.fragment.effects.FragmentEffectFluo;
import com.example.ledpro.fragment.effects.FragmentEffectLighting;
import com.example.ledpro.fragment.effects.FragmentEffectPapra;
import com.example.ledpro.fragment.effects.FragmentEffectPluse;
import com.example.ledpro.fragment.effects.FragmentEffectSiren;
import com.example.ledpro.fragment.effects.FragmentEffectStrobeCCt;
import com.example.ledpro.fragment.effects.FragmentEffectStrobeHsl;
import com.example.ledpro.fragment.effects.FragmentEffectTelevision;
import com.example.ledpro.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentEffect extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_effect, container, false);
        LinearLayout rl = view.findViewById(R.id.sss);
        // The status bar height is applied as left padding, not top padding.
        rl.setPadding(DensityUtil.getStatusBarHeight(getContext()), 0, 0, 0);
        RecyclerView eff_rec = view.findViewById(R.id.eff_rec);
        CustomViewPager noscrollviewpager = view.findViewById(R.id.noscrollviewpager);
        eff_rec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        eff_rec.addItemDecoration(new HorizontalItemDecoration(10, getContext()));
        // Fourteen entries, one per effect, in the same order as ids2, text and the fragment list;
        // "Strobe HSL" and "Strobe CCT" (indices 9 and 10) share the effstr icon.
        int[] ids = {
                R.mipmap.effcct,
                R.mipmap.effcolor,
                R.mipmap.effexp,
                R.mipmap.efffire,
                R.mipmap.efffirework,
                R.mipmap.effligting,
                R.mipmap.effpap,
                R.mipmap.effplu,
                R.mipmap.effsir,
                R.mipmap.effstr,
                R.mipmap.effstr,
                R.mipmap.efftel,
                R.mipmap.effflo,
                R.mipmap.effpass,
        };
        // Second icon per tile, handed to EffAdapter alongside ids; indices 9 and 10 again share
        // one image, and m13 sits at index 11, ahead of m11 and m12.
        int[] ids2 = {
                R.mipmap.m1,
                R.mipmap.m2,
                R.mipmap.m3,
                R.mipmap.m4,
                R.mipmap.m5,
                R.mipmap.m6,
                R.mipmap.m7,
                R.mipmap.m8,
                R.mipmap.m9,
                R.mipmap.m10,
                R.mipmap.m10,
                R.mipmap.m13,
                R.mipmap.m11,
                R.mipmap.m12
        };
        // Labels shown on the tiles; text[i] must describe list.get(i), because a tap on tile i
        // opens page i.
        String[] text = {
                "CCT chase",
                "color chase",
                "Explosion",
                "Fire",
                "Fireworks",
                "Lignthing",
                "Paprazzi",
                "Pulse",
                "Siren",
                "Strobe HSL",
                "Strobe CCT",
                "Television",
                "Fluo.",
                "Clouds passing"
        };
        EffAdapter effAdapter = new EffAdapter(ids, ids2, text, getContext());
        // The click does three things in order: record the selected position, call
        // notifyDataSetChanged so every tile rebinds against it, then move the pager. For example,
        // tapping position 9 ("Strobe HSL") shows FragmentEffectStrobeHsl, which is list index 9.
        effAdapter.setOnItemClick(new EffAdapter.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {
                Log.e("ssss", position + "");
                effAdapter.setmPosition(position);
                effAdapter.notifyDataSetChanged();
                noscrollviewpager.setCurrentItem(position);
            }
        });
        eff_rec.setAdapter(effAdapter);

        // Page order must match the tile arrays above; adding or reordering an effect means
        // changing ids, ids2, text and this list together, or taps will open the wrong page.
        List<Fragment> list = new ArrayList<>();
        list.add(new FragmentEffectCCT());
        list.add(new FragmentEffectColorCase());
        list.add(new FragmentEffectExplosion());
        list.add(new FragmentEffectFire());
        list.add(new FragmentEffectFireWork());
        list.add(new FragmentEffectLighting());
        list.add(new FragmentEffectPapra());
        list.add(new FragmentEffectPluse());
        list.add(new FragmentEffectSiren());
        list.add(new FragmentEffectStrobeHsl());
        list.add(new FragmentEffectStrobeCCt());
        list.add(new FragmentEffectTelevision());
        list.add(new FragmentEffectFluo());
        list.add(new FragmentEffectCloud());
        // The pages are created under the child fragment manager, so they belong to this fragment
        // rather than to the activity.
        EffectsItemAdapter effectsItemAdapter = new EffectsItemAdapter(getChildFragmentManager(), list);
        noscrollviewpager.setScanScroll(false);
        noscrollviewpager.setAdapter(effectsItemAdapter);
        // The pager starts on page 0, the CCT chase effect.
        noscrollviewpager.setCurrentItem(0);
        return view;
    }
}
