// Stand-in for Google AdMob's banner AdView (com.google.android.gms.ads, not served): an empty frame whose
// load always reports "no ad" through the AdListener's onAdFailedToLoad, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Skips AdMob's check, which throws unless the size and unit id are set.
     */
    public void loadAd(AdRequest request) {
        NoAd.report(() -> adListener);
    }
}
