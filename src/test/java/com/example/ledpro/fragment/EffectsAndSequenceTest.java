package com.example.ledpro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ledpro.AppTest;
import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.Lamp;
import com.example.ledpro.R;
import com.example.ledpro.control.ControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class EffectsAndSequenceTest extends AppTest {

    /** Opens the control screen for unit 01 of a lamp, as the unit chooser does, then the given tab. */
    private static ControlActivity control(Lamp lamp, int tab) throws Exception {
        Intent intent = new Intent().putExtra("name", "Desk").putExtra("mac", lamp.address);
        ChooseLightActivity chooser = Robolectric.buildActivity(ChooseLightActivity.class, intent).setup().get();
        shadowOf((GridView) chooser.findViewById(R.id.view_bg)).performItemClick(0);
        chooser.tocontrol(null);
        ControlActivity control = startNext();
        lamp.received();
        control.findViewById(tab).performClick();
        Lamp.idle();
        return control;
    }

    /** From the last strip item back to the first, so that every tap changes the page. */
    @Test
    public void stripSwitchesEffectPagesAndEachPageSendsItsOwnCommand() throws Exception {
        String[] prefixes = {"ECCT", "COLOR", "EXP", "FIRE", "WORK", "LIGHT", "PAPZ", "PULSE", "SIREN",
                "STROE", "STROC", "LIGHT", "FLUO", "CLOUD"};
        Lamp lamp = new Lamp();
        ControlActivity control = control(lamp, R.id.effetcs);
        RecyclerView strip = control.findViewById(R.id.eff_rec);
        ViewPager pages = control.findViewById(R.id.noscrollviewpager);
        int chosen = control.getColor(R.color.modecotrolcl);
        for (int i = prefixes.length - 1; i >= 0; i--) {
            strip.scrollToPosition(i);
            Lamp.idle();
            strip.findViewHolderForAdapterPosition(i).itemView.performClick();
            Lamp.idle();
            assertEquals(i, pages.getCurrentItem());
            TextView label = strip.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.efftxt);
            assertEquals(chosen, label.getCurrentTextColor());

            int before = lamp.received().size();
            SeekBar level = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(R.id.seekcommon);
            level.setProgress(50);
            List<String> received = lamp.received();
            String sent = String.join("", received.subList(before, received.size()));
            assertTrue(sent, sent.startsWith(prefixes[i] + "00=050"));
        }
    }

    @Test
    public void addFileAddsASequenceEntry() throws Exception {
        ControlActivity control = control(new Lamp(), R.id.sequence);
        RecyclerView entries = control.findViewById(R.id.recycle);
        assertEquals(1, entries.getChildCount());
        control.findViewById(R.id.addfile).performClick();
        Lamp.idle();
        assertEquals(2, entries.getChildCount());
    }
}
