/*
 * Dialog button handler that only dismisses its dialog; the VideoFilesAdapter argument is accepted
 * but never stored.
 */
package app.video.files.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog it is attached to and takes no other action.
 */
public class LockVideoCancelListener implements DialogInterface.OnClickListener {
    public LockVideoCancelListener(VideoFilesAdapter adapter) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
