/*
 * Confirm handler for renaming a single video file. It rejects an empty name or one containing any
 * of host.invalidChars. Otherwise it moves the file within its parent directory to the new name
 * plus extensions[1]. On success it updates the video's title and key and refreshes the list.
 */
package app.video.files.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.model.VideoInfo;
import app.util.FileUtils;

import java.io.File;

public class RenameFileListener implements DialogInterface.OnClickListener {
    public final VideoFilesAdapter host;
    public final EditText nameField;
    public final VideoInfo video;
    /**
     * Only index 1 is read; it is the extension appended to the new name.
     */
    public final String[] extensions;

    public RenameFileListener(VideoFilesAdapter host, EditText nameField, VideoInfo video, String[] extensions) {
        this.host = host;
        this.nameField = nameField;
        this.video = video;
        this.extensions = extensions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // On invalid input the error is shown on the field, and the dialog is not dismissed here.
        if (nameField.getText().toString().length() == 0
                || containsInvalidChar(nameField.getText().toString())) {
            nameField.setError("Please enter valid file name.");
        } else {
            File src = new File(video.key);

            System.out.println(">>>> srcParent:::" + src.getParent());
            // For example, parent /a/b, input "clip" and extensions[1] "mp4" give /a/b/clip.mp4.
            File dest = new File(src.getParent(), (nameField.getText().toString()) + "." + extensions[1]);
            System.out.println(">>>> srcParent:::" + dest.getPath());
            String oldPath = video.path;

            // On failure the video keeps its old title and key; the dialog closes either way.
            if (FileUtils.moveFile(src, dest, host.activity)) {
                System.out.println(">>> renamed successfully......");
                video.title = (dest.getName() != null) ? dest.getName() : "";
                video.key = dest.getPath();
                host.notifyDataSetChanged();
            } else {
                System.out.println(">>> renamed failed.....");
            }
            dialog.dismiss();
        }
    }

    // True when the name holds any of the adapter's forbidden file name characters
    private boolean containsInvalidChar(String name) {
        // Checks each character on its own. For example, "my.clip" fails because '.' is in the
        // set.
        for (char invalidChar : host.invalidChars) {
            if (name.contains(String.valueOf(invalidChar))) {
                return true;
            }
        }
        return false;
    }
}
