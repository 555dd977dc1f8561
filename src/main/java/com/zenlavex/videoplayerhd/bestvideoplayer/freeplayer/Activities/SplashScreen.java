/*
 * Shows a splash layout and then opens MainActivity, with an interstitial ad in between when one
 * can be loaded. If storage permission is already held, onCreate posts the next step on the shared
 * handler. Otherwise a granted result for request code 102 starts the same step. loadAdThenOpen
 * tries an AdMob interstitial first and, if that fails to load, an Appnext one, whose callback
 * objects receive the target intent. Each branch that gives up on ads starts the intent, finishes
 * this screen and turns off the transition animation. isForeground, kept by the lifecycle methods,
 * decides whether a loaded AdMob ad is shown or skipped.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import app.listeners.InterstitialClickedCallback;
import app.listeners.InterstitialClosedCallback;
import app.listeners.InterstitialErrorCallback;
import app.listeners.InterstitialLoadedCallback;
import app.listeners.InterstitialOpenedCallback;
import app.video.ui.StoragePermissionChecker;

public class SplashScreen extends AppCompatActivity {
    public StoragePermissionChecker permissionChecker;
    /**
     * Set back to true only in onStart, so after an onPause that never reaches onStop it stays
     * false. onAdLoaded reads it: when false, the ad is skipped and the intent opens at once.
     */
    public boolean isForeground = true;
    /**
     * Runs the 3000 ms delay; onDestroy drops it, so a screen left with back opens nothing.
     */
    public final Handler handler = new Handler();

    /**
     * Static hop used by the delayed runnable; it only forwards to loadAdThenOpen.
     */
    public static void openNextScreen(SplashScreen splashScreen, Intent intent) {
        splashScreen.loadAdThenOpen(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        // Built before the permission check, with this activity as its argument.
        this.permissionChecker = new StoragePermissionChecker(this);
        // With permission already held, continue after 3000 ms unless the screen is destroyed
        // first; otherwise the flow resumes from onRequestPermissionsResult.
        if (this.permissionChecker.checkStoragePermission()) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashScreen.openNextScreen(SplashScreen.this, new Intent(SplashScreen.this, MainActivity.class));
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isForeground = false;
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isForeground = false;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 102 is handled here. A null or empty result, or a first result other
        // than granted, leaves the splash screen open.
        if (i != 102) {
            super.onRequestPermissionsResult(i, strArr, iArr);
            return;
        }
        if (iArr != null && iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            loadAdThenOpen(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onStart() {
        this.isForeground = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isForeground = false;
    }

    /**
     * Calling finish right after startActivity takes the splash off the back stack, so back from
     * MainActivity does not return here. Passing 0, 0 to overridePendingTransition turns off the
     * switch animation. Only the AdMob callbacks call this; the other fallback branches repeat the
     * same three calls inline.
     */
    public void launchActivity(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Any exception while building or setting up the AdMob ad skips ads and opens the intent
     * straight away.
     */
    public final void loadAdThenOpen(final Intent intent) {
        try {
            final AdRequest build = new AdRequest.Builder().build();
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The target opens only after the user dismisses the shown ad.
                    SplashScreen.this.launchActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Fall back to an Appnext interstitial when the AdMob one fails
                    SplashScreen screen = SplashScreen.this;
                    try {
                        // The placement ID comes from the app_next_innter string. Each callback
                        // gets this activity, and the loaded, closed and error callbacks also get
                        // the intent.
                        Interstitial interstitial = new Interstitial(screen, screen.getString(R.string.app_next_innter));
                        interstitial.setOnAdLoadedCallback(new InterstitialLoadedCallback(screen, interstitial, intent));
                        interstitial.setOnAdOpenedCallback(new InterstitialOpenedCallback(screen));
                        interstitial.setOnAdClickedCallback(new InterstitialClickedCallback(screen));
                        interstitial.setOnAdClosedCallback(new InterstitialClosedCallback(screen, intent));
                        interstitial.setOnAdErrorCallback(new InterstitialErrorCallback(screen, intent));
                        // A placement ID of "NA" is treated as having no Appnext unit, so the
                        // intent opens without an ad.
                        if (!interstitial.getPlacementID().equals("NA")) {
                            interstitial.loadAd();
                        } else {
                            screen.startActivity(intent);
                            screen.finish();
                            screen.overridePendingTransition(0, 0);
                        }
                    } catch (Exception e) {
                        // A failure while setting up Appnext still opens the intent.
                        screen.startActivity(intent);
                        screen.finish();
                        screen.overridePendingTransition(0, 0);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // isLoaded is checked again here. If it is false, or the screen has left the
                    // foreground, the ad is skipped and launchActivity runs.
                    if (!interstitialAd.isLoaded() || !SplashScreen.this.isForeground) {
                        SplashScreen.this.launchActivity(intent);
                    } else {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdOpened() {
                }
            });
            interstitialAd.setAdUnitId(getString(R.string.ad_mobe_industrial));
            // An ad unit ID of "NA" skips AdMob entirely and opens the intent without trying
            // Appnext.
            if (!interstitialAd.getAdUnitId().equals("NA")) {
                interstitialAd.loadAd(build);
            } else {
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
            e.printStackTrace();
        }
    }
}
