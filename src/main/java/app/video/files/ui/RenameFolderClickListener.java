/*
 * Handles the rename row of a folder's options sheet by opening an alert with a text field
 * prefilled and selected with the folder's display name (genre). Ok goes to
 * RenameFolderConfirmListener with the field and the folder entry, and cancel goes to
 * RenameCancelListener. A null name shows a toast instead, and the options sheet closes in both
 * cases.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.model.VideoInfo;

public class RenameFolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public RenameFolderClickListener(FolderAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Rename");

        EditText editText = new EditText(adapter.activity);
        builder.setView(editText);
        String oldName = adapter.folders.get(position).genre;
        // A null genre leaves nothing to edit, so no alert is built.
        if (oldName != null) {
            editText.setText(oldName);
            editText.selectAll();
            editText.requestFocus();
            VideoInfo folder = adapter.folders.get(position);
            builder.setPositiveButton(Html.fromHtml("<font color = " + "#ff9c00" + ">Ok</font>"), new RenameFolderConfirmListener(adapter, editText, folder));
            RenameCancelListener cancelListener = new RenameCancelListener(adapter);
            builder.setNegativeButton(Html.fromHtml("<font color = " + "#000" + ">Cancle</font>"), cancelListener);
            // The alert is skipped while the activity is finishing; the options sheet is still
            // dismissed below.
            if (!adapter.activity.isFinishing())
                builder.create().show();
        } else {
            Toast.makeText(adapter.activity, "Unable to rename this file.", Toast.LENGTH_LONG).show();
        }

        dialog.dismiss();
    }
}
