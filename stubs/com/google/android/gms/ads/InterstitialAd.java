// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an interstitial that
// reports itself loaded to the listener set by then, later, on the main thread, and that shows as a
// plain full-screen dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Always succeeds offline.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows even before loading, and closing never calls onAdClosed, unlike the SDK.
     */
    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(context);
        ad.setBackgroundColor(0xFF3949AB);
        dialog.setContentView(ad);
        dialog.show();
        if (listener != null) listener.onAdOpened();
    }
}
