/*
 * Tests the folder screen reached from the Folders tab: its list, delete in selection mode, the
 * result it returns on Back and Up, and search by title. setUp seeds two clips in Movies and one
 * in Camera. openMoviesFromFoldersTab starts MainActivity, taps the Movies row and returns the
 * intent that tap started; FoldersActivity is then built from that intent, so it gets exactly the
 * extras a user tap gives. The OK or CANCELED result tells MainActivity whether its Folders tab
 * reloads.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import static testsupport.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.video.files.ui.FolderAdapter;
import ui.tile.DividerDecoration;
import testsupport.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class FoldersActivityTest {
    private Application app;
    private File alpha;
    /**
     * Kept so the first test can deliver the folder screen's result to the same MainActivity that
     * opened it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestMedia.setUpHost();
        alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        TestMedia.addClip("b.mp4", "Movies", "beta.mp4");
        TestMedia.addClip("b.mp4", "Camera", "gamma.mp4");
    }

    private static void tapRow(RecyclerView list, int position) {
        // selectableLayout is the view in each row that takes taps; idle lets the started activity
        // or selection change be recorded before the caller checks it.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selectableLayout).performClick();
        idle();
    }

    /** Opens the Movies folder the way a user does: a tap on its row in the Folders tab. */
    private Intent openMoviesFromFoldersTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(1);
        idle();
        FolderAdapter folders = main.pagerAdapter.foldersTab.adapter;
        int row = 0;
        while (!"Movies".equals(folders.folders.get(row).genre)) row++;
        tapRow(main.pagerAdapter.foldersTab.recyclerView, row);
        // The start is read from the application's shadow, which records starts made from the
        // fragment's tap.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FoldersActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listsTheFolderAndReturnsOkAfterADelete() {
        FoldersActivity activity = Robolectric.buildActivity(FoldersActivity.class, openMoviesFromFoldersTab()).setup().get();
        idle();
        assertEquals("Movies", activity.getSupportActionBar().getTitle());
        assertEquals(2, activity.adapter.getItemCount());
        // The first item decoration is the divider drawn between rows.
        assertTrue(activity.recyclerView.getItemDecorationAt(0) instanceof DividerDecoration);

        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select, 0);
        idle();
        ActionMode mode = activity.adapter.actionMode;
        assertEquals("0 Selected", mode.getTitle());
        // Row order is not fixed, so alpha's row is found by matching its path against the first
        // item's key.
        int row = activity.fileItems.get(0).key.equals(alpha.getPath()) ? 0 : 1;
        tapRow(activity.recyclerView, row);
        assertEquals("1 Selected", mode.getTitle());
        // The first action-mode item is delete, which opens the confirm prompt taken just below.
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Idled twice, so work posted during the first pass also runs before the assertions.
        idle();

        assertFalse(alpha.exists());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("beta.mp4", activity.adapter.videoList.get(0).title);
        // The result is reset to CANCELED before Back, so the OK checked next must come from the
        // screen remembering the delete and not from an earlier setResult.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Up does the same, and the OK reloads the Folders tab of the main screen.
        activity.setResult(Activity.RESULT_CANCELED);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation Up button is the toolbar's ImageButton child; clicking it must also set
        // OK after the reset.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FolderAdapter folders = main.pagerAdapter.foldersTab.adapter;
        int movies = "Movies".equals(folders.folders.get(0).genre) ? 0 : 1;
        // Until the result is delivered, the Movies entry's rotation still reads 2, its value from
        // before the delete; after MainActivity receives OK and idles, it reads 1.
        assertEquals(2, folders.folders.get(movies).rotation);
        // receiveResult passes OK into MainActivity's onActivityResult, as if the folder screen
        // had just finished.
        shadowOf(main).receiveResult(activity.getIntent(), Activity.RESULT_OK, null);
        idle();
        assertEquals(1, folders.folders.get(movies).rotation);
    }

    @Test
    public void searchFiltersByTitleAndBackWithoutChangesCancels() {
        FoldersActivity activity = Robolectric.buildActivity(FoldersActivity.class, openMoviesFromFoldersTab()).setup().get();
        idle();
        activity.searchMenuItem.expandActionView();
        ((android.widget.EditText) activity.searchView.findViewById(R.id.search_src_text)).setText("BET");
        // "BET" leaves one row, beta.mp4, although the title is lower case, so the filter ignores
        // case.
        assertEquals(1, activity.adapter.getItemCount());
        // The close button clears the query, which shows the whole folder again.
        activity.searchView.findViewById(R.id.search_close_btn).performClick();
        assertEquals(2, activity.adapter.getItemCount());
        // Nothing was changed, so Back leaves the result CANCELED.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
