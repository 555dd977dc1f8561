/*
 * Tracks which order button is picked in the main sort dialog by setting the activity's pending
 * sortOrder to ASC or DESC; the apply listener later saves it.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class MainSortOrderListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public MainSortOrderListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than checkedId; an unmatched id leaves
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
