package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.model.TrackInfo;
import app.model.VideoInfo;
import testsupport.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** Lets ExoPlayer's own thread work while the main looper runs, until done says so. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static VideoInfo entry(File file) {
        VideoInfo info = new VideoInfo();
        info.key = file.getAbsolutePath();
        info.title = file.getName();
        return info;
    }

    /** Internal start as the list screens do it: static list plus the tapped key. */
    public static ActivityController<VideoPlayer> playFromList(String key, VideoInfo... list) {
        VideoPlayer.videoList = new ArrayList<>(Arrays.asList(list));
        Intent intent = new Intent().putExtra("videoPath", key).putExtra("isStream", false);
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
        VideoInfo three = entry(TestMedia.addClip("b.mp4", "Movies", "three.mp4"));
        VideoPlayer player = playFromList(three.key, one, fresh, chosen, three).get();

        assertEquals(Arrays.asList(one, three), player.playlist);
        assertEquals(1, player.currentIndex);
        assertEquals("three.mp4", player.toolbar.getTitle().toString());
        waitFor(() -> player.player.getDuration() > 0);
        assertEquals(2, player.player.getCurrentTimeline().getWindowCount());
        assertEquals(1, player.player.getCurrentWindowIndex());
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void resumeDialogSeeksToStoredPositionAndCloseStoresIt() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("a.mp4", "Movies"));
        TrackInfo stored = new TrackInfo();
        stored.title = clip.key;
        stored.duration = 1500;
        PreferenceManager.addRecentImage(stored);
        ActivityController<VideoPlayer> controller = playFromList(clip.key, clip);
        VideoPlayer player = controller.get();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Resume", dialog.getTitleView().getText().toString());
        assertFalse(player.player.getPlayWhenReady());
        CheckBox useByDefault = (CheckBox) ((android.view.ViewGroup) dialog.getCustomView()).getChildAt(1);
        useByDefault.setChecked(true);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(1500, player.player.getCurrentPosition());
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(0, PreferenceManager.getResumeOption());

        waitFor(() -> player.player.getDuration() > 0);
        player.player.seekTo(1200);
        controller.pause().stop().destroy();
        assertEquals(1200, PreferenceManager.getRecentlyPlayed(clip.key).duration);
    }

    @Test
    public void viewOfAFileAndOfAWebUrl() throws Exception {
        File file = TestMedia.addClip("a.mp4", "Download");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4");
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, view).setup().get();
        assertFalse(player.isStream);
        assertEquals(file.getAbsolutePath(), player.playlist.get(0).key);
        assertEquals("a.mp4", player.toolbar.getTitle().toString());
        waitFor(() -> player.player.getDuration() > 0);

        String url = "https://example.com/media/clip.mp4";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        VideoPlayer stream = Robolectric.buildActivity(VideoPlayer.class, web).setup().get();
        assertTrue(stream.isStream);
        assertEquals(url, stream.playlist.get(0).key);
        assertEquals(1, stream.player.getCurrentTimeline().getWindowCount());
    }

    @Test
    public void sendAndSendMultipleBuildThePlaylist() throws Exception {
        File first = TestMedia.addClip("a.mp4", "Shared", "first.mp4");
        File second = TestMedia.addClip("b.mp4", "Shared", "second.mp4");
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4");
        send.setClipData(ClipData.newRawUri("", Uri.fromFile(first)));
        VideoPlayer single = Robolectric.buildActivity(VideoPlayer.class, send).setup().get();
        assertEquals(1, single.playlist.size());
        assertEquals("first.mp4", single.toolbar.getTitle().toString());

        Intent multiple = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*");
        ClipData clips = ClipData.newRawUri("", Uri.fromFile(first));
        clips.addItem(new ClipData.Item(Uri.fromFile(second)));
        multiple.setClipData(clips);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, multiple).setup().get();
        assertEquals(second.getAbsolutePath(), player.playlist.get(1).key);
        assertFalse(player.isFinishing());
        waitFor(() -> player.player.getDuration() > 0);
        assertEquals(2, player.player.getCurrentTimeline().getWindowCount());
    }

    @Test
    public void unsupportedIntentShowsErrorAndCloses() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        assertEquals("Playing Error 11", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void audioTrackDialogListsBothLanguagesAndSelectsOne() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("a.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip).get();
        waitFor(() -> player.audioTracks != null && player.audioTracks.size() > 0);

        shadowOf(player).clickMenuItem(R.id.menu_audiotrack);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Audio track #1 - English", "Audio track #2 - French", "Disabled"),
                Arrays.asList(dialog.getItems().stream().map(CharSequence::toString).toArray()));
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(1, player.selectedAudioTrack);
        assertEquals("fr", player.trackSelector.getParameters().preferredAudioLanguages.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void subtitleTracksAreListed() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("sub.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip).get();
        waitFor(() -> player.subtitleTracks != null);
        assertEquals(Arrays.asList("Subtitle #1 - English", "Disabled"), new ArrayList<>(player.subtitleTracks.keySet()));
        assertEquals(-1, (int) player.subtitleTracks.get("Disabled"));
    }

    @Test
    public void volumeDialogSetsMusicVolume() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("b.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip).get();
        shadowOf(player).clickMenuItem(R.id.menu_volume);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = dialog.findViewById(R.id.playbackspeed_progress);
        bar.setProgress(60);
        assertEquals("60%", ((android.widget.TextView) dialog.findViewById(R.id.txt_currentVolume)).getText().toString());
        int max = player.controls.maxVolume;
        assertEquals(max * 60 / 100, player.controls.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        dialog.findViewById(R.id.volumeControl_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void equalizerPanelShowsAndOkHidesIt() throws Exception {
        VideoInfo clip = entry(TestMedia.addClip("b.mp4", "Movies"));
        VideoPlayer player = playFromList(clip.key, clip).get();
        View panel = player.findViewById(R.id.equalizer_layout);
        assertEquals(View.GONE, panel.getVisibility());

        shadowOf(player).clickMenuItem(R.id.equlizer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(player.controls.locked);

        player.findViewById(R.id.ok).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(player.controls.locked);
    }
}
