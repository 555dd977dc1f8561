/*
 * Drives the app by hand from a single test method. start copies a folder's videos into emulated
 * external storage and registers MediaStoreProvider. It then follows the launcher intent through a
 * chain of at most ten activities, building and settling each one in turn. settle answers the last
 * storage permission request and runs delayed and background work. Once the chain ends, printTexts
 * dumps the visible texts of the last activity and its decor view is drawn into a PNG.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;

import mediastore.MediaStoreProvider;

/**
 * Starts the app under Robolectric as a user would (not part of the default test run):
 * mvn -q test -Dtest=AppLauncher -Dvideos=/path/to/folder [-Dscreenshot=/path/to/screen.png]
 * The folder's videos (keeping subfolders) go into the emulated external storage, the MediaStore
 * stand-in is registered, and the MAIN/LAUNCHER activity opens; the storage permission is granted
 * when asked, delays run, and each started activity is followed. Then it prints what the screen
 * shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Native buffer access first used off the main thread (the app's background loads) can abort the JVM
        // ("JniConstants: Class not found: java/nio/FloatBuffer"); using it once here on the main thread avoids that.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Application app = RuntimeEnvironment.getApplication();
        String videos = System.getProperty("videos");
        // Without -Dvideos nothing is copied, and the app starts with the emulated storage as it
        // already is.
        if (videos != null)
            copyVideos(new File(videos), Environment.getExternalStorageDirectory());
        TestMedia.registerMediaStore();

        // The launcher intent is limited to the app's own package, so resolveActivity picks the
        // app's MAIN/LAUNCHER activity and not a match from another package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity activity = null;
        // Each turn opens the activity that the previous one started. The cap of ten stops
        // activities that keep starting each other, and the loop ends early once nothing more was
        // started.
        for (int step = 0; intent != null && step < 10; step++) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            // A failed resolve, or an activity of another package, can't be built from the app's
            // classes. The chain stops there, and the last app activity is the one reported.
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("Started outside the app: " + intent);
                break;
            }
            // Setting the class name makes the intent explicit, so the built activity receives the
            // same intent that resolved to it.
            intent.setClassName(app, target.activityInfo.name);
            activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("Opened " + target.activityInfo.name);
            settle(activity);
            // the permission dialog's intent was answered by the grant in settle
            do {
                // Started intents are taken in order and permission requests are skipped. intent
                // therefore ends as the next real activity start, or null.
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        }
        // The activity is null only when the very first resolve left the app, so there is no
        // screen to print or draw.
        if (activity == null)
            return;
        System.out.println("Activity: " + activity.getClass().getName());
        CharSequence title = activity.getTitle();
        // When the activity has a support action bar, that bar's title is what the screen shows,
        // so it replaces the window title.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null)
            title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        System.out.println("Title: " + title);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        String path = System.getProperty("screenshot");
        if (path == null) {
            // beside the resources that the build made (test_config.properties names them)
            Properties config = new Properties();
            try (InputStream in = AppLauncher.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
                config.load(in);
            }
            // getParent gives the folder of the resource APK, so for example out/res.apk yields
            // out/screen.png.
            path = new File(config.getProperty("android_resource_apk")).getParent() + "/screen.png";
        }
        File png = new File(path);
        // createBitmap rejects a width or height of zero, so a root that was never laid out still
        // gets a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Grants the storage permission when asked (the user tapping Allow) and lets delays and background loads run. */
    private static void settle(Activity activity) throws InterruptedException {
        // Settling first lets the activity reach its permission request, even if that request was
        // posted or delayed.
        TestMedia.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the last recorded request is answered. With none, the activity is left as it is.
        if (request != null) {
            System.out.println("Granting " + String.join(", ", request.requestedPermissions));
            // The grant is made before the callback, so permission checks inside
            // onRequestPermissionsResult already see it.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // Every requested permission is reported as granted, with one result per name, so both
            // arrays have the same length.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            // A second settle runs the work that the granted permission starts.
            TestMedia.settle();
        }
    }

    private static void printTexts(View view) {
        // Hidden views, views in hidden parents and views wholly off screen are skipped together
        // with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        // Only non-empty texts are printed, each indented by two spaces beneath the Title line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }

    private static void copyVideos(File from, File to) throws IOException {
        File[] files = from.listFiles();
        // listFiles gives null for a path that is not a folder or cannot be read. Failing here
        // stops the run before the app starts.
        if (files == null)
            throw new IOException("not a folder: " + from);
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are copied recursively under the same name, so the folder names the
                // app sees match the source tree.
                copyVideos(file, new File(to, file.getName()));
            } else if (MediaStoreProvider.mimeType(file.getName()) != null) {
                // The target folder is created only once a video is found, so folders with no
                // videos never appear in storage.
                to.mkdirs();
                // REPLACE_EXISTING lets a later run overwrite earlier copies instead of failing on
                // them.
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
