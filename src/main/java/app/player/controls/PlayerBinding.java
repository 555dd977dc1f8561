package app.player.controls;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

/**
 * Keeps a reference to the player activity for dialog callbacks.
 */
public class PlayerBinding implements MaterialDialog.ListCallbackSingleChoice {
    public final VideoPlayer player;

    public PlayerBinding(VideoPlayer _player) {
        player = _player;
    }

    /** The choice is applied by TrackSelectListener on OK; here it is only allowed. */
    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }
}
