/*
 * Resolves the package's launch intent, builds the activity it names by class name and runs it
 * through create, start and resume with Robolectric. It then draws the window's decor view into an
 * ARGB_8888 bitmap and writes it as a PNG. The activity is never named in the test, so it follows
 * whatever the manifest declares.
 */
package com.example.ledpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the manifest's MAIN/LAUNCHER activity under Robolectric, on a landscape screen,
 * and saves a PNG of its first screen under target/. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Null when no launcher activity is declared; the launch.getComponent() call below would
        // then throw a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout pass done by setup() on the w960dp-h540dp
        // screen; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png").getAbsoluteFile();
        // The result of mkdirs is ignored, so a directory that cannot be made only shows up as the
        // FileOutputStream failing to open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen of " + activity.getClass().getName() + " saved to " + png);
    }
}
