/*
 * Holds state shared by file-operation dialogs: a static progress callback slot and a per-instance
 * activity and completion callback. Both interfaces are empty, and their users cast them to
 * concrete types.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;

public class FileOperationDialog {
    public static ProgressCallback progressCallback;
    public CompletionCallback completionCallback;
    public Activity activity;
    public Dialog dialog;

    public FileOperationDialog(Activity context) {
        activity = context;
    }


    public interface CompletionCallback {

    }

    public interface ProgressCallback {

    }


}
