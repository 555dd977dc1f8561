/*
 * Dialog button handler that only dismisses its dialog; the adapter argument is ignored.
 */
package app.video.files.ui;

import android.content.DialogInterface;

public class RenameCancelListener implements DialogInterface.OnClickListener {
    public RenameCancelListener(FolderAdapter adapter) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
