package com.example.ledpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ledpro.bean.ListBean;
import com.example.ledpro.control.ControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseLightActivityTest extends AppTest {

    private static ChooseLightActivity open(String mac) {
        Intent intent = new Intent().putExtra("name", "Desk").putExtra("mac", mac);
        return Robolectric.buildActivity(ChooseLightActivity.class, intent).setup().get();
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
        Lamp lamp = new Lamp();
        ChooseLightActivity chooser = open(lamp.address);
        GridView grid = chooser.findViewById(R.id.view_bg);
        shadowOf(grid).performItemClick(1); // label 04
        shadowOf(grid).performItemClick(8); // label 09

        chooser.tocontrol(null);
        ControlActivity control = startNext();

        assertTrue(chooser.isFinishing());
        assertEquals(Arrays.asList("LED=000100001000Y"), lamp.received());
        assertEquals(lamp.address, control.getIntent().getStringExtra("mac"));
    }
}
