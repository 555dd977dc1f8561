/*
 * Callback for when the splash screen's interstitial opens; it takes no action, and nothing reads
 * the stored screen.
 */
package app.listeners;

import com.appnext.core.callbacks.OnAdOpened;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SplashScreen;

public class InterstitialOpenedCallback implements OnAdOpened {
    public final SplashScreen screen;

    public InterstitialOpenedCallback(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void adOpened() {
        // no-op
    }
}
