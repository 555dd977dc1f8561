/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in.
 */
package app.video.files.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(FolderAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
