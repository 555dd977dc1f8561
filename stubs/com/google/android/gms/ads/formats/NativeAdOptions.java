// Stand-in for Google AdMob's NativeAdOptions (com.google.android.gms.ads.formats, not served): default options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
