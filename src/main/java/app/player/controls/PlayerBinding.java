package app.player.controls;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

/**
 * Keeps a reference to the player activity for dialog callbacks.
 */
public class PlayerBinding implements d.a.a.g_2.g_3 {
    public final VideoPlayer player;

    public PlayerBinding(VideoPlayer _player) {
        player = _player;
    }
}
