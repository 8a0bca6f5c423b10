/*
 * Static state shared by the settings screen, main screen and wallpaper engine: background bitmap,
 * frame index, click count, drawing rectangles.
 */
package com.lorrora.omlwp;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class LiveWallpaper extends Application{
	public static String wallpapername="";
	public static int totalClick=0;
	public static int currentWallpaper=0;
	public static Bitmap backgroundImage,backgroundImage1;
	public static Rect destRect = new Rect();
	public static Rect srcRect = new Rect();
}
