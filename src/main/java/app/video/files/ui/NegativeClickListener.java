/*
 * Negative-button handler for dialogs; a click just dismisses the dialog and does nothing else.
 */
package app.video.files.ui;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    public NegativeClickListener(FolderAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
