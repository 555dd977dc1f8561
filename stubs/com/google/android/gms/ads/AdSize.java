// Stand-in for Google AdMob's AdSize (com.google.android.gms.ads, not served).
package com.google.android.gms.ads;

public final class AdSize {
    /** 320x50 dp. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
