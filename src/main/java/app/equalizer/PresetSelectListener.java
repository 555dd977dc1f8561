package app.equalizer;

import android.view.View;

import d.a.a.g_2;

/**
 * Applies the chosen preset, using the list position directly as the preset index, then resyncs
 * the sliders. Any failure is ignored.
 */
public class PresetSelectListener implements g_2.e_2 {
    public final EqualizerController controller;

    public PresetSelectListener(EqualizerController controller) {
        this.controller = controller;

    }

    @Override
    public void a(g_2 dialog, View view, int position, CharSequence text) {
        try {
            controller.equalizer.usePreset((short) position);

            controller.refreshSliders();
        } catch (Exception e) {

        }
    }
}
