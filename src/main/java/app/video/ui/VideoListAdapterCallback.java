package app.video.ui;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FileOperationDialog;

import java.util.ArrayList;

/**
 * Holds the lists, adapter and activity for a completed file operation. It only stores
 * references and declares no methods.
 */
public final class VideoListAdapterCallback implements FileOperationDialog.CompletionCallback {
        public final ArrayList videoList;
        public final RecyclerView.Adapter adapter;
        public final ArrayList selectedList;
        public final Activity activity;

        public VideoListAdapterCallback(ArrayList arrayList, RecyclerView.Adapter adapter,
                                        ArrayList favoritesList, Activity activity) {
            this.videoList = arrayList;
            this.adapter = adapter;
            this.selectedList = favoritesList;
            this.activity = activity;
        }
    }
