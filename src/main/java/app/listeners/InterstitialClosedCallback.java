/*
 * When the splash screen's interstitial is closed, this starts the next activity with the intent
 * captured at construction, so closing the ad carries the launch forward.
 */
package app.listeners;

import android.content.Intent;

import com.appnext.core.callbacks.OnAdClosed;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SplashScreen;

public class InterstitialClosedCallback implements OnAdClosed {

    public final SplashScreen screen;
    public final Intent intent;

    public InterstitialClosedCallback(SplashScreen screen, Intent intent) {
        this.screen = screen;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        screen.launchActivity(intent);
    }
}
