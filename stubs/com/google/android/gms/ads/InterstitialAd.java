// Stand-in for Google AdMob's InterstitialAd (com.google.android.gms.ads, not served): never loads; a load
// reports "no ad" through the AdListener's onAdFailedToLoad, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Skips AdMob's check, which throws unless the ad unit id is set.
     */
    public void loadAd(AdRequest request) {
        NoAd.report(() -> adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
