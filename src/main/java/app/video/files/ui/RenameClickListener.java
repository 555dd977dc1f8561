/*
 * Builds the rename prompt for one row of VideoListAdapter. The title is split at its last dot,
 * and the base name is pre-filled and selected in an input field. Done is routed through
 * RenameConfirmListener with the input, the item and both name parts. Titles without an extension
 * get a toast instead, and the options dialog is closed in both cases.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.VideoInfo;

import androidx.appcompat.app.AlertDialog;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class RenameClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public RenameClickListener(VideoListAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Rename");
        final EditText nameInput = new EditText(adapter.activity);
        builder.setView(nameInput);

        // split takes a regex that matches only the last dot. "clip.mp4" gives {"clip", "mp4"},
        // "my.clip.mp4" gives {"my.clip", "mp4"}.
        String[] videoName = adapter.items.get(position).title.split("\\.(?=[^.]*$)");
        if (videoName.length >= 2) {
            System.out.println(">>> extension:::"+videoName[0]+"::"+videoName[1]);
        }

        // Fewer than two parts means there is no usable extension: "clip" gives {"clip"}, and
        // "clip." also gives {"clip"} because split drops the trailing empty string.
        if (videoName.length < 2) {
            Toast.makeText(adapter.activity, "Unable to rename this file.", Toast.LENGTH_LONG).show();

        }
        else {
            nameInput.setText(videoName[0]);
            // Selecting the whole base name lets typing replace it, while the extension stays
            // outside the field.
            nameInput.selectAll();
            nameInput.requestFocus();
            final VideoInfo item = adapter.items.get(position);
            System.out.println(">>> extension:::"+videoName[1]);
            // add the button
            builder.setPositiveButton(Html.fromHtml("<font color = #ff9c00>Done</font>"),new RenameConfirmListener(adapter,nameInput,item,videoName));

            builder.setNegativeButton(Html.fromHtml("<font color = #000>Cancle</font>"),new DismissDialogListener(adapter));

            // Showing a dialog for an activity that is finishing can fail, so the prompt is
            // skipped in that case.
            if (!adapter.activity.isFinishing()) {
                //show dialog
                AlertDialog shown = builder.create();
                // getButton returns the button only after the dialog is shown, so the override has
                // to come after show().
                shown.show();
                // Done runs the listener itself, so a refused name keeps the dialog open with its error.
                shown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(b -> new RenameConfirmListener(adapter, nameInput, item, videoName).onClick(shown, DialogInterface.BUTTON_POSITIVE));
            }
        }
        dialog.dismiss();
    }
}
