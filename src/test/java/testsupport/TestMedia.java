/*
 * Host set-up shared by the app tests. setUpHost prepares the permission, AsyncTask execution and
 * the provider; addClip writes test clips into emulated storage. idle and settle advance the main
 * looper so the app's posted work finishes before assertions. idle never waits for other threads,
 * so tests that rely on idle alone need setUpHost's inline AsyncTask first.
 */
package testsupport;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import mediastore.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests: clips from src/test/resources/media (a.mp4: 2 s, 160x120, AAC tracks
 * eng and fra; b.mp4: 1 s, 176x144, one AAC track) put into the emulated external storage, and the
 * MediaStore stand-in registered for authority "media".
 */
public final class TestMedia {
    private TestMedia() {
    }

    /**
     * The host's part before an app test: the storage permission granted (the user tapped Allow),
     * AsyncTask work run inline, and the MediaStore stand-in registered.
     */
    public static void setUpHost() {
        // Because the permission is granted ahead of time, the app's permission check passes and
        // no request dialog needs answering.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Running AsyncTask bodies on the calling thread makes background loads finish
        // synchronously, so idle's 100 ms of looper time is enough for them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        registerMediaStore();
    }

    /** With AsyncTask work inline (setUpHost): lets posted work and short delays run. */
    public static void idle() {
        // Only the main looper moves, by 100 ms of emulated time; real threads are never waited
        // for.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The text of a dialog's TextView. */
    public static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Registers the MediaStore stand-in; it scans external storage on every query. */
    public static MediaStoreProvider registerMediaStore() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStoreProvider.AUTHORITY;
        // create binds the provider to AUTHORITY, so content queries for that authority reach this
        // MediaStoreProvider instance.
        return Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
    }

    /** Copies clip (e.g. "a.mp4") to external storage as folder/name ("" for the top); returns the file. */
    public static File addClip(String clip, String folder, String name) throws IOException {
        File dest = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        // Parent folders are made first because Files.copy does not create missing folders.
        dest.getParentFile().mkdirs();
        try (InputStream in = TestMedia.class.getResourceAsStream("/media/" + clip)) {
            if (in == null)
                throw new IOException("no test clip " + clip);
            // REPLACE_EXISTING lets a test write the same name twice without failing.
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return dest;
    }

    /** Copies clip to external storage as folder/clip. */
    public static File addClip(String clip, String folder) throws IOException {
        return addClip(clip, folder, clip);
    }

    /** Lets posted work, delays of up to 5 s and background loads (AsyncTask threads) run. */
    public static void settle() throws InterruptedException {
        // Twenty turns advance 5 s of looper time in steps of 250 ms. The 20 ms real sleeps give
        // background threads about 400 ms in total to post their results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
