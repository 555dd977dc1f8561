// Stand-in for Appnext's OnAdError callback (com.appnext.core.callbacks, not served).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
