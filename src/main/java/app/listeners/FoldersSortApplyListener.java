/*
 * Applies the choices from the folders sort dialog: it closes the dialog, saves the pending sort
 * field and order, then reloads the current folder's videos into the adapter.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

public class FoldersSortApplyListener implements View.OnClickListener {
    public final FoldersActivity activity;
    public final Dialog dialog;

    public FoldersSortApplyListener(FoldersActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String locationType = activity.sortField;
        PreferenceManager.editor.putString("sortType", locationType);
        // Both keys are committed before the reload at the end of onClick, so anything that reads
        // them during the reload sees the new choice.
        PreferenceManager.editor.commit();

        String orderType = activity.sortOrder;
        PreferenceManager.editor.putString("sortOrder", orderType);
        PreferenceManager.editor.commit();

        // getExtras() is not null-checked, so the activity must have been started with extras or
        // this throws; a missing bucketId key yields null here.
        activity.bucketId = (activity.getIntent().getExtras()
                .getString("bucketId"));
        activity.fileItems = activity.folderLoader.loadVideos(activity.bucketId, false);
        activity.adapter.setVideos(activity.fileItems);
    }
}
