/*
 * Tracks which order button is picked in the folders sort dialog by setting the activity's pending
 * sortOrder to ASC or DESC; nothing is saved until the apply listener runs.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class FoldersSortOrderListener implements RadioGroup.OnCheckedChangeListener {
    public final FoldersActivity activity;

    public FoldersSortOrderListener(FoldersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than checkedId; any other id leaves
        // sortOrder unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.sorting_dialog_radio_ascending:
                activity.sortOrder = "ASC";
                break;
            case R.id.sorting_dialog_radio_descending:
                activity.sortOrder = "DESC";
                break;
        }
    }
}
