/*
 * Tests the screen that lists the files in PreferenceManager.lockedVideosDir: its title, its
 * empty-state layout, search, opening a file and starting selection. setUp removes the directory
 * and its files, so each test chooses what is locked. lock copies the b.mp4 test resource in under
 * a chosen name, and start builds the activity only after that, because the list is read when it
 * starts.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import static testsupport.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Private Videos: the locked folder's files, with search and selection. */
@RunWith(RobolectricTestRunner.class)
public class HideVideoActivityTest {
    private File lockedDir;

    @Before
    public void setUp() {
        lockedDir = new File(PreferenceManager.lockedVideosDir);
        File[] old = lockedDir.listFiles();
        if (old != null) for (File f : old) f.delete();
        // A directory can only be deleted once it is empty, which is why its files are removed
        // first.
        lockedDir.delete();
    }

    private HideVideoActivity start() {
        HideVideoActivity activity = Robolectric.buildActivity(HideVideoActivity.class).setup().get();
        idle();
        return activity;
    }

    private void lock(String name) throws Exception {
        // mkdirs recreates the directory setUp removed; Files.copy fails if a file with that name
        // already exists.
        lockedDir.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/media/b.mp4")) {
            Files.copy(in, new File(lockedDir, name).toPath());
        }
    }

    private static void search(HideVideoActivity activity, String text) {
        activity.searchMenuItem.expandActionView();
        ((EditText) activity.searchView.findViewById(R.id.search_src_text)).setText(text);
    }

    @Test
    public void listsLockedFilesSearchesAndSelects() throws Exception {
        lock("secret.mp4");
        lock("holiday.mp4");
        HideVideoActivity activity = start();
        assertEquals("Private Videos", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.noDataLayout.getVisibility());
        assertEquals(2, activity.adapter.getItemCount());
        // A copied clip's entry has video/mp4 in its thumbnail field.
        assertEquals("video/mp4", activity.videoList.get(0).thumbnail);

        search(activity, "SEC");
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("secret.mp4", activity.adapter.items.get(0).title);
        // idle lets the filtered list lay out before its first row's view holder is looked up.
        idle();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectableLayout).performClick();
        // Tapping a row starts an activity that carries the row's key as its videoPath extra.
        assertEquals(activity.adapter.items.get(0).key, shadowOf(activity).getNextStartedActivity().getStringExtra("videoPath"));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select, 0);
        assertEquals("0 Selected", activity.adapter.actionMode.getTitle());
    }

    @Test
    public void nothingLockedShowsTheNoDataLayoutAndSearchStillWorks() {
        HideVideoActivity activity = start();
        assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
        // Searching an empty list works and still shows zero rows.
        search(activity, "x");
        assertEquals(0, activity.adapter.getItemCount());
    }
}
