/*
 * Robolectric checks of the live wallpaper engine. The engine draws into a 40x100 CanvasHolder,
 * which is put into the engine's surface-holder field by reflection so that no real surface is
 * needed. Static LiveWallpaper state is reset before each test, and myPrefs reads back the
 * service's own preferences file. Redraws are scheduled on the paused main looper, so idle
 * advances its clock to fire them. Colours are compared through each drawable's top-left pixel.
 */
package com.lorrora.omlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {
    private MyWallpaperService service;
    private WallpaperService.Engine engine;
    private CanvasHolder holder;

    @Before
    public void createEngine() {
        // These fields are static, so values left by an earlier test would change the first frame
        // drawn here.
        LiveWallpaper.currentWallpaper = 0;
        LiveWallpaper.backgroundImage = null;
        service = Robolectric.setupService(MyWallpaperService.class);
        engine = service.onCreateEngine();
        holder = new CanvasHolder(40, 100);
        // The field name must match the framework Engine's private field, or setField fails.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
    }

    private int colour(int drawable) {
        // Only pixel (0,0) is read, so each drawable is told apart by its top-left colour alone.
        return BitmapFactory.decodeResource(service.getResources(), drawable).getPixel(0, 0);
    }

    private void idle(long millis) {
        // Runs every delayed redraw that falls due within millis of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SharedPreferences myPrefs() {
        return service.getSharedPreferences(MyWallpaperService.SHARED_PREFS_NAME, 0);
    }

    @Test
    public void boundWallpaperDrawsTheNextFrameOverTheCanvasAndRedraws() throws Exception {
        // First checks the manifest: the service answering the wallpaper intent needs
        // BIND_WALLPAPER, names Prefs as its settings activity and is this class.
        ResolveInfo found = service.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.serviceInfo.permission);
        assertEquals(Prefs.class.getName(), new WallpaperInfo(service, found).getSettingsActivity());
        assertEquals(MyWallpaperService.class.getName(), found.serviceInfo.name);
        // Becoming visible draws one frame at once: posted becomes 1, background o1 is loaded, and
        // frame o2 appears near the top of the canvas.
        engine.onVisibilityChanged(true);
        assertEquals(1, holder.posted);
        assertEquals(colour(R.drawable.o1), LiveWallpaper.backgroundImage.getPixel(0, 0));
        assertEquals(colour(R.drawable.o2), holder.bitmap.getPixel(20, 5));
        // The next redraw fires within 5000 ms, now drawing frame o3 near the bottom, at y 95.
        idle(5000);
        assertEquals(2, holder.posted);
        assertEquals(colour(R.drawable.o3), holder.bitmap.getPixel(20, 95));
    }

    @Test
    public void touchResetsBgNumberOnlyWhileTouchIsOn() {
        // One ACTION_DOWN at (10,10), sent twice.
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0);
        service.bgNumber = 5;
        engine.onTouchEvent(touch);
        assertEquals(0, service.bgNumber);
        // commit writes synchronously, so the touch switch is off before the second event.
        myPrefs().edit().putBoolean("touch", false).commit();
        service.bgNumber = 5;
        engine.onTouchEvent(touch);
        // With touch off, the event leaves bgNumber at 5.
        assertEquals(5, service.bgNumber);
    }

    @Test
    public void cloudAndTouchSwitchesReachTheEngine() {
        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        for (String key : new String[] {"cloud", "touch"}) {
            Preference box = prefs.findPreference(key);
            // Calling onClick toggles the box as a tap would, flipping it from its default true
            // and saving false.
            ReflectionHelpers.callInstanceMethod(box, "onClick");
            assertFalse(myPrefs().getBoolean(key, true));
        }
        // The service's own flag follows the switch, so the service reads the same preferences
        // file.
        assertFalse(service.touchEnabled);
        engine.onVisibilityChanged(true);
        // no frame: the background scaled to 40x60 between black bands of 20
        assertEquals(Color.BLACK, holder.bitmap.getPixel(20, 10));
        assertEquals(colour(R.drawable.o1), holder.bitmap.getPixel(20, 50));
        assertEquals(Color.BLACK, holder.bitmap.getPixel(20, 90));
    }

    @Test
    public void chosenSpeedSetsTheRedrawDelay() {
        // Frame o2 is drawn before the speed changes.
        engine.onVisibilityChanged(true);
        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        PrefsTest.choose(prefs.speedList, "1000");
        // The choice reaches the service through Prefs' change listener.
        assertEquals(1000, service.mSpeed);
        // The redraw already queued with the old delay still fires within these 5000 ms; only the
        // next one uses 1000, so posted reaches just 2.
        idle(5000);
        assertEquals(2, holder.posted);
        // the frame sequence goes on from o2 to o3: the speed is no frame index
        assertEquals(colour(R.drawable.o3), holder.bitmap.getPixel(20, 5));
        // From now on the 1000 ms delay applies: one more frame.
        idle(1000);
        assertEquals(3, holder.posted);
    }

    @Test
    public void hidingDestroyingTheSurfaceOrTheEngineStopsTheRedraws() {
        // Each stop cause is checked the same way: showing posts one frame at once, then the stop,
        // then 20000 ms of idling. The count rises by exactly one each time, so no delayed redraw
        // survived.
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        idle(20000);
        assertEquals(1, holder.posted);
        engine.onVisibilityChanged(true);
        // Visibility stays true here; the lost surface alone must stop the loop.
        engine.onSurfaceDestroyed(holder);
        idle(20000);
        assertEquals(2, holder.posted);
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        idle(20000);
        assertEquals(3, holder.posted);
    }
}
