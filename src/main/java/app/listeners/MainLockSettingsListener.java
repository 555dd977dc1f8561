/*
 * Dialog button handler on the main screen that first closes the dialog, then opens the
 * LockSettings activity, using the main activity as the context for the intent and the launch.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

public class MainLockSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainLockSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(activity, LockSettings.class);
        activity.startActivity(intent);
    }
}
