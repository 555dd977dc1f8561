/*
 * Plain view click handler for a dialog on the main screen that closes the dialog passed in at
 * construction; it does nothing else.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;

public class MainDialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainDialogDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
