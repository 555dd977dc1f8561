/*
 * Subclass of Gson's TypeToken that keeps the generic ArrayList<VideoInfo> type for
 * deserialization.
 */
package app.video.ui;

import app.model.VideoInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class VideoListTypeToken extends TypeToken<ArrayList<VideoInfo>> {
    }
