/*
 * Dismisses the dialog whose button was clicked; the button index is not consulted, so any button
 * closes it.
 */
package app.video.files.ui;

import android.content.DialogInterface;

public class DismissOnCancelListener implements DialogInterface.OnClickListener
{
    public DismissOnCancelListener(VideoListAdapter videoListAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
