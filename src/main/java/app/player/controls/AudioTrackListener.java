package app.player.controls;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import d.d.b.a.c0.o;
import d.d.b.a.p;
import d.d.b.a.v;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Player event handler: it shows or hides the loading view, updates the title and navigation for
 * the current item, and builds the audio track list.
 */
public class AudioTrackListener implements d.d.b.a.f_2.a {
    public final VideoPlayer player;

    public AudioTrackListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void i(v timeline, Object manifest) {
        Log.d("VideoPlayer", "onTimelineChanged: Current" + player.exoPlayer.O());
        Log.d("VideoPlayer", "onTimelineChanged: windowCount : " + timeline.k() + " windowPeriodIndex : " + timeline.f());
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        if (playbackState == 3) {
            player.playerControls.loadingView.setVisibility(View.GONE);
            // The seek bar's maximum is the duration, so its progress values are positions
            // SeekListener can pass straight to the seek.
            player.playerControls.seekBar.setMax((int) player.exoPlayer.getDuration());
            player.playerControls.updateProgress();
        } else if (playbackState == 2) {
            player.playerControls.loadingView.setVisibility(View.VISIBLE);
        } else if (playbackState == 1 || playbackState == 4) {
            player.playerControls.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void e() {
        // The current window index is used as a position in videoList, so the playlist must be in
        // the same order as that list.
        Log.d("VideoPlayer", "onPositionDiscontinuity: " + player.exoPlayer.O());
        if (player.videoList != null && player.videoList.size() > 0) {
            player.toolbar.setTitle(player.videoList.get(player.exoPlayer.O()).title);
            player.playerControls.seekBar.setMax((int) player.exoPlayer.getDuration());
            player.playerControls.updateProgress();
            // Previous is dimmed and disabled on the first item, and Next on the last.
            if (player.exoPlayer.O() == 0) {
                player.playerControls.previousButton.setEnabled(false);
                player.playerControls.previousButton.setAlpha(0.5f);
            } else {
                player.playerControls.previousButton.setEnabled(true);
                player.playerControls.previousButton.setAlpha(1f);
            }

            if (player.exoPlayer.O() == player.videoList.size() - 1) {
                player.playerControls.nextButton.setEnabled(false);
                player.playerControls.nextButton.setAlpha(0.5f);
            } else {
                player.playerControls.nextButton.setEnabled(true);
                player.playerControls.nextButton.setAlpha(1f);
            }
            //Reset normal speed Playing
            p param = new p(1f, 1f);
            player.exoPlayer.b.B(param);
        }
    }

    @Override
    public void b(boolean isLoading) {

    }

    @Override
    public void c(int repeatMode) {

    }

    /**
     * Any playback error shows a short message and closes the player screen.
     */
    @Override
    public void d(d.d.b.a.e_2 exoPlaybackException) {
        Toast.makeText(player, "Playing Error 33", Toast.LENGTH_SHORT).show();
        player.finish();
    }

    @Override
    public void h(p playbackParameters) {

    }

    @Override
    public void g(o trackGroups, d.d.b.a.e0.g_2 trackSelections) {
        // Counts only audio groups, so the labels run #1, #2 … even when other groups come between
        // them.
        int rendererIndex = 0;
        player.audioTracks = new LinkedHashMap<>();
        for (int i = 0; i < trackGroups.a; i++) {
            if (!trackGroups.b[i].b[0].g.contains("audio")) {
                continue;
            }
            String lang = "" ;
            try {
                if (trackGroups.b[i].b[0].z != null) {
                    Log.d("VideoPlayer", "Track :- Audio : " + trackGroups.b[i].b[0].z);
                    lang = new Locale(trackGroups.b[i].b[0].z).getDisplayLanguage();
                    // "und" and display names with anything but letters are both shown as
                    // "unknown". The map value stays the raw code, which may be null.
                    if (trackGroups.b[i].b[0].z.equalsIgnoreCase("und"))
                        lang = "unknown";
                    if (!lang.matches("^[a-zA-Z]*$"))
                        lang = "unknown";
                } else {
                    lang = "unknown";
                }
            } catch (Exception ex) {
                lang = "unknown";
            }


            player.audioTracks.put("Audio track #" + (rendererIndex + 1)+" - " + lang, trackGroups.b[i].b[0].z);
            rendererIndex++;

        }
        // "Disabled" goes last, so its position is the one after every real audio track.
        if (player.audioTracks.size() > 0) {
            player.audioTracks.put("Disabled", "Disabled");
        }
    }
}
