/*
 * Maps the sort-field button chosen in the folders sort dialog to a column name, held in the
 * activity's pending sortField until the apply listener saves it under sortType.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class FoldersSortTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final FoldersActivity activity;

    public FoldersSortTypeListener(FoldersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside these three cases leaves sortField as it was; for example, checking the
        // name button sets bucket_display_name.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.sorting_dialog_radio_date_taken:
                activity.sortField = "datetaken";
                break;
            case R.id.sorting_dialog_radio_last_modified:
                activity.sortField = "date_modified";
                break;
            case R.id.sorting_dialog_radio_name:
                activity.sortField = "bucket_display_name";
                break;
        }
    }
}
