package app.player.controls;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

/**
 * Applies the audio choice made in the dialog.
 */
public class TrackSelectListener implements MaterialDialog.SingleButtonCallback{
    public final VideoPlayer player;

    public TrackSelectListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction item) {
        // The chosen list position indexes the map values in insertion order, which is the order
        // AudioTrackListener built them in.
        player.selectedAudioTrack = dialog.getSelectedIndex();
        // -1 (or a position left from a longer list) means no item is ticked: nothing to apply.
        if(player.selectedAudioTrack >= 0 && player.selectedAudioTrack < player.audioTracks.size()) {
            String language = new ArrayList<>(player.audioTracks.values()).get(player.selectedAudioTrack);
            if (player.audioTracks.size() > 0 && language != null && player.audioTracks.containsValue(language)) {
                // renderer 1 plays the audio
                if (language.equalsIgnoreCase("Disabled")) {
                    player.trackSelector.setParameters(player.trackSelector.buildUponParameters().setRendererDisabled(1, true));
                } else {
                    // Turns the renderer back on before setting the preferred language, in case
                    // "Disabled" was chosen earlier.
                    player.trackSelector.setParameters(player.trackSelector.buildUponParameters().setRendererDisabled(1, false));
                    String languageCode = Util.normalizeLanguageCode(language);
                    // Every other setting is copied over; the selector asks the player to run the
                    // track selection again only when the parameters actually changed.
                    player.trackSelector.setParameters(player.trackSelector.buildUponParameters().setPreferredAudioLanguage(languageCode));
                }
            }
        }
    }
}
