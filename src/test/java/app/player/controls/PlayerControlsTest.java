/*
 * Robolectric tests of the video player's on-screen controls. Each test adds a short clip through
 * TestMedia, opens it with VideoPlayerTest.playFromList and waits until ExoPlayer reports a
 * duration. It then drives views by click or synthetic touch events and advances the main looper
 * to cross timing windows. The tests cover play/pause, forward and rewind steps, the seek bar, and
 * previous/next across a two-item list with resume from a stored position. They also cover tap to
 * show or hide the overlay, rotation and lock, resize modes, swipes for seeking, brightness and
 * volume, the speed dialog and the sleep timer.
 */
package app.player.controls;

import static com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayerTest.entry;
import static com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayerTest.playFromList;
import static com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.model.TrackInfo;
import app.model.VideoInfo;
import testsupport.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    /**
     * Adds the clip under Movies, plays it as a one-item list and blocks until the duration is
     * known, because the step and seek checks depend on it.
     */
    private VideoPlayer play(String clip) throws Exception {
        VideoInfo info = entry(TestMedia.addClip(clip, "Movies"));
        VideoPlayer player = playFromList(info.key, info).get();
        waitFor(() -> player.player.getDuration() > 0);
        return player;
    }

    private static void click(VideoPlayer player, int id) {
        player.findViewById(id).performClick();
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted, on the touch view. */
    private static void drag(VideoPlayer player, float x0, float y0, float x1, float y1) {
        View touch = player.findViewById(R.id.touch_view);
        long t = SystemClock.uptimeMillis();
        // All three events share one down time, with the move 20 ms and the lift 40 ms later, so
        // the gesture is a quick drag, or a tap when both points match.
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
        // Past the double-tap window, short of the 500 ms overlay hide.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playPauseAndTenSecondSteps() throws Exception {
        VideoPlayer player = play("a.mp4");
        // The player starts with playWhenReady set; the custom play button toggles it along with
        // the activity's isPlaying flag.
        assertTrue(player.player.getPlayWhenReady());
        click(player, R.id.exo_play_custom);
        assertFalse(player.player.getPlayWhenReady());
        assertFalse(player.isPlaying);
        click(player, R.id.exo_play_custom);
        assertTrue(player.player.getPlayWhenReady());

        player.player.seekTo(500);
        // The clip runs about two seconds (its duration reads 00:02), so a forward step from 500
        // ms clamps at the duration and a rewind clamps at 0.
        click(player, R.id.exo_ffwd_custom);
        assertEquals(player.player.getDuration(), player.player.getCurrentPosition());
        click(player, R.id.exo_rew_custom);
        assertEquals(0, player.player.getCurrentPosition());

        // Times show, and a touch three quarters along the seek bar seeks there.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("00:02", ((TextView) player.findViewById(R.id.exo_duration_custom)).getText().toString());
        View bar = player.findViewById(R.id.exo_progress_custom);
        long t = SystemClock.uptimeMillis();
        // A down and up at three quarters of the bar's width aims at about 1500 ms of the
        // two-second clip, with 200 ms allowed either way, and the position label then reads
        // 00:01.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.75f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() * 0.75f, bar.getHeight() / 2f, 0));
        assertEquals(1500, player.player.getCurrentPosition(), 200);
        assertEquals("00:01", ((TextView) player.findViewById(R.id.exo_position_custom)).getText().toString());
    }

    @Test
    public void previousAndNextStopAtTheEnds() throws Exception {
        VideoInfo first = entry(TestMedia.addClip("b.mp4", "Movies", "first.mp4"));
        VideoInfo second = entry(TestMedia.addClip("b.mp4", "Movies", "second.mp4"));
        // Started on the last entry of the list, the next button is disabled at once.
        assertFalse(playFromList(second.key, first, second).get().controls.nextButton.isEnabled());
        // Next resumes the next video from its own stored position (option 0).
        TrackInfo stored = new TrackInfo();
        // The recent entry is keyed by path in its title, and its duration field carries the 500
        // ms resume point that next is expected to seek to.
        stored.title = second.key;
        stored.duration = 500;
        PreferenceManager.addRecentVideo(stored);
        PreferenceManager.editor.putInt("ResumeOptions", 0).commit();
        VideoPlayer player = playFromList(first.key, first, second).get();
        assertFalse(player.controls.prevButton.isEnabled());
        assertTrue(player.controls.nextButton.isEnabled());
        waitFor(() -> player.player.getDuration() > 0);
        // Pausing first shows that next sets playWhenReady again by itself.
        click(player, R.id.exo_play_custom);

        click(player, R.id.exo_next_custom);
        // Advancing 100 ms lets the switch to window 1 and its seek complete.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, player.player.getCurrentWindowIndex());
        assertEquals(500, player.player.getCurrentPosition(), 200);
        assertTrue(player.player.getPlayWhenReady());
        // The toolbar title follows the new window, and next is disabled on the last one.
        assertEquals("second.mp4", player.toolbar.getTitle().toString());
        assertFalse(player.controls.nextButton.isEnabled());

        // Next on the last entry, or prev on the first, shows a toast and finishes the player
        // instead of wrapping around.
        click(player, R.id.exo_next_custom);
        assertEquals("No more next Videos", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        VideoPlayer again = playFromList(first.key, first, second).get();
        click(again, R.id.exo_prev_custom);
        assertEquals("No more prev Videos", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void tapTogglesControlsAndLockKeepsThemHidden() throws Exception {
        VideoPlayer player = play("b.mp4");
        View root = player.findViewById(R.id.custom_control_root);
        assertEquals(View.VISIBLE, root.getVisibility());
        // A drag with identical start and end points acts as a tap: the first hides the control
        // root and the action bar, and the second shows them again.
        drag(player, 100, 100, 100, 100);
        assertEquals(View.GONE, root.getVisibility());
        assertFalse(player.getSupportActionBar().isShowing());
        drag(player, 100, 100, 100, 100);
        assertEquals(View.VISIBLE, root.getVisibility());
        // Controls that are shown but left alone hide again within five seconds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, root.getVisibility());

        // With a landscape configuration, the rotate button requests portrait.
        RuntimeEnvironment.setQualifiers("+land");
        click(player, R.id.exo_rotate_controller);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // Lock hides the bottom controls and the speed button; a second click unlocks and shows
        // the bottom bar again.
        click(player, R.id.exo_lock_controller);
        assertTrue(player.controls.locked);
        assertEquals("Lock", ((TextView) player.findViewById(R.id.text_lock)).getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.bottom_playback_controller_root).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.speed_button).getVisibility());
        click(player, R.id.exo_lock_controller);
        assertFalse(player.controls.locked);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_playback_controller_root).getVisibility());
    }

    @Test
    public void resizeButtonCyclesModes() throws Exception {
        VideoPlayer player = play("b.mp4");
        // Each click moves to the next value in this cycle, and the fifth click lands on 0; the
        // controls' field and the PlayerView must agree each time.
        int[] expected = {3, 4, 1, 2, 0};
        for (int mode : expected) {
            click(player, R.id.exo_fullscreen);
            assertEquals(mode, player.controls.resizeMode);
            assertEquals(mode, player.playerView.getResizeMode());
        }
    }

    @Test
    public void dragsSeekAndSetBrightnessAndVolume() throws Exception {
        VideoPlayer player = play("a.mp4");
        // Paused at 0, so only the drags move the position.
        player.player.setPlayWhenReady(false);
        player.player.seekTo(0);
        View touch = player.findViewById(R.id.touch_view);
        int width = touch.getWidth();
        int height = touch.getHeight();
        assertTrue(width > 0 && height > 0);

        // A left-to-right drag across 80% of the width at mid height seeks forward past one
        // second.
        drag(player, width * 0.1f, height * 0.5f, width * 0.9f, height * 0.5f);
        assertTrue(player.player.getCurrentPosition() > 1000);
        // Near the end, the same drag back goes back most of the time played.
        drag(player, width * 0.9f, height * 0.5f, width * 0.1f, height * 0.5f);
        assertTrue(player.player.getCurrentPosition() < 1000);

        // An upward drag on the left side sets window brightness; half the height is enough to
        // reach the 1.0 maximum, shown as 100%.
        drag(player, width * 0.2f, height * 0.8f, width * 0.2f, height * 0.3f);
        assertEquals(1.0f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("100%", ((TextView) player.findViewById(R.id.app_video_brightness)).getText().toString());

        AudioManager audio = player.controls.audioManager;
        // Volume starts at 2, so a rise caused by an upward drag on the right side can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        drag(player, width * 0.8f, height * 0.8f, width * 0.8f, height * 0.3f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        // After the drag, the volume box hides within 600 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, player.findViewById(R.id.app_video_volume_box).getVisibility());
    }

    @Test
    public void speedDialogStepsTheSpeed() throws Exception {
        VideoPlayer player = play("b.mp4");
        click(player, R.id.speed_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView current = dialog.findViewById(R.id.txt_current_playbackspeed);
        // Plus and minus step the speed by 0.05 from 1.0: one plus gives 1.05, two minuses then
        // give 0.95, and reset returns to 1.0.
        assertEquals("1.0x", current.getText().toString());
        dialog.findViewById(R.id.playbackspeed_plus).performClick();
        assertEquals("1.05x", current.getText().toString());
        assertEquals(1.05f, player.player.getPlaybackParameters().speed, 0.001f);
        dialog.findViewById(R.id.playbackspeed_minus).performClick();
        dialog.findViewById(R.id.playbackspeed_minus).performClick();
        assertEquals(0.95f, player.player.getPlaybackParameters().speed, 0.001f);
        dialog.findViewById(R.id.playbackspeed_reset).performClick();
        assertEquals(1.0f, player.player.getPlaybackParameters().speed, 0.001f);
        dialog.findViewById(R.id.txtOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sleepTimerClosesThePlayer() throws Exception {
        VideoPlayer player = play("b.mp4");
        // Chosen from the button and again from the icon: one countdown, not two.
        for (int id : new int[]{R.id.timer_button, R.id.sleep_timer}) {
            click(player, id);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // There are six timer choices; item 1 is used for the countdown and item 5 for the
            // end-of-video case.
            assertEquals(6, dialog.getItems().size());
            ShadowLooper.idleMainLooper();
            dialog.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        TextView left = player.findViewById(R.id.txt_sleep_time);
        assertEquals(View.VISIBLE, left.getVisibility());
        // After 10.5 s the label reads 00:48; 50 s more passes the end of the countdown, so the
        // player finishes with no timer callback left pending.
        ShadowLooper.idleMainLooper(10_500, TimeUnit.MILLISECONDS);
        assertEquals("00:48", left.getText().toString());
        assertFalse(player.isFinishing());
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
        assertFalse(player.controls.uiHandler.hasCallbacks(player.controls.sleepTimerRunnable));

        // "End of the video" closes the player when the video ends (here: sought to its end).
        VideoPlayer ending = play("b.mp4");
        // Seeking to the duration makes the video end right after the choice is made.
        ending.player.seekTo(ending.player.getDuration());
        click(ending, R.id.timer_button);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Item 5 is scrolled into view first so that its view holder exists to click.
        dialog.getRecyclerView().scrollToPosition(5);
        ShadowLooper.idleMainLooper();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(5).itemView.performClick();
        waitFor(ending::isFinishing);
    }
}
