/*
 * Robolectric test of the sort dialog on FoldersActivity, the screen for one media folder. It
 * seeds two clips with known modification times, reads their folder's bucket id from MediaStore
 * and opens the activity on that bucket. Through the toolbar's sort item it first chooses
 * last-modified ascending and confirms, then reopens and tries descending but cancels. OK stores
 * the choice in PreferenceManager and reorders the list, while cancel restores the activity's
 * sortOrder field to the saved value.
 */
package app.listeners;

import static testsupport.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import testsupport.TestMedia;

/** The sort dialog of a folder's screen: OK saves and reloads the folder, Cancel reverts. */
@RunWith(RobolectricTestRunner.class)
public class FoldersSortTest {

    /**
     * Opens the sort dialog from the toolbar menu and returns it once the main looper has run.
     */
    private static Dialog openSort(FoldersActivity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.sortBy, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okSavesAndReloadsTheFolderCancelReverts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMedia.setUpHost();
        File alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        // beta gets the later time and alpha the earlier one, so ascending last-modified order
        // puts alpha first.
        TestMedia.addClip("b.mp4", "Movies", "beta.mp4").setLastModified(1_600_000_000_000L);
        alpha.setLastModified(1_500_000_000_000L);
        String bucketId;
        // FoldersActivity is opened by bucket id, so the id MediaStore gave alpha's folder is read
        // back from the row whose _data is alpha's path.
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"bucket_id"}, "_data = ?", new String[]{alpha.getPath()}, null)) {
            c.moveToFirst();
            bucketId = c.getString(0);
        }
        Intent open = new Intent(app, FoldersActivity.class).putExtra("bucketId", bucketId).putExtra("bucketName", "Movies");
        FoldersActivity activity = Robolectric.buildActivity(FoldersActivity.class, open).setup().get();
        idle();

        Dialog dialog = openSort(activity);
        dialog.findViewById(R.id.sorting_dialog_radio_last_modified).performClick();
        dialog.findViewById(R.id.sorting_dialog_radio_ascending).performClick();
        dialog.findViewById(R.id.ok_bone).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The radio choices are stored as the column name date_modified and the order keyword ASC.
        assertEquals("date_modified", PreferenceManager.getSortType());
        assertEquals("ASC", PreferenceManager.getSortOrder());
        assertEquals("alpha.mp4", activity.adapter.videoList.get(0).title);
        assertEquals(2, activity.adapter.getItemCount());

        dialog = openSort(activity);
        // Reopening the dialog shows the saved choice checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_last_modified)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_ascending)).isChecked());
        dialog.findViewById(R.id.sorting_dialog_radio_descending).performClick();
        // A radio click changes activity.sortOrder at once, before OK or Cancel is pressed.
        assertEquals("DESC", activity.sortOrder);
        dialog.findViewById(R.id.cancle_bone).performClick();
        assertFalse(dialog.isShowing());
        // Cancel reverts the field to the saved ASC and leaves both the preference and the list
        // order as they were.
        assertEquals("ASC", activity.sortOrder);
        assertEquals("ASC", PreferenceManager.getSortOrder());
        assertEquals("alpha.mp4", activity.adapter.videoList.get(0).title);
    }
}
