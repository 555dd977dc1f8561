/*
 * Cancel button of the main sort dialog, which only closes it; any pending sortField and sortOrder
 * set by the radio listeners stay on the activity, and nothing is saved.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;

public class MainSortCancelListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainSortCancelListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
