// Stand-in for Appnext's BannerAdRequest (com.appnext.banners, not served): a request with nothing in it.
package com.appnext.banners;

public class BannerAdRequest {
    public BannerAdRequest() {
    }
}
