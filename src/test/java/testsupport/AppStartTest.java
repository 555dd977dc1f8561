/*
 * Checks the first start from end to end. The splash screen's storage request is answered by hand,
 * and the main looper is stepped one task at a time to pin down exactly when MainActivity is
 * started. The test then requires that both clip names appear among MainActivity's visible texts.
 * The clips are added before the splash runs, so the first load already finds them.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The start: splash asks for storage, the user allows, main opens with the Videos tab listing the videos. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensMainListingTheVideos() throws Exception {
        TestMedia.registerMediaStore();
        TestMedia.addClip("a.mp4", "Movies");
        TestMedia.addClip("b.mp4", "Download/Clips");
        Application app = RuntimeEnvironment.getApplication();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("the splash asks for storage", request);
        // The permission dialog is itself recorded as a started activity. Taking it off here
        // leaves the next getNextStartedActivity calls to see only what the splash starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        TestMedia.idle();
        // The single result assumes the splash asks for exactly one permission, since the results
        // array must match requestedPermissions in length.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The AdMob interstitial loads (stand-in: no ad); its failure loads Appnext's (stand-in: error),
        // whose InterstitialErrorCallback opens main: one turn of the main looper each.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Stepping one task at a time shows that main opens only on the second task. After the
        // first task, nothing has been started and the splash is still open.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).runOneTask();

        // Main must be started and the splash must be finishing at the same point, so the splash
        // does not stay behind main.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Main is built from the intent the splash started, so it receives any extras the splash
        // put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // settle gives main's background load through the provider enough time to fill the Videos
        // tab.
        TestMedia.settle();
        ArrayList<String> texts = new ArrayList<>();
        visibleTexts(main.getWindow().getDecorView(), texts);
        // The collected texts are used as the failure message, so a failure shows what the screen
        // held.
        assertTrue(texts.toString(), texts.contains("a.mp4"));
        assertTrue(texts.toString(), texts.contains("b.mp4"));
    }

    private static void visibleTexts(View view, ArrayList<String> out) {
        // Only views that are shown and on screen count, so names in off-screen tabs or rows can't
        // satisfy the check.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        // Empty texts are kept as well, since contains only needs the two clip names to be
        // present.
        if (view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
    }
}
