// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner sizes used.
package com.google.android.gms.ads;

public final class AdSize {
    /** As wide as the screen, a banner's height. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}
