package com.lorrora.omlwp;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Base listener with empty callbacks, so subclasses override only the events they need. A failed
 * load does nothing here.
 */
public class FullScreenAdListener extends AdListener{
	private Context mContext;
	public FullScreenAdListener(Context c){
		mContext=c;
	}
	 @Override
	    public void onAdLoaded() {
	        // Code to be executed when an ad finishes loading.
	    
	    }

	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	        // Code to be executed when an ad request fails.
	    	switch(errorCode){
	    	default:
	    		return;
	    	}
	    }

	    @Override
	    public void onAdOpened() {
	        // Code to be executed when the ad is displayed.
	    }

	    @Override
	    public void onAdClosed() {
	        // Code to be executed when the interstitial ad is closed.
	    }

	    @Override
	    public void onAdLeftApplication() {
	        // Code to be executed when the user has left the app.
	    }
}
