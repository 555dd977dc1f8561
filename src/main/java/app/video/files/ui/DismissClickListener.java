/*
 * Closes the given dialog on click; VideoListAdapter binds it to the backdrop of its row options
 * dialog.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(VideoListAdapter adapter,Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
