package com.example.ledpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.ledpro.Utils.SharedPreSetUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric on the landscape screen it is made for. The app's process-wide
 * state (saved-list singleton, event bus, unit count) starts fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public abstract class AppTest {
    @Before
    public void freshProcess() {
        // Static fields outlive a test, so no listener, sticky event or cached list carries over.
        // The next getInstance and getDefault calls build new ones.
        ReflectionHelpers.setStaticField(SharedPreSetUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Nine units, the layout most tests expect; tests that change it rely on this reset.
        MyConstants.MyDevice = 9;
    }

    /** Starts the activity that the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent that was
        // started.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
