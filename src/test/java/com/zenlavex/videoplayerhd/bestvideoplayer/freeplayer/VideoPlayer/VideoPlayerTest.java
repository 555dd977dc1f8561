/*
 * Exercises VideoPlayer end to end under Robolectric, with ExoPlayer decoding real clip files on
 * its own thread. The helpers start the player the way the list screens do, by setting the static
 * VideoPlayer.videoList and passing the tapped key. waitFor alternates main-looper idling with
 * real sleeps until playback state appears. The tests cover filtering the playlist, the resume
 * dialog and its stored option, starts from the videos tab, VIEW and SEND intents for files,
 * content URIs and a loopback HTTP stream, error handling, the audio and subtitle track menus, the
 * volume dialog and the equalizer panel.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.CheckBox;

import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.text.Cue;
import com.sun.net.httpserver.HttpServer;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.model.TrackInfo;
import app.model.VideoInfo;
import testsupport.TestMedia;
import ui.media.VideosFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** Lets ExoPlayer's own thread work while the main looper runs, until done says so. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms main-looper idling plus a 10 ms real sleep, roughly three
        // seconds or more of wall time. The sleep gives the player thread time to work, and the
        // idling delivers what it posts to the main thread.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a list entry keyed by absolute path and titled with the file name, leaving the isNew
     * and selected flags at their defaults.
     */
    public static VideoInfo entry(File file) {
        VideoInfo info = new VideoInfo();
        info.key = file.getAbsolutePath();
        info.title = file.getName();
        return info;
    }

    /** Internal start as the list screens do it: static list plus the tapped key. */
    public static ActivityController<VideoPlayer> playFromList(String key, VideoInfo... list) {
        // The static list must be set before the activity is built, because the player builds its
        // playlist from it at startup.
        VideoPlayer.videoList = new ArrayList<>(Arrays.asList(list));
        Intent intent = new Intent().putExtra("videoPath", key).putExtra("isStream", false);
        // An explicit package and class name make the intent resolve to VideoPlayer, as a launch
        // from inside the app would.
        intent.setClassName("com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer", VideoPlayer.class.getName());
        return Robolectric.buildActivity(VideoPlayer.class, intent).setup();
    }

    @Test
    public void playsFromListWithoutFlaggedEntries() throws Exception {
        VideoInfo one = entry(TestMedia.addClip("a.mp4", "Movies", "one.mp4"));
        VideoInfo fresh = entry(TestMedia.addClip("b.mp4", "Movies", "new.mp4"));
        fresh.isNew = true;
        VideoInfo chosen = entry(TestMedia.addClip("b.mp4", "Movies", "two.mp4"));
        chosen.selected = true;
        // Points at a file that was never created, so the entry refers to a missing clip.
        VideoInfo gone = entry(new File(one.key + ".gone"));
        VideoInfo three = entry(TestMedia.addClip("b.mp4", "Movies", "three.mp4"));
        VideoPlayer player = playFromList(three.key, one, fresh, chosen, gone, three).get();

        // The new, selected and missing entries are dropped. "three" then sits at index 1 of the
        // filtered list, not at its original position 4.
        assertEquals(Arrays.asList(one, three), player.playlist);
        assertEquals(1, player.currentIndex);
        assertEquals("three.mp4", player.toolbar.getTitle().toString());
        waitFor(() -> player.player.getDuration() > 0);
        // The player's timeline has one window per filtered entry, so 2, and playback starts on
        // the tapped one.
        assertEquals(2, player.player.getCurrentTimeline().getWindowCount());
        assertEquals(1, player.player.getCurrentWindowIndex());
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void resumeDialogSeeksToStoredPositionAndCloseStoresIt() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("a.mp4", "Movies"));
        TrackInfo stored = new TrackInfo();
        // The recent-video record is keyed by the clip path, and its duration field holds the
        // position to resume from, 1500 ms.
        stored.title = clip.key;
        stored.duration = 1500;
        PreferenceManager.addRecentVideo(stored);
        ActivityController<VideoPlayer> controller = playFromList(clip.key, clip);
        VideoPlayer player = controller.get();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Resume", dialog.getTitleView().getText().toString());
        // The title stands out from the dialog's near-white background (color_tr).
        int background = ColorUtils.setAlphaComponent(player.getColor(R.color.color_tr), 255);
        assertTrue(ColorUtils.calculateContrast(dialog.getTitleView().getCurrentTextColor(), background) >= 3);
        // Playback stays paused while the resume dialog is open.
        assertFalse(player.player.getPlayWhenReady());
        // Child 1 of the custom view is the "use by default" checkbox. Ticking it before OK stores
        // resume option 0.
        CheckBox useByDefault = (CheckBox) ((android.view.ViewGroup) dialog.getCustomView()).getChildAt(1);
        useByDefault.setChecked(true);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(1500, player.player.getCurrentPosition());
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(0, PreferenceManager.getResumeOption());

        waitFor(() -> player.player.getDuration() > 0);
        player.player.seekTo(1200);
        // Destroying the screen stores the current position, 1200, back into the record's duration
        // field.
        controller.pause().stop().destroy();
        assertEquals(1200, PreferenceManager.getRecentlyPlayed(clip.key).duration);

        // Option 0 now resumes without asking; option 1 starts over.
        VideoPlayer again = playFromList(clip.key, clip).get();
        // With option 0 the player resumes at about 1200 ms, within 100 ms, without a dialog. With
        // option 1 set below, it starts near 0.
        assertEquals(1200, again.player.getCurrentPosition(), 100);
        assertTrue(again.player.getPlayWhenReady());
        PreferenceManager.editor.putInt("ResumeOptions", 1).commit();
        VideoPlayer over = playFromList(clip.key, clip).get();
        assertEquals(0, over.player.getCurrentPosition(), 100);
        assertTrue(over.player.getPlayWhenReady());
    }

    @Test
    public void videosTabRowTapPlaysTheTabsList() throws Exception {
        TestMedia.setUpHost();
        TestMedia.addClip("a.mp4", "Movies", "one.mp4");
        TestMedia.addClip("b.mp4", "Movies", "two.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMedia.idle();
        VideosFragment tab = main.pagerAdapter.videosTab;
        // Taps the row at adapter position 1. The resulting intent is then used to build the
        // player.
        tab.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectableLayout).performClick();

        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The player's playlist equals the tab's list, and its index matches the tapped row.
        assertEquals(tab.adapter.videoList, player.playlist);
        assertEquals(1, player.currentIndex);
        assertEquals(new File(tab.adapter.videoList.get(1).key).getName(), player.toolbar.getTitle().toString());
        waitFor(() -> player.player.getDuration() > 0);
        assertEquals(1, player.player.getCurrentWindowIndex());
    }

    @Test
    public void viewOfAFileAndOfAWebUrl() throws Exception {
        File file = TestMedia.addClip("a.mp4", "Download");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4");
        // A file URI in ACTION_VIEW gives a local, one-entry playlist keyed by the file's path and
        // titled with its name.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, view).setup().get();
        assertFalse(player.isStream);
        assertEquals(file.getAbsolutePath(), player.playlist.get(0).key);
        assertEquals("a.mp4", player.toolbar.getTitle().toString());
        waitFor(() -> player.player.getDuration() > 0);

        TestMedia.registerMediaStore();
        Uri content;
        // Looks up the clip's MediaStore id by path so that the next VIEW can use a content URI.
        // The player must map that URI back to the same file path.
        try (Cursor row = player.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
            row.moveToFirst();
            content = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
        Intent viewContent = new Intent(Intent.ACTION_VIEW).setDataAndType(content, "video/mp4");
        assertEquals(file.getAbsolutePath(), Robolectric.buildActivity(VideoPlayer.class, viewContent).setup().get().playlist.get(0).key);

        // The web URL is served by the test itself on the loopback address.
        byte[] clip = Files.readAllBytes(file.toPath());
        // Port 0 lets the system choose a free loopback port. The handler sends the whole clip
        // with its exact length and closes the exchange.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, clip.length);
            exchange.getResponseBody().write(clip);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/media/clip.mp4";
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            VideoPlayer stream = Robolectric.buildActivity(VideoPlayer.class, web).setup().get();
            assertTrue(stream.isStream);
            // An http URL is marked as a stream and kept verbatim as the single playlist key.
            assertEquals(url, stream.playlist.get(0).key);
            waitFor(() -> stream.player.getDuration() > 0);
            assertEquals(1, stream.player.getCurrentTimeline().getWindowCount());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void sendAndSendMultipleBuildThePlaylist() throws Exception {
        File first = TestMedia.addClip("a.mp4", "Shared", "first.mp4");
        File second = TestMedia.addClip("b.mp4", "Shared", "second.mp4");
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4");
        // ACTION_SEND carries the video in ClipData. A single item gives a one-entry playlist.
        send.setClipData(ClipData.newRawUri("", Uri.fromFile(first)));
        VideoPlayer single = Robolectric.buildActivity(VideoPlayer.class, send).setup().get();
        assertEquals(1, single.playlist.size());
        assertEquals("first.mp4", single.toolbar.getTitle().toString());

        Intent multiple = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*");
        ClipData clips = ClipData.newRawUri("", Uri.fromFile(first));
        clips.addItem(new ClipData.Item(Uri.fromFile(second)));
        multiple.setClipData(clips);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, multiple).setup().get();
        // ACTION_SEND_MULTIPLE keeps the item order, so the second URI is entry 1 and the timeline
        // has two windows.
        assertEquals(second.getAbsolutePath(), player.playlist.get(1).key);
        assertFalse(player.isFinishing());
        waitFor(() -> player.player.getDuration() > 0);
        assertEquals(2, player.player.getCurrentTimeline().getWindowCount());
    }

    @Test
    public void unsupportedIntentShowsErrorAndCloses() throws Exception {
        // A text/plain share is not a video: the player toasts its error and finishes at once.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        assertEquals("Playing Error 11", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        // A file that is no video: the player's error shows its toast and closes the screen.
        File junk = TestMedia.addClip("a.mp4", "Download", "junk.mp4");
        // The clip is overwritten with plain text, so the failure comes later from the player
        // thread, hence the wait for isFinishing.
        Files.write(junk.toPath(), "not a video".getBytes());
        VideoPlayer broken = playFromList(junk.getAbsolutePath(), entry(junk)).get();
        waitFor(broken::isFinishing);
        assertEquals("Playing Error 33", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioTrackDialogListsBothLanguagesAndSelectsOne() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("a.mp4", "Movies"));
        VideoInfo single = entry(TestMedia.addClip("b.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip, single).get();
        // Waits until the player has filled its audio track list from the loaded clip.
        waitFor(() -> player.audioTracks != null && player.audioTracks.size() > 0);

        shadowOf(player).clickMenuItem(R.id.menu_audiotrack);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Tracks are listed in order as "Audio track #n - language", with "Disabled" last.
        assertEquals(Arrays.asList("Audio track #1 - English", "Audio track #2 - French", "Disabled"),
                Arrays.asList(dialog.getItems().stream().map(CharSequence::toString).toArray()));
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // Picking entry 1 stores index 1 and makes French the preferred audio language.
        assertEquals(1, player.selectedAudioTrack);
        assertEquals("fr", player.trackSelector.getParameters().preferredAudioLanguages.get(0));
        assertFalse(dialog.isShowing());

        shadowOf(player).clickMenuItem(R.id.menu_audiotrack);
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        again.setSelectedIndex(2);
        again.getActionButton(DialogAction.POSITIVE).performClick();
        // Picking "Disabled", at entry 2, turns off renderer 1 in the track selector.
        assertTrue(player.trackSelector.getParameters().getRendererDisabled(1));

        // The next video has one track, so "Disabled" is now position 1: position 2 ticks nothing,
        // and OK leaves the choice as it is.
        player.findViewById(R.id.exo_next_custom).performClick();
        // Waits until the audio list reflects the second clip, with two entries.
        waitFor(() -> player.audioTracks.size() == 2);
        shadowOf(player).clickMenuItem(R.id.menu_audiotrack);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(player.trackSelector.getParameters().getRendererDisabled(1));
    }

    @Test
    public void subtitleTracksAreListedAndCuesReachTheSubtitleView() throws Exception {
        // Captions on in the system settings, in English: the selector picks the English track.
        CaptioningManager captions = RuntimeEnvironment.getApplication().getSystemService(CaptioningManager.class);
        shadowOf(captions).setEnabled(true);
        shadowOf(captions).setLocale(Locale.ENGLISH);
        VideoInfo clip = entry(TestMedia.addClip("sub.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip).get();
        waitFor(() -> player.subtitleTracks != null);
        assertEquals(Arrays.asList("Subtitle #1 - English", "Disabled"), new ArrayList<>(player.subtitleTracks.keySet()));
        // "Disabled" is listed last and maps to -1.
        assertEquals(-1, (int) player.subtitleTracks.get("Disabled"));
        waitFor(() -> {
            // The cues are read from a private field of the subtitle view through reflection, so
            // this check depends on that field's name.
            List<Cue> cues = ReflectionHelpers.getField(player.playerView.getSubtitleView(), "cues");
            return cues != null && !cues.isEmpty();
        });
        List<Cue> cues = ReflectionHelpers.getField(player.playerView.getSubtitleView(), "cues");
        assertEquals("Hello", cues.get(0).text.toString());
    }

    @Test
    public void volumeDialogSetsMusicVolume() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("b.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip).get();
        shadowOf(player).clickMenuItem(R.id.menu_volume);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = dialog.findViewById(R.id.playbackspeed_progress);
        // Progress 60 shows "60%" and sets the music stream to max * 60 / 100 with integer
        // division; for example, a maximum of 15 gives 9.
        bar.setProgress(60);
        assertEquals("60%", ((android.widget.TextView) dialog.findViewById(R.id.txt_currentVolume)).getText().toString());
        int max = player.controls.maxVolume;
        assertEquals(max * 60 / 100, player.controls.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        // The close button dismisses the dialog.
        dialog.findViewById(R.id.volumeControl_close).performClick();
        assertFalse(dialog.isShowing());
        // The on-screen volume icon opens the same dialog.
        player.findViewById(R.id.volume_control).performClick();
        // The on-screen icon opens a new dialog instance with the same volume layout.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.txt_currentVolume) != null);
    }

    @Test
    public void equalizerPanelShowsAndOkHidesIt() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("b.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip).get();
        View panel = player.findViewById(R.id.equalizer_layout);
        assertEquals(View.GONE, panel.getVisibility());

        shadowOf(player).clickMenuItem(R.id.equlizer);
        // Opening the equalizer from the menu shows the panel and locks the player controls.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(player.controls.locked);

        // OK hides the panel and unlocks the controls again.
        player.findViewById(R.id.ok).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(player.controls.locked);
    }
}
