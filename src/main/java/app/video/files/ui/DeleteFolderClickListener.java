/*
 * Click handler for a folder's delete option. deleteSelected keeps only entries whose isFavorite
 * is set and that have a key, so what the prompt lists depends on how loadVideos(…, true) fills
 * that flag.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.view.View;

import app.model.VideoInfo;

import common.media.MediaUtils;

import java.util.ArrayList;

/**
 * Loads every video of the folder at position by album and passes them with the adapter to MediaUtils.deleteSelected,
 * then closes the sheet.
 */
public class DeleteFolderClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FolderAdapter adapter;
    public final int position;

    public DeleteFolderClickListener(FolderAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ArrayList<VideoInfo> videos = adapter.repository.loadVideos(adapter.folders.get(position).album, true);
        MediaUtils.deleteSelected(adapter.activity, adapter, videos);

        // The sheet closes as soon as the prompt is built; the deletion itself waits for the
        // prompt's answer.
        dialog.dismiss();
    }
}
