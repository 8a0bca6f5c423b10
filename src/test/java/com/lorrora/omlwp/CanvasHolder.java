/*
 * Gives the wallpaper engine tests a surface they can read back. Every lock hands out a new Canvas
 * over the same bitmap, so each frame paints over the last one, and posted counts the frames
 * handed back.
 */
package com.lorrora.omlwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.internal.view.BaseSurfaceHolder;

/** A surface holder whose canvas draws into a bitmap and counts the frames posted. */
class CanvasHolder extends BaseSurfaceHolder {
    final Bitmap bitmap;
    int posted;

    CanvasHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Pixels from earlier frames stay in the bitmap wherever a new frame does not paint.
     */
    @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
    /**
     * Only counts: the bitmap already holds the drawing, so tests can read it straight away.
     */
    @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
    @Override public void onUpdateSurface() {}
    @Override public void onRelayoutContainer() {}
    @Override public boolean onAllowLockCanvas() { return true; }
    @Override public boolean isCreating() { return false; }
    @Override public void setKeepScreenOn(boolean screenOn) {}
}
