/*
 * Applies the main screen's sort dialog: it closes the dialog and saves the pending field and
 * order under sortType and sortOrder, then asks the shared video list listener to refresh.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

public class MainSortApplyListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainSortApplyListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String locationType = activity.sortField;
        PreferenceManager.editor.putString("sortType", locationType);
        PreferenceManager.editor.commit();

        String orderType = activity.sortOrder;
        PreferenceManager.editor.putString("sortOrder", orderType);
        PreferenceManager.editor.commit();

        MainActivity.VideoListListener videoListener = MainActivity.videoListener;
        // videoListener is a static field that can be null; in that case the refresh is skipped,
        // but the committed sort settings still stay saved.
        if (videoListener != null) {
            videoListener.onRefresh();
        }
    }
}
