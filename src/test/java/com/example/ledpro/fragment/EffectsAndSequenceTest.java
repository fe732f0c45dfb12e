/*
 * Covers the effects tab, whose RecyclerView strip picks pages of a ViewPager, and the sequence
 * tab. Each test opens unit 01 through ChooseLightActivity, switches tabs, taps strip items and
 * moves bars. It then checks either the text the Lamp recorded after a saved count, or the text
 * handed back to the chooser on finish. Commands longer than one write are joined into a single
 * string before comparing.
 */
package com.example.ledpro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

    /** Taps effect strip item i and returns the view of the page it shows. */
    private static View effect(ControlActivity control, int i) {
        RecyclerView strip = control.findViewById(R.id.eff_rec);
        // RecyclerView binds only items on screen, so without the scroll
        // findViewHolderForAdapterPosition returns null for far positions and the click throws.
        strip.scrollToPosition(i);
        Lamp.idle();
        strip.findViewHolderForAdapterPosition(i).itemView.performClick();
        Lamp.idle();
        ViewPager pages = control.findViewById(R.id.noscrollviewpager);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView();
    }

    /** What the lamp received since the given count, joined (long commands come in two writes). */
    private static String sentSince(Lamp lamp, int before) {
        // Joins from index before to the end: with before 3 and 5 received, items 3 and 4.
        List<String> received = lamp.received();
        return String.join("", received.subList(before, received.size()));
    }

    /** From the last strip item back to the first, so that every tap changes the page. */
    @Test
    public void stripSwitchesEffectPagesAndEachPageSendsItsOwnCommand() throws Exception {
        // Indexed by strip position; positions 5 and 11 both send LIGHT.
        String[] prefixes = {"ECCT", "COLOR", "EXP", "FIRE", "WORK", "LIGHT", "PAPZ", "PULSE", "SIREN",
                "STROE", "STROC", "LIGHT", "FLUO", "CLOUD"};
        Lamp lamp = new Lamp();
        ControlActivity control = control(lamp, R.id.effetcs);
        RecyclerView strip = control.findViewById(R.id.eff_rec);
        ViewPager pages = control.findViewById(R.id.noscrollviewpager);
        // The colour the chosen strip label must take.
        int chosen = control.getColor(R.color.modecotrolcl);
        for (int i = prefixes.length - 1; i >= 0; i--) {
            View page = effect(control, i);
            assertEquals(i, pages.getCurrentItem());
            TextView label = strip.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.efftxt);
            assertEquals(chosen, label.getCurrentTextColor());

            // Counted just before the bar moves, so only this page's send is checked.
            int before = lamp.received().size();
            ((SeekBar) page.findViewById(R.id.seekcommon)).setProgress(50);
            String sent = sentSince(lamp, before);
            // Brightness 50 is sent as 050 right after the prefix and 00.
            assertTrue(sent, sent.startsWith(prefixes[i] + "00=050"));
        }
    }

    @Test
    public void finishWithNothingMovedHandsOnEachPagesDefaults() throws Exception {
        // Indexed by strip position; positions 5 and 11 share the same default.
        String[] defaults = {"ECCT00=000-02700-02700--100-001-0", "COLOR00=000-000-000-000-001",
                "EXP00=000-000-000-000-001-05", "FIRE00=000-000-1", "WORK00=000-01-05-1",
                "LIGHT00=000-02700--100-01-001", "PAPZ00=000-50-10000-+100-1", "PULSE00=000-000-000-001",
                "SIREN00=000-1-010-10-1", "STROE00=000-000-000-00-05", "STROC00=000-02700--100-01-05",
                "LIGHT00=000-02700--100-01-001", "FLUO00=000-02700-02700-5000-001", "CLOUD00=000-02700-000-000"};
        for (int i = 0; i < defaults.length; i++) {
            // A fresh lamp and screen for each position, with finish tapped before anything moves.
            effect(control(new Lamp(), R.id.effetcs), i).findViewById(R.id.finish).performClick();
            ChooseLightActivity chooser = startNext();
            assertEquals(defaults[i], ((TextView) chooser.findViewById(R.id.tv_order)).getText().toString());
        }
    }

    /** The signed bars of ECCT, Lighting, Paparazzi, Strobe CCT and Television, centred. */
    @Test
    public void centredSignedBarsSendPlusZero() throws Exception {
        // Strip positions paired with the signed bar on each page: seek4 on ECCT and Paparazzi,
        // seek3 on the others.
        int[] items = {0, 5, 6, 10, 11};
        int[] bars = {R.id.seek4, R.id.seek3, R.id.seek4, R.id.seek3, R.id.seek3};
        String[] sent = {"ECCT00=000-02700-02700-+000-001-0", "LIGHT00=000-02700-+000-01-001",
                "PAPZ00=000-50-10000-+000-1", "STROC00=000-02700-+000-01-05", "LIGHT00=000-02700-+000-01-001"};
        Lamp lamp = new Lamp();
        ControlActivity control = control(lamp, R.id.effetcs);
        for (int i = 0; i < items.length; i++) {
            View page = effect(control, items[i]);
            // Progress 100 is the centre and is sent as +000, replacing -100 in most defaults and
            // +100 in Paparazzi's.
            int before = lamp.received().size();
            ((SeekBar) page.findViewById(bars[i])).setProgress(100);
            assertEquals(sent[i], sentSince(lamp, before));
        }
    }

    @Test
    public void countAndPulseLabelsShowTheValuesSent() throws Exception {
        Lamp lamp = new Lamp();
        ControlActivity control = control(lamp, R.id.effetcs);
        View cct = effect(control, 0);
        SeekBar count = cct.findViewById(R.id.seek5);
        // Moving to 4 first makes the move to 0 a change that sends.
        count.setProgress(4);
        int before = lamp.received().size();
        count.setProgress(0);
        assertEquals("1", ((TextView) cct.findViewById(R.id.seek5tx)).getText().toString());
        // Progress 0 shows 1 and sends 001, the same command as the page's default.
        assertEquals("ECCT00=000-02700-02700--100-001-0", sentSince(lamp, before));

        View pulse = effect(control, 7);
        // The pulse page shows 1 before any move, matching the 001 in its default.
        assertEquals("1", ((TextView) pulse.findViewById(R.id.tv4)).getText().toString());
    }

    @Test
    public void addFileAddsASequenceEntry() throws Exception {
        ControlActivity control = control(new Lamp(), R.id.sequence);
        RecyclerView entries = control.findViewById(R.id.recycle);
        // One entry exists before any add.
        assertEquals(1, entries.getChildCount());
        control.findViewById(R.id.addfile).performClick();
        Lamp.idle();
        // Each addfile tap adds exactly one entry.
        assertEquals(2, entries.getChildCount());

        // Away to CCT, whose distance drops the page's view, and back: the entries are kept, once.
        control.findViewById(R.id.cct).performClick();
        Lamp.idle();
        control.findViewById(R.id.sequence).performClick();
        Lamp.idle();
        // The RecyclerView is looked up again because the page view may have been rebuilt; two
        // children means the list survived without doubling.
        assertEquals(2, ((RecyclerView) control.findViewById(R.id.recycle)).getChildCount());
    }
}
