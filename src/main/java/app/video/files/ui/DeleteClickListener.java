/*
 * Delete entry of a row's options dialog: it flags that row's item, passes the adapter's whole
 * list to MediaUtils.deleteSelected, then closes the options dialog.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.view.View;

import common.media.MediaUtils;

public class DeleteClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public DeleteClickListener(VideoListAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sets the same flag that multi-selection uses to mark rows.
        adapter.items.get(position).isFavorite = true;
        MediaUtils.deleteSelected(adapter.activity, adapter, adapter.items);
        dialog.dismiss();
    }
}
