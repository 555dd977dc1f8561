/*
 * Queries the MediaStore video table and turns each row into a VideoInfo, skipping rows without a
 * file path and paths listed as locked in PreferenceManager. The query cursor lives in a field
 * between calls: each call with a non-null bucketName closes the previous cursor and opens a new
 * one, and the cursor stays open after the method returns. loadVideos is synchronized so two
 * callers cannot replace or close the shared cursor while the other reads it. videoCount records
 * the size of the last list built from a cursor.
 */
package app.video.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import app.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class VideoFileLoader {
    public interface LoadCallback {
    }

    public Cursor extraCursor;
    public final Context context;
    public Cursor cursor;
    public LoadCallback callback = new LoadCallback() {
    };
    public int videoCount = 0;

    public VideoFileLoader(Context context) {
        this.context = context;
    }


    /**
     * An empty bucketName lists all videos. Any other value is matched against BUCKET_ID. With
     * null, no query runs, and the loop reads any cursor kept from an earlier call. isFavorite is
     * copied into every item.
     */
    public synchronized ArrayList<VideoInfo> loadVideos(String bucketName, boolean isFavorite) {
        Uri uri;
        ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
        try {
            if (bucketName == null) {
                // show nothing
            } else {
                // The cursor kept from the last call is closed and dropped, so a failed query
                // reads no stale rows.
                if (cursor != null) cursor.close();
                cursor = null;
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                if (bucketName.equalsIgnoreCase("")) {

                    // Both queries take all columns and sort by "(" plus the sort type plus ") "
                    // plus the sort order from PreferenceManager; a failing query is caught below
                    // and leaves cursor null, so the list comes back empty.
                    cursor = context.getContentResolver().query(
                            uri,
                            null,
                            null,
                            null,
                            "(" + PreferenceManager.getSortType() + ") " + PreferenceManager.getSortOrder());

                } else {
                    // The bucket id is bound as a selection argument rather than spliced into the
                    // SQL.
                    String whereClause = MediaStore.Video.Media.BUCKET_ID + " = ?";
                    String[] whereValue = {bucketName};
                    cursor = context.getContentResolver().query(
                            uri,
                            null,
                            whereClause,
                            whereValue,   "(" + PreferenceManager.getSortType() + ") " + PreferenceManager.getSortOrder());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each locked entry's key is compared against the DATA path of each row, the same value
        // this method stores in key.
        ArrayList<VideoInfo> hiddenVideoList = PreferenceManager.getLockedVideos();
        ArrayList<String> lockedPaths = new ArrayList<>();
        for (int i = 0; i < hiddenVideoList.size(); i++) {
            lockedPaths.add(hiddenVideoList.get(i).key);
        }
        VideoInfo video = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                    String filename = cursor.getString(columnIndex);
                    // continue inside a do-while jumps to the while condition, so moveToNext still
                    // advances past a skipped row.
                    if (filename == null)
                        continue;
                    if (lockedPaths.contains(filename))
                        continue;
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                    String title = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
                    // SIZE, the file size in bytes, is what ends up in timestamp.
                    long timestamp = cursor.getLong(columnIndex);
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                    long modifiedDate = cursor.getLong(columnIndex);
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.WIDTH);
                    String width = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.HEIGHT);
                    String height = cursor.getString(columnIndex);

                    // Width and height are read as strings and joined, so 1920 and 1080 give "1920
                    // * 1080"; a null column appears as "null".
                    String resolution = width + " * " + height;

                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE);
                    String thumbnail = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                    String duration = cursor.getString(columnIndex);

                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                    String bucketName1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));

                    // DATE_MODIFIED is in seconds, and Date expects milliseconds, so 1500 becomes
                    // 1500000.
                    modifiedDate = modifiedDate * 1000;
                    Log.d("LoadFiles", "Video Name : " + title + " size : " + timestamp + " modifiedDate : " + modifiedDate + " Resolution : " + resolution + " Ext : " + thumbnail + " BucketID : " + bucketId + " BucketName : " + bucketName1);
                    File mainFile = null;
                    String parentFolder = null;
                    // The display name is replaced by the last path segment: for
                    // /storage/Movies/a.mp4 the title becomes a.mp4 and parentFolder
                    // /storage/Movies. A path with no parent makes new File(null) throw, which is
                    // swallowed, leaving parentFolder null and later empty.
                    try {
                        mainFile = new File(filename);
                        title = mainFile.getName().toString();
                        parentFolder = new File(mainFile.getParent()).getPath();
                    } catch (Exception e) {

                    }
                    // Fields are filled by column: path holds the resolution, thumbnail the MIME
                    // type, artist the duration, album the bucket id, genre the bucket name and
                    // mimeType the parent folder.
                    video = new VideoInfo();
                    if (title == null) title = "";
                    video.title = title;
                    video.key = filename;
                    video.date = new Date(modifiedDate);
                    video.timestamp = timestamp;
                    video.path = resolution;
                    video.thumbnail = thumbnail;
                    video.artist = duration;
                    video.album = bucketId;
                    video.isFavorite = isFavorite;
                    video.genre = bucketName1;
                    if (parentFolder == null) parentFolder = "";
                    video.mimeType = parentFolder;
                    videoList.add(video);

                } catch (Exception e) {
                    // A failure on one row is printed and only that row is skipped.
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        // With no cursor, videoCount keeps its previous value.
        if (cursor != null) {
            videoCount = videoList.size();
            Log.d("LoadFiles", "Video Count : " + videoCount);
        }
        return videoList;
    }

}
