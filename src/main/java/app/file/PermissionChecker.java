/*
 * Decides, before a file operation, whether plain File access is enough, whether the stored
 * document tree must be used, or whether the user has to pick a tree first. The returned code
 * tells the caller which of these applies.
 */
package app.file;

import android.app.Activity;
import android.content.Intent;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import java.io.File;

/**
 * Tells whether the files of a folder can be changed before a file operation starts.
 */
public class PermissionChecker {
    public final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 1: plain file access works. 0: it does not (removable storage), but the user granted a
     * document tree earlier, which the operation goes through. 2: no access yet; the tree picker
     * opens (request code 3, stored by the activity's onActivityResult) and the caller stops.
     */
    public int checkPermission(File folder, Activity activity) {
        // A null folder skips the write test and falls through to the tree checks.
        if (folder != null && folder.canWrite()) {
            return 1;
        }
        if (PreferenceManager.getDocumentsUri() != null) {
            return 0;
        }
        // The activity parameter, not the field, launches the picker.
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 3);
        return 2;
    }
}
