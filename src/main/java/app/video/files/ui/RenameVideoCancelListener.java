/*
 * Dialog button handler that only dismisses its dialog; the VideoFilesAdapter argument is accepted
 * but never stored.
 */
package app.video.files.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog it is attached to and takes no other action.
 */
public class RenameVideoCancelListener implements DialogInterface.OnClickListener {
    public RenameVideoCancelListener(VideoFilesAdapter adapter) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
