// Stand-in for Google AdMob's VideoController (com.google.android.gms.ads, not served): a native ad's video; none here.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Fixed false here; AdMob's tells whether the ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
