/*
 * Dialog button handler on the folders screen that closes the dialog and then opens the
 * LockSettings activity, with the folders activity as both the intent's context and the launcher.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

public class OpenLockSettingsListener implements DialogInterface.OnClickListener {
    public final FoldersActivity activity;

    public OpenLockSettingsListener(FoldersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent i = new Intent(activity, LockSettings.class);
        activity.startActivity(i);
    }
}
