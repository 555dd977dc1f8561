/*
 * Turns a row's unlock option into a confirmation alert. The positive button hands the row
 * position to MoveVideoListener, the negative button goes to DismissOnCancelListener, and the
 * options dialog closes once the alert is up.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class LockClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public LockClickListener(VideoListAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Unlock 1 video(s)?");
        builder.setMessage("Videos will be moved out of private folder. Anyone can view them again.");

        // Html.fromHtml gives the button label its colour; the negative button below is styled the
        // same way.
        builder.setPositiveButton(Html.fromHtml("<font color = #ff9c00>UnLock</font>"),new MoveVideoListener(adapter,position));

        builder.setNegativeButton(Html.fromHtml("<font color = #000>Cancle</font>"),new DismissOnCancelListener(adapter));

        builder.create().show();
        // The alert is a separate window, so it stays on screen after the options dialog is
        // dismissed.
        dialog.dismiss();
    }
}
