/*
 * Handles confirmation of a delete. It checks permission on the parent folder of the first path
 * and, for results 0 or 1, opens a DeleteDialog and attaches a progress listener to a new
 * DeleteTask. The listener finds the dialog through the static progress slot that DeleteDialog
 * fills, and updates its labels per item. When deletion is done it dismisses the dialog and
 * reports through the owner's completion callback. A non-empty list always ends with the
 * confirmation dialog dismissed, even after an exception.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import app.file.DeleteTask;
import app.file.PermissionChecker;
import app.video.ui.PathsCallback;
import app.video.ui.VideoListAdapterCallback;

import common.media.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final FileOperationDialog owner;
    /**
     * Holds path strings; each element is cast to String when read.
     */
    public final ArrayList files;

    public DeleteConfirmListener(FileOperationDialog owner, ArrayList paths) {
        this.owner = owner;
        files = paths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With an empty list nothing runs and the confirmation dialog is left open.
        if (files.size() > 0) {
            try {
                String filePath = (String) files.get(0);
                // One check on the first path's parent folder stands for the whole list.
                int permissionResult = new PermissionChecker(owner.activity).checkPermission(new File(filePath).getParentFile(), owner.activity);
                // Result 2 only shows a toast and opens no progress dialog. Results other than 0,
                // 1 or 2 do nothing before the dismissal below.
                if (permissionResult == 2) {
                    Toast.makeText(owner.activity, "Please give a permission for file operation", Toast.LENGTH_SHORT).show();
                } else if (permissionResult == 1 || permissionResult == 0) {

                    // This constructor stores the dialog's callback in
                    // FileOperationDialog.progressCallback, which the listener below reads. It
                    // must therefore run before any progress arrives.
                    DeleteDialog dialog1 = new DeleteDialog(owner.activity, "Deleting Files");
                    new DeleteTask(owner.activity, files).listener = new DeleteTask.DeleteListener() {
                        @Override
                        public void onProgress(File currentPath, int totalCount, int processCount, boolean doneDeleting) {
                            // The static slot is read on every call, so updates go to whichever
                            // DeleteDialog was constructed most recently.
                            FileOperationDialog.ProgressCallback progressCallback = FileOperationDialog.progressCallback;
                            if (progressCallback != null) {
                                DeleteDialog dialog = ((DeleteDialog.DeleteProgressCallback) progressCallback).getDialog();
                                if (doneDeleting) {
                                    dialog.dismiss();
                                } else if (currentPath != null) {
                                    dialog.itemNameView.setText("" + currentPath.getName());
                                    dialog.totalItemView.setText(totalCount + " item(s)");
                                    dialog.fromPathView.setText("" + currentPath.getPath());
                                    dialog.currentItemView.setText("" + currentPath.getName());
                                    dialog.totalProgressView.setText(processCount + "/" + totalCount);
                                    // Percent is truncated integer division, so 2 of 3 items gives
                                    // 66. A zero count leaves the bar at 0.
                                    int percent = totalCount > 0 ? (processCount * 100) / totalCount : 0;
                                    dialog.progressBar.setProgress(percent);
                                }
                            }
                            // Completion reporting sits outside the progress-callback check, so
                            // the toast still appears when no dialog is registered.
                            if (doneDeleting) {
                                FileOperationDialog.CompletionCallback completionCallback = owner.completionCallback;
                                if (completionCallback != null) {
                                    VideoListAdapterCallback adapterCallback = (VideoListAdapterCallback) completionCallback;
                                    // The deletion listener, if one is set, gets the adapter's
                                    // deleted paths before the success toast appears.
                                    PathsCallback deletionListener = MediaUtils.pathsCallback;
                                    if (deletionListener != null) {
                                        deletionListener.onFilesSelected(adapterCallback.selectedList);
                                    }
                                    Toast.makeText(adapterCallback.activity, "Files are deleted successfully.", Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                    };
                    // The dialog is shown only while the activity is alive and not already
                    // showing.
                    if (!dialog1.activity.isFinishing()) {
                        if (!dialog1.dialog.isShowing()) {
                            dialog1.dialog.show();
                        }
                    }
                }


            } catch (Exception e2) {
                // Exceptions are only printed, and the confirmation dismissal below still runs.
                e2.printStackTrace();
            }
            dialog.dismiss();
        }
    }

}
