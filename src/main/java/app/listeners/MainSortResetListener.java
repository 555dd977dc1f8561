/*
 * Discards unapplied choices in the main sort dialog: it closes the dialog and restores the
 * activity's pending sort field and order from the stored preferences, so they match the saved
 * values again.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

public class MainSortResetListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainSortResetListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.sortField = PreferenceManager.getSortType();
        activity.sortOrder = PreferenceManager.getSortOrder();
    }
}
