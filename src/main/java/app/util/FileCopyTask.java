/*
 * Copies or moves a list of files into destDir on a background thread. doInBackground first sums
 * every source length into totalBytes. It then handles each file: a rename when moving, a copy
 * plus delete as the fallback, removal of the old MediaStore row after a real move, a scan of the
 * destination, and a published progress event. onProgressUpdate remembers the last
 * source/destination pair so that onPostExecute can repeat it in the final event.
 */
package app.util;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies (or, with move, moves) files into a folder in the background. It starts itself; the
 * listener, set after construction, hears on the main thread after each file and once at the end.
 */
public class FileCopyTask extends AsyncTask<Void, Object, Void> {

    public interface FileCopyListener {
        /**
         * index files of count are done, copiedBytes of totalBytes; done is true on the last call.
         */
        void onProgress(File source, File destination, int index, int count, long copiedBytes, long totalBytes, boolean move, boolean done);
    }

    public FileCopyListener listener;
    public final Activity activity;
    public final String destDir;
    public final ArrayList<String> sourcePaths;
    public final boolean move;
    public File lastSource, lastDestination;
    public long copiedBytes, totalBytes;

    public FileCopyTask(Activity activity, String destDir, ArrayList<String> sourcePaths, boolean move) {
        this.activity = activity;
        this.destDir = destDir;
        this.sourcePaths = sourcePaths;
        this.move = move;
        execute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (String path : sourcePaths) {
            // A missing file has length 0, so it adds nothing to the total. Since the total is
            // complete before the first publish, every event sees the final value.
            totalBytes += new File(path).length();
        }
        for (int i = 0; i < sourcePaths.size(); i++) {
            File source = new File(sourcePaths.get(i));
            // The destination keeps the source's name, and the copy path overwrites any file of
            // that name already there.
            File destination = new File(destDir, source.getName());
            long length = source.length();
            // A rename is tried only when moving. It fails across volumes, and in that case the
            // copy-then-delete path below runs instead.
            boolean moved = move && source.renameTo(destination);
            // The source is deleted only after a complete copy. A failed copy leaves the source in
            // place with moved false.
            if (!moved && copy(source, destination) && move) {
                moved = FileUtils.deleteFile(source, activity);
            }
            if (moved) {
                try {
                    activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.DATA + "=?", new String[]{source.getPath()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs for every file, as does the byte count below, whatever the outcome above.
            MediaScannerConnection.scanFile(activity, new String[]{destination.getPath()}, null, null);
            // The length was measured before the move, because a moved source no longer reports
            // one.
            copiedBytes += length;
            publishProgress(source, destination, i + 1, copiedBytes);
        }
        return null;
    }

    public static boolean copy(File source, File destination) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in chunks of up to 8192 bytes until read signals the end of the stream with
            // -1.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failure to open either file, gives false;
            // try-with-resources closes whichever streams were opened.
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        lastSource = (File) values[0];
        lastDestination = (File) values[1];
        if (listener != null) {
            listener.onProgress(lastSource, lastDestination, (Integer) values[2], sourcePaths.size(), (Long) values[3], totalBytes, move, false);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            // With an empty list, lastSource and lastDestination stay null and both counts are 0.
            listener.onProgress(lastSource, lastDestination, sourcePaths.size(), sourcePaths.size(), copiedBytes, totalBytes, move, true);
        }
    }
}
