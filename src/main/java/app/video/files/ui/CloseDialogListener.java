/*
 * Click listener that dismisses the dialog given at construction; the bottom sheet sets it on its
 * outer layout.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.view.View;

public class CloseDialogListener implements View.OnClickListener {

    public CloseDialogListener(final VideoFilesAdapter adapter, final Dialog dialog) {
        this.dialog = dialog;
    }

    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
