/*
 * Maps the sort-field button chosen in the main sort dialog to a column name, held in the
 * activity's pending sortField until the apply listener saves it under sortType.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class MainSortTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public MainSortTypeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside these three cases leaves sortField unchanged; for example, checking
        // last-modified sets date_modified.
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
