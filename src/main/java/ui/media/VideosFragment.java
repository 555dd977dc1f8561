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

import d.d.b.b.d.a.ic2;
import app.model.VideoInfo;
import app.video.files.ui.FolderAdapter;
import app.video.files.ui.VideoFilesAdapter;
import app.video.ui.AdsHelper;
import app.video.ui.PathsCallback;
import app.video.ui.StoragePermissionChecker;
import app.video.ui.VideoFileLoader;
import app.video.ui.VideoFileLoaderCallback;

import java.util.ArrayList;

/**
 * Lists all videos and mirrors FoldersFragment's loading, refresh, search and ad handling.
 */
public class VideosFragment extends c.m.a.d_2 implements FolderAdapter.FolderSelectListener, PathsCallback,
        MainActivity.SearchListener {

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
    public View B(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.videos_fragment, container, false);

        // Unlike FoldersFragment, this registers as the search listener as soon as its view is
        // built.
        mainActivity = (MainActivity) j();
        MainActivity.searchListener = this;


        adHelper = new AdsHelper(m());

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

        mediaLoader = new VideoFileLoader(m());
        permissions = new StoragePermissionChecker(m());
        // execute() runs onPreExecute at once, so recyclerView and swipeRefresh are found first.
        // videoList is assigned below, before onPostExecute can run on the main thread.
        if (permissions.checkStoragePermission()) {
            int count = ((VideoFileLoaderCallback) mediaLoader.callback).loader.videoCount;
            loadVideos("");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(m());
        recyclerView.setLayoutManager(layoutManager);
        // This first list is loaded on the calling thread, so the adapter has content before the
        // background load finishes.
        videoList = mediaLoader.loadVideos("", false);
        adapter = new VideoFilesAdapter(mainActivity, videoList);
        recyclerView.setAdapter(adapter);
        ic2.c_4 = this;

        return view;
    }

    /**
     * Only request 102 is handled, and only the first grant result is checked.
     */
    @Override
    public void F(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int count = ((VideoFileLoaderCallback) mediaLoader.callback).loader.videoCount;
                loadVideos("");
            }
        }
    }


    /**
     * When z is true, this becomes the search listener (only once mainActivity is set) and is
     * stored in ic2.c_4.
     */
    @Override
    public void W(boolean z) {
        super.W(z);
        if (z) {
            if (mainActivity != null) {
                MainActivity.searchListener = this;
            }
            ic2.c_4 = this;
        }
    }

    /**
     * Does nothing without storage permission. Unlike loadFolders, the query is passed to the
     * loader.
     */
    public void loadVideos(String query) {
        if (permissions.checkStoragePermission())
            new AsyncTask<Void, Void, ArrayList<VideoInfo>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    recyclerView.getRecycledViewPool().a();
                    swipeRefresh.setRefreshing(true);
                }

                @Override
                public ArrayList<VideoInfo> doInBackground(Void... params) {
                    return ((VideoFileLoaderCallback) mediaLoader.callback).loader.loadVideos(query, false);
                }

                @Override
                public void onPostExecute(ArrayList<VideoInfo> videos) {
                    super.onPostExecute(videos);
                    // Contents are replaced in place, so filter keeps working on the full list.
                    videoList.clear();
                    videoList.addAll(videos);
                    adapter.setVideos(videoList);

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
    public void refresh() {
        System.out.println(">>>>> refresh......");
        loadVideos("");
    }


    @Override
    public void onStartActionMode() {
        adapter.startActionMode();
    }

    /**
     * The given paths are not used; all videos reload and the search bar collapses.
     */
    @Override
    public void onPathsChanged(ArrayList<String> paths) {
        loadVideos("");
        if (mainActivity != null) {
            mainActivity.searchBar.collapseActionView();
        }

    }


    @Override
    public void onFolderSelected(VideoInfo folderItem) {
        Intent intent = new Intent(m(), FoldersActivity.class);
        intent.putExtra("bucketId", folderItem.bucketId);
        intent.putExtra("bucketName", folderItem.bucketName);
        X(intent, 100);

    }

    /**
     * Case-insensitive substring match on title. A null query matches nothing. videoList is left
     * untouched, so each filter starts from the full set.
     */
    @Override
    public void filter(String query) {
        System.out.println(">>>> filter videos::::" + query);
        ArrayList<VideoInfo> filteredList = new ArrayList<>();
        for (VideoInfo folderItem : videoList) {
            if (query != null && folderItem.title != null && folderItem.title.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(folderItem);
            }
        }

        adapter.videos = filteredList;
        adapter.a.a();
    }
}
