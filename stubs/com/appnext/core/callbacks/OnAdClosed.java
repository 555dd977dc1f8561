// Stand-in for Appnext's OnAdClosed callback (com.appnext.core.callbacks, not served).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
