package app.player.controls;

import android.util.Log;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import d.d.b.a.c0.o;
import d.d.b.a.k;
import d.d.b.a.p;
import d.d.b.a.q;
import d.d.b.a.v;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Rebuilds the subtitle menu entries whenever the player reports new tracks; the other callbacks
 * do nothing.
 */
public class SubtitleTrackListener implements q.a {

    public final VideoPlayer player;

    public SubtitleTrackListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void i(v timeline, Object manifest) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void e() {

    }

    @Override
    public void b(boolean isLoading) {

    }

    @Override
    public void c(int repeatMode) {

    }

    @Override
    public void d(d.d.b.a.e_2 exoPlaybackException) {

    }

    @Override
    public void h(p playbackParameters) {

    }

    @Override
    public void g(o trackGroups, d.d.b.a.e0.g_2 trackSelections) {
        // A fresh map each time drops entries from the previous media. Its insertion order is the
        // menu order.
        player.subtitleTracks = new LinkedHashMap<>();
        // track groups of the text renderer (index 2)
        o textTracksGroup = player.trackSelector.e.a[2];
        for (int i = 0; i < textTracksGroup.a; i++) {
            try {
                // A group whose format cannot be read still gets a "Default" entry, so its index
                // stays selectable.
                k format = textTracksGroup.b[i].b[0];
                if (format != null && format.z != null) {
                    Locale locale = new Locale(format.z);
                    player.subtitleTracks.put("Subtitle #" + (i+1)+" - "+locale.getDisplayLanguage(), i);
                    Log.d("VideoPlayer", "Track :- Text : " + format.z);
                } else {
                    player.subtitleTracks.put("Subtitle #" + (i+1)+" - " +  "Default", i);
                }
            } catch (Exception e) {
                player.subtitleTracks.put("Subtitle #" + (i+1)+" - " +  "Default", i);
            }
        }
        // "Disabled" is added last, with -1 as its index, and only when real tracks exist; with
        // none, the menu item is hidden.
        if (player.subtitleTracks.size() > 0) {
            if (player.subtitleMenuItem != null) {
                player.subtitleMenuItem.setVisible(true);
            }
            player.subtitleTracks.put("Disabled", -1);
        } else {
            if (player.subtitleMenuItem != null) {
                player.subtitleMenuItem.setVisible(false);
            }
        }
    }
}
