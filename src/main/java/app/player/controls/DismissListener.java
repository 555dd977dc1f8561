/*
 * Material dialog button callback that only dismisses the dialog it fires on; the stored player
 * reference is never used by the click.
 */
package app.player.controls;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

public class DismissListener implements MaterialDialog.SingleButtonCallback {

    public final VideoPlayer player;

    public DismissListener(VideoPlayer _player) {
        player = _player;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction item) {
        dialog.dismiss();
    }
}
