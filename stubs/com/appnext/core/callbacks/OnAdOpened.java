// Stand-in for Appnext's OnAdOpened callback (com.appnext.core.callbacks, not served).
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
