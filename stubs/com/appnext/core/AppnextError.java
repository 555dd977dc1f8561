// Stand-in for Appnext's AppnextError (com.appnext.core, not served): the reason a load failed.
package com.appnext.core;

public class AppnextError {
    public static final String NO_ADS = "No Ads";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
