/*
 * Ad-click callback for the splash screen's interstitial that takes no action; nothing reads the
 * stored screen.
 */
package app.listeners;

import com.appnext.core.callbacks.OnAdClicked;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SplashScreen;

public class InterstitialClickedCallback implements OnAdClicked {
    public final SplashScreen screen;

    public InterstitialClickedCallback(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void adClicked() {
        // no-op
    }
}
