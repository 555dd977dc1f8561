/*
 * Dialog button handler for the folders screen that only closes the dialog it is attached to;
 * onClick never reads the stored activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;

public class FoldersDismissListener implements DialogInterface.OnClickListener {
    public final FoldersActivity activity;

    public FoldersDismissListener(FoldersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
