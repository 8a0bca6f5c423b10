/*
 * Shows a start screen with a banner ad bar and two buttons. The bar starts hidden and becomes
 * visible only when the handler built in LoadBannerAd receives message 121; that handler is passed
 * to the banner's listener. The wallpaper button requests an interstitial and opens the system
 * live-wallpaper preview for MyWallpaperService. Both buttons bump the shared click counter in
 * LiveWallpaper, which Prefs uses to pace its own interstitials.
 */
package com.lorrora.omlwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	Button btnGoToWall,btnClose;
	FrameLayout adBar;
	AdView adView;
	InterstitialAd interstitialAd;
	
	private Handler handler;
	String BannerId="YOUR_BANNER_AD_UNIT_ID";
	String InterstitalId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		btnGoToWall=findViewById(R.id.btnGoToWall);
		btnClose=findViewById(R.id.btnClose);
		
		adBar=findViewById(R.id.adbar);
		// The bar stays hidden until a banner loads, so no empty strip shows. adBar must be found
		// before LoadBannerAd runs, because its handler reveals this view.
		adBar.setVisibility(View.GONE);
		LoadBannerAd(adBar);
		btnGoToWall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The interstitial loads asynchronously and shows itself from its listener, so the
				// wallpaper preview may open before the ad appears over it.
				LoadFullScreenAd();
				LiveWallpaper.totalClick++;
				// ACTION_CHANGE_LIVE_WALLPAPER with the component extra opens the preview for this
				// app's own wallpaper service rather than the general picker.
				Intent intent = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(getApplicationContext(),
						MyWallpaperService.class));
				startActivity(intent);
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LiveWallpaper.totalClick++;
				finish();				
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		// adView is created in onCreate through LoadBannerAd, so it exists by the time the
		// activity is destroyed.
		adView.destroy();
		super.onDestroy();
	}

	private void LoadBannerAd(FrameLayout frame) {
		// The handler is built on the thread running onCreate, which is the UI thread, so the
		// visibility change runs there. Returning false leaves normal dispatch in place, and other
		// message codes are ignored.
		handler=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// message 121 from the banner listener reveals the ad bar
				if(msg.what==121){
					adBar.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		adView=new AdView(this);
		adView.setAdUnitId(BannerId);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(this,handler));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);
		frame.addView(adView, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("admob called");
	}
	private void LoadFullScreenAd() {
		
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(InterstitalId);
		AdRequest request=new AdRequest.Builder().build();
		interstitialAd.loadAd(request);
		// The listener shows the ad as soon as loading finishes. Each click builds a new
		// InterstitialAd and replaces the previous reference. Load failures go to the base
		// listener, which returns for every error code.
		interstitialAd.setAdListener(new FullScreenAdListener(MainActivity.this){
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
