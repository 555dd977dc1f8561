/*
 * Static helpers. deleteSelected snapshots the selected keys and builds a confirm dialog whose
 * buttons and completion callback hang off a FileOperationDialog. formatDuration, formatTime and
 * formatSize turn raw numbers into display text. getPath resolves file Uris, external-storage and
 * media documents, and plain content Uris to a filesystem path. pathsCallback is a single static
 * field that holds only the most recently set screen.
 */
package common.media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import app.dialog.CancelClickListener;
import app.dialog.DeleteConfirmListener;
import app.dialog.FileOperationDialog;
import app.model.VideoInfo;
import app.video.ui.PathsCallback;
import app.video.ui.VideoListAdapterCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Media helpers shared by the lists and the player: the delete prompt for selected videos and the
 * duration, size and path texts.
 */
public class MediaUtils {
    /**
     * The list screen that hears about deleted paths; each screen sets itself when it shows.
     */
    public static PathsCallback pathsCallback;

    /**
     * Asks to delete the videos whose isFavorite flag is set. The paths are taken now, because
     * the callers end their action mode right after, which clears the flags.
     */
    public static void deleteSelected(Activity activity, RecyclerView.Adapter adapter, ArrayList<VideoInfo> list) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Entries without a key are skipped, so the count in the title can be lower than the
            // number of flagged entries.
            if (list.get(i).isFavorite && list.get(i).key != null) {
                paths.add(list.get(i).key);
            }
        }
        FileOperationDialog owner = new FileOperationDialog(activity);
        // The completion callback and the confirm button share the same path snapshot.
        owner.completionCallback = new VideoListAdapterCallback(list, adapter, paths, activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // With nothing selected, the prompt still shows and reads "Delete 0 video(s)?".
        builder.setTitle("Delete " + paths.size() + " video(s)?");
        builder.setMessage("Selected videos will be deleted permanently.");
        builder.setPositiveButton(Html.fromHtml("<font color = #ff9c00>Delete</font>"), new DeleteConfirmListener(owner, paths));
        builder.setNegativeButton(Html.fromHtml("<font color = #000>Cancel</font>"), new CancelClickListener(owner));
        owner.dialog = builder.create();
        // Showing a dialog on a finishing activity can fail with a window error, so in that case
        // the dialog is built but not shown.
        if (!activity.isFinishing()) {
            owner.dialog.show();
        }
    }

    /**
     * Duration text from a duration in milliseconds given as text. Text that is no number (e.g.
     * an already formatted "mm:ss") is returned as it is, null as an empty text.
     */
    public static String formatDuration(Activity activity, String duration) {
        if (duration == null) {
            return "";
        }
        try {
            // Example: "125000" is 125 s and gives "02:05"; " 3600000 " is trimmed first and gives
            // "1:00:00".
            return formatTime(Long.parseLong(duration.trim()));
        } catch (NumberFormatException e) {
            return duration;
        }
    }

    /**
     * Size text in B, KB, MB, GB or TB, e.g. 1536 gives "1.5 KB"; zero or less gives "0 B".
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        // unit is the floor of the size's base-1024 logarithm. For 1536 that is about 1.06, so
        // unit 1 (KB), and 1536/1024 gives 1.5.
        int unit = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern keeps at most two decimals and groups thousands using the default locale.
        // For example, 1023 stays at unit 0 and shows as "1,023 B".
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, unit)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[unit];
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long millis) {
        // Negative input is clamped to zero, and the sub-second remainder is dropped, so 59999 ms
        // shows "00:59".
        long seconds = Math.max(millis, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Once hours are shown, minutes wrap at 60. For example, 3725000 ms is 3725 s, giving
            // "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }

    /**
     * The file path behind a file or content Uri (media and external storage documents
     * included), or null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids take the form "TYPE:ID". "primary:Movies/a.mp4" maps to the external
            // storage directory plus "/Movies/a.mp4"; any other volume name maps under /storage.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                String root = "primary".equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + split[0];
                return root + "/" + split[1];
            }
            // For a media document, the part after ':' is the MediaStore row id, so the query
            // below goes to the video table and filters by _ID.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                selection = MediaStore.Video.Media._ID + "=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        Cursor cursor = null;
        try {
            // Other content Uris, including documents of other authorities, are queried directly
            // for their DATA column.
            cursor = context.getContentResolver().query(queryUri, new String[]{MediaStore.Video.Media.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column, and the catch
                // turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally closes the cursor even when the value is returned from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
