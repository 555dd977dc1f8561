/*
 * Click handler for the exit dialog's confirm button. It dismisses the dialog before finishing the
 * MainActivity it was built with.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;

/**
 * "Yes" of the exit dialog: closes the dialog and finishes the main screen.
 */
public class MainExitConfirmListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainExitConfirmListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
