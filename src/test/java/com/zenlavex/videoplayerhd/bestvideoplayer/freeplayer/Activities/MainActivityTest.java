/*
 * Exercises MainActivity, which setUp starts and idles after seeding three clips with set
 * modification times. It covers toolbar search on each tab, handing delete results back on resume,
 * selection mode, the sort dialog, tab colours, the exit prompt, the store, share and policy
 * intents, and the lock flow into Private Videos. menu runs a toolbar action by id and idles.
 * nextStarted pops the next activity started anywhere in the application, so each check uses up
 * the start it reads. The last test chains LockSettings, LockScreenActivity and SetPinActivity,
 * building each from the intent the previous step started.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import static testsupport.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockScreenActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import common.media.MediaUtils;
import testsupport.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestMedia.setUpHost();
        // alpha gets the earlier modification time and beta the later one, while gamma keeps its
        // copy time; the sort test relies on alpha being the oldest.
        File older = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        older.setLastModified(1_500_000_000_000L);
        TestMedia.addClip("b.mp4", "Movies", "beta.mp4").setLastModified(1_600_000_000_000L);
        TestMedia.addClip("b.mp4", "Camera", "gamma.mp4");
        // The controller is kept so a test can pause and resume the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void menu(int id) {
        activity.toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private int videoRows() {
        return activity.pagerAdapter.videosTab.adapter.getItemCount();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void searchFiltersTheCurrentTab() {
        assertEquals(3, videoRows());
        activity.searchItem.expandActionView();
        EditText query = activity.searchView.findViewById(R.id.search_src_text);
        query.setText("ALP");
        // "ALP" keeps only alpha.mp4 out of three videos, ignoring case.
        assertEquals(1, videoRows());

        query.setText("");
        activity.viewPager.setCurrentItem(1);
        idle();
        assertEquals(2, activity.pagerAdapter.foldersTab.adapter.getItemCount());
        query.setText("cam");
        // On the Folders tab, "cam" keeps only Camera, and the Videos tab still lists all three,
        // so search filters only the current tab.
        assertEquals(1, activity.pagerAdapter.foldersTab.adapter.getItemCount());
        assertEquals(3, videoRows());
        // The close button clears the query and brings both folders back.
        activity.searchView.findViewById(R.id.search_close_btn).performClick();
        assertEquals(2, activity.pagerAdapter.foldersTab.adapter.getItemCount());
    }

    @Test
    public void resumingHandsDeleteResultsBackToTheCurrentTab() {
        controller.pause();
        // A FoldersActivity on top took the delete results over in its onResume.
        MediaUtils.pathsCallback = null;
        // Resuming must make the current tab, here Videos, the receiver of
        // MediaUtils.pathsCallback again.
        controller.resume();
        assertSame(activity.pagerAdapter.videosTab, MediaUtils.pathsCallback);
    }

    @Test
    public void selectStartsTheActionMode() {
        // Select starts selection mode on whichever tab is current, so the first mode is finished
        // before the page switch and the second start is checked on the Folders tab.
        menu(R.id.select);
        assertEquals("0 Selected", activity.pagerAdapter.videosTab.adapter.actionMode.getTitle());
        activity.pagerAdapter.videosTab.adapter.actionMode.finish();
        activity.viewPager.setCurrentItem(1);
        idle();
        menu(R.id.select);
        assertEquals("0 Selected", activity.pagerAdapter.foldersTab.adapter.actionMode.getTitle());
    }

    @Test
    public void sortDialogSavesOnOkRevertsOnCancelAndClosesOnBackdrop() {
        menu(R.id.sortBy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens on the saved choice: date taken, descending.
        assertTrue(((RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_date_taken)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_descending)).isChecked());
        dialog.findViewById(R.id.sorting_dialog_radio_last_modified).performClick();
        dialog.findViewById(R.id.sorting_dialog_radio_ascending).performClick();
        // OK saves the field and order to PreferenceManager and re-sorts the list; by modification
        // time ascending, alpha, the oldest, comes first.
        dialog.findViewById(R.id.ok_bone).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("date_modified", PreferenceManager.getSortType());
        assertEquals("ASC", PreferenceManager.getSortOrder());
        assertEquals("alpha.mp4", activity.pagerAdapter.videosTab.adapter.videoList.get(0).title);

        menu(R.id.sortBy);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_ascending)).isChecked());
        dialog.findViewById(R.id.sorting_dialog_radio_name).performClick();
        dialog.findViewById(R.id.sorting_dialog_radio_descending).performClick();
        // Cancel closes the dialog without saving, and the activity's sortField and sortOrder go
        // back to the saved values, although name and descending were clicked.
        dialog.findViewById(R.id.cancle_bone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("date_modified", activity.sortField);
        assertEquals("ASC", activity.sortOrder);
        assertEquals("date_modified", PreferenceManager.getSortType());

        menu(R.id.sortBy);
        dialog = ShadowDialog.getLatestDialog();
        // A click on the scroll view around the options, the backdrop, closes the dialog.
        dialog.findViewById(R.id.sorting_dialog_scrollview).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tabsRecolourOnSelection() {
        int selected = activity.getResources().getColor(R.color.select_color);
        int unselected = activity.getResources().getColor(R.color.un_select_color);
        TextView videoTab = activity.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text);
        TextView folderTab = activity.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.text);
        assertEquals("Video", videoTab.getText().toString());
        assertEquals(selected, videoTab.getCurrentTextColor());
        assertEquals(unselected, folderTab.getCurrentTextColor());

        // Selecting tab 1 swaps the text colours and tints its icon with a MULTIPLY filter in the
        // selected colour.
        activity.tabLayout.getTabAt(1).select();
        assertEquals(unselected, videoTab.getCurrentTextColor());
        assertEquals(selected, folderTab.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(selected, PorterDuff.Mode.MULTIPLY),
                ((ImageView) activity.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.img)).getColorFilter());
    }

    @Test
    public void backAsksBeforeExiting() {
        // Back shows a confirm dialog: cancel closes it and keeps the activity, OK closes it and
        // finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are Sure Want to Exit This App ??", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        dialog.findViewById(R.id.cancle_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateShareAndPrivacyStartTheirIntents() {
        // The store address ends in the package name, and both the rate intent and the share text
        // use it.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        menu(R.id.rateUs);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        menu(R.id.shareApp);
        // Share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        menu(R.id.privacyPolicy);
        assertEquals("https://policy.example/privacy/home", nextStarted().getDataString());
    }

    @Test
    public void privateVideosAsksForALockFirstThenOpensTheLockScreen() {
        // With no lock set, Private Videos opens Set Lock, whose Positive button starts
        // LockSettings; Lock Settings also opens LockSettings directly.
        menu(R.id.lockedVideos);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set Lock", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(LockSettings.class.getName(), nextStarted().getComponent().getClassName());

        menu(R.id.lockSettings);
        assertEquals(LockSettings.class.getName(), nextStarted().getComponent().getClassName());

        // Once the PIN lock flag is on, Lock Settings sends Type "settings", and Private Videos
        // goes to LockScreenActivity with Type "Unlock".
        PreferenceManager.setPinLockEnabled(true);
        menu(R.id.lockSettings);
        assertEquals("settings", nextStarted().getStringExtra("Type"));
        menu(R.id.lockedVideos);
        Intent unlock = nextStarted();
        assertEquals(LockScreenActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("Unlock", unlock.getStringExtra("Type"));
    }

    /**
     * Checks the class of each popped start, so every step of a chain is built from the intent the
     * previous step really sent.
     */
    private Intent next(Class<?> started) {
        Intent intent = nextStarted();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstLockThenPrivateVideosThroughThePinScreen() {
        menu(R.id.lockedVideos);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ActivityController<LockSettings> settings = Robolectric.buildActivity(LockSettings.class, next(LockSettings.class)).setup();
        // Turning the lock on starts LockScreenActivity to create a PIN from four key taps, after
        // which SetPinActivity asks for a security question.
        settings.get().switchEnableLock.performClick();
        LockScreenActivity create = Robolectric.buildActivity(LockScreenActivity.class, next(LockScreenActivity.class)).setup().get();
        for (int key : new int[]{R.id.two, R.id.five, R.id.eight, R.id.zero}) create.findViewById(key).performClick();
        SetPinActivity question = Robolectric.buildActivity(SetPinActivity.class, next(SetPinActivity.class)).setup().get();
        question.questionSpinner.setSelection(1);
        // Runs posted UI work, including delayed tasks, so the spinner selection is handled before
        // the answer is typed.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        question.answerInput.setText("Rex");
        question.confirmButton.performClick();
        assertTrue(question.isFinishing());
        // Pausing and resuming make LockSettings reread the saved flags, so both switches show on
        // and the change-password row is visible.
        settings.pause().resume();
        assertTrue(settings.get().switchEnableLock.isChecked() && settings.get().switchPinLock.isChecked());
        assertEquals(android.view.View.VISIBLE, settings.get().changePasswordLayout.getVisibility());

        // With a lock now set, Private Videos goes through the lock screen; the same four keys
        // unlock it and start HideVideoActivity.
        menu(R.id.lockedVideos);
        LockScreenActivity unlock = Robolectric.buildActivity(LockScreenActivity.class, next(LockScreenActivity.class)).setup().get();
        for (int key : new int[]{R.id.two, R.id.five, R.id.eight, R.id.zero}) unlock.findViewById(key).performClick();
        HideVideoActivity hidden = Robolectric.buildActivity(HideVideoActivity.class, next(HideVideoActivity.class)).setup().get();
        assertEquals("Private Videos", hidden.getSupportActionBar().getTitle());
    }
}
