/*
 * Moves, renames and deletes files. When plain File calls are refused, it falls back to the
 * document tree whose Uri PreferenceManager stores. documentUri maps a /storage/VOLUME path to a
 * document in that tree, and both moveFile and deleteFile rely on it. After a move, moveFile
 * rewrites the MediaStore row's path and name, scans the new path when no row matched, and
 * retargets a matching locked-video entry.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import app.model.VideoInfo;
import app.video.ui.VideoListTypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * File moves and renames that keep MediaStore and the locked list in step with the disk.
 */
public class FileUtils {

    /**
     * Moves (renames) src to dest. Where the plain rename is refused, e.g. on removable storage,
     * a rename in the same folder goes through the document tree the user granted (request code
     * 3). On success the media row and a locked entry follow the file.
     */
    public static boolean moveFile(File src, File dest, Context context) {
        boolean moved = src.renameTo(dest);
        // The document fallback can only rename in place, so it is tried only when both paths
        // share a parent. A move between folders that renameTo refuses returns false.
        if (!moved && src.getParent() != null && src.getParent().equals(dest.getParent())) {
            try {
                Uri document = documentUri(src);
                // renameDocument returns the renamed document's Uri, so a null result counts as
                // failure.
                moved = document != null && DocumentsContract.renameDocument(context.getContentResolver(), document, dest.getName()) != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (moved) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, dest.getPath());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, dest.getName());
            try {
                if (context.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                        MediaStore.Video.Media.DATA + "=?", new String[]{src.getPath()}) == 0) {
                    // No row had the old path, for example because the file was never indexed, so
                    // the scanner is asked to add the new path.
                    MediaScannerConnection.scanFile(context, new String[]{dest.getPath()}, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<VideoInfo> locked = PreferenceManager.getLockedVideos();
            for (VideoInfo video : locked) {
                // Keys are matched ignoring case. Only the first match is changed, and the whole
                // list is then written back as JSON under "lockedVideos".
                if (video.key != null && video.key.equalsIgnoreCase(src.getPath())) {
                    video.key = dest.getPath();
                    video.title = dest.getName();
                    PreferenceManager.editor.putString("lockedVideos", new Gson().toJson(locked, new VideoListTypeToken().getType())).commit();
                    break;
                }
            }
        }
        return moved;
    }

    /**
     * Deletes a file, through the granted document tree where the plain delete is refused.
     */
    public static boolean deleteFile(File file, Context context) {
        if (file.delete()) {
            return true;
        }
        try {
            Uri document = documentUri(file);
            return document != null && DocumentsContract.deleteDocument(context.getContentResolver(), document);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The document of file in the granted tree ("VOLUME:" plus the path under /storage/VOLUME),
     * or null when no tree is granted or the file lies outside it.
     */
    public static Uri documentUri(File file) {
        String tree = PreferenceManager.getDocumentsUri();
        if (tree == null) {
            return null;
        }
        Uri treeUri = Uri.parse(tree);
        String treeId = DocumentsContract.getTreeDocumentId(treeUri);
        // Example: a tree id "ABCD-1234:Movies" gives the volume "ABCD-1234" and the root
        // "/storage/ABCD-1234/". A tree id without ':' makes substring throw, which the try blocks
        // of moveFile and deleteFile catch.
        String volume = treeId.substring(0, treeId.indexOf(':'));
        String root = "/storage/" + volume + "/";
        if (!file.getPath().startsWith(root)) {
            return null;
        }
        // Example: /storage/ABCD-1234/Movies/a.mp4 becomes the document id
        // "ABCD-1234:Movies/a.mp4" under the granted tree.
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, volume + ":" + file.getPath().substring(root.length()));
    }
}
