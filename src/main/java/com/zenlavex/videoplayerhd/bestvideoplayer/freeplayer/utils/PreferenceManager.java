/*
 * Application subclass that also acts as a static settings store backed by one SharedPreferences
 * file. onCreate must run first: it fills the static instance, preferences and editor fields that
 * every static accessor relies on. It also registers lifecycle callbacks that log each activity
 * transition and put VideoPlayer activities into immersive mode. Recent tracks and locked videos
 * are kept as Gson-serialized JSON lists under the recentImages and lockedVideos keys. Each change
 * reads the whole list, edits it in memory and commits it back, under the class lock held by the
 * static synchronized list methods.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.model.TrackInfo;
import app.model.VideoInfo;
import app.video.ui.ImmersiveModeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class PreferenceManager extends Application {

    /**
     * Opened in onCreate and null before it, so a static getter called earlier throws
     * NullPointerException.
     */
    public static SharedPreferences preferences;

    /**
     * One editor shared by every setter. Each setter calls commit, which writes synchronously
     * before returning.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Set to the running Application in onCreate and returned by getInstance.
     */
    public static PreferenceManager instance;

    public static int pausedActivityCount;

    public static int resumedActivityCount;

    /**
     * Display width and height in pixels, set by MainActivity.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Both paths are fixed at class load from the external storage root. The locked folder and its
     * parent have names starting with a dot, unlike the unlocked path.
     */
    public static final String lockedVideosDir = (Environment.getExternalStorageDirectory() + "/.VideoPlayer/.LockedVideos");
    public static final String unlockedVideosDir = (Environment.getExternalStorageDirectory() + "/VideoPlayer/UnlockedVideos");

    /**
     * The key spelling must match getDocumentsUri exactly, or the stored value is never read back;
     * that getter returns null while nothing is stored.
     */
    public static void setDocumentsUri(String str) {
        editor.putString("documnts_uri", str).commit();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Date date = new Date();
        // Today's date as a yyyyMMdd number is compared with a fixed number; only a log line
        // depends on the outcome.
        long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(date));
        if (today > Long.parseLong("20200220")) {
            Log.d("AAA", "true");
        } else {
            Log.d("AAA1", "false");
        }
        instance = this;
        // The private file is named after the app_name string resource, so renaming that string
        // switches to a new, empty file.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        preferences = sharedPreferences;
        editor = sharedPreferences.edit();
        Typeface.createFromAsset(getAssets(), "fonts/Poppins-Regular.otf");
        try {
            // Debuggable flag of the application; the value is not used further
            int debuggable = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Every callback logs the activity's local class name under a tag naming the event. Only
        // creation does anything more.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getLocalClassName());
                sb.append("");
                Log.d("_onCreate()...", sb.toString());
                // Only VideoPlayer activities are switched to immersive mode; others keep their
                // system bars.
                if (activity instanceof VideoPlayer) {
                    PreferenceManager.setImmersiveMode(PreferenceManager.this, activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getLocalClassName());
                sb.append("");
                Log.d("_onDestroyed()...", sb.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getLocalClassName());
                sb.append("");
                Log.d("_onPaused()...", sb.toString());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getLocalClassName());
                sb.append("");
                Log.d("_onResume()...", sb.toString());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getLocalClassName());
                sb.append("");
                Log.d("_onStart()...", sb.toString());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getLocalClassName());
                sb.append("");
                Log.d("_onStopped()...", sb.toString());
            }
        });
    }

    public static String getDocumentsUri() {
        return preferences.getString("documnts_uri", null);
    }

    /**
     * IMMERSIVE_STICKY needs API 19 (KITKAT), so older devices are left unchanged. The flags hide
     * the status and navigation bars and lay content out behind them. The decor view then gets an
     * ImmersiveModeListener, built from the application and that view, as its system UI visibility
     * listener.
     */
    public static void setImmersiveMode(PreferenceManager preferenceManager, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(preferenceManager, decorView));
        }
    }

    /**
     * Walks the list from its last index down and removes only the last entry whose title matches,
     * ignoring case, then stops. For example, titles [a, B, b] with "b" remove index 2 and keep B.
     * The list is changed in place. An exception, such as one from a null title, is printed and
     * leaves the list as it was.
     */
    public static synchronized void removeRecentVideo(ArrayList<TrackInfo> arrayList, String str) {
        try {
            int size = arrayList.size();
            while (true) {
                int i = size - 1;
                if (i < 0) {
                    break;
                } else if (((TrackInfo) arrayList.get(i)).title.equalsIgnoreCase(str)) {
                    arrayList.remove(i);
                    size = i;
                    break;
                } else {
                    size = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as removeRecentVideo, matching on key instead of title.
     */
    public static synchronized void removeLockedVideo(ArrayList<VideoInfo> arrayList, String str) {
        try {
            int size = arrayList.size();
            while (true) {
                int i = size - 1;
                if (i < 0) {
                    break;
                } else if (((VideoInfo) arrayList.get(i)).key.equalsIgnoreCase(str)) {
                    arrayList.remove(i);
                    size = i;
                    break;
                } else {
                    size = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any entry with the same title, ignoring case, is dropped before appending, so replaying a
     * title moves it to the end instead of duplicating it.
     */
    public static synchronized void addRecentVideo(TrackInfo trackInfo) {
        try {
            ArrayList recentImages = getRecentVideos();
            removeRecentVideo(recentImages, trackInfo.title);
            // The cap is checked before appending, so the stored list can reach 51 entries. For
            // example, with 51 stored and a new title, index 0 (the oldest) is dropped and the new
            // track appended, leaving 51.
            if (recentImages.size() > 50) {
                Log.d("ContentValues", "addImageInRecent: > 50");
                int i = 0;
                while (i < recentImages.size() && recentImages.size() > 50) {
                    recentImages.remove(i);
                    i++;
                }
            } else {
                Log.d("ContentValues", "addImageInRecent: < 80 : " + recentImages.size());
            }
            try {
                recentImages.add(trackInfo);
                String json = new Gson().toJson((Object) recentImages, new TypeToken<ArrayList<TrackInfo>>() {
                }.getType());
                // An empty string is stored if serialization yields null; getRecentVideos reads
                // that back as an empty list.
                if (json == null) {
                    json = "";
                }
                editor.putString("recentImages", json).commit();
            } catch (Exception e) {
                Log.d("ContentValues", "addImageInRecent: ");
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Failures are only logged, and the stored list stays as it was because commit is
            // never reached.
            Log.d("ContentValues", "addImageInRecent: ");
            e.printStackTrace();
        }
    }

    /**
     * Same read, trim, append and commit cycle as addRecentVideo, for the lockedVideos key, with
     * matching on key.
     */
    public static synchronized void addLockedVideo(VideoInfo videoInfo) {
        try {
            ArrayList lockedVideos = getLockedVideos();
            removeLockedVideo(lockedVideos, videoInfo.key);
            if (lockedVideos.size() > 50) {
                Log.d("ContentValues", "addVideoInFav: > 50");
                int i = 0;
                while (i < lockedVideos.size() && lockedVideos.size() > 50) {
                    lockedVideos.remove(i);
                    i++;
                }
            } else {
                Log.d("ContentValues", "addVideoInFav: < 80 : " + lockedVideos.size());
            }
            try {
                lockedVideos.add(videoInfo);
                String json = new Gson().toJson((Object) lockedVideos, new TypeToken<ArrayList<VideoInfo>>() {
                }.getType());
                if (json == null) {
                    json = "";
                }
                editor.putString("lockedVideos", json).commit();
            } catch (Exception e) {
                Log.d("ContentValues", "addVideoInFav: ");
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.d("ContentValues", "addVideoInFav: ");
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized PreferenceManager getInstance() {
        PreferenceManager preferenceManager;
        synchronized (PreferenceManager.class) {
            preferenceManager = instance;
        }
        return preferenceManager;
    }

    /**
     * Unlike removeLockedVideo, this scans from the front and removes the first key match,
     * ignoring case, then commits the list back under lockedVideos. An empty stored list returns
     * without writing. When no key matches, the unchanged list is still rewritten.
     */
    public static synchronized void removeFromLockedVideos(String key) {
        try {
            ArrayList<VideoInfo> lockedVideos = getLockedVideos();
            if (lockedVideos.size() == 0) {
                return;
            }
            int i = 0;
            while (true) {
                if (i >= lockedVideos.size()) {
                    break;
                } else if (lockedVideos.get(i).key.equalsIgnoreCase(key)) {
                    lockedVideos.remove(i);
                    break;
                } else {
                    i++;
                }
            }
            try {
                String json = new Gson().toJson((Object) lockedVideos, new TypeToken<ArrayList<JSONObject>>() {
                }.getType());
                if (json == null) {
                    json = "";
                }
                editor.putString("lockedVideos", json).commit();
            } catch (Exception e) {
                Log.d("ContentValues", "deleteFromFavIfExist: ");
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.d("ContentValues", "deleteFromFavIfExist: ");
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing, empty or unparseable value yields a new empty list. Each call
     * deserializes a fresh list, so edits to it reach storage only through a later write such as
     * addLockedVideo.
     */
    public static synchronized ArrayList<VideoInfo> getLockedVideos() {
        ArrayList<VideoInfo> arrayList;
        synchronized (PreferenceManager.class) {
            String string = preferences.getString("lockedVideos", "");
            ArrayList<VideoInfo> arrayList2 = null;
            if (!(string == null || string.equalsIgnoreCase(""))) {
                try {
                    arrayList2 = (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<VideoInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            arrayList = arrayList2 == null ? new ArrayList<>() : arrayList2;
        }
        return arrayList;
    }

    /**
     * Same decoding as getLockedVideos, for the recentImages key holding TrackInfo entries.
     */
    public static synchronized ArrayList<TrackInfo> getRecentVideos() {
        ArrayList<TrackInfo> arrayList;
        synchronized (PreferenceManager.class) {
            String string = preferences.getString("recentImages", "");
            ArrayList<TrackInfo> arrayList2 = null;
            if (!(string == null || string.equalsIgnoreCase(""))) {
                try {
                    arrayList2 = (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<TrackInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            arrayList = arrayList2 == null ? new ArrayList<>() : arrayList2;
        }
        return arrayList;
    }

    /**
     * Returns the first entry, from the front, whose title matches ignoring case. Returns null
     * when the list is empty, nothing matches or reading fails.
     */
    public static synchronized TrackInfo getRecentlyPlayed(String str) {
        synchronized (PreferenceManager.class) {
            TrackInfo trackInfo = null;
            try {
                ArrayList recentImages = getRecentVideos();
                if (recentImages.size() == 0) {
                    return null;
                }
                int i = 0;
                while (true) {
                    if (i >= recentImages.size()) {
                        break;
                    } else if (((TrackInfo) recentImages.get(i)).title.equalsIgnoreCase(str)) {
                        trackInfo = (TrackInfo) recentImages.get(i);
                        break;
                    } else {
                        i++;
                    }
                }
                return trackInfo;
            } catch (Exception e) {
                Log.d("ContentValues", "getRecentlyPlayedModel: ");
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * With no stored values, sorting falls back to DESC order on datetaken; see getSortType.
     */
    public static String getSortOrder() {
        return preferences.getString("sortOrder", "DESC");
    }

    public static String getSortType() {
        return preferences.getString("sortType", "datetaken");
    }

    /**
     * The three lock flags use separate keys, and each defaults to false when unset.
     */
    public static boolean isLockEnabled() {
        return preferences.getBoolean("lockenable", false);
    }

    public static void setLockEnabled(Boolean bool) {
        editor.putBoolean("lockenable", bool.booleanValue()).commit();
    }

    public static boolean isPinLockEnabled() {
        return preferences.getBoolean("pinlockenable", false);
    }

    public static void setPinLockEnabled(Boolean bool) {
        editor.putBoolean("pinlockenable", bool.booleanValue()).commit();
    }

    public static void setFingerLockEnabled(Boolean bool) {
        editor.putBoolean("fingerlockenable", bool.booleanValue()).commit();
    }

    public static boolean isFingerLockEnabled() {
        return preferences.getBoolean("fingerlockenable", false);
    }

    /**
     * The PIN chosen on the lock screen; null until one is stored.
     */
    public static String getPassword() {
        return preferences.getString("password", null);
    }

    public static void setPassword(String str) {
        editor.putString("password", str).commit();
    }

    /**
     * Returns 2 when no ResumeOptions value has been stored.
     */
    public static int getResumeOption() {
        return preferences.getInt("ResumeOptions", 2);
    }
}
