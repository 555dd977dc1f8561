/*
 * Binds a list of VideoInfo items to rows showing thumbnail, name, date, size and duration. Each
 * row's more button opens a bottom sheet whose entries are listener objects given the adapter, the
 * row position and the sheet. A long press starts a contextual action mode in which taps toggle
 * each item's isFavorite flag, used here as the selection mark, with selectedCount as the running
 * total. Its one Delete action hands the whole list to MediaUtils.deleteSelected, and ending the
 * mode clears every flag. Outside that mode a tap opens the player.
 */
package app.video.files.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import app.dialog.MessageDialog;
import app.model.VideoInfo;

import common.media.MediaUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VideoFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an AppCompatActivity, since it is cast to one to start the action mode.
     */
    public Activity activity;
    /**
     * Shared by reference with the row listeners and with VideoPlayer.videoList; setVideos
     * replaces it.
     */
    public ArrayList<VideoInfo> videoList;
    /**
     * Raised and lowered by the row click handlers and reset to 0 when the action mode ends; shown
     * in the title as "N Selected".
     */
    public int selectedCount;
    public boolean inActionMode;
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so it is null outside the
     * mode.
     */
    public ActionMode actionMode;

    @Override
    public int getItemCount() {
        return this.videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row layout, so onCreateViewHolder ignores viewType.
        return 0;
    }

    public final char[] invalidChars = {'/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':', '.'};
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resetting state and every flag here means no row stays highlighted or counted after
            // the mode closes, however it was ended.
            VideoFilesAdapter.this.inActionMode = false;
            VideoFilesAdapter.this.selectedCount = 0;
            VideoFilesAdapter.this.actionMode = null;
            for (int i = 0; i < VideoFilesAdapter.this.videoList.size(); i++) {
                VideoFilesAdapter.this.videoList.get(i).isFavorite = false;
            }
            VideoFilesAdapter.this.notifyDataSetChanged();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            VideoFilesAdapter.this.inActionMode = true;
            // Delete is the only item, which is why it is fetched at index 0 and why
            // onActionItemClicked does not inspect the item.
            menu.add("Delete");
            MenuItem menuItem = menu.getItem(0);
            menuItem.setIcon(R.drawable.ic_delete_black_24dp);
            // SHOW_AS_ACTION_ALWAYS keeps Delete on the bar rather than in the overflow.
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            VideoFilesAdapter.this.actionMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // With nothing selected, a message dialog shows and nothing is deleted, but the mode
            // still ends below.
            if (VideoFilesAdapter.this.selectedCount == 0) {
                new MessageDialog(VideoFilesAdapter.this.activity).show("Alert", "Please select atleast one media for this action.", false);
            } else {
                MediaUtils.deleteSelected(VideoFilesAdapter.this.activity, VideoFilesAdapter.this, VideoFilesAdapter.this.videoList);
            }
            // Finishing runs onDestroyActionMode, which clears all flags, so this must come after
            // MediaUtils.deleteSelected has been called with the list still marked.
            mode.finish();
            return false;
        }
    };

    public VideoFilesAdapter(Activity context, ArrayList<VideoInfo> videos) {
        this.activity = context;
        this.videoList = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.video_filesview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        final VideoInfo video = this.videoList.get(position);
        videoViewHolder.nameView.setText(video.title);
        // Duration text comes from video.artist and size text from video.timestamp, each passed
        // through MediaUtils formatting.
        videoViewHolder.durationView.setText(MediaUtils.formatDuration(this.activity, video.artist));
        Glide.with(this.activity).load(video.key).into(videoViewHolder.thumbnailView);
        // Formats as two-digit day, short month name, comma, four-digit year; a null date shows
        // "Not Specified".
        videoViewHolder.dateView.setText(video.date != null ? new SimpleDateFormat("dd MMM, yyyy").format(video.date) : "Not Specified");
        videoViewHolder.sizeView.setText(MediaUtils.formatSize(video.timestamp));
        // Listeners are set anew on every bind and capture that bind's position, which holds until
        // the list changes and rows rebind.
        videoViewHolder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(VideoFilesAdapter.this.activity);
                dialog.setContentView(R.layout.bottom_dialog);
                dialog.setCancelable(true);
                // MATCH_PARENT: the dialog fills the window, so the outer layout can catch
                // taps around the sheet and close it.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout delete = (LinearLayout) dialog.findViewById(R.id.delete_folder);
                LinearLayout lock = (LinearLayout) dialog.findViewById(R.id.lock_folder);
                LinearLayout rename = (LinearLayout) dialog.findViewById(R.id.rename_folder);
                LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);
                RelativeLayout rv = (RelativeLayout) dialog.findViewById(R.id.sorting_dialog_scrollview);
                ((TextView) dialog.findViewById(R.id.lock_)).setText("Lock In Private Video");
                rv.setOnClickListener(new CloseDialogListener(VideoFilesAdapter.this, dialog));
                // Each entry gets the same position and dialog, so it can act on the row and then
                // close the sheet.
                delete.setOnClickListener(new DeleteVideoListener(VideoFilesAdapter.this, position, dialog));
                lock.setOnClickListener(new LockVideoListener(VideoFilesAdapter.this, position, dialog));
                rename.setOnClickListener(new RenameVideoListener(VideoFilesAdapter.this, position, dialog));
                share.setOnClickListener(new ShareVideoListener(VideoFilesAdapter.this, position, dialog));
                // A transparent window background leaves only the inflated layout visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        });
        videoViewHolder.selectableLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // When the mode is already active, the long press is not consumed and nothing is
                // flagged or counted.
                if (VideoFilesAdapter.this.inActionMode) {
                    return false;
                }
                ((AppCompatActivity) VideoFilesAdapter.this.activity).startSupportActionMode(VideoFilesAdapter.this.actionModeCallback);
                VideoFilesAdapter.this.videoList.get(position).isFavorite = true;
                // The first long press takes the count from 0 to 1, titling the bar "1 Selected".
                VideoFilesAdapter.this.selectedCount = VideoFilesAdapter.this.selectedCount + 1;
                // actionMode is assigned by onCreateActionMode, so it is checked before the title
                // is set.
                if (VideoFilesAdapter.this.actionMode != null) {
                    VideoFilesAdapter.this.actionMode.setTitle(VideoFilesAdapter.this.selectedCount + " Selected");
                }
                VideoFilesAdapter.this.notifyDataSetChanged();
                return true;
            }
        });
        videoViewHolder.selectableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoFilesAdapter.this.inActionMode) {
                    // Toggles the row's flag and moves the count with it: with two rows marked,
                    // tapping one of them gives "1 Selected".
                    VideoFilesAdapter.this.videoList.get(position).isFavorite = !VideoFilesAdapter.this.videoList.get(position).isFavorite;
                    if (VideoFilesAdapter.this.videoList.get(position).isFavorite) {
                        VideoFilesAdapter.this.selectedCount = VideoFilesAdapter.this.selectedCount + 1;
                    } else {
                        VideoFilesAdapter.this.selectedCount = VideoFilesAdapter.this.selectedCount - 1;
                    }
                    if (VideoFilesAdapter.this.actionMode != null) {
                        VideoFilesAdapter.this.actionMode.setTitle(VideoFilesAdapter.this.selectedCount + " Selected");
                    }
                    VideoFilesAdapter.this.notifyDataSetChanged();
                    return;
                }
                // The player gets the whole list through a static field, assigned before the
                // activity starts, plus the tapped item's key and isStream false.
                VideoPlayer.videoList = VideoFilesAdapter.this.videoList;
                Intent videoIntent = new Intent(VideoFilesAdapter.this.activity, VideoPlayer.class);
                videoIntent.putExtra("videoPath", video.key);
                videoIntent.putExtra("isStream", false);
                VideoFilesAdapter.this.activity.startActivity(videoIntent);
            }
        });
        // INVISIBLE keeps the button's space while it is hidden.
        if (this.inActionMode) {
            videoViewHolder.moreOption.setVisibility(View.INVISIBLE);
        } else {
            videoViewHolder.moreOption.setVisibility(View.VISIBLE);
        }
        // Marked rows are drawn on light gray, others on white; because rows are recycled, both
        // cases must set a color.
        if (this.videoList.get(position).isFavorite) {
            videoViewHolder.selectableLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.light_gray));
        } else {
            videoViewHolder.selectableLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Enters the action mode without marking any row; the title shows the current count, which
     * onDestroyActionMode has reset to 0. Does nothing if the mode is already active.
     */
    public void startActionMode() {
        if (!this.inActionMode) {
            ((AppCompatActivity) this.activity).startSupportActionMode(this.actionModeCallback);
            ActionMode mode = this.actionMode;
            if (mode != null) {
                mode.setTitle(this.selectedCount + " Selected");
            }
            // The rebind hides every row's more button while the mode is active.
            this.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's views once from video_filesview_item so binding only fills them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout selectableLayout;
        public ImageView thumbnailView;
        public TextView nameView;
        public TextView dateView;
        public TextView sizeView;
        public TextView durationView;
        public ImageView moreOption;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.selectableLayout = (RelativeLayout) itemView.findViewById(R.id.selectableLayout);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.aspectImage);
            this.moreOption = (ImageView) itemView.findViewById(R.id.more_option);
            this.nameView = (TextView) itemView.findViewById(R.id.txtVideoName);
            this.durationView = (TextView) itemView.findViewById(R.id.txtDuration);
            this.dateView = (TextView) itemView.findViewById(R.id.txtDate);
            this.sizeView = (TextView) itemView.findViewById(R.id.txtSize);
        }
    }

    /**
     * Takes the given list itself as the backing list and rebinds every row; flags on the new
     * items come along unchanged.
     */
    public void setVideos(ArrayList<VideoInfo> videos) {
        this.videoList = videos;
        this.notifyDataSetChanged();
    }
}
