/*
 * Applies a typed name to a video file when the rename alert's positive button is pressed. The
 * text is checked against adapter.invalidChars and joined with the extension kept in parts[1]. The
 * file is then moved to that name in its own folder through FileUtils.moveFile. Only a successful
 * move updates the VideoInfo and refreshes the adapter.
 */
package app.video.files.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.FileUtils;
import app.model.VideoInfo;

import java.io.File;

public class RenameConfirmListener implements DialogInterface.OnClickListener {

    public final VideoListAdapter adapter;
    public final EditText input;
    public final VideoInfo video;
    /**
     * Title split at its last dot; index 1 is the extension and must be present.
     */
    public final String[] parts;

    public RenameConfirmListener(final VideoListAdapter adapter, EditText input, final VideoInfo video, final String[] parts) {
        this.adapter = adapter;
        this.input = input;
        this.video = video;
        this.parts = parts;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // An empty name, or one containing any of adapter.invalidChars, only sets an error on the
        // field. dismiss is called only after a rename was attempted.
        if (input.getText().toString().length() != 0) {
            // Set by the first character of invalidChars found anywhere in the text.
            boolean isInvalid = false;
            for (int i = 0; i < adapter.invalidChars.length; i++) {
                if (input.getText().toString().contains(String.valueOf(adapter.invalidChars[i]))) {
                    isInvalid = true;
                    break;
                }
            }

            if (!isInvalid) {
                // Get the file
                File srcFile = new File(video.key);
                System.out.println(">>>> srcParent:::" + srcFile.getParent());
                // With text "holiday" and parts[1] "mp4" the new name is "holiday.mp4", beside the
                // source file.
                String fileName_new = input.getText().toString() + "." + parts[1];
                File destFile = new File(srcFile.getParent(), fileName_new);
                System.out.println(">>>> srcParent:::" + destFile.getPath());
                String originalPath = video.path;

                // On failure, title and key keep their old values, and the alert still closes
                // below.
                if (FileUtils.moveFile(srcFile, destFile, adapter.activity)) {
                    System.out.println(">>> renamed successfully......");
                    video.title = destFile.getName() != null ? destFile.getName() : "";
                    video.key = destFile.getPath();
                    adapter.notifyDataSetChanged();
                } else {
                    System.out.println(">>> renamed failed.....");
                }
                dialog.dismiss();
            } else {
                input.setError("Please enter valid file name.");
            }
        } else {
            input.setError("Please enter valid file name.");
        }
    }
}
