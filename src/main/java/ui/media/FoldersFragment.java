/*
 * Lists video folders. A background task groups the device's MediaStore videos by bucket, counts
 * the videos in each bucket that are not in the locked list, and passes the remaining buckets to a
 * FolderAdapter that shares folderList. A load starts from onCreateView when storage permission is
 * already held, from the permission result, from swipe-to-refresh through FoldersRefreshListener,
 * and from the activity callbacks. Search text filters folderList by bucket name into a separate
 * list for the adapter and leaves folderList whole, so the next load puts the full list back.
 * Tapping a folder opens FoldersActivity with that bucket's id and name.
 */
package ui.media;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.appnext.banners.BannerView;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import common.media.MediaUtils;
import app.model.VideoInfo;
import app.video.files.ui.FolderAdapter;
import app.video.ui.AdsHelper;
import app.video.ui.PathsCallback;
import app.video.ui.StoragePermissionChecker;
import app.video.ui.VideoFileLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the adapter's select listener, and setUserVisibleHint also makes it MainActivity's
 * static videoListener and MediaUtils.pathsCallback, so those callbacks reach whichever fragment
 * last became visible.
 */
public class FoldersFragment extends androidx.fragment.app.Fragment implements FolderAdapter.FolderSelectListener, PathsCallback,
        MainActivity.VideoListListener {
    /**
     * Created once in onCreateView and shared with the adapter; each load clears and refills this
     * same list instead of swapping in a new one.
     */
    public ArrayList<VideoInfo> folderList;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public VideoFileLoader mediaLoader;
    public SwipeRefreshLayout swipeRefresh;
    public StoragePermissionChecker permissions;
    public FolderAdapter adapter;
    public MainActivity mainActivity;
    public AdsHelper adHelper;
    public RelativeLayout loadAdsLayout;
    public FrameLayout adContainer;
    public LinearLayout progressLayout;


    public FoldersFragment() {

    }


    /**
     * Folders load here only if storage permission is already held; otherwise
     * onRequestPermissionsResult reloads them once request 102 is granted.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.folders_fragment, container, false);


        folderList = new ArrayList<>();
        emptyLayout = view.findViewById(R.id.no_vdo_found_layout);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3);
        recyclerView = view.findViewById(R.id.videoRecyclerView);

        swipeRefresh.setOnRefreshListener(new FoldersRefreshListener(this));

        mediaLoader = new VideoFileLoader(getContext());
        permissions = new StoragePermissionChecker(getContext());

        if (permissions.checkStoragePermission()) {

            // This call has to come after swipeRefresh and recyclerView are looked up, because
            // onPreExecute runs at once inside execute(). The adapter is assigned further down,
            // which is fine: onPostExecute is posted to the main thread and runs only after
            // onCreateView has returned.
            loadFolders("");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets folderList itself, so filling it in onPostExecute followed by
        // notifyDataSetChanged is enough to show the result.
        adapter = new FolderAdapter(getActivity(), folderList, mediaLoader);
        recyclerView.setAdapter(adapter);
        adapter.selectListener = this;

        mainActivity = (MainActivity) getActivity();


        adHelper = new AdsHelper(getContext());

        loadAdsLayout = view.findViewById(R.id.load_ads_layout);
        progressLayout = view.findViewById(R.id.progrees_bar);
        adContainer = view.findViewById(R.id.adContainer);

        BannerView mBannerView = view.findViewById(R.id.banner);

        // The ad area is shown and a native ad requested only when the network is available;
        // otherwise the area is hidden.
        if (adHelper.isNetworkAvailable()) {
            loadAdsLayout.setVisibility(View.VISIBLE);
            adHelper.showNativeAd(adContainer, R.layout.big_native_adavance, progressLayout, mBannerView);
        } else loadAdsLayout.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 102 is handled, and only the first grant result is checked, so a
        // reload happens only when that first permission was granted.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFolders("");

            }
        }
    }


    /**
     * When z is true, this becomes MainActivity's search listener (only once onCreateView has
     * set mainActivity) and is stored in MediaUtils.pathsCallback.
     */
    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            if (mainActivity != null) {
                MainActivity.videoListener = this;
            }
            MediaUtils.pathsCallback = this;
        }
    }

    public void loadFolders(String query) {
        // Without permission no task is created and the refresh spinner is left as it is.
        if (permissions.checkStoragePermission())
            new AsyncTask<Void, Void, ArrayList<VideoInfo>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // Discards the cached row views before the list contents are replaced.
                    recyclerView.getRecycledViewPool().clear();
                    swipeRefresh.setRefreshing(true);
                }

                @Override
                public ArrayList<VideoInfo> doInBackground(Void... params) {
                    Log.d("LoadFiles", "onRefresh: ");
                    VideoFileLoader loader = mediaLoader;
                    String[] projection = {"DISTINCT bucket_id", "bucket_display_name", "datetaken", "date_modified", "_data"};
                    // Date sort types are wrapped in MAX so that each bucket group is ordered by
                    // its newest value. If getSortType returned "date_modified" and getSortOrder
                    // "DESC", this gives "MAX(date_modified) DESC"; a type such as "title" gives
                    // "(title) DESC".
                    String sortOrder = PreferenceManager.getSortType().contains("date")
                            ? "MAX(" + PreferenceManager.getSortType() + ") " + PreferenceManager.getSortOrder()
                            : "(" + PreferenceManager.getSortType() + ") " + PreferenceManager.getSortOrder();
                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    // the selection closes the WHERE clause early so that the rows are grouped per bucket
                    Cursor cursor = loader.context.getContentResolver().query(uri, projection, "1) GROUP BY 1,(1", null, sortOrder);
                    ArrayList<VideoInfo> folders = new ArrayList<>();
                    if (cursor != null && cursor.getCount() > 0) {
                        Log.v("ListingImages", " query count=" + cursor.getCount());
                        if (cursor.moveToFirst()) {
                            int nameColumn = cursor.getColumnIndex("bucket_display_name");
                            int dateColumn = cursor.getColumnIndex("datetaken");
                            int dataColumn = cursor.getColumnIndex("_data");
                            int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                            // Collects the keys of the locked videos so that the per-bucket count
                            // below can skip those paths by exact string match.
                            ArrayList<VideoInfo> hiddenVideos = PreferenceManager.getLockedVideos();
                            ArrayList<String> hiddenPaths = new ArrayList<>();
                            for (int i = 0; i < hiddenVideos.size(); i++) {
                                hiddenPaths.add(hiddenVideos.get(i).key);
                            }
                            do {
                                String bucketName = cursor.getString(nameColumn);
                                // datetaken is already in milliseconds, as Date needs.
                                long dateTaken = cursor.getLong(dateColumn);
                                String data = cursor.getString(dataColumn);
                                // The bucket id is read as an int and widened to long; its decimal
                                // text then serves as both the folder key and the selection
                                // argument.
                                long bucketId = cursor.getInt(bucketIdColumn);
                                if (bucketName != null && bucketName.length() > 0) {
                                    VideoInfo folder = new VideoInfo();
                                    String bucketIdText = "" + bucketId;
                                    // album holds the bucket id text, which onFolderSelected sends
                                    // as the "bucketId" extra.
                                    folder.album = bucketIdText;
                                    if (bucketIdText != null) {
                                        try {
                                            if (bucketIdText.equalsIgnoreCase("")) {
                                                loader.cursor = loader.context.getContentResolver()
                                                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                                                        "(" + PreferenceManager.getSortType() + ") " + PreferenceManager.getSortOrder());
                                            } else {
                                                // Runs a second query for every bucket, binding the
                                                // id as an argument, and stores the cursor in the
                                                // loader's shared cursor field, which the count loop
                                                // below reads and closes.
                                                String[] selectionArgs = {bucketIdText};
                                                loader.cursor = loader.context.getContentResolver()
                                                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                                                        "bucket_id = ?", selectionArgs,
                                                        "(" + PreferenceManager.getSortType() + ") " + PreferenceManager.getSortOrder());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // count the videos of this bucket that are not hidden
                                    int videoCount = 0;
                                    // The loader's cursor field is shared state. It is replaced
                                    // for each bucket and closed once that bucket has been
                                    // counted.
                                    Cursor bucketCursor = loader.cursor;
                                    if (bucketCursor != null) {
                                        if (bucketCursor.moveToFirst()) {
                                            do {
                                                Cursor videoCursor = loader.cursor;
                                                String videoPath = videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data"));
                                                if (videoPath != null && !hiddenPaths.contains(videoPath)) {
                                                    videoCount++;
                                                }
                                            } while (loader.cursor.moveToNext());
                                        }
                                        loader.cursor.close();
                                    }
                                    // A bucket with no countable videos is left out. For example,
                                    // a bucket with 3 videos where 1 path is locked gets a count
                                    // of 2 and is listed, while a bucket whose 2 videos are both
                                    // locked is dropped.
                                    if (videoCount != 0) {
                                        folder.genre = bucketName;
                                        folder.date = new Date(dateTaken);
                                        String path;
                                        try {
                                            File file = new File(data);
                                            // The folder path is the parent directory of the
                                            // sample row's file, so
                                            // "/storage/emulated/0/Movies/a.mp4" gives
                                            // "/storage/emulated/0/Movies". A null _data or a path
                                            // with no parent makes the File constructor throw, and
                                            // the catch then falls back to "".
                                            path = new File(file.getParent()).getPath();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            path = null;
                                        }
                                        if (path == null) {
                                            path = "";
                                        }
                                        // mimeType holds the folder's directory path, genre holds
                                        // the bucket name and date holds datetaken.
                                        folder.mimeType = path;
                                        // rotation holds the count of videos that are not locked.
                                        folder.rotation = videoCount;
                                        folder.selected = false;
                                        folders.add(folder);
                                        Log.v("ListingImages",
                                                " bucket=" + data + "  date_taken=" + dateTaken + "  _data=" + data
                                                + " bucket_id=" + bucketId);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                    // The bucket cursor is closed whether or not it had rows; when the query
                    // returned null, the method simply returns an empty list.
                    if (cursor != null) cursor.close();
                    return folders;
                }

                @Override
                public void onPostExecute(ArrayList<VideoInfo> videos) {
                    super.onPostExecute(videos);
                    // The shared list is refilled in place so that it stays the adapter's backing
                    // list.
                    folderList.clear();
                    folderList.addAll(videos);
                    // Pointing the adapter back at folderList drops any search filter that was
                    // active before the reload.
                    adapter.folders = folderList;
                    adapter.notifyDataSetChanged();

                    // An empty result shows the "no video" layout instead of the list.
                    if (folderList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    swipeRefresh.setRefreshing(false);
                }
            }.execute();
    }


    @Override
    public void onRefresh() {
        System.out.println(">>>>> refresh 111......");
        loadFolders("");
    }


    @Override
    public void onSelect() {
        // Starts the action mode only when no selection is active. The title is set from
        // adapter.actionMode, read after starting, and only when that field is non-null.
        if (!adapter.selectionActive) {
            ((AppCompatActivity) adapter.activity).startSupportActionMode(adapter.actionModeCallback);
            ActionMode actionMode = adapter.actionMode;
            if (actionMode != null) {
                actionMode.setTitle(adapter.selectedCount + " Selected");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFilesSelected(ArrayList<String> paths) {
        // Reloads the folder list and closes the search view when the activity is present.
        loadFolders("");
        if (mainActivity != null) {
            mainActivity.searchItem.collapseActionView();
        }

    }


    @Override
    public void onFolderSelected(VideoInfo folderItem) {
        Intent intent = new Intent(getContext(), FoldersActivity.class);
        // Sends the bucket id text and bucket name that loadFolders stored in album and genre.
        intent.putExtra("bucketId", folderItem.album);
        intent.putExtra("bucketName", folderItem.genre);
        startActivityForResult(intent, 100);

    }

    @Override
    public void onQueryChange(String query) {
        System.out.println(">>>> filter folders::::" + query);
        // Matching is a case-insensitive substring test on the bucket name. "mov" keeps "Movies",
        // an empty query keeps every folder with a name, and a null query keeps none.
        ArrayList<VideoInfo> filteredList = new ArrayList<>();
        for (VideoInfo folderItem : folderList) {
            if (query != null && folderItem.genre != null && folderItem.genre.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(folderItem);
            }
        }

        // Only the adapter's list is replaced, so later queries still filter the full folderList.
        adapter.folders = filteredList;
        adapter.notifyDataSetChanged();
    }
}
