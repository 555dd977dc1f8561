/*
 * Confirm handler for locking a single video from VideoFilesAdapter. It reads the video at
 * position, makes sure the locked directory exists and builds a copy task for that one path into
 * it. The task listener changes the model only on a finished report when the copy is present. It
 * then stores the video as locked and removes it from the host's list.
 */
package app.video.files.ui;

import android.content.DialogInterface;

import app.model.VideoInfo;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import app.util.FileCopyTask;

import java.io.File;
import java.util.ArrayList;

public class MoveToPrivateFolderListener implements DialogInterface.OnClickListener {
    public final VideoFilesAdapter host;
    /**
     * Index into host.videoList captured when the prompt opened; it is used again on finish to
     * remove the row.
     */
    public final int position;

    public MoveToPrivateFolderListener(VideoFilesAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VideoInfo video = host.videoList.get(position);
        System.out.println(">>>>> videoplayerhd path::::::" + video.key);
        // The directory comes from preferences and is the same one the folder lock flow uses.
        File lockedDir = new File(PreferenceManager.lockedVideosDir);
        System.out.println(">>>>> videoplayerhd path dest::::::" + lockedDir.getPath());
        ArrayList<String> videoPaths =new ArrayList<>();
        videoPaths.add(video.key);

        if(!lockedDir.exists()){
            lockedDir.mkdirs();
        }
        FileCopyTask copyTask = new FileCopyTask(host.activity, lockedDir.getPath(), videoPaths, true);
        copyTask.listener =new FileCopyTask.FileCopyListener(){
            public void onProgress(File source, File target, int fileIndex, int fileCount, long copiedBytes, long totalBytes, boolean failed, boolean finished) {
                // The model changes only once the task reports finished and the copy is in
                // lockedDir. The video is then registered as locked and leaves the visible list.
                if (finished && new File(lockedDir, video.title).exists()){
                    // language takes mimeType before the key changes, the same as in the folder
                    // lock flow.
                    video.language = video.mimeType;
                    // key now points at the copy in lockedDir, which is the path addLockedVideo
                    // records.
                    video.key =new File(lockedDir,video.title).getPath();

                    PreferenceManager.addLockedVideo(video);
                    host.videoList.remove(position);
                    host.notifyDataSetChanged();
                }
            }
        };
    }
}
