// Stand-in for Appnext's BannerListener (com.appnext.banners, not served): banner events, empty by default.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }
}
