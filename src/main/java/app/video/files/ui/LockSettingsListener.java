/*
 * Dialog button handler that closes its dialog and then opens the LockSettings screen, using the
 * FolderAdapter's activity as the launching context.
 */
package app.video.files.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

public class LockSettingsListener implements DialogInterface.OnClickListener {
    public final FolderAdapter adapter;

    public LockSettingsListener(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // An explicit intent, so the target activity is chosen by class.
        Intent intent = new Intent(adapter.activity, LockSettings.class);
        adapter.activity.startActivity(intent);
    }
}
