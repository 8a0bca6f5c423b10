/*
 * Settings screen for the wallpaper, backed by the same shared-preferences file the engine reads.
 * Picking a background decodes the matching drawable into LiveWallpaper.backgroundImage, resets
 * its source rectangle and sets the shared frame index. The running engine then draws the new
 * background on its next redraw and continues its frame cycle from that pick. Each pick from 0 to
 * 13 counts as a click. loadAds shows an interstitial once the shared count, which also includes
 * clicks from MainActivity, reaches six. Speed changes are only logged here; the engine picks them
 * up through its own preference listener.
 */
package com.lorrora.omlwp;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class Prefs extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public ListPreference backgroundList,speedList;
	InterstitialAd interstitialAd;
	String InterstitalId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before addPreferencesFromResource, so the inflated preferences read and
		// write the engine's SHARED_PREFS_NAME file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(
				MyWallpaperService.SHARED_PREFS_NAME);

		addPreferencesFromResource(R.xml.prefs);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// These keys must match those in R.xml.prefs, or findPreference returns null and
		// registering the listeners fails.
		backgroundList = (ListPreference) findPreference("bakground_images");
		speedList = (ListPreference) findPreference("speed");
		backgroundList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				Log.e("APp", "new value is:" + newValue.toString());
				
				LiveWallpaper.wallpapername=newValue.toString();
				// parseInt throws on a value that isn't numeric. Values 0 to 13 each count a
				// click, may load an ad and pick a drawable. Any other integer falls to default,
				// which loads o1 without counting a click.
				LiveWallpaper.currentWallpaper=Integer.parseInt(newValue.toString());				
				switch(LiveWallpaper.currentWallpaper){
				// Example: value "4" increments totalClick, runs loadAds and sets the background
				// to o5. The engine's next frame index is then (4+1)%14 = 5, which draws o6.
				case 0:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o1);					
				break;
				case 1:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o2);
				
				break;
				case 2:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o3);
				
				break;
				case 3:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o4);
				
				break;
				case 4:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o5);
				
				break;
				case 5:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o6);
				
				break;
				case 6:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o7);
				
				break;
				case 7:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o8);
				
				break;
				case 8:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o9);
				
				break;
				case 9:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o10);
				
				break;
				case 10:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o11);
				
				break;
				case 11:
					LiveWallpaper.totalClick++;
					loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o12);
				
				break;
				case 12:LiveWallpaper.totalClick++;
				loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o13);					
				break;
				case 13:LiveWallpaper.totalClick++;
				loadAds();
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o14);					
				break;
				default:
					LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(Prefs.this.getResources(),R.drawable.o1);
				break;
				}
				// This runs after every branch, so the source rectangle spans the newly decoded
				// bitmap, and drawBG scales that span into destRect.
				LiveWallpaper.srcRect = new Rect(0, 0, LiveWallpaper.backgroundImage.getWidth(), LiveWallpaper.backgroundImage.getHeight());
				// Returning true lets the preference framework store the new value.
				return true;
			}
		});
		speedList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				Log.e("APp", "new value is:" + newValue.toString());
				
				// This only logs. The value is still stored, and the engine reads it in its own
				// onSharedPreferenceChanged.
				return true;
			}
		});

	}
	// shows an interstitial once every six counted clicks
	public void loadAds(){
		// The count is reset before the request, so a failed load still restarts it. Example: five
		// earlier clicks plus this pick make 6, which triggers a request and sets the count back
		// to zero.
		if(LiveWallpaper.totalClick>=6){			
			LiveWallpaper.totalClick=0;
			interstitialAd=new InterstitialAd(this);
			interstitialAd.setAdUnitId(InterstitalId);
			AdRequest request=new AdRequest.Builder().build();
			interstitialAd.loadAd(request);
			// The ad shows from onAdLoaded once the request completes. Failures go to
			// FullScreenAdListener, which returns without acting.
			interstitialAd.setAdListener(new FullScreenAdListener(this){
				 @Override
				    public void onAdLoaded() {
					 super.onAdLoaded();
					 if(interstitialAd.isLoaded()){
						 interstitialAd.show();
					 }
				   }
				    @Override
		    public void onAdFailedToLoad(int errorCode) {
		    	super.onAdFailedToLoad(errorCode);
		    }
			});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes the listener registered in onCreate; its callback in this class has an empty
		// body.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		

	}

}
