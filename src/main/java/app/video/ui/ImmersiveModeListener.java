/*
 * Keeps a view in sticky immersive mode by reapplying the full-screen flags whenever the system
 * reports that the bars are showing.
 */
package app.video.ui;

import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
        public final View view;

        public ImmersiveModeListener(PreferenceManager preferenceManager, View view) {
            this.view = view;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // A zero FULLSCREEN bit means the system bars came back, for example after a swipe.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        }
    }
