// Stand-in for Appnext's OnAdLoaded callback (com.appnext.core.callbacks, not served).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String placementId);
}
