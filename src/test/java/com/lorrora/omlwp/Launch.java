/*
 * Finds the launcher activity through the package manager's launch intent and runs it through
 * setup. It then drains the main looper so the ad stubs' posted callbacks run, draws the decor
 * view into a bitmap and saves that bitmap as a PNG.
 */
package com.lorrora.omlwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: launches the app's launcher activity as the launcher does, lets the ads
 * call back, and writes a picture of its window to target/launcher.png. Run it by name:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Before this idle the banner's posted load callback has not run, so the picture would
        // show the ad bar still hidden.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view; NATIVE graphics mode makes the draw produce
        // real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, which is the project root under Maven;
        // the target folder must already exist or the stream fails to open.
        File png = new File("target/launcher.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launcher screen: " + png);
    }
}
