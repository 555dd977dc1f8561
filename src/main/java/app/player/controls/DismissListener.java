package app.player.controls;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

/**
 * Closes the dialog whatever item was picked.
 */
public class DismissListener implements d.a.a.g_2.j {

    public final VideoPlayer player;

    public DismissListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 item) {
        dialog.dismiss();
    }
}
