/*
 * Once the interstitial reports it has loaded, this decides whether to show it or go straight on
 * to the splash screen's next activity.
 */
package app.listeners;

import android.content.Intent;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdLoaded;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SplashScreen;

public class InterstitialLoadedCallback implements OnAdLoaded {
    public final SplashScreen screen;
    public final Interstitial interstitial;
    public final Intent intent;

    public InterstitialLoadedCallback(SplashScreen screen, Interstitial interstitial, Intent intent) {
        this.screen = screen;
        this.interstitial = interstitial;
        this.intent = intent;
    }

    @Override
    public void adLoaded(String s) {
        // The ad is shown only if it is actually loaded and the splash screen is in the
        // foreground; otherwise the stored intent is launched at once, so the flow continues
        // without the ad.
        if (interstitial.isAdLoaded() && screen.isForeground) {
            interstitial.showAd();
        } else {
            screen.launchActivity(intent);
        }
    }
}
