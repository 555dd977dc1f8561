// Stand-in for Google AdMob's AdRequest (com.google.android.gms.ads, not served): a request with nothing in it.
package com.google.android.gms.ads;

public final class AdRequest {
    /** AdMob's code for "no ad to show". */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignored here; AdMob serves that device test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
