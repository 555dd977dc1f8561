/*
 * Confirm button of a rename dialog for a FolderAdapter entry. It checks the typed name against
 * host.invalidChars, then renames the file whose path item.mimeType holds, using
 * FileUtils.moveFile. On success it writes the new name into item.genre and the new path into
 * item.mimeType, then refreshes the adapter.
 */
package app.video.files.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.model.VideoInfo;
import app.util.FileUtils;

import java.io.File;

public class RenameFolderConfirmListener implements DialogInterface.OnClickListener {
    public final FolderAdapter host;
    public final EditText nameInput;
    public final VideoInfo item;

    public RenameFolderConfirmListener(FolderAdapter host, EditText nameInput, VideoInfo item) {
        this.host = host;
        this.nameInput = nameInput;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = nameInput.getText().toString();
        // reject names containing any of the adapter's forbidden characters
        boolean hasInvalidChar = false;
        // Stops at the first forbidden character found. The list includes '.', so neither "." nor
        // ".." can pass.
        for (char invalidChar : host.invalidChars) {
            if (newName.contains(String.valueOf(invalidChar))) {
                hasInvalidChar = true;
                break;
            }
        }
        // An invalid name only sets an error on the input; dismiss is not called on this path.
        if (newName.length() == 0 || hasInvalidChar) {
            nameInput.setError("Please enter valid file name.");
        } else {
            // item.mimeType is read as the full path of the entry being renamed.
            File src = new File(item.mimeType);
            System.out.println(">>>> srcParent:::"+src.getParent());
            // The file is renamed in place: same parent directory, new name exactly as typed.
            File dest = new File(src.getParent(), nameInput.getText().toString());
            System.out.println(">>>> srcParent:::"+dest.getPath());

            String oldPath = item.path;
            // Besides renaming, moveFile updates MediaStore and any locked entry keyed by the old
            // path. It falls back to the document tree when renameTo is refused.
            boolean result = FileUtils.moveFile(src, dest,host.activity);
            // Only a successful move updates genre and mimeType; on failure the item keeps its old
            // values.
            if (result) {
                System.out.println(">>> renamed successfully......");
                // A File built from a parent and a child name always has a non-null name, so genre
                // receives the typed name.
                item.genre = dest.getName() != null ? dest.getName() : "";
                item.mimeType = dest.getPath();
                // item.path is left as it was; only genre and mimeType reflect the rename.
                host.notifyDataSetChanged();
            } else {
                System.out.println(">>> renamed failed.....");
            }
            dialog.dismiss();
        }
    }
}
