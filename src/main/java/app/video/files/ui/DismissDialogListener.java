/*
 * Dialog button listener that dismisses whichever dialog reported the click, whatever button was
 * pressed.
 */
package app.video.files.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public DismissDialogListener(VideoListAdapter videoListAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
