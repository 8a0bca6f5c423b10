/*
 * Runs the live wallpaper. Each engine redraws on a Handler timer: it fills the canvas with black,
 * draws the shared background bitmap scaled to the canvas width, and then, if the "cloud"
 * preference is on (default true), the next of fourteen frames stretched over the whole canvas.
 * The delay between redraws comes from the "speed" preference, which is re-read whenever the
 * shared preferences change. Drawing starts when the wallpaper becomes visible. The pending redraw
 * is cancelled when the wallpaper is hidden, its surface is destroyed or the engine is destroyed.
 * The background bitmap and frame index live in LiveWallpaper statics, so Prefs can change them
 * while the wallpaper runs.
 */
package com.lorrora.omlwp;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class MyWallpaperService extends WallpaperService {

	public static final String SHARED_PREFS_NAME = "myPrefs";

	public boolean runUp = true;
	public boolean touchEnabled = true;
	/**
	 * Milliseconds between redraws. The preference callback overwrites it as soon as an engine is
	 * constructed. It is a field of the outer service, so every engine reads and writes the same
	 * value.
	 */
	public int mSpeed = 5000;
	public int bgNumber = 0;
	public int bgFrame = 0;
	public int bgFrameMax = 20;
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public void onPause() {
		super.onDestroy();
	}

	private class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		private static final int Wallpaper = 0;
		

		/**
		 * Created on the engine's thread. Posting mUpdateDisplay runs draw() there after a delay,
		 * and draw() re-posts it, which forms the redraw loop.
		 */
		private final Handler mHandler = new Handler();
		private final Runnable mUpdateDisplay = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

		private SharedPreferences mPrefs;
		private boolean mVisible = false;
		
		private Bitmap backgroundImage,frameImage;
		double fX,fY;
		

		/**
		 * Registers for preference changes, then calls the callback once with a null key, so
		 * mSpeed and touchEnabled are loaded before the first draw.
		 */
		WallpaperEngine() {
			mPrefs = MyWallpaperService.this.getSharedPreferences(
					SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(mPrefs, null);
		}

		private void draw() {
			
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas can return null while the surface is not ready. In that case nothing
				// is drawn, but the next redraw is still scheduled below.
				c = holder.lockCanvas();
				if (c != null) {
					// fit the 640x960 background to the canvas width, centred vertically
					int imageWidth = c.getWidth();
					// Example: a 720-wide canvas gives 720*960/640 = 1080 high, and on a 1280-high
					// canvas topMargin is (1280-1080)/2 = 100. Multiplying before dividing keeps
					// integer precision. If the scaled height exceeds the canvas, topMargin goes
					// negative and the image is cropped at top and bottom.
					int imageHeight = imageWidth *  960 / 640;
					int topMargin = (c.getHeight() - imageHeight) / 2;
					// Stored in the shared static so that drawBG uses the rectangle for this
					// canvas size.
					LiveWallpaper.destRect = new Rect(0, topMargin, imageWidth, topMargin + imageHeight);
					Paint p = new Paint();
					p.setColor(Color.BLACK);
					// The black fill covers the bands above and below the background that
					// topMargin leaves.
					c.drawRect(0, 0, c.getWidth(), c.getHeight(), p);
					drawBG(c);
					boolean cloud = mPrefs.getBoolean("cloud", true);
					if (cloud) {
						drawNextFrame(c);
					}
					
					
					fX = c.getWidth() / 25;
					fY = c.getHeight() / 5 ;
					
				}
			} finally {
				// Posting in finally releases the surface even if decoding or drawing throws.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			// Removing before posting keeps at most one redraw pending, even when
			// onVisibilityChanged also calls draw().
			mHandler.removeCallbacks(mUpdateDisplay);
			if (mVisible) {
				mHandler.postDelayed(mUpdateDisplay, mSpeed);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Gated by the "touch" preference, which onSharedPreferenceChanged loads.
			if (touchEnabled) {
				bgNumber = 0;
			}
		}

		public void drawBG(Canvas c) {
			// Decodes the o1 drawable on first draw if Prefs has not already set a background.
			// srcRect is set at the same time, so it covers the whole bitmap.
			if(LiveWallpaper.backgroundImage==null){
				LiveWallpaper.backgroundImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o1);
				LiveWallpaper.srcRect = new Rect(0, 0, LiveWallpaper.backgroundImage.getWidth(), LiveWallpaper.backgroundImage.getHeight());
				
			}
			c.drawBitmap(LiveWallpaper.backgroundImage, LiveWallpaper.srcRect, LiveWallpaper.destRect, null);	
		}
		
		public void drawNextFrame(Canvas c) {
			// advance to the next of the 14 frames and stretch it over the whole canvas
			LiveWallpaper.currentWallpaper=(LiveWallpaper.currentWallpaper+1)%14;
			switch(LiveWallpaper.currentWallpaper){
			case 0:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o1);				
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);				
			break;
			case 1:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o2);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 2:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o3);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 3:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o4);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 4:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o5);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 5:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o6);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 6:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o7);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 7:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o8);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 8:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o9);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 9:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o10);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 10:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o11);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 11:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o12);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 12:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o13);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);
			
			break;
			case 13:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o14);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);

			break;
			default:
				frameImage=BitmapFactory.decodeResource(MyWallpaperService.this.getResources(),R.drawable.o1);
				 c.drawBitmap(frameImage,new Rect(0,0,frameImage.getWidth(),frameImage.getHeight()),new Rect(0,0 ,c.getWidth(),c.getHeight()),null);				
			break;
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Showing the wallpaper redraws immediately, which also restarts the loop. Hiding it
			// only cancels the pending redraw, so nothing is drawn while off screen.
			mVisible = visible;
			if (visible) {
				draw();
			} else {
				mHandler.removeCallbacks(mUpdateDisplay);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible keeps a later draw() from re-posting itself after the surface is
			// gone.
			mVisible = false;
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mVisible = false;
			mHandler.removeCallbacks(mUpdateDisplay);
			// Removes the listener that the constructor registered.
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Both settings are re-read whichever key changed. "speed" is stored as a string, so
			// "2000" becomes a 2000 ms delay. A value that isn't numeric throws
			// NumberFormatException here.
			mSpeed = Integer
					.valueOf(sharedPreferences.getString("speed", "5000"));
			touchEnabled = sharedPreferences.getBoolean("touch", true);
		}
	}
}
