/*
 * Handles the confirm button of the lock prompt for a whole folder. It collects the file paths of
 * the folder's videos, makes sure the locked videos directory from preferences exists, and builds
 * a copy task aimed there along with a progress dialog. The task's listener forwards every
 * progress report to the main activity's folder listener. Only on the finished report does it
 * rewrite each copied video, register it as locked and drop the folder row from the adapter.
 */
package app.video.files.ui;

import android.content.DialogInterface;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import app.dialog.CopyDialog;
import app.model.VideoInfo;
import app.util.FileCopyTask;

import java.io.File;
import java.util.ArrayList;

public class CopyVideosListener implements DialogInterface.OnClickListener {
    /**
     * The folder's videos as loaded by the lock prompt. Elements are cast to VideoInfo, and these
     * same objects are edited when the copy finishes.
     */
    public final ArrayList videos;
    /**
     * Index of the folder row in adapter.folders that is removed on finish. It is fixed at
     * construction, so that list must not shift before the copy ends.
     */
    public final int position;
    public final FolderAdapter adapter;

    public CopyVideosListener(FolderAdapter adapter, ArrayList videos, int position) {
        this.adapter = adapter;
        this.videos = videos;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the prompt first so that the progress dialog replaces it.
        dialog.dismiss();
        File lockedDir = new File(PreferenceManager.lockedVideosDir);
        ArrayList<String> filesToCopy = new ArrayList<>();
        // key holds each video's file path, and the order follows videos: two videos give two
        // paths in the same order.
        for (int i = 0; i < videos.size(); i++)
            filesToCopy.add(((VideoInfo) videos.get(i)).key);

        System.out.println(">>>>> files to copy::::"+filesToCopy);
        // Creates the locked directory and its parents before the task targets it.
        if (!lockedDir.exists())
            lockedDir.mkdirs();

        String title = "Copying";
        CopyDialog progress = new CopyDialog(adapter.activity, title);
        FileCopyTask copyTask = new FileCopyTask(adapter.activity, lockedDir.getPath(), filesToCopy, true);
        copyTask.listener = new FileCopyTask.FileCopyListener(){
            public void onProgress(File source, File target, int fileIndex, int fileCount, long copiedBytes, long totalBytes, boolean failed, boolean finished) {
                // folderListener is read on each report rather than captured, so a listener set or
                // cleared later is still honored; null skips forwarding.
                MainActivity.OperationListener operationListener = MainActivity.folderListener;
                if (operationListener != null)
                    operationListener.onFilesChanged(source, target, fileIndex, fileCount, copiedBytes, totalBytes, failed, finished);

                // Model changes wait until finished. Each video whose copy is in lockedDir gets its
                // key rewritten to lockedDir/title and is added to the locked set.
                if (finished) {
                    for (int index = 0; index < videos.size(); index++) {
                        // A file named after the title existing in lockedDir counts as a
                        // successful copy. Videos whose copy is missing keep their old key and are
                        // not registered.
                        if (!new File(lockedDir, ((VideoInfo) videos.get(index)).title).exists()) continue;
                        ((VideoInfo) videos.get(index)).language = ((VideoInfo) videos.get(index)).mimeType;
                        ((VideoInfo) videos.get(index)).key = new File(lockedDir, ((VideoInfo) videos.get(index)).title).getPath();
                        // loadVideos(album, true) marked every item; a locked video is stored unselected.
                        ((VideoInfo) videos.get(index)).isFavorite = false;

                        // Registration comes after the key points into lockedDir, so the stored
                        // record carries the new path.
                        PreferenceManager.addLockedVideo((VideoInfo) videos.get(index));
                    }
                    // The whole folder row is removed even if some videos were skipped above.
                    adapter.folders.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        // Shows the dialog only while the activity is alive and the dialog is not already up.
        if (!progress.activity.isFinishing() && !progress.dialog.isShowing())
            progress.dialog.show();
    }
}
