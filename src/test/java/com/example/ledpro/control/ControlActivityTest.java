/*
 * Drives the lamp control screen end to end. Each test opens ChooseLightActivity for a Lamp's
 * address, picks unit 01, starts the ControlActivity it launches, taps mode tabs and moves
 * widgets, then compares the command strings the Lamp recorded. A recurring check is that a page
 * hidden by another tab sends nothing, so the count of received commands stays where it was.
 * Finish buttons hand the last command back to the chooser, which the tests read from its tv_order
 * text. The controller field is shared so lifecycle tests can pause and resume the screen that
 * open built.
 */
package com.example.ledpro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.ledpro.AppTest;
import com.example.ledpro.ChooseLightActivity;
import com.example.ledpro.Lamp;
import com.example.ledpro.R;
import com.example.ledpro.fragment.FragmentCCT;
import com.example.ledpro.fragment.FragmentCamera;
import com.example.ledpro.fragment.FragmentGEL;
import com.example.ledpro.fragment.FragmentHsl;
import com.example.ledpro.fragment.FragmentRGB;
import com.example.ledpro.fragment.FragmentXY;
import com.example.ledpro.view.CameraColorPickerPreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

public class ControlActivityTest extends AppTest {
    /**
     * Set by open and replaced on each call; the lifecycle tests step it directly.
     */
    private ActivityController<ControlActivity> controller;

    /** Opens the control screen as the unit chooser does, unit 01 chosen; the lamp's LED= message is dropped. */
    private ControlActivity open(Lamp lamp) {
        // The chooser reads the lamp's display name and address from these extras; the address is
        // what ties the later writes to this Lamp.
        Intent intent = new Intent().putExtra("name", "Desk").putExtra("mac", lamp.address);
        ChooseLightActivity chooser = Robolectric.buildActivity(ChooseLightActivity.class, intent).setup().get();
        shadowOf((GridView) chooser.findViewById(R.id.view_bg)).performItemClick(0);
        // Called directly with a null view, so tocontrol must not use its argument; Robolectric
        // records the activity it starts instead of launching it.
        chooser.tocontrol(null);
        controller = Robolectric.buildActivity(ControlActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        lamp.received().clear();
        return controller.get();
    }

    /** Taps a mode tab and returns the view of the page it shows. */
    private static View show(ControlActivity control, int tab, Class<? extends Fragment> page) {
        control.findViewById(tab).performClick();
        Lamp.idle();
        return page(control, page);
    }

    /**
     * Looks through the fragments attached to the activity right now; the first instance of the
     * class is returned, and a page never added fails the test with its simple name.
     */
    private static View page(ControlActivity control, Class<? extends Fragment> page) {
        for (Fragment fragment : control.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }

    private static void touch(View view, float x, float y) {
        // Only a DOWN event is sent, at time 0 with no meta state; each test below expects one
        // command per DOWN.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void cctPageSendsItsBarAndPresetsOnlyWhileChosen() {
        Lamp lamp = new Lamp();
        ControlActivity control = open(lamp);
        View cct = show(control, R.id.cct, FragmentCCT.class);
        SeekBar brightness = cct.findViewById(R.id.seekcommon);
        // Brightness 50 appears as the first field, 050, in every CCT command below.
        brightness.setProgress(50);
        for (int preset : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
            Lamp.idle();
            cct.findViewById(preset).performClick();
        }
        // Fields are brightness, colour temperature and signed tint; five commands for five
        // actions, the bar move and the four presets, in that order.
        assertEquals(Arrays.asList("CCT00=050-02700--100", "CCT00=050-03200--100", "CCT00=050-05600--100",
                "CCT00=050-07000--100", "CCT00=050-07000-+000"), lamp.received());

        // Switching to HSL hides the CCT page; the bar is still moved, and the count staying at 5
        // shows a hidden page sends nothing.
        control.findViewById(R.id.hsl).performClick();
        brightness.setProgress(80);
        assertEquals(5, lamp.received().size());
    }

    @Test
    public void tintBarSendsSignAndThreeDigits() {
        Lamp lamp = new Lamp();
        SeekBar tint = show(open(lamp), R.id.cct, FragmentCCT.class).findViewById(R.id.seek3);
        // Tint progress p is sent as p - 100 with a sign and three digits: 100 gives +000, 0 gives
        // -100, 200 gives +100.
        for (int progress : new int[]{100, 0, 200}) {
            tint.setProgress(progress);
            Lamp.idle();
        }
        assertEquals(Arrays.asList("CCT00=000-02700-+000", "CCT00=000-02700--100", "CCT00=000-02700-+100"),
                lamp.received());
    }

    @Test
    public void hslPageSendsTheTouchedPointOnlyWhileChosen() {
        Lamp lamp = new Lamp();
        ControlActivity control = open(lamp);
        View area = show(control, R.id.hsl, FragmentHsl.class).findViewById(R.id.myview);
        // The touch point follows brightness as two three-digit fields: (10, 120) gives
        // HSL00=000-010-120.
        touch(area, 10, 120);
        assertEquals(Arrays.asList("HSL00=000-010-120"), lamp.received());

        // With CCT chosen the HSL page is hidden, so this touch must add nothing.
        control.findViewById(R.id.cct).performClick();
        touch(area, 30, 40);
        assertEquals(1, lamp.received().size());
    }

    @Test
    public void xyPageSendsTheTouchedPointOnlyWhileChosen() {
        Lamp lamp = new Lamp();
        ControlActivity control = open(lamp);
        View area = show(control, R.id.xy, FragmentXY.class).findViewById(R.id.myview);
        // Same layout as HSL: (5, 60) gives XY00=000-005-060.
        touch(area, 5, 60);
        assertEquals(Arrays.asList("XY00=000-005-060"), lamp.received());

        // The effects tab hides the XY page, so the next touch must not send.
        control.findViewById(R.id.effetcs).performClick();
        touch(area, 30, 40);
        assertEquals(1, lamp.received().size());
    }

    @Test
    public void rgbPageSendsItsSevenBarsOnlyWhileChosen() {
        Lamp lamp = new Lamp();
        ControlActivity control = open(lamp);
        View rgb = show(control, R.id.rgb, FragmentRGB.class);
        // Bars and values are in command order, brightness first, each sent as three digits.
        int[] bars = {R.id.seekcommon, R.id.seek1, R.id.seek2, R.id.seek3, R.id.seek4, R.id.seek5, R.id.seek6};
        int[] values = {100, 1, 20, 30, 40, 50, 60};
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) rgb.findViewById(bars[i])).setProgress(values[i]);
        }
        // One throttled send, carrying every bar's latest value (in two writes, being over 20 bytes).
        assertEquals("RGB00=100-001-020-030-040-050-060", String.join("", lamp.received()));

        control.findViewById(R.id.hsl).performClick();
        ((SeekBar) rgb.findViewById(R.id.seek1)).setProgress(9);
        // Still 2: the two writes of the single send above, and nothing from the hidden page.
        assertEquals(2, lamp.received().size());
    }

    @Test
    public void gelPageSendsTheColourIndexAndButtonStateOnlyWhileChosen() {
        Lamp lamp = new Lamp();
        ControlActivity control = open(lamp);
        View gel = show(control, R.id.gel, FragmentGEL.class);
        View btn1 = gel.findViewById(R.id.btn1);
        View btn2 = gel.findViewById(R.id.btn2);
        // Grid position 11 is sent as the three-digit colour field 011 and shows its name in the
        // label.
        shadowOf((GridView) gel.findViewById(R.id.myview)).performItemClick(11);
        assertEquals("Primary Green", ((TextView) gel.findViewById(R.id.gelstext)).getText().toString());
        Lamp.idle();
        // The tapped button takes the touch background and the other goes back to normal; its
        // number is the middle two-digit field.
        btn2.performClick();
        assertEquals(R.drawable.gel_btn_shape_touch, shadowOf(btn2.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gel_btn_shape_normal, shadowOf(btn1.getBackground()).getCreatedFromResId());
        Lamp.idle();
        btn1.performClick();
        assertEquals(R.drawable.gel_btn_shape_touch, shadowOf(btn1.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gel_btn_shape_normal, shadowOf(btn2.getBackground()).getCreatedFromResId());
        // First command is the grid pick with button 01, then one per tap: 02, then 01 again.
        assertEquals(Arrays.asList("GEL00=000-01-011", "GEL00=000-02-011", "GEL00=000-01-011"), lamp.received());

        // XY hides the GEL page, so tapping btn2 must leave the count at 3.
        control.findViewById(R.id.xy).performClick();
        btn2.performClick();
        assertEquals(3, lamp.received().size());
    }

    @Test
    public void cameraRingTapSendsTheFramesColourInTwoWrites() {
        // Registers camera 0 so the page can open one under Robolectric.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // AsyncTask work runs inline on the calling thread, so anything the page starts finishes
        // before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Lamp lamp = new Lamp();
        View page = show(open(lamp), R.id.camera, FragmentCamera.class);
        View preview = ((FrameLayout) page.findViewById(R.id.camera_container)).getChildAt(0);
        // The preview's camera is read from its mCamera field so the test can feed it frames and
        // later check its release.
        Camera camera = ReflectionHelpers.getField(preview, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21: Y 100 everywhere, then V 188, U 88 (r 184, g 71, b 29: 72%, 27%, 11%).
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The frame is a full-size luma plane followed by a half-size plane of interleaved chroma
        // pairs; the first width*height bytes are the luma.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 100);
        for (int i = size.width * size.height; i < frame.length; i += 2) {
            frame[i] = (byte) 188;
            frame[i + 1] = (byte) 88;
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A frame alone sends nothing; the colour goes out only when the ring is tapped.
        assertEquals(0, lamp.received().size());

        page.findViewById(R.id.pointer_ring).performClick();
        // The full command RGB00=000-072-027-011-000-000-000 is 33 characters; the first write
        // takes 20 and the second the remaining 13.
        assertEquals(Arrays.asList("RGB00=000-072-027-01", "1-000-000-000"), lamp.received());
    }

    @Test
    public void cameraIsReleasedOnPauseAndOpenedAgainOnResume() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FrameLayout container = show(open(new Lamp()), R.id.camera, FragmentCamera.class).findViewById(R.id.camera_container);
        Camera first = ReflectionHelpers.getField(container.getChildAt(0), "mCamera");
        // Pausing must release the camera the page opened.
        controller.pause();
        assertTrue(shadowOf(first).isReleased());

        // After resume exactly one preview must sit in the container, so the old one is not kept
        // beside a new one.
        controller.resume();
        Lamp.idle();
        int previews = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            previews += container.getChildAt(i) instanceof CameraColorPickerPreview ? 1 : 0;
        }
        assertEquals(1, previews);
        Camera second = ReflectionHelpers.getField(container.getChildAt(0), "mCamera");
        // The preview built on resume holds a camera that is still open.
        assertFalse(shadowOf(second).isReleased());
    }

    @Test
    public void finishWithNothingMovedHandsOnEachPagesDefaults() throws Exception {
        // Tabs, pages and expected commands are paired by index.
        int[] tabs = {R.id.cct, R.id.hsl, R.id.rgb, R.id.xy, R.id.gel};
        List<Class<? extends Fragment>> pages = Arrays.asList(
                FragmentCCT.class, FragmentHsl.class, FragmentRGB.class, FragmentXY.class, FragmentGEL.class);
        String[] defaults = {"CCT00=000-02700--100", "HSL00=000-000-000", "RGB00=000-000-000-000-000-000-000",
                "XY00=000-000-000", "GEL00=000-01-000"};
        for (int i = 0; i < tabs.length; i++) {
            // Each round builds a fresh lamp and screen and taps finish at once, so the chooser
            // gets the page's untouched command.
            show(open(new Lamp()), tabs[i], pages.get(i)).findViewById(R.id.finish).performClick();
            ChooseLightActivity chooser = startNext();
            // The chooser started by finish shows the command in tv_order.
            assertEquals(defaults[i], ((TextView) chooser.findViewById(R.id.tv_order)).getText().toString());
        }
    }

    @Test
    public void finishShowsTheLastCommandAndControlReachesTheSameLampAgain() throws Exception {
        Lamp lamp = new Lamp();
        ControlActivity control = open(lamp);
        View hsl = show(control, R.id.hsl, FragmentHsl.class);
        ((SeekBar) hsl.findViewById(R.id.seekcommon)).setProgress(30);
        Lamp.idle();
        // Brightness 30 was the last send, HSL00=030-000-000, before finish.
        hsl.findViewById(R.id.finish).performClick();
        ChooseLightActivity chooser = startNext();
        assertTrue(control.isFinishing());
        // The finished screen is taken through pause, stop and destroy before the chooser opens a
        // new one.
        controller.pause().stop().destroy();
        assertEquals("HSL00=030-000-000", ((TextView) chooser.findViewById(R.id.tv_order)).getText().toString());
        // The chooser comes back with the same address, so the next control screen reaches the
        // same Lamp.
        assertEquals(lamp.address, chooser.getIntent().getStringExtra("mac"));

        chooser.tocontrol(null);
        ControlActivity again = startNext();
        // The new screen opens with CCT chosen; its 20 bytes go in one write.
        ((SeekBar) page(again, FragmentCCT.class).findViewById(R.id.seekcommon)).setProgress(40);
        // received() was not cleared this time, so it holds the HSL send, the LED= message of the
        // reopened screen and the CCT bar, all on one lamp.
        assertEquals(Arrays.asList("HSL00=030-000-000", "LED=100000000000Y", "CCT00=040-02700--100"), lamp.received());
    }
}
