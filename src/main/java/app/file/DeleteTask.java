/*
 * Removes a list of file paths on a background thread, each through FileUtils.deleteFile, and
 * drops the matching video row from MediaStore when the delete succeeds. Each file, deleted or
 * not, produces one progress event carrying the file and its 1-based count. onPostExecute then
 * sends one last event with a null file and doneDeleting set.
 */
package app.file;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the given paths in the background; it starts itself when built. The listener, set
 * right after construction, hears each deleted file and then the end, on the main thread.
 */
public class DeleteTask extends AsyncTask<Void, Object, Void> {
    public interface DeleteListener {
        void onProgress(File currentPath, int totalCount, int processCount, boolean doneDeleting);
    }

    public DeleteListener listener;
    public final Activity activity;
    /**
     * Raw list whose items are cast to String one at a time, so a non-String item throws on the
     * worker thread.
     */
    public final ArrayList paths;

    public DeleteTask(Activity activity, ArrayList paths) {
        this.activity = activity;
        this.paths = paths;
        execute();
    }

    @Override
    public Void doInBackground(Void... params) {
        for (int i = 0; i < paths.size(); i++) {
            File file = new File((String) paths.get(i));
            if (FileUtils.deleteFile(file, activity)) {
                // The media database forgets the file too, so the lists drop it on reload.
                activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + " = ?", new String[]{file.getPath()});
            }
            // Published even when the delete failed, so processCount always reaches paths.size();
            // with 3 paths the events carry 1, 2, 3.
            publishProgress(file, i + 1);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        // Events that arrive before a listener is set are dropped, not queued.
        if (listener != null) {
            listener.onProgress((File) values[0], paths.size(), (Integer) values[1], false);
        }
    }

    @Override
    public void onPostExecute(Void result) {
        if (listener != null) {
            listener.onProgress(null, paths.size(), paths.size(), true);
        }
    }
}
