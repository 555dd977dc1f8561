/*
 * Checks the splash screen's timing and its storage-permission flow. Without the permission it
 * requests storage access and launches nothing until the result arrives; after a grant it opens
 * MainActivity and finishes. With the permission already held, it opens MainActivity after a delay
 * of more than two and at most three seconds, and pressing back during that delay cancels the
 * launch.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void asksForStorageThenOpensMainOnceGranted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();

        // The splash screen must use request code 102, because the result below is delivered with
        // that same code.
        assertEquals(102, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric records a permission request as a started activity with this action. Popping
        // it here keeps the later getNextStartedActivity checks looking only at launches made by
        // the splash screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.getNextStartedActivity().getAction());
        // While the request is pending, nothing is launched, even after the three seconds that are
        // enough in the test below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(app.getNextStartedActivity());

        // The user taps Allow.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand. The grant value 0 is PackageManager.PERMISSION_GRANTED,
        // and the same request code is passed back.
        splash.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        ShadowLooper.idleMainLooper(); // the interstitial loads (stand-ins: no ad)

        Intent next = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withPermissionHeldOpensMainAfterTheDelay() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // The launch does not happen within two seconds but does happen by three, which bounds the
        // splash delay to that window.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(app.getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backWithinTheDelayOpensNothing() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back is pressed one second in and the activity is then destroyed. Idling past the full
        // delay then proves that the pending launch was dropped.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(app.getNextStartedActivity());
    }
}
