/*
 * Dismisses the dialog, then clears the favorite flag on every video in the owner's completion
 * callback and refreshes its adapter. Nothing is cleared when the owner has no completion
 * callback.
 */
package app.dialog;

import android.content.DialogInterface;

import app.model.VideoInfo;
import app.video.ui.VideoListAdapterCallback;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final FileOperationDialog owner;

    public CancelClickListener(FileOperationDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.completionCallback != null) {
            // The completion callback must be a VideoListAdapterCallback, or this cast throws
            // ClassCastException.
            VideoListAdapterCallback adapterCallback = (VideoListAdapterCallback) owner.completionCallback;
            for (int i = 0; i < adapterCallback.videoList.size(); i++) {
                ((VideoInfo) adapterCallback.videoList.get(i)).isFavorite = false;
            }
            adapterCallback.adapter.notifyDataSetChanged();
        }
    }
}
