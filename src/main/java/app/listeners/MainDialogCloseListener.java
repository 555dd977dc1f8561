/*
 * Dialog button handler for the main screen that only dismisses the dialog it was clicked in; the
 * stored activity is not used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;

public class MainDialogCloseListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDialogCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
