/*
 * Lists the private videos under a "Private Videos" title, reusing the sub-folder layout, with
 * search, selection, an empty-state view and a banner. The list comes from
 * PreferenceManager.getLockedVideos(); only when that is empty does onCreate scan
 * PreferenceManager.lockedVideosDir and build one entry per file. Deletion reports through
 * PathsCallback, registered in onResume, remove paths from both the stored locked list and
 * videoList. They then refresh the adapter and switch between the list and the empty view.
 * hasChanges chooses the result code on leaving.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import app.video.files.ui.VideoListAdapter;
import ui.tile.DividerDecoration;
import app.video.ui.AdsHelper;
import app.video.ui.InstanceHolder;
import app.video.ui.PathsCallback;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.helpers.ThumbnailHelper;
import app.model.VideoInfo;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import common.media.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HideVideoActivity extends AppCompatActivity implements PathsCallback {

    /**
     * Set only in onFilesSelected. Back and up navigation read it to pick the result code.
     */
    public boolean hasChanges = false;
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public AdsHelper adHelper;
    public SearchView searchView;
    public MenuItem searchMenuItem;
    /**
     * Full unfiltered list. filterVideos gives the adapter a copy and leaves this untouched.
     */
    public ArrayList<VideoInfo> videoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_folders);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Private Videos");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        adHelper = new AdsHelper(HideVideoActivity.this);
        BannerView bannerView = findViewById(R.id.banner);
        FrameLayout adFrameLayout = findViewById(R.id.adContainer);

        adHelper.showBannerAd(bannerView, adFrameLayout);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result logic as onBackPressed.
                if (hasChanges)
                    setResult(RESULT_OK);
                else
                    setResult(RESULT_CANCELED);
                finish();
            }
        });

        noDataLayout = findViewById(R.id.noDataLayout);
        recyclerView = findViewById(R.id.subFoldersRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HideVideoActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(this, 0));

        File videoFile = new File(PreferenceManager.lockedVideosDir);
        // listFiles returns null when the directory is missing or unreadable. The next line
        // substitutes an empty array so the scan loop simply runs zero times.
        File[] fileList = videoFile.listFiles();
        if (fileList == null) fileList = new File[0];
        try {
            videoList = new ArrayList();
            // Stored entries take precedence. The directory scan below runs only when none are
            // stored.
            videoList = PreferenceManager.getLockedVideos();
            if (videoList.size() == 0) {
                for (int i = 0; i < fileList.length; i++) {

                    File videoListFile = fileList[i];
                    VideoInfo info = new VideoInfo();
                    info.key = videoListFile.getPath();
                    info.title = videoListFile.getName();
                    // Per file, thumbnail gets a type derived from the name, artist the "mm:ss"
                    // duration, date the last-modified time and timestamp the length in bytes.
                    info.thumbnail = ThumbnailHelper.getMimeType(videoListFile.getName());
                    info.artist = getVideoDuration(videoListFile.getAbsolutePath());
                    info.date = new Date(videoListFile.lastModified());
                    info.timestamp = videoListFile.length();
                    System.out.println(">>>>>>> fileAfterDecrypt::::" + fileList[i].getPath());
                    videoList.add(info);

                }
            }
            // The adapter also receives the empty-state layout.
            adapter = new VideoListAdapter(HideVideoActivity.this, videoList, noDataLayout);
            recyclerView.setAdapter(adapter);

            // With nothing to show, the empty view appears and InstanceHolder is created if
            // needed. When a network is connected, a blank entry flagged isNew is appended to the
            // list the adapter already holds.
            if (videoList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new InstanceHolder();
                }
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    VideoInfo emptyInfo = new VideoInfo();
                    emptyInfo.isNew = true;
                    videoList.add(emptyInfo);
                }
            } else {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }


        } catch (Exception ex) {
            // Any failure during loading is only printed. The screen keeps whatever was set up
            // before it.
            ex.printStackTrace();
        }
    }


    @Override
    public void onFilesSelected(ArrayList<String> list) {
        System.out.println(">>>> before::::" + videoList.size());
        for (int x = list.size() - 1; x >= 0; x--) {
            PreferenceManager.removeFromLockedVideos(list.get(x));
            // Backwards iteration keeps the indexes still to be checked valid after each removal.
            for (int i = videoList.size() - 1; i >= 0; i--) {
                if (list.get(x).equalsIgnoreCase(videoList.get(i).key)) {
                    System.out.println(">>>> delete::::" + videoList.get(i).key);
                    videoList.remove(i);
                }
            }
        }
        System.out.println(">>>> after::::" + videoList.size());
        hasChanges = true;
        // Restores the full list to the adapter, which also discards any active search filter.
        adapter.items = videoList;
        adapter.notifyDataSetChanged();
        searchMenuItem.collapseActionView();
        // For example, deleting the last remaining video leaves size 0, which shows the empty view
        // and hides the list.
        if (videoList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        System.out.println(">>> onActivityResult........" + requestCode + "::" + resultCode);
        if (requestCode == 3) {
            String docTreeUri = PreferenceManager.getDocumentsUri();
            Uri uri = null;
            Uri savedUri = null;
            if (docTreeUri != null)
                savedUri = Uri.parse(docTreeUri);

            if (resultCode == RESULT_OK) {
                // Get Uri from Storage Access Framework.

                uri = resultData.getData();

                if (uri != null)
                    PreferenceManager.setDocumentsUri(uri.toString());
            }
            if (resultCode != RESULT_OK) {
                if (uri != null)
                    PreferenceManager.setDocumentsUri(savedUri.toString());
                return;
            }

            int takeFlags = resultData.getFlags();
            // Keeps only the read and write bits, the only modes takePersistableUriPermission
            // accepts.
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanges)
            setResult(RESULT_OK);
        else
            setResult(RESULT_CANCELED);

        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.videos_locked_screen_menu, menu);
        searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint("Search    ");
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchView.isIconified())
                    searchView.setIconified(true);
                MainActivity.hideKeyboard(HideVideoActivity.this);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                filterVideos(HideVideoActivity.this, query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Case-insensitive substring match on titles into a new list that becomes adapter.items.
     * Entries with a null title never match, and a null query yields an empty list rather than
     * throwing.
     */
    public static void filterVideos(HideVideoActivity activity, String query) {

        ArrayList<VideoInfo> filteredList = new ArrayList<>();
        for (VideoInfo p : activity.videoList) {
            if (query != null && p.title != null) {
                if (p.title.toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(p);
                }
            }
        }
        VideoListAdapter adapter = activity.adapter;
        adapter.items = filteredList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Enters selection mode through the adapter's action-mode callback only if it is not
        // already active. The title then shows the count, for example "3 Selected". Failures are
        // printed and ignored.
        if (item.getItemId() == R.id.select) {

            if (adapter != null) {
                // Enter selection mode unless it is already active
                try {
                    if (!adapter.selectionMode) {
                        ((AppCompatActivity) adapter.activity).startSupportActionMode(adapter.actionModeCallback);
                        if (adapter.actionMode != null) {
                            adapter.actionMode.setTitle(adapter.selectedCount + " Selected");
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, since FoldersActivity assigns the same static callback
        // field.
        MediaUtils.pathsCallback = this;
    }

    /**
     * Returns the duration as zero-padded minutes and seconds, or "" if the metadata cannot be
     * read or parsed. 125000 ms gives 2 minutes and 125-120=5 seconds, so "02:05". Minutes are not
     * wrapped into hours, so 3725000 ms gives "62:05".
     */
    public String getVideoDuration(String path) {
        String strVideoDuration = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.v("time", time);
            final long duration = Long.parseLong(time);
            String seconds = String.valueOf((duration % 60000) / 1000);
            String finalDurationString = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
            strVideoDuration = finalDurationString;

        } catch (Exception ex) {
        } finally {
            try {
                // The retriever is released in every case, and any error from releasing is
                // ignored.
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return strVideoDuration;
    }
}
