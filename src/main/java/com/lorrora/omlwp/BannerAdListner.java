/*
 * Runs the superclass's load handling first, then queues an empty message on the handler passed to
 * the constructor.
 */
package com.lorrora.omlwp;

import android.content.Context;
import android.os.Handler;

/**
 * Listener of the launcher's banner: once the banner has loaded, it sends message 121 to the
 * handler it was given, which reveals the ad bar.
 */
public class BannerAdListner extends FullScreenAdListener{
	private Handler mHandler;
	public BannerAdListner(Context c,Handler handler){
		super(c);
		mHandler=handler;
	}
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// The message is queued on the handler's looper, not handled inline.
		mHandler.sendEmptyMessage(121);
	}
}
