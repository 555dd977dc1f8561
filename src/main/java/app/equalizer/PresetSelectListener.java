package app.equalizer;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Treats the tapped list position as the preset index, matching the order in which
 * EqualizerController listed the names. It then refreshes the sliders so the bars show the
 * preset's band levels. Failures, such as an equalizer that was never created, are ignored.
 */
public class PresetSelectListener implements MaterialDialog.ListCallback {
    public final EqualizerController controller;

    public PresetSelectListener(EqualizerController controller) {
        this.controller = controller;

    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        try {
            controller.equalizer.usePreset((short) position);

            controller.refreshSliders();
        } catch (Exception e) {

        }
    }
}
