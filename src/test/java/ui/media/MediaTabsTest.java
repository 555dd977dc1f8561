/*
 * Exercises the main screen's two tabs against four files in three folders. setUp gives alpha,
 * beta and gamma distinct modification times and locks delta, so every listing must leave delta
 * out. Each test starts MainActivity and idles until the tabs have loaded through
 * MediaStoreProvider, then reads the fragments' adapters and views directly. The tests cover the
 * stored sort, tap to play, refresh after deletion, folder counts and clicks, parceling of a
 * folder entry, concurrent loads on one VideoFileLoader, and the banner fallback of the ad areas.
 */
package ui.media;

import static testsupport.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.model.VideoInfo;
import app.video.ui.VideoFileLoader;
import common.media.MediaUtils;
import testsupport.TestMedia;

/** The Videos and Folders tabs of the main screen, and their ad areas. */
@RunWith(RobolectricTestRunner.class)
public class MediaTabsTest {
    /**
     * Written afresh in setUp for each test; delta is locked, so it is never listed.
     */
    private File alpha, beta, gamma, delta;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Host set-up comes before the clips, so the permission, inline AsyncTask and provider are
        // in place before any activity starts.
        TestMedia.setUpHost();
        alpha = TestMedia.addClip("a.mp4", "Movies", "alpha.mp4");
        beta = TestMedia.addClip("b.mp4", "Movies", "beta.mp4");
        gamma = TestMedia.addClip("b.mp4", "Camera", "gamma.mp4");
        delta = TestMedia.addClip("b.mp4", "Secret", "delta.mp4");
        // These times order the files beta, gamma, alpha from oldest to newest, which the date
        // sort test relies on.
        alpha.setLastModified(1_700_000_000_000L);
        beta.setLastModified(1_500_000_000_000L);
        gamma.setLastModified(1_600_000_000_000L);
        // Locking delta leaves Secret with only a locked video, so the Folders tab shows no entry
        // for Secret.
        lock(delta);
    }

    private static void lock(File file) {
        // Only key and title are set, to the file's path and name, before the entry is stored as
        // locked.
        VideoInfo video = new VideoInfo();
        video.key = file.getPath();
        video.title = file.getName();
        PreferenceManager.addLockedVideo(video);
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets the inline loads and their posted updates fill the first tab.
        idle();
        return main;
    }

    private static ArrayList<String> titles(ArrayList<VideoInfo> videos) {
        ArrayList<String> titles = new ArrayList<>();
        for (VideoInfo video : videos) titles.add(video.title);
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void videosTabListsUnlockedVideosInTheStoredSort() {
        // The sort is stored before main starts, so the Videos tab's first load uses date_modified
        // ascending. Oldest first gives beta, gamma, alpha, with delta left out as locked.
        PreferenceManager.editor.putString("sortType", "date_modified").putString("sortOrder", "ASC").commit();
        VideosFragment tab = startMain().pagerAdapter.videosTab;
        assertEquals("[beta.mp4, gamma.mp4, alpha.mp4]", titles(tab.adapter.videoList).toString());
        assertEquals(View.GONE, tab.emptyLayout.getVisibility());
        // Row 0 shows beta's title, duration, date and size; a tap plays it with the list.
        View row = tab.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // beta is a copy of b.mp4, a 1 s clip, so its duration reads 00:01. The date and size are
        // built with the same format and MediaUtils.formatSize as the row.
        assertEquals("beta.mp4 00:01 " + new SimpleDateFormat("dd MMM, yyyy").format(new Date(1_500_000_000_000L)) + " " + MediaUtils.formatSize(beta.length()),
                text(row, R.id.txtVideoName) + " " + text(row, R.id.txtDuration) + " " + text(row, R.id.txtDate) + " " + text(row, R.id.txtSize));
        row.findViewById(R.id.selectableLayout).performClick();
        Intent play = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(beta.getPath(), play.getStringExtra("videoPath"));
        // assertSame requires the player to hold the adapter's own list object, not an equal copy.
        assertSame(tab.adapter.videoList, VideoPlayer.videoList);

        // Deleting every file from outside shows the empty layout on a swipe refresh.
        alpha.delete();
        beta.delete();
        gamma.delete();
        // delta still exists but is locked, so the refreshed list has no items.
        new VideosRefreshListener(tab).onRefresh();
        idle();
        assertEquals(0, tab.adapter.getItemCount());
        assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
    }

    @Test
    public void twoLoadsOnOneLoaderAtOnceEachGetEveryVideo() throws Exception {
        // VideosFragment loads in the background and on the main thread with one VideoFileLoader.
        VideoFileLoader loader = new VideoFileLoader(RuntimeEnvironment.getApplication());
        // Each task loads 40 times and returns the index of the first load that did not give the
        // three unlocked videos, or -1 if all did. On a two-thread pool the two tasks overlap
        // their loads.
        Callable<Integer> load = () -> {
            for (int i = 0; i < 40; i++) if (loader.loadVideos("", false).size() != 3) return i;
            return -1;
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        Future<Integer> first = threads.submit(load), second = threads.submit(load);
        // get rethrows any exception from a load as an ExecutionException, which fails the test.
        assertEquals(-1, (int) first.get());
        assertEquals(-1, (int) second.get());
        threads.shutdown();
        // A load closes the cursor that the one before it kept.
        Cursor kept = loader.cursor;
        loader.loadVideos("", false);
        assertTrue(kept.isClosed());
    }

    @Test
    public void foldersTabCountsUnlockedVideosAndOpensTheFolder() {
        // Locking beta as well leaves Movies with alpha only, so its row reads 1 Videos, while
        // Camera keeps gamma.
        lock(beta);
        MainActivity main = startMain();
        // Page 1 is the Folders tab, and idling lets it load.
        main.viewPager.setCurrentItem(1);
        idle();
        FoldersFragment tab = main.pagerAdapter.foldersTab;
        // Two entries, Movies and Camera, because Secret holds only the locked delta.
        assertEquals(2, tab.adapter.getItemCount());
        // The order of the two folders is not fixed, so movies becomes Movies' index and 1 -
        // movies is Camera's.
        int movies = "Movies".equals(tab.adapter.folders.get(0).genre) ? 0 : 1;
        assertEquals("Camera", tab.adapter.folders.get(1 - movies).genre);
        RecyclerView.ViewHolder row = tab.recyclerView.findViewHolderForAdapterPosition(movies);
        assertEquals("1 Videos", ((TextView) row.itemView.findViewById(R.id.txtVideoCount)).getText().toString());
        VideoInfo camera = tab.adapter.folders.get(1 - movies);
        // Camera's date is gamma's modification time, since gamma is its only unlocked video.
        assertEquals(1_600_000_000_000L, camera.date.getTime());
        // A folder entry with a target folder comes back whole from a parcel.
        camera.language = "/locked";
        Parcel parcel = Parcel.obtain();
        camera.writeToParcel(parcel, 0);
        // Reading must start at position 0, because writing leaves the parcel's position at the
        // end.
        parcel.setDataPosition(0);
        VideoInfo back = VideoInfo.CREATOR.createFromParcel(parcel);
        // The round trip must keep genre, rotation, language and mimeType; for this entry,
        // rotation holds the folder's count of 1.
        assertEquals("Camera 1 /locked " + camera.mimeType, back.genre + " " + back.rotation + " " + back.language + " " + back.mimeType);

        row.itemView.findViewById(R.id.selectableLayout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FoldersActivity.class.getName(), started.intent.getComponent().getClassName());
        // The mask keeps the low 16 bits, so bits set above them in the request code do not affect
        // the match with 100.
        assertEquals(100, started.requestCode & 0xffff);
        assertEquals("Movies", started.intent.getStringExtra("bucketName"));
        // The bucketId extra is taken from the folder entry's album field.
        assertEquals(tab.adapter.folders.get(movies).album, started.intent.getStringExtra("bucketId"));
    }

    @Test
    public void adsFallBackToTheBannerAndTheListsStillWork() {
        MainActivity main = startMain();
        main.viewPager.setCurrentItem(1);
        idle();
        // getView is null until a fragment's view is created, so both tabs must have been created
        // after switching to page 1 and idling.
        for (View tab : new View[]{main.pagerAdapter.videosTab.getView(), main.pagerAdapter.foldersTab.getView()}) {
            assertEquals(View.VISIBLE, tab.findViewById(R.id.load_ads_layout).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.adContainer).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.progrees_bar).getVisibility());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.banner).getVisibility());
        }
        // The ad state does not block the lists, which still hold three unlocked videos and two
        // folders.
        assertEquals(3, main.pagerAdapter.videosTab.adapter.getItemCount());
        assertEquals(2, main.pagerAdapter.foldersTab.adapter.getItemCount());

        // Only bucketId is passed. The entry at index 0 may be Movies or Camera, and each holds at
        // least one unlocked video.
        Intent open = new Intent(main, FoldersActivity.class).putExtra("bucketId", main.pagerAdapter.foldersTab.adapter.folders.get(0).album);
        FoldersActivity folder = Robolectric.buildActivity(FoldersActivity.class, open).setup().get();
        idle();
        assertTrue(folder.adapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, folder.findViewById(R.id.banner).getVisibility());
        // The activity's own adView stays gone while its banner is visible.
        assertEquals(View.GONE, folder.adHelper.adView.getVisibility());
    }
}
