/*
 * Robolectric tests of deleting videos from the Videos tab of MainActivity. Each test seeds two
 * clips in Movies through TestMedia and launches MainActivity. It reaches the delete prompt either
 * through the toolbar's select item and the action mode's first menu item, or directly through
 * MediaUtils.deleteSelected. The tests then check cancel versus confirm, the final state of the
 * progress dialog and its toast, and the reloaded adapter. They also cover the alert shown when
 * nothing is selected and the document-tree request made for a folder the app cannot write.
 */
package app.dialog;

import static testsupport.TestMedia.idle;
import static testsupport.TestMedia.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.model.VideoInfo;
import app.video.files.ui.VideoFilesAdapter;
import common.media.MediaUtils;
import testsupport.TestMedia;

/** Deleting videos from the Videos tab: prompt, progress dialog, result, and the permission branch. */
@RunWith(RobolectricTestRunner.class)
public class DeleteFlowTest {
    private MainActivity main;
    /**
     * Videos-tab adapter; its item count and videoList show whether the tab reloaded after a
     * delete.
     */
    private VideoFilesAdapter adapter;
    /**
     * The clip the tests try to delete; whether it still exists on disk is the main check.
     */
    private File alpha;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMedia.setUpHost();
        alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        TestMedia.addClip("b.mp4", "Movies", "beta.mp4");
        // The clips are added before MainActivity is built so the tab's first load lists both, and
        // idle lets that load finish before the adapter is read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        adapter = main.pagerAdapter.videosTab.adapter;
    }

    /** Select mode, a tap on alpha's row, then Delete: returns the prompt. */
    private AlertDialog askToDeleteAlpha() {
        main.toolbar.getMenu().performIdentifierAction(R.id.select, 0);
        idle();
        // List order is not assumed: with only two clips, the row whose key is alpha's path is 0
        // if alpha comes first and 1 otherwise.
        int row = adapter.videoList.get(0).key.equals(alpha.getPath()) ? 0 : 1;
        // With select mode on, a click on the row's selectableLayout marks that video in the
        // action mode.
        main.pagerAdapter.videosTab.recyclerView.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.selectableLayout).performClick();
        ActionMode mode = adapter.actionMode;
        // The action mode's first menu item is the delete action, and clicking it through the menu
        // runs the same handler a user tap would.
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        idle();
        // The newest dialog is the confirmation prompt, so the cast to the AppCompat AlertDialog
        // holds.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmDeletesWithProgressAndReloadsTheTab() {
        AlertDialog prompt = askToDeleteAlpha();
        // Cancel comes first: the file and both rows must survive, and the second askToDeleteAlpha
        // call shows the flow can start again after a cancel.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(alpha.exists());
        assertEquals(2, adapter.getItemCount());

        prompt = askToDeleteAlpha();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming, the latest dialog is the progress dialog, already dismissed because
        // the delete has finished.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(prompt.isShowing());
        assertFalse(progress.isShowing());
        // The progress dialog reuses a copy layout; for a one-file delete it ends at 100, with the
        // name, the item count, the source path and 1/1 filled in.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.copy_progressbar)).getProgress());
        assertEquals("alpha.mp4 1 item(s) " + alpha.getPath() + " 1/1", text(progress, R.id.copy_item_name) + " " + text(progress, R.id.total_item)
                + " " + text(progress, R.id.from_path) + " " + text(progress, R.id.total_progress_count));
        // The destination and size fields stay blank for a delete.
        assertEquals("", text(progress, R.id.to_path) + text(progress, R.id.total_size));
        assertFalse(alpha.exists());
        assertEquals("Files are deleted successfully.", ShadowToast.getTextOfLatestToast());
        // The tab reloads after the delete, leaving only beta.
        assertEquals(1, adapter.getItemCount());
        assertEquals("beta.mp4", adapter.videoList.get(0).title);
    }

    @Test
    public void deleteWithNothingSelectedOnlyAlerts() {
        // No row is clicked, so the selection is empty when delete is chosen.
        main.toolbar.getMenu().performIdentifierAction(R.id.select, 0);
        ActionMode mode = adapter.actionMode;
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alert", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Please select atleast one media for this action.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        // The alert's OK only dismisses it: the activity stays open and no file is touched.
        assertFalse(main.isFinishing());
        assertTrue(alpha.exists());
    }

    @Test
    public void unwritableFolderAsksForTheDocumentTreeFirst() {
        // An entry whose path is in a folder the app cannot write; the file itself is never
        // created.
        VideoInfo onCard = new VideoInfo();
        onCard.key = "/storage/1A2B-3C4D/Movies/card.mp4";
        onCard.isFavorite = true;
        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(onCard);
        // Called directly rather than through the selection UI, with a one-entry list that is not
        // in the adapter.
        MediaUtils.deleteSelected(main, adapter, list);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming this prompt deletes nothing; it shows a toast and opens the system folder
        // picker.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Please give a permission for file operation", ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isShowing());
        // No progress dialog follows, so the prompt is still the latest dialog.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker is started for a result with request code 3, and the adapter still holds both
        // clips because nothing was deleted.
        assertEquals(3, picker.requestCode);
        assertEquals(2, adapter.getItemCount());
    }
}
