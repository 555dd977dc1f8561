// Stand-in for Appnext's OnAdClicked callback (com.appnext.core.callbacks, not served).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
