/*
 * Drives the security-question screens under Robolectric through the shared answer helper, which
 * picks a spinner position, types an answer and presses confirm. The first test fills the form on
 * SetPinActivity and checks that the lock flags and the stored question and answer appear in
 * PreferenceManager only after a valid submission. The second test seeds those same preferences
 * and checks that PinRecoverActivity clears every lock and opens LockSettings only when both the
 * question and the answer match. Both tests read and write the static PreferenceManager state
 * directly.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

/** Setting the security question (SetPinActivity) and recovering with it (PinRecoverActivity). */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {

    /**
     * The steps must run in this order: select the question, flush the UI tasks, set the answer
     * text, then click confirm, so that the activity sees both values when the click handler runs.
     */
    private static void answer(Activity activity, int question, String text) {
        ((Spinner) activity.findViewById(R.id.questionsSpinner)).setSelection(question);
        // Runs any selection callback the spinner has posted, so the chosen question is in effect
        // before confirm is clicked.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((EditText) activity.findViewById(R.id.answer)).setText(text);
        activity.findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void setQuestionNeedsQuestionAndAnswerThenTurnsLockOn() {
        SetPinActivity activity = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        assertEquals("Set Security Question", activity.getSupportActionBar().getTitle());

        // Spinner position 0 is rejected even with an answer typed: the warning toast shows, the
        // screen stays open and the PIN lock flag stays off.
        answer(activity, 0, "Tom");
        assertEquals("Please select a question and write an answer", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.isPinLockEnabled());

        // A real question, at position 2, is accepted: the screen finishes and both lock flags
        // turn on.
        answer(activity, 2, "Tom");
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceManager.isPinLockEnabled());
        assertTrue(PreferenceManager.isLockEnabled());
        // The stored questionNumber is the spinner position itself, so 2 here.
        assertEquals(2, PreferenceManager.preferences.getInt("questionNumber", 0));
        assertEquals("Tom", PreferenceManager.preferences.getString("answer", ""));
    }

    @Test
    public void recoveryClearsLocksOnlyOnExactMatch() {
        PreferenceManager.setPinLockEnabled(true);
        PreferenceManager.setLockEnabled(true);
        PreferenceManager.setFingerLockEnabled(true);
        // Seeds the recovery data directly: answer "Tom" to question 2, with all three lock flags
        // on.
        PreferenceManager.editor.putString("answer", "Tom").putInt("questionNumber", 2).commit();
        PinRecoverActivity activity = Robolectric.buildActivity(PinRecoverActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();

        // The right question with "tom" instead of "Tom" fails, so the answer comparison is
        // case-sensitive.
        answer(activity, 2, "tom");
        assertEquals("Your question and answer didn't matches", ShadowToast.getTextOfLatestToast());
        // The right answer to the wrong question also fails, leaving the locks on and starting no
        // activity.
        answer(activity, 1, "Tom");
        assertTrue(PreferenceManager.isPinLockEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());

        answer(activity, 2, "Tom");
        assertFalse(PreferenceManager.isPinLockEnabled());
        assertFalse(PreferenceManager.isLockEnabled());
        assertFalse(PreferenceManager.isFingerLockEnabled());
        // On a full match all three flags are cleared before LockSettings is started and the
        // recovery screen finishes.
        assertEquals(LockSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
