/*
 * Robolectric checks of the settings activity: its lists and switches, and what choosing a
 * background does to LiveWallpaper's static image, index and click counter. Each test clears the
 * static counter and image before it opens a fresh Prefs, since both outlive the activity. choose
 * drives a list through the activity's own change listener, so the counting and interstitial logic
 * runs as it would from a real dialog.
 */
package com.lorrora.omlwp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private Prefs prefs;

    /** Picks a value in a list as its dialog does: the change listener first, then the save. */
    static void choose(ListPreference list, String value) {
        // callChangeListener is protected, so it is called by reflection; it returns the
        // listener's verdict.
        boolean accepted = ReflectionHelpers.callInstanceMethod(list, "callChangeListener",
                ClassParameter.from(Object.class, value));
        // On false the stored value stays unchanged, as the dialog would leave it.
        if (accepted) list.setValue(value);
    }

    @Before
    public void open() {
        LiveWallpaper.totalClick = 0;
        LiveWallpaper.backgroundImage = null;
        prefs = Robolectric.buildActivity(Prefs.class).setup().get();
    }

    @Test
    public void settingsScreenShowsItsFourPreferencesOnMyPrefs() {
        assertEquals(MyWallpaperService.SHARED_PREFS_NAME,
                prefs.getPreferenceManager().getSharedPreferencesName());
        // The entry values must be the strings "0" to "13", one per background.
        String[] values = new String[14];
        for (int i = 0; i < 14; i++) values[i] = String.valueOf(i);
        assertArrayEquals(values, prefs.backgroundList.getEntryValues());
        assertTrue(Arrays.asList(prefs.speedList.getEntryValues()).contains("5000"));
        assertTrue(((CheckBoxPreference) prefs.findPreference("cloud")).isChecked());
        assertTrue(((CheckBoxPreference) prefs.findPreference("touch")).isChecked());
    }

    @Test
    public void choosingABackgroundSetsItsImageAndCountsAClick() {
        // The value is a zero-based index: "4" picks o5, sets currentWallpaper to 4 and counts one
        // click.
        choose(prefs.backgroundList, "4");
        int o5 = BitmapFactory.decodeResource(prefs.getResources(), R.drawable.o5).getPixel(0, 0);
        assertEquals(o5, LiveWallpaper.backgroundImage.getPixel(0, 0));
        assertEquals(new Rect(0, 0, 20, 30), LiveWallpaper.srcRect);
        assertEquals(4, LiveWallpaper.currentWallpaper);
        assertEquals(1, LiveWallpaper.totalClick);
        // The chosen string itself is saved under the activity's key.
        assertEquals("4", prefs.getSharedPreferences(MyWallpaperService.SHARED_PREFS_NAME, 0)
                .getString("bakground_images", null));
    }

    @Test
    public void backgroundOutsideTheRangeFallsBackToO1Uncounted() {
        // "14" is one past the last entry: o1 is loaded and no click is counted.
        choose(prefs.backgroundList, "14");
        int o1 = BitmapFactory.decodeResource(prefs.getResources(), R.drawable.o1).getPixel(0, 0);
        assertEquals(o1, LiveWallpaper.backgroundImage.getPixel(0, 0));
        assertEquals(0, LiveWallpaper.totalClick);
    }

    @Test
    public void sixthCountedClickResetsTheCounterAndShowsAnInterstitial() {
        // Starting from 5, this choice is the sixth counted click, so the counter returns to 0 and
        // an interstitial is requested.
        LiveWallpaper.totalClick = 5;
        choose(prefs.backgroundList, "0");
        assertEquals(0, LiveWallpaper.totalClick);
        // Idling runs the posted load, after which the ad reports loaded and its dialog is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.interstitialAd.isLoaded());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void belowSixClicksNoInterstitialIsRequested() {
        // 4 becomes 5, still short of six, so no InterstitialAd is ever created and the field
        // stays null.
        LiveWallpaper.totalClick = 4;
        choose(prefs.backgroundList, "0");
        assertEquals(5, LiveWallpaper.totalClick);
        assertNull(prefs.interstitialAd);
    }
}
