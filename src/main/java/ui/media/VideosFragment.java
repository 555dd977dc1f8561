/*
 * Lists individual videos. VideoFileLoader fills videoList once on the main thread in onCreateView
 * and again from a background task on each load, and the list is shown through a
 * VideoFilesAdapter. Loads come from onCreateView when permission is held, the permission result,
 * swipe-to-refresh through VideosRefreshListener, and the activity callbacks. Search text filters
 * videoList by title into a separate list for the adapter.
 */
package ui.media;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.banners.BannerView;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.FoldersActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import common.media.MediaUtils;
import app.model.VideoInfo;
import app.video.files.ui.FolderAdapter;
import app.video.files.ui.VideoFilesAdapter;
import app.video.ui.AdsHelper;
import app.video.ui.PathsCallback;
import app.video.ui.StoragePermissionChecker;
import app.video.ui.VideoFileLoader;

import java.util.ArrayList;

public class VideosFragment extends androidx.fragment.app.Fragment implements FolderAdapter.FolderSelectListener, PathsCallback,
        MainActivity.VideoListListener {

    public ArrayList<VideoInfo> videoList;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public VideoFileLoader mediaLoader;
    public SwipeRefreshLayout swipeRefresh;
    public StoragePermissionChecker permissions;
    public VideoFilesAdapter adapter;
    public MainActivity mainActivity;
    public AdsHelper adHelper;
    public RelativeLayout loadAdsLayout;
    public FrameLayout adContainer;
    public LinearLayout progressLayout;

    public VideosFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.videos_fragment, container, false);

        mainActivity = (MainActivity) getActivity();
        // Registers as the search listener as soon as the view is built, not only when
        // setUserVisibleHint reports the fragment as visible.
        MainActivity.videoListener = this;


        adHelper = new AdsHelper(getContext());

        loadAdsLayout = view.findViewById(R.id.load_ads_layout);

        BannerView mBannerView = view.findViewById(R.id.banner);
        progressLayout = view.findViewById(R.id.progrees_bar);
        adContainer = view.findViewById(R.id.adContainer);


        if (adHelper.isNetworkAvailable()) {
            loadAdsLayout.setVisibility(View.VISIBLE);
            adHelper.showNativeAd(adContainer, R.layout.big_native_adavance, progressLayout, mBannerView);
        } else loadAdsLayout.setVisibility(View.GONE);

        emptyLayout = view.findViewById(R.id.no_vdo_found_layout);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3);
        recyclerView = view.findViewById(R.id.videoRecyclerView);

        swipeRefresh.setOnRefreshListener(new VideosRefreshListener(this));

        mediaLoader = new VideoFileLoader(getContext());
        permissions = new StoragePermissionChecker(getContext());
        // onPostExecute of this load uses videoList and adapter, which are assigned further down;
        // that works because it is posted to the main thread and runs only after onCreateView
        // returns.
        if (permissions.checkStoragePermission()) {
            loadVideos("");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // This synchronous load gives the adapter a list straight away; the background load
        // started above later replaces its contents in place.
        videoList = mediaLoader.loadVideos("", false);
        adapter = new VideoFilesAdapter(mainActivity, videoList);
        recyclerView.setAdapter(adapter);
        // Also becomes the paths callback at creation, as setUserVisibleHint does later.
        MediaUtils.pathsCallback = this;

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reloads only for request code 102 when the first result is a grant.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadVideos("");
            }
        }
    }


    /**
     * When z is true, this becomes the search listener (only once mainActivity is set) and is
     * stored in MediaUtils.pathsCallback.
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

    public void loadVideos(String query) {
        if (permissions.checkStoragePermission())
            new AsyncTask<Void, Void, ArrayList<VideoInfo>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    recyclerView.getRecycledViewPool().clear();
                    swipeRefresh.setRefreshing(true);
                }

                @Override
                public ArrayList<VideoInfo> doInBackground(Void... params) {
                    // Passes the query and false on to the loader; all callers here pass an empty
                    // query.
                    return mediaLoader.loadVideos(query, false);
                }

                @Override
                public void onPostExecute(ArrayList<VideoInfo> videos) {
                    super.onPostExecute(videos);
                    // Refills the shared list in place, after which setVideos hands it back to the
                    // adapter, replacing any filtered list.
                    videoList.clear();
                    videoList.addAll(videos);
                    adapter.setVideos(videoList);

                    // Shows the "no video" layout when the reload found nothing.
                    if (videoList.size() > 0) {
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
        System.out.println(">>>>> refresh......");
        loadVideos("");
    }


    @Override
    public void onSelect() {
        // Selection mode is handled inside the adapter itself.
        adapter.startActionMode();
    }

    @Override
    public void onFilesSelected(ArrayList<String> paths) {
        // Reloads the videos and closes the search view when the activity is present.
        loadVideos("");
        if (mainActivity != null) {
            mainActivity.searchItem.collapseActionView();
        }

    }


    @Override
    public void onFolderSelected(VideoInfo folderItem) {
        Intent intent = new Intent(getContext(), FoldersActivity.class);
        intent.putExtra("bucketId", folderItem.album);
        intent.putExtra("bucketName", folderItem.genre);
        startActivityForResult(intent, 100);

    }

    @Override
    public void onQueryChange(String query) {
        System.out.println(">>>> filter videos::::" + query);
        ArrayList<VideoInfo> filteredList = new ArrayList<>();
        for (VideoInfo folderItem : videoList) {
            // Case-insensitive substring match on the title: an empty query keeps every titled
            // video, a null query keeps none.
            if (query != null && folderItem.title != null && folderItem.title.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(folderItem);
            }
        }

        // Sets the adapter's field directly instead of calling setVideos, so videoList stays the
        // full list for later filters.
        adapter.videoList = filteredList;
        adapter.notifyDataSetChanged();
    }
}
