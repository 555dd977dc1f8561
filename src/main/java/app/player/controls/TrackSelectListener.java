package app.player.controls;

import android.text.TextUtils;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import d.d.b.a.h0.r;

import java.util.ArrayList;

/**
 * Applies the audio choice made in the dialog.
 */
public class TrackSelectListener implements d.a.a.g_2.j{
    public final VideoPlayer player;

    public TrackSelectListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 item) {
        // The chosen list position indexes the map values in insertion order, which is the order
        // AudioTrackListener built them in.
        player.selectedAudioTrack = dialog.d_4.B != null ? dialog.d_4.K : -1;
        if(player.audioTracks.values().size() > 0) {
            String language = new ArrayList<>(player.audioTracks.values()).get(player.selectedAudioTrack);
            if (player.audioTracks.size() > 0 && language != null && player.audioTracks.containsValue(language)) {
                // renderer 1 plays the audio
                if (language.equalsIgnoreCase("Disabled")) {
                    player.trackSelector.a(1, true);
                } else {
                    // Turns the renderer back on before setting the preferred language, in case
                    // "Disabled" was chosen earlier.
                    player.trackSelector.a(1, false);
                    d.d.b.a.e0.c_2 trackSelector = player.trackSelector;
                    d.d.b.a.e0.c_2.b_2 parameters = trackSelector.g.get();
                    String languageCode = r.v(language);
                    // A new parameter set is built only when the language code differs; every
                    // other setting is copied over.
                    if (!TextUtils.equals(languageCode, parameters.a)) {
                        parameters = new d.d.b.a.e0.c_2.b_2(languageCode, parameters.b, parameters.j, parameters.k,
                                parameters.c, parameters.d, parameters.e, parameters.f, parameters.l, parameters.g,
                                parameters.h, parameters.i);
                    }
                    // Track selection is asked to run again only when the stored parameters
                    // actually changed.
                    if (!trackSelector.g.getAndSet(parameters).equals(parameters)) {
                        d.d.b.a.e0.h.a listener = trackSelector.a;
                        if (listener != null) {
                            // ask the player to run the track selection again
                            ((d.d.b.a.i) listener).g.sendEmptyMessage(10);
                        }
                    }
                }
            }
        }
    }
}
