/*
 * Keeps the player's subtitleTracks map in step with the text tracks of the current source. Each
 * track change rebuilds the map from the selector's mapped track info, renderer 2, and labels each
 * group with its display language. It then shows the subtitle menu item when tracks exist and
 * hides it otherwise. Every other player event is ignored.
 */
package app.player.controls;

import android.util.Log;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.LinkedHashMap;
import java.util.Locale;

public class SubtitleTrackListener implements Player.EventListener {

    public final VideoPlayer player;

    public SubtitleTrackListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // A fresh map on each call drops the entries of an earlier source, and LinkedHashMap
        // preserves group order for the menu.
        player.subtitleTracks = new LinkedHashMap<>();
        // track groups of the text renderer (index 2)
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = player.trackSelector.getCurrentMappedTrackInfo();
        // With no mapped info yet, an empty array is used, so the loop adds nothing and the menu
        // item is hidden below.
        TrackGroupArray textTracksGroup = mappedTrackInfo == null ? TrackGroupArray.EMPTY : mappedTrackInfo.getTrackGroups(2);
        for (int i = 0; i < textTracksGroup.length; i++) {
            try {
                // Only the first format of each group names it.
                Format format = textTracksGroup.get(i).getFormat(0);
                if (format != null && format.language != null) {
                    Locale locale = new Locale(format.language);
                    // The value is the group index, for example the second group in French gives
                    // "Subtitle #2 - French" mapped to 1.
                    player.subtitleTracks.put("Subtitle #" + (i+1)+" - "+locale.getDisplayLanguage(), i);
                    Log.d("VideoPlayer", "Track :- Text : " + format.language);
                } else {
                    player.subtitleTracks.put("Subtitle #" + (i+1)+" - " +  "Default", i);
                }
            } catch (Exception e) {
                // Any failure while naming a group still lists it, as "Default", so no track is
                // lost from the menu.
                player.subtitleTracks.put("Subtitle #" + (i+1)+" - " +  "Default", i);
            }
        }
        if (player.subtitleTracks.size() > 0) {
            // menuItem may not exist yet, for example before the options menu is created, so each
            // visibility change is guarded.
            if (player.menuItem != null) {
                player.menuItem.setVisible(true);
            }
            // -1 marks the "Disabled" entry, which is added last and only when real tracks exist.
            player.subtitleTracks.put("Disabled", -1);
        } else {
            if (player.menuItem != null) {
                player.menuItem.setVisible(false);
            }
        }
    }
}
