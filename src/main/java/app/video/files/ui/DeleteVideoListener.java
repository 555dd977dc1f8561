package app.video.files.ui;

import android.app.Dialog;
import android.view.View;

import common.media.MediaUtils;

public class DeleteVideoListener implements View.OnClickListener
{
    public final VideoFilesAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public DeleteVideoListener(VideoFilesAdapter adapter, int position, Dialog dialog)
    {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The row is flagged before MediaUtils.deleteSelected gets the whole list, the same state the action-mode
        // Delete item works on.
        adapter.videoList.get(position).isFavorite = true;
        MediaUtils.deleteSelected(adapter.activity,adapter,adapter.videoList);
        dialog.dismiss();
    }
}
