/*
 * Robolectric checks of the main activity's banner and its two buttons. The ad stubs post their
 * load callbacks to the main looper, so those callbacks only run when a test idles it.
 * LiveWallpaper.totalClick is static and outlives each activity, so it is zeroed before every
 * test.
 */
package com.lorrora.omlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void resetClicks() {
        LiveWallpaper.totalClick = 0;
    }

    private static MainActivity launched() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bannerRevealsTheAdBarOnceLoaded() {
        // Only create() runs and the looper is not idled yet, so the queued banner load has not
        // fired and the bar is still GONE.
        FrameLayout bar = Robolectric.buildActivity(MainActivity.class).create().get()
                .findViewById(R.id.adbar);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(bar.getChildAt(0) instanceof AdView);
        // Runs the posted onAdLoaded, whose handler message makes the bar visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void setWallpaperOpensTheChooserAndShowsAnInterstitial() {
        MainActivity activity = launched();
        activity.findViewById(R.id.btnGoToWall).performClick();
        // A single press adds exactly one to the shared click counter.
        assertEquals(1, LiveWallpaper.totalClick);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals(new ComponentName(activity, MyWallpaperService.class),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The interstitial's load is posted too, so its dialog shows only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closeCountsAClickAndFinishes() {
        MainActivity activity = launched();
        activity.findViewById(R.id.btnClose).performClick();
        assertEquals(1, LiveWallpaper.totalClick);
        // isFinishing is true once finish() has been called on the activity.
        assertTrue(activity.isFinishing());
    }
}
