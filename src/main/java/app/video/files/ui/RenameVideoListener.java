/*
 * Opens the rename alert for the row at position. The title is split into a base name and an
 * extension. The base fills an EditText that is the alert's view, while the extension, the
 * VideoInfo and the field go to RenameFileListener for Done. RenameVideoCancelListener handles the
 * other button. A title without a dot gets a toast instead of an alert.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.model.VideoInfo;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class RenameVideoListener implements View.OnClickListener
{
    public final VideoFilesAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public RenameVideoListener(VideoFilesAdapter adapter, int position, Dialog dialog)
    {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        alert.setTitle("Rename");
        final EditText input = new EditText(adapter.activity);
        alert.setView(input);
        // The row is read by its bind-time position from the adapter's current list.
        final VideoInfo video = adapter.videoList.get(position);
        // Splits at the last dot. "clip.final.mp4" offers "clip.final" for editing and keeps
        // "mp4" as the extension. A name with no dot is refused.
        String[] parts = video.title.split("\\.(?=[^.]*$)");
        if (parts.length >= 2) {
            System.out.println(">>> extension:::" + parts[0] + "::" + parts[1]);
        }
        if (parts.length < 2) {
            Toast.makeText(adapter.activity, "Unable to rename this file.", Toast.LENGTH_LONG).show();
        } else {
            // Selecting the whole base name lets typing replace it while the extension stays out
            // of the field.
            input.setText(parts[0]);
            input.setTextColor(adapter.activity.getResources()
                    .getColor(com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.black));
            input.setHintTextColor(adapter.activity.getResources()
                    .getColor(com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.black_95));
            input.selectAll();
            input.requestFocus();
            System.out.println(">>> extension:::" + parts[1]);
            alert.setPositiveButton(Html.fromHtml("<font color = #ff9c00>Done</font>"), new RenameFileListener(adapter, input, video, parts));
            alert.setNegativeButton(Html.fromHtml("<font color = #000>Cancle</font>"), new RenameVideoCancelListener(adapter));
            // No alert is shown while the activity is finishing; the sheet still closes below.
            if (!adapter.activity.isFinishing()) {
                AlertDialog shown = alert.show();
                // Done runs the listener itself, so a refused name keeps the alert open with its error.
                shown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(b -> new RenameFileListener(adapter, input, video, parts).onClick(shown, DialogInterface.BUTTON_POSITIVE));
            }
        }
        // Runs on every path, including a refused title, so the bottom sheet never stays open
        // behind the alert or toast.
        dialog.dismiss();
    }
}
