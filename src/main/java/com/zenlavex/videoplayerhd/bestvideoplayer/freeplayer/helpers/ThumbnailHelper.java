/*
 * Maps the extension after a file name's last dot, lower-cased, to a MIME type through Android's
 * MimeTypeMap.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.helpers;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Gives the value a VideoInfo keeps in its thumbnail field: the MIME type of the video file, as
 * VideoFileLoader stores it for MediaStore rows.
 */
public class ThumbnailHelper {

    /**
     * Returns the MIME type for the file name's extension, or "" when it has none or it is unknown.
     */
    public static String getMimeType(String fileName) {
        // Example: in "Clip.MP4" the last dot is at index 4, so "mp4" is looked up. "noext" or
        // null gives -1 and returns "" at once.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) return "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
        return mimeType == null ? "" : mimeType;
    }
}
