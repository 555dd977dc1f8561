/*
 * Dialog button handler that closes its dialog and starts the LockSettings activity from the host
 * adapter's activity.
 */
package app.video.files.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

public class OpenLockSettingsListener implements DialogInterface.OnClickListener {
    public final VideoFilesAdapter host;

    public OpenLockSettingsListener(VideoFilesAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first keeps the dialog from still showing when the user returns from
        // settings.
        dialog.dismiss();
        Intent intent = new Intent(host.activity, LockSettings.class);
        host.activity.startActivity(intent);
    }
}
