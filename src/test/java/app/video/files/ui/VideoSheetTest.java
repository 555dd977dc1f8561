/*
 * Drives the option sheets of the main screen's Videos and Folders tabs through real view taps,
 * then checks files in test storage, adapter rows and saved lock records. Each test seeds clips
 * with TestMedia.addClip and builds MainActivity through videosTab or foldersTab. It then chains
 * three helpers: sheet taps a row's menu trigger, choose taps a sheet entry and returns the
 * AlertDialog it opens, and press taps a dialog button. Each helper ends with idle, so dialogs,
 * file work and list reloads have run before any assertion reads their result.
 */
package app.video.files.ui;

import static testsupport.TestMedia.idle;
import static testsupport.TestMedia.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.model.VideoInfo;
import testsupport.TestMedia;
import ui.media.FoldersFragment;
import ui.media.VideosFragment;

/** The option sheets of the Videos and Folders tabs: delete, rename, share and lock. */
@RunWith(RobolectricTestRunner.class)
public class VideoSheetTest {
    /**
     * Replaced by every videosTab call, which each test reaches directly or through foldersTab;
     * sharedStream and the lock checks read the activities it started.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Host setup runs before the locked-videos directory is emptied, so every test starts with
        // nothing locked; listFiles returns null when the directory does not exist, hence the null
        // check.
        TestMedia.setUpHost();
        File[] old = new File(PreferenceManager.lockedVideosDir).listFiles();
        if (old != null) for (File f : old) f.delete();
        // Runs in every setUp, so whichever test shares first resolves its Uri against its own
        // storage root.
        forgetShareRoots();
    }

    /** FileProvider keeps the storage root of the test that shared first; each test has its own. */
    static void forgetShareRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Builds and fully starts a new MainActivity on each call, then idles so the tab's pending
     * load has run and row 0 is bound before a caller looks it up.
     */
    private VideosFragment videosTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main.pagerAdapter.videosTab;
    }

    /**
     * Starts the activity through videosTab, so main is set, then moves the pager to the Folders
     * page; the idle lets that tab load before its fragment is returned.
     */
    private FoldersFragment foldersTab() {
        videosTab();
        // false turns off smooth scrolling, so the page change applies at once instead of through
        // an animation the test would have to wait out.
        main.viewPager.setCurrentItem(1, false);
        idle();
        return main.pagerAdapter.foldersTab;
    }

    /** Taps the menu trigger of a row; returns the sheet. */
    static Dialog sheet(RecyclerView list, int row, int trigger) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // pass only rows that exist after idle; the newest dialog is taken to be the sheet this
        // click opened.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(trigger).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the sheet; returns the dialog it opens. */
    static AlertDialog choose(Dialog sheet, int item) {
        sheet.findViewById(item).performClick();
        idle();
        // Every entry used here closes the sheet before opening its follow-up, and this check
        // makes sure the dialog returned next is the new one and not the sheet.
        assertFalse(sheet.isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        // alertTitle is the AppCompat view that shows an AlertDialog's title.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static EditText input(AlertDialog dialog) {
        // R.id.custom is the AlertDialog frame that holds a view passed to setView; the rename
        // field is its first child.
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }

    static Uri sharedStream(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static int folder(FoldersFragment tab, String name) {
        // The folder order is not fixed and these tests make exactly two folders, so a name that
        // is not at index 0 must be at index 1.
        return name.equals(tab.adapter.folders.get(0).genre) ? 0 : 1;
    }

    @Test
    public void rowSheetDeletesOneVideo() throws Exception {
        File alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        VideosFragment tab = videosTab();
        View row = tab.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Both values come from the a.mp4 test resource: its duration and its formatted size,
        // joined with one space.
        assertEquals("00:02 14.38 KB", ((TextView) row.findViewById(R.id.txtDuration)).getText() + " " + ((TextView) row.findViewById(R.id.txtSize)).getText());
        // Negative only dismisses the prompt: the file survives, the row stays, and its isFavorite
        // flag is left false.
        press(choose(sheet(tab.recyclerView, 0, R.id.more_option), R.id.delete_folder), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(alpha.exists());
        assertFalse(tab.adapter.videoList.get(0).isFavorite);
        // A new sheet is opened because the first one closed when Delete was chosen.
        AlertDialog prompt = choose(sheet(tab.recyclerView, 0, R.id.more_option), R.id.delete_folder);
        // Positive removes both the file on storage and the row in the adapter.
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertFalse(alpha.exists());
        assertEquals(0, tab.adapter.getItemCount());
    }

    @Test
    public void rowSheetRenamesKeepingTheLastExtension() throws Exception {
        // The name holds two dots, so the test can show that only the text after the last dot
        // counts as the extension.
        File clip = TestMedia.addClip("a.mp4", "Movies", "my.clip.mp4");
        VideosFragment tab = videosTab();
        AlertDialog rename = choose(sheet(tab.recyclerView, 0, R.id.more_option), R.id.rename_folder);
        // The field is prefilled without ".mp4"; the inner ".clip" stays part of the editable
        // name.
        assertEquals("my.clip", input(rename).getText().toString());
        input(rename).setText("holiday");
        // The kept extension is added back, so "holiday" becomes holiday.mp4 in the same
        // directory.
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertFalse(clip.exists());
        assertTrue(new File(clip.getParent(), "holiday.mp4").exists());
        assertEquals("holiday.mp4", tab.adapter.videoList.get(0).title);
        // The title must still read holiday.mp4 after onRefresh and idle, so the rename survives a
        // reload and is not only an edit of the in-memory list.
        tab.onRefresh();
        idle();
        assertEquals("holiday.mp4", tab.adapter.videoList.get(0).title);
    }

    @Test
    public void rowSheetRenameRefusesEmptyAndInvalidNames() throws Exception {
        File clip = TestMedia.addClip("a.mp4", "Movies", "clip.mp4");
        VideosFragment tab = videosTab();
        // Covers an empty name and a name with a colon; each pass opens its own sheet and rename
        // dialog.
        for (String name : new String[]{"", "a:b"}) {
            AlertDialog rename = choose(sheet(tab.recyclerView, 0, R.id.more_option), R.id.rename_folder);
            input(rename).setText(name);
            press(rename, DialogInterface.BUTTON_POSITIVE);
            // On Positive the error is shown on the field, and neither the file nor the listed
            // title changes.
            assertEquals("Please enter valid file name.", input(rename).getError().toString());
            assertTrue(clip.exists());
            assertEquals("clip.mp4", tab.adapter.videoList.get(0).title);
        }
    }

    @Test
    public void rowSheetSharesTheVideoThroughTheFileProvider() throws Exception {
        TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        VideosFragment tab = videosTab();
        Dialog sheet = sheet(tab.recyclerView, 0, R.id.more_option);
        // Share is clicked directly instead of through choose, because it opens no dialog; it
        // starts a chooser activity instead.
        sheet.findViewById(R.id.share).performClick();
        assertFalse(sheet.isShowing());
        Uri stream = sharedStream(main);
        // The authority is the package name plus ".provider", so the Uri comes from the app's
        // FileProvider; the path ends in the folder and file name under the share root cleared in
        // setUp.
        assertEquals(main.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Movies/alpha.mp4"));
    }

    @Test
    public void rowSheetLocksOneVideoOnceALockIsSet() throws Exception {
        File alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        VideosFragment tab = videosTab();
        // While no lock is set, the Lock entry opens a Set Lock prompt instead of locking.
        AlertDialog setLock = choose(sheet(tab.recyclerView, 0, R.id.more_option), R.id.lock_folder);
        assertEquals("Set Lock", title(setLock));
        press(setLock, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LockSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the lock flag set through PreferenceManager, the same entry now asks for
        // confirmation and counts one video.
        PreferenceManager.setLockEnabled(true);
        AlertDialog prompt = choose(sheet(tab.recyclerView, 0, R.id.more_option), R.id.lock_folder);
        assertEquals("Lock 1 video(s)?", title(prompt));
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        // Locking moves the file into lockedVideosDir under its own name and removes the row. It
        // also saves a record whose key is the new path and whose language is the old directory.
        File locked = new File(PreferenceManager.lockedVideosDir, "alpha.mp4");
        assertTrue(locked.exists());
        assertFalse(alpha.exists());
        assertEquals(0, tab.adapter.getItemCount());
        ArrayList<VideoInfo> lockedVideos = PreferenceManager.getLockedVideos();
        assertEquals(locked.getPath(), lockedVideos.get(0).key);
        assertEquals(alpha.getParent(), lockedVideos.get(0).language);
        // A reload must not bring the locked video back into the list.
        tab.onRefresh();
        idle();
        assertEquals(0, tab.adapter.getItemCount());

        // A video gone from storage before Lock is tapped is not registered as locked.
        File beta = TestMedia.addClip("b.mp4", "Movies", "beta.mp4");
        tab.onRefresh();
        idle();
        // Beta is listed when the prompt opens but deleted before Positive runs, so the saved list
        // must still hold only alpha's single entry.
        prompt = choose(sheet(tab.recyclerView, 0, R.id.more_option), R.id.lock_folder);
        assertTrue(beta.delete());
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, PreferenceManager.getLockedVideos().size());
    }

    @Test
    public void folderSheetDeletesTheFoldersVideos() throws Exception {
        File alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        File beta = TestMedia.addClip("b.mp4", "Movies", "beta.mp4");
        // gamma reuses b.mp4 in a second folder, giving Movies with two videos and Camera with
        // one.
        File gamma = TestMedia.addClip("b.mp4", "Camera", "gamma.mp4");
        FoldersFragment tab = foldersTab();
        Dialog sheet = sheet(tab.recyclerView, folder(tab, "Movies"), R.id.txtMenu);
        // The folder sheet hides Rename and labels the lock entry for the whole folder.
        assertEquals(View.GONE, sheet.findViewById(R.id.rename_folder).getVisibility());
        assertEquals("Lock In Private Folder", ((TextView) sheet.findViewById(R.id.lock_)).getText().toString());
        // Deleting the folder removes every video in Movies and none in Camera, leaving Camera as
        // the only folder listed.
        press(choose(sheet, R.id.delete_folder), DialogInterface.BUTTON_POSITIVE);
        assertFalse(alpha.exists());
        assertFalse(beta.exists());
        assertTrue(gamma.exists());
        assertEquals(1, tab.adapter.getItemCount());
        assertEquals("Camera", tab.adapter.folders.get(0).genre);
    }

    @Test
    public void folderSheetLocksTheFolderWithProgress() throws Exception {
        File alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        TestMedia.addClip("b.mp4", "Movies", "beta.mp4");
        File gamma = TestMedia.addClip("b.mp4", "Camera", "gamma.mp4");
        FoldersFragment tab = foldersTab();
        // Row 0 is enough for the Set Lock check, because either folder opens that prompt while no
        // lock is set.
        AlertDialog setLock = choose(sheet(tab.recyclerView, 0, R.id.txtMenu), R.id.lock_folder);
        assertEquals("Set Lock", title(setLock));
        press(setLock, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LockSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PreferenceManager.setLockEnabled(true);
        AlertDialog prompt = choose(sheet(tab.recyclerView, folder(tab, "Movies"), R.id.txtMenu), R.id.lock_folder);
        // The prompt counts both videos in Movies.
        assertEquals("Lock 2 video(s)?", title(prompt));
        // Clicked without idle, so the copy can be watched step by step through the looper.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The copy dialog after the first of two files: item, count, size, paths, "1/2", 50 %.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() != prompt && text(ShadowDialog.getLatestDialog(), R.id.total_progress_count).length() > 0); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        // The loop above runs main-looper tasks one at a time, at most 100, until a dialog other
        // than the prompt shows a non-empty total count; that dialog is the progress view checked
        // here.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Which file is copied first is not fixed, so the expected from and to paths are built
        // from the name the dialog shows.
        String first = text(progress, R.id.copy_item_name);
        assertEquals("1/2", text(progress, R.id.total_progress_count));
        assertEquals("2 items", text(progress, R.id.total_item));
        // The total covers both files: alpha, shown as 14.38 KB in the row test, plus beta's copy
        // of b.mp4.
        assertEquals("20.65 KB", text(progress, R.id.total_size));
        assertEquals(new File(alpha.getParent(), first).getPath(), text(progress, R.id.from_path));
        assertEquals(new File(PreferenceManager.lockedVideosDir, first).getPath(), text(progress, R.id.to_path));
        // One of two files done reads as 50 on the progress bar.
        assertEquals(50, ((ProgressBar) progress.findViewById(R.id.copy_progressbar)).getProgress());
        // idle finishes the second copy; the progress dialog then closes and a toast reports
        // success.
        idle();
        assertFalse(progress.isShowing());
        assertEquals("Files copied successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(PreferenceManager.lockedVideosDir, "alpha.mp4").exists());
        assertTrue(new File(PreferenceManager.lockedVideosDir, "beta.mp4").exists());
        assertFalse(alpha.exists());
        // Movies is gone from the Folders list once both files have moved. Two records are saved,
        // each with the source directory as its language and isFavorite false.
        assertEquals(1, tab.adapter.getItemCount());
        assertEquals(2, PreferenceManager.getLockedVideos().size());
        assertEquals(alpha.getParent(), PreferenceManager.getLockedVideos().get(0).language);
        assertFalse("stored unselected", PreferenceManager.getLockedVideos().get(0).isFavorite);

        // A video gone from storage before Lock is tapped is not registered as locked.
        prompt = choose(sheet(tab.recyclerView, 0, R.id.txtMenu), R.id.lock_folder);
        // Camera is now the only folder, at row 0. gamma is deleted after its prompt opened, so
        // Positive finds no file and the record count stays at two.
        assertTrue(gamma.delete());
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, PreferenceManager.getLockedVideos().size());
    }

    @Test
    public void folderSelectionDeletesEveryMarkedFolder() throws Exception {
        File alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        File gamma = TestMedia.addClip("b.mp4", "Camera", "gamma.mp4");
        FoldersFragment tab = foldersTab();
        // A long click on the first folder starts selection mode with it marked, and a plain click
        // on the second folder adds it.
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectableLayout).performLongClick();
        idle();
        tab.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectableLayout).performClick();
        idle();
        ActionMode mode = tab.adapter.actionMode;
        assertEquals("2 Selected", mode.getTitle().toString());
        // The first action-mode item is delete: it ends selection mode and opens the confirm
        // prompt that is answered below.
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        idle();
        assertFalse(tab.adapter.selectionActive);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(alpha.exists());
        assertFalse(gamma.exists());
        assertEquals(0, tab.adapter.getItemCount());
    }
}
