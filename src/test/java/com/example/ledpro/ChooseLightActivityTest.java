/*
 * Drives ChooseLightActivity under Robolectric with the nine units AppTest sets, unless a test
 * changes MyConstants.MyDevice. Helpers open the chooser from an intent and read its
 * selected-units line and the grid's labels in adapter order. Tests tap grid positions, then check
 * that line, the command sent on leaving for ControlActivity, and how a selection and last command
 * come back from the intent. Grid position order differs from label order, so each expected string
 * comes from the label at the tapped position.
 */
package com.example.ledpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ledpro.bean.ListBean;
import com.example.ledpro.bean.Message;
import com.example.ledpro.control.ControlActivity;
import com.example.ledpro.message.MessageWrap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseLightActivityTest extends AppTest {

    private static ChooseLightActivity open(String mac) {
        return open(new Intent().putExtra("name", "Desk").putExtra("mac", mac));
    }

    private static ChooseLightActivity open(Intent intent) {
        return Robolectric.buildActivity(ChooseLightActivity.class, intent).setup().get();
    }

    /**
     * The line lists selected labels after a fixed prefix, each followed by a space.
     */
    private static String selected(ChooseLightActivity chooser) {
        return ((TextView) chooser.findViewById(R.id.tv_selected)).getText().toString();
    }

    private static ListBean unit(String label, boolean checked) {
        ListBean bean = new ListBean();
        bean.setInfo(label);
        bean.setIscheck(checked);
        return bean;
    }

    private static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((ListBean) grid.getAdapter().getItem(i)).getInfo());
        }
        return labels;
    }

    @Test
    public void toControlSendsTheSelectionInLabelOrder() throws Exception {
        // A fresh Lamp supplies an address the chooser's connection reaches, so the write can be
        // checked.
        Lamp lamp = new Lamp();
        ChooseLightActivity chooser = open(lamp.address);
        GridView grid = chooser.findViewById(R.id.view_bg);
        shadowOf(grid).performItemClick(1); // label 04
        shadowOf(grid).performItemClick(8); // label 09

        // tocontrol sends the command, starts ControlActivity and finishes the chooser; startNext
        // builds that activity from the recorded intent.
        chooser.tocontrol(null);
        ControlActivity control = startNext();

        assertTrue(chooser.isFinishing());
        // Labels 04 and 09 set characters 4 and 9 of the twelve, giving 000100001000. received()
        // also runs the app's pending work and completes the connection, and exactly one write is
        // expected.
        assertEquals(Arrays.asList("LED=000100001000Y"), lamp.received());
        assertEquals(lamp.address, control.getIntent().getStringExtra("mac"));
    }

    @Test
    public void tapsAndSelectAllChangeTheSelectedUnits() {
        ChooseLightActivity chooser = open("A0:00:00:00:00:FF");
        GridView grid = chooser.findViewById(R.id.view_bg);
        assertEquals(Arrays.asList("01", "04", "07", "02", "05", "08", "03", "06", "09"), labels(grid));
        assertEquals("已选择单元： ", selected(chooser));

        shadowOf(grid).performItemClick(1);
        shadowOf(grid).performItemClick(3);
        // Labels appear in tap order, and a second tap on a unit removes it.
        assertEquals("已选择单元： 04 02 ", selected(chooser));
        shadowOf(grid).performItemClick(1);
        assertEquals("已选择单元： 02 ", selected(chooser));

        View all = chooser.findViewById(R.id.cb_all);
        all.performClick();
        // Select-all lists every unit in grid order; a second click clears them.
        assertEquals("已选择单元： 01 04 07 02 05 08 03 06 09 ", selected(chooser));
        all.performClick();
        assertEquals("已选择单元： ", selected(chooser));
    }

    @Test
    public void restoresTheSelectionAndLastCommandFromTheIntent() {
        Message last = new Message();
        last.setS0("CCT");
        last.setTest("050-03200-+010");
        ChooseLightActivity chooser = open(new Intent().putExtra("mac", "A0:00:00:00:00:FF")
                .putExtra("choosedevice", new ArrayList<>(Arrays.asList(unit("05", true), unit("09", true))))
                .putExtra("message", last));
        assertEquals("已选择单元： 05 09 ", selected(chooser));
        // The command line joins s0, "00=" and test.
        assertEquals("CCT00=050-03200-+010", ((TextView) chooser.findViewById(R.id.tv_order)).getText().toString());

        // All units chosen: the title's select-all comes back checked; an empty list shows no command.
        chooser = open(new Intent().putExtra("mac", "A0:00:00:00:00:FF").putExtra("isall", true)
                .putExtra("choosedevice", new ArrayList<ListBean>()).putExtra("message", last));
        assertEquals("已选择单元： 01 04 07 02 05 08 03 06 09 ", selected(chooser));
        assertTrue(((CheckBox) chooser.findViewById(R.id.cb_all)).isChecked());
        assertEquals("", ((TextView) chooser.findViewById(R.id.tv_order)).getText().toString());
    }

    /** Each unit, tapped alone, sets the bit of its label (1-based) in the LED= command. */
    @Test
    public void labelOrderAndLedBitOrderFor4And9And12Units() {
        List<List<String>> orders = Arrays.asList(
                Arrays.asList("01", "03", "02", "04"),
                Arrays.asList("01", "04", "07", "02", "05", "08", "03", "06", "09"),
                Arrays.asList("01", "05", "09", "02", "06", "10", "03", "07", "11", "04", "08", "12"));
        for (List<String> order : orders) {
            // Sets the unit count before each chooser in this pass opens.
            MyConstants.MyDevice = order.size();
            assertEquals(order, labels(open("A0:00:00:00:00:FF").findViewById(R.id.view_bg)));
            for (int position = 0; position < order.size(); position++) {
                ChooseLightActivity chooser = open("A0:00:00:00:00:FF");
                shadowOf((GridView) chooser.findViewById(R.id.view_bg)).performItemClick(position);
                chooser.tocontrol(null);
                StringBuilder bits = new StringBuilder("000000000000");
                bits.setCharAt(Integer.parseInt(order.get(position)) - 1, '1');
                // No Lamp is involved here; the sticky MessageWrap holds the last command. With 12
                // units, position 1 is label 05, giving 000010000000.
                assertEquals("LED=" + bits + "Y", EventBus.getDefault().getStickyEvent(MessageWrap.class).message);
            }
        }
    }
}
