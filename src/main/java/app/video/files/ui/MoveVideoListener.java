package app.video.files.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import app.util.FileCopyTask;
import app.model.VideoInfo;

import app.video.ui.VideoListTypeToken;

import java.io.File;
import java.util.ArrayList;

public class MoveVideoListener implements DialogInterface.OnClickListener {
    public final int position;
    public final VideoListAdapter adapter;

    public MoveVideoListener(VideoListAdapter videoListAdapter, int position) {
        this.position = position;
        this.adapter = videoListAdapter;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();

        VideoInfo video = adapter.items.get(position);
        System.out.println(">>>>> videoplayerhd path::::::" + video.key);
        // Target folder is video.language when it is non-empty, otherwise the default
        // unlocked-videos folder.
        String moveTo = PreferenceManager.unlockedVideosDir;
        if (video.language != null && video.language.length() > 0) {
            moveTo = video.language;
        }
        // The saved locked list is matched by key against the video's locked path, ignoring case.
        // Only the first match is removed, and the list is rewritten under "lockedVideos". With no
        // match, preferences stay unchanged.
        String videoPathToCode = video.key;
        // drop the saved entry whose path matches and store the list again
        ArrayList<VideoInfo> infos = PreferenceManager.getLockedVideos();
        for (int index = 0; index < infos.size(); index++) {
            if (infos.get(index).key.equalsIgnoreCase(videoPathToCode)) {
                infos.remove(index);
                Gson gson = new Gson();
                String json = gson.toJson(infos, new VideoListTypeToken().getType());
                json = json == null ? "" : json;
                PreferenceManager.editor.putString("lockedVideos", json).commit();
                break;
            }
        }

        final File destination = new File(moveTo);
        System.out.println(">>>>> videoplayerhd path dest::::::" + destination);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.key);
        // The folder is created before the copy task is given its path and the single source file.
        if (!destination.exists())
            destination.mkdirs();
        FileCopyTask task = new FileCopyTask(adapter.activity, destination.getPath(), paths, true);
        task.listener = new FileCopyTask.FileCopyListener() {
            @Override
            public void onProgress(File file, File target, int index, int count, long copiedBytes, long total, boolean deleteOriginal, boolean finished) {
                // On success the item leaves this list, its key points at the file named by its
                // title in the new folder, and the no-data layout shows once the list is empty. On failure
                // the item stays and its locked entry is stored again.
                if (finished && new File(destination, video.title).exists()) {
                    video.language = "";
                    video.key = new File(destination, video.title).getPath();
                    adapter.items.remove(position);
                    adapter.notifyDataSetChanged();
                    MainActivity.VideoListListener listener = MainActivity.videoListener;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    if (adapter.items.size() == 0) {
                        adapter.parentLayout.setVisibility(View.VISIBLE);
                    } else {
                        adapter.parentLayout.setVisibility(View.GONE);
                    }
                } else if (finished) {
                    PreferenceManager.addLockedVideo(video);
                }
            }
        };
    }
}
