package app.video.files.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.VideoInfo;

import c.a.k.g_2;

import uk.co.chrisjenx.calligraphy.R;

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
        g_2.a builder = new g_2.a(adapter.activity,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.a.f="Rename";
        final EditText nameInput = new EditText(adapter.activity);
        builder.a.t = nameInput;
        builder.a.s = 0;
        builder.a.u = false;

        // split takes a regex, so the dot is escaped; an unescaped "." would match every character
        // and leave an empty array. "clip.mp4" gives {"clip", "mp4"}. "my.clip.mp4" gives three
        // parts and prefills only "my".
        String[] videoName = adapter.items.get(position).title.split("\\.");
        if (videoName.length >= 2) {
            System.out.println(">>> extension:::"+videoName[0]+"::"+videoName[1]);
        }

        // Titles without a dot cannot be split into name and extension, so no rename dialog is
        // offered.
        if (videoName.length < 2) {
            Toast.makeText(adapter.activity, "Unable to rename this file.", Toast.LENGTH_LONG).show();

        }
        else {
            nameInput.setText(videoName[0]);
            nameInput.selectAll();
            nameInput.requestFocus();
            final VideoInfo item = adapter.items.get(position);
            System.out.println(">>> extension:::"+videoName[1]);
            // add the button
            builder.c(Html.fromHtml("<font color = #ff9c00>Done</font>"),new RenameConfirmListener(adapter,nameInput,item,videoName));

            builder.b(Html.fromHtml("<font color = #000>Cancle</font>"),new DismissDialogListener(adapter));

            // Showing a dialog over a finishing activity throws a window token error.
            if (!adapter.activity.isFinishing()) {
                //show dialog
                builder.a().show();
            }
        }
        // The bottom sheet closes whether or not the rename dialog opened.
        dialog.dismiss();
    }
}
