// Part of the Google AdMob stand-in (com.google.android.gms.ads, not served): every load ends in "no ad".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoAd {
    private NoAd() {
    }

    /** Reports ERROR_CODE_NO_FILL to the listener set at that time, later on the main looper. */
    static void report(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.adListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface ListenerSource {
        AdListener adListener();
    }
}
