/*
 * Reacts to player events for the video screen. It toggles the buffering overlay by playback state
 * and, on each jump between playlist entries, refreshes the title, the seek bar range and the
 * enabled state of the prev/next buttons, then resets the speed. It closes the activity on any
 * playback error. On every track change it rebuilds the player's audioTracks map, whose labels and
 * order feed the audio selection dialog.
 */
package app.player.controls;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.LinkedHashMap;
import java.util.Locale;

public class AudioTrackListener implements Player.EventListener {
    /**
     * The activity whose exoplayer, controls, toolbar and playlist this listener reads and
     * updates.
     */
    public final VideoPlayer player;

    public AudioTrackListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Only logs the current window and the window and period counts; no UI state changes here.
        Log.d("VideoPlayer", "onTimelineChanged: Current" + player.player.getCurrentWindowIndex());
        Log.d("VideoPlayer", "onTimelineChanged: windowCount : " + timeline.getWindowCount() + " windowPeriodIndex : " + timeline.getPeriodCount());
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        if (playbackState == Player.STATE_READY) {
            player.controls.bufferingLayout.setVisibility(View.GONE);
            // The duration is cast to int so it can serve as the seek bar maximum, and
            // updateProgress then syncs the bar to it.
            player.controls.seekBar.setMax((int) player.player.getDuration());
            player.controls.updateProgress();
        } else if (playbackState == Player.STATE_BUFFERING) {
            player.controls.bufferingLayout.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            player.controls.bufferingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // The current window index is used as a position in playlist, one source per entry.
        Log.d("VideoPlayer", "onPositionDiscontinuity: " + player.player.getCurrentWindowIndex());
        // Without a non-empty playlist there is nothing to index, so title and button updates are
        // skipped.
        if (player.playlist != null && player.playlist.size() > 0) {
            // The window index is used directly as the playlist position, for example window 2
            // shows the third entry's title.
            player.toolbar.setTitle(player.playlist.get(player.player.getCurrentWindowIndex()).title);
            player.controls.seekBar.setMax((int) player.player.getDuration());
            player.controls.updateProgress();
            // Prev is greyed out only at the first entry.
            if (player.player.getCurrentWindowIndex() == 0) {
                player.controls.prevButton.setEnabled(false);
                player.controls.prevButton.setAlpha(0.5f);
            } else {
                player.controls.prevButton.setEnabled(true);
                player.controls.prevButton.setAlpha(1f);
            }

            // Next is greyed out only at the last entry, for example index 2 of a three-item
            // playlist.
            if (player.player.getCurrentWindowIndex() == player.playlist.size() - 1) {
                player.controls.nextButton.setEnabled(false);
                player.controls.nextButton.setAlpha(0.5f);
            } else {
                player.controls.nextButton.setEnabled(true);
                player.controls.nextButton.setAlpha(1f);
            }
            //Reset normal speed Playing
            player.player.setPlaybackParameters(new PlaybackParameters(1f, 1f));
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // Any playback error ends the activity after a short toast.
        Toast.makeText(player, "Playing Error 33", Toast.LENGTH_SHORT).show();
        player.finish();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Counts audio groups only, so the labels number 1, 2, 3 even when video or text groups
        // sit in between.
        int audioIndex = 0;
        // The map is replaced on each call, so stale tracks from a previous source never linger,
        // and LinkedHashMap keeps insertion order for the dialog positions.
        player.audioTracks = new LinkedHashMap<>();
        for (int i = 0; i < trackGroups.length; i++) {
            // Each group is judged by its first format, for example "audio/mp4a-latm" counts as
            // audio.
            if (!trackGroups.get(i).getFormat(0).sampleMimeType.contains("audio")) {
                continue;
            }
            String lang = "" ;
            try {
                if (trackGroups.get(i).getFormat(0).language != null) {
                    Log.d("VideoPlayer", "Track :- Audio : " + trackGroups.get(i).getFormat(0).language);
                    // Turns the code into a display name in the device locale, for example "en"
                    // becomes "English".
                    lang = new Locale(trackGroups.get(i).getFormat(0).language).getDisplayLanguage();
                    // "und" and display names with anything but letters (of any script) and spaces
                    // are both shown as "unknown". The map value stays the raw code, which may be null.
                    if (trackGroups.get(i).getFormat(0).language.equalsIgnoreCase("und"))
                        lang = "unknown";
                    if (!lang.matches("^[\\p{L} ]*$"))
                        lang = "unknown";
                } else {
                    lang = "unknown";
                }
            } catch (Exception ex) {
                // Any failure while naming the language falls back to "unknown", so one bad track
                // never stops the map from being built.
                lang = "unknown";
            }


            // The key is the visible label and the value is the raw language code, for example the
            // second audio group gives "Audio track #2 - English" mapped to "en".
            player.audioTracks.put("Audio track #" + (audioIndex + 1)+" - " + lang, trackGroups.get(i).getFormat(0).language);
            audioIndex++;

        }
        if (player.audioTracks.size() > 0) {
            // "Disabled" is appended last, and only when at least one audio track exists, so it is
            // always the final choice.
            player.audioTracks.put("Disabled", "Disabled");
        }
    }
}
