/*
 * Handles the lock entry of a row's bottom sheet. When PreferenceManager reports a lock is set, it
 * shows a confirmation alert whose Lock button is handed MoveToPrivateFolderListener with the
 * adapter and row position. Otherwise it shows an alert asking for a password, whose positive
 * button gets OpenLockSettingsListener. Either way the sheet is dismissed after the new alert is
 * shown.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class LockVideoListener implements View.OnClickListener
{
    public final VideoFilesAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public LockVideoListener(VideoFilesAdapter adapter, int position, Dialog dialog)
    {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (PreferenceManager.isLockEnabled())
        {
            // Button labels are built with Html.fromHtml so a font tag can tint them.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
            alertDialog.setTitle("Lock 1 video(s)?");
            alertDialog.setMessage("Videos will be protected in private folder. Only you can unlock and view them.");
            alertDialog.setPositiveButton(Html.fromHtml("<font color = #ff9c00>Lock</font>"), new MoveToPrivateFolderListener(adapter,position));
            alertDialog.setNegativeButton(Html.fromHtml("<font color = #000>Cancle</font>"), new LockVideoCancelListener(adapter));
            alertDialog.create().show();
            // Dismissing here closes the sheet but leaves the new alert up; the same step ends the
            // other branch.
            dialog.dismiss();
        }
        else
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
            alertDialog.setTitle("Set Lock");
            alertDialog.setMessage("Please set password to enable this functionality.");
            alertDialog.setPositiveButton(Html.fromHtml("<font color = #ff9c00>Set Password</font>"), new OpenLockSettingsListener(adapter));
            alertDialog.setNegativeButton(Html.fromHtml("<font color = #000>Cancle</font>"), new SetLockCancelListener(adapter));
            alertDialog.create().show();
            dialog.dismiss();
        }
    }
}
