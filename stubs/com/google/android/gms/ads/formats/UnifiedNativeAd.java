// Stand-in for Google AdMob's UnifiedNativeAd (com.google.android.gms.ads.formats, not served): the ad's assets.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Only abstract asset getters; the SDK class also has members such as destroy, which this stub
 * lacks.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract VideoController getVideoController();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
