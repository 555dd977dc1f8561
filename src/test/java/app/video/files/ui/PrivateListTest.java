/*
 * Robolectric tests of the per-row sheet on HideVideoActivity, the private videos list. setUp
 * moves one clip into .VideoPlayer/.LockedVideos under the current storage root and registers it
 * with PreferenceManager.addLockedVideo, storing its original folder in the entry's language
 * field. Tests open the sheet through VideoSheetTest helpers and check several actions: unlock,
 * which moves the video back to Movies or keeps it locked when the copy fails; delete from the
 * sheet and from selection mode; rename with input checks; and share through the app's provider
 * authority. Each test asserts both the file on disk and the stored locked list.
 */
package app.video.files.ui;

import static app.video.files.ui.VideoSheetTest.choose;
import static app.video.files.ui.VideoSheetTest.forgetShareRoots;
import static app.video.files.ui.VideoSheetTest.input;
import static app.video.files.ui.VideoSheetTest.press;
import static testsupport.TestMedia.idle;
import static app.video.files.ui.VideoSheetTest.sheet;
import static app.video.files.ui.VideoSheetTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.HideVideoActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.model.VideoInfo;
import ui.media.VideosFragment;
import testsupport.TestMedia;

/** The row sheet of Private Videos: unlock, delete, rename and share a locked video. */
@RunWith(RobolectricTestRunner.class)
public class PrivateListTest {
    /**
     * movies is the folder an unlocked video returns to; locked is the current path of the private
     * file.
     */
    private File movies, locked;
    private HideVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestMedia.setUpHost();
        forgetShareRoots();
        // PreferenceManager.lockedVideosDir is fixed under the first test's storage root; the
        // list works on the stored keys, so the same folder under this test's root serves.
        File lockedDir = new File(Environment.getExternalStorageDirectory(), ".VideoPlayer/.LockedVideos");
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // The clip is created at the storage root and then renamed into the locked folder, so only
        // the locked copy exists.
        locked = TestMedia.addClip("b.mp4", "", "secret.mp4");
        lockedDir.mkdirs();
        File inLockedDir = new File(lockedDir, "secret.mp4");
        assertTrue(locked.renameTo(inLockedDir));
        locked = inLockedDir;
        VideoInfo video = new VideoInfo();
        video.key = locked.getPath();
        video.title = locked.getName();
        // The entry's language field holds the folder the video came from, and unlock moves the
        // file back there.
        video.language = movies.getPath();
        PreferenceManager.addLockedVideo(video);
        activity = Robolectric.buildActivity(HideVideoActivity.class).setup().get();
        idle();
    }

    /**
     * Opens the sheet of the first and only row through its more_option button.
     */
    private Dialog rowSheet() {
        return sheet(activity.recyclerView, 0, R.id.more_option);
    }

    @Test
    public void unlockMovesTheVideoBackToItsFolder() {
        // A fresh MainActivity lists no videos because the only clip is in the locked folder;
        // after unlock it lists one.
        VideosFragment mainList = Robolectric.buildActivity(MainActivity.class).setup().get().pagerAdapter.videosTab;
        idle();
        assertEquals(0, mainList.adapter.getItemCount());
        AlertDialog prompt = choose(rowSheet(), R.id.lock_folder);
        assertEquals("Unlock 1 video(s)?", title(prompt));
        assertEquals("Videos will be moved out of private folder. Anyone can view them again.",
                ((android.widget.TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, mainList.adapter.getItemCount());
        assertFalse(locked.exists());
        assertTrue(new File(movies, "secret.mp4").exists());
        // The private list empties and shows its no-data layout, and the stored locked list is
        // cleared.
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
        assertEquals(0, PreferenceManager.getLockedVideos().size());
    }

    @Test
    public void unlockThatCannotCopyKeepsTheVideoLocked() throws Exception {
        // A file now holds the video's folder name, so the copy out of the private folder fails.
        assertTrue(movies.delete() && movies.createNewFile());
        press(choose(rowSheet(), R.id.lock_folder), DialogInterface.BUTTON_POSITIVE);
        // The failed copy leaves the file, the row and the stored key unchanged.
        assertTrue(locked.exists());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(locked.getPath(), PreferenceManager.getLockedVideos().get(0).key);
    }

    @Test
    public void deleteRemovesTheFileAndItsEntry() {
        press(choose(rowSheet(), R.id.delete_folder), DialogInterface.BUTTON_POSITIVE);
        assertFalse(locked.exists());
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(0, PreferenceManager.getLockedVideos().size());
    }

    @Test
    public void selectionDeleteRemovesTheMarkedFile() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select, 0);
        idle();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectableLayout).performClick();
        ActionMode mode = activity.adapter.actionMode;
        assertEquals("1 Selected", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        idle();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(locked.exists());
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
    }

    @Test
    public void renameFollowsTheFileInTheLockedList() {
        AlertDialog rename = choose(rowSheet(), R.id.rename_folder);
        // A name containing a colon is rejected with an error on the input, and the file keeps its
        // name.
        input(rename).setText("a:b");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter valid file name.", input(rename).getError().toString());
        assertTrue(locked.exists());
        rename = choose(rowSheet(), R.id.rename_folder);
        // The rename field is prefilled with the name without its extension, and the extension is
        // kept on the new name.
        assertEquals("secret", input(rename).getText().toString());
        input(rename).setText("holiday");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        File renamed = new File(locked.getParent(), "holiday.mp4");
        assertTrue(renamed.exists());
        assertEquals("holiday.mp4", activity.adapter.items.get(0).title);
        // The stored key follows the new path, so the locked list still finds the file.
        assertEquals(renamed.getPath(), PreferenceManager.getLockedVideos().get(0).key);
    }

    @Test
    public void shareSendsTheLockedFileAndClosesTheSheet() {
        Dialog sheet = rowSheet();
        sheet.findViewById(R.id.share).performClick();
        assertFalse(sheet.isShowing());
        // The shared stream's authority is the app package plus .provider, and its path ends with
        // the locked folder and file name.
        android.net.Uri stream = VideoSheetTest.sharedStream(activity);
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/.LockedVideos/secret.mp4"));
    }
}
