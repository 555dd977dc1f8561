/*
 * Discards unapplied choices in the folders sort dialog: it closes the dialog and reloads the
 * activity's pending sort field and order from the stored preferences, so they match the saved
 * values again.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

public class FoldersSortResetListener implements View.OnClickListener {
    public final FoldersActivity activity;
    public final Dialog dialog;

    public FoldersSortResetListener(FoldersActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.sortField = PreferenceManager.getSortType();
        activity.sortOrder = PreferenceManager.getSortOrder();
    }
}
