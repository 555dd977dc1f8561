/*
 * Handles the lock row of a folder's options sheet. When locking is enabled, it loads the folder's
 * videos and asks for confirmation showing their count, with confirm wired to CopyVideosListener
 * and cancel to CancelDialogListener. Otherwise it offers password setup through
 * LockSettingsListener. In both cases the options sheet closes after the alert is shown.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.VideoInfo;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import java.util.ArrayList;

public class LockFolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public LockFolderClickListener(FolderAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PreferenceManager.isLockEnabled()) {
            // The list is loaded once, so the count in the title and the copy use the same
            // snapshot. For example, 4 videos give "Lock 4 video(s)?".
            ArrayList<VideoInfo> videosToBeLocked = adapter.repository.loadVideos(adapter.folders.get(position).album, true);

            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle("Lock " + videosToBeLocked.size() + " video(s)?");
            builder.setMessage("Videos will be protected in private folder. Only you can unlock and view them.");
            // Html.fromHtml colors the button label. The confirm listener gets this same list and
            // the row position.
            builder.setPositiveButton(Html.fromHtml("<font color = " + "#ff9c00" + ">Lock</font>"), new CopyVideosListener(adapter, videosToBeLocked, position));
            CancelDialogListener listener = new CancelDialogListener(adapter);

            builder.setNegativeButton(Html.fromHtml("<font color = " + "#000" + ">Cancle</font>"), listener);
            builder.create().show();
            // Only the alert remains on screen once the sheet is dismissed.
            dialog.dismiss();
        } else {
            // Without a password the folder's videos are not loaded; the user is offered password
            // setup instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle("Set Lock");
            builder.setMessage("Please set password to enable this functionality.");
            LockSettingsListener listener = new LockSettingsListener(adapter);
            builder.setPositiveButton(Html.fromHtml("<font color = " + "#ff9c00" + ">Set Password</font>"), listener);
            NegativeClickListener cancelListener = new NegativeClickListener(adapter);
            builder.setNegativeButton("Cancel", cancelListener);
            AlertDialog create = builder.create();
            create.show();
            dialog.dismiss();
        }
    }
}
