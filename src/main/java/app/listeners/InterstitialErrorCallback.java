/*
 * When the interstitial reports an error, this skips the ad and starts the splash screen's next
 * activity with the stored intent; the error text is ignored.
 */
package app.listeners;

import android.content.Intent;

import com.appnext.core.callbacks.OnAdError;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SplashScreen;

public class InterstitialErrorCallback implements OnAdError {
    public final SplashScreen screen;
    public final Intent intent;

    public InterstitialErrorCallback(SplashScreen screen, Intent intent) {
        this.screen = screen;
        this.intent = intent;
    }

    @Override
    public void adError(String s) {
        screen.launchActivity(intent);
    }
}
