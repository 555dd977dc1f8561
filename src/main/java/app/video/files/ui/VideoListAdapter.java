/*
 * Binds a list of videos to RecyclerView rows and handles both per-row actions and multi-select
 * deletion. Each row's more-options button opens a dialog whose entries are the Delete, Lock,
 * Rename and Share listeners, each given the adapter and the row position. A long press starts a
 * support action mode. After that, taps toggle each item's isFavorite flag, which serves as the
 * selection mark, and selectedCount tracks how many are set. Outside selection, a tap opens
 * VideoPlayer with the whole list, and the callback clears every flag when the mode ends.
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

import app.dialog.MessageDialog;
import app.model.VideoInfo;

import com.bumptech.glide.Glide;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import common.media.MediaUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context for inflation, Glide, dialogs and intents; the long-press path casts it to
     * AppCompatActivity, so it has to be one.
     */
    public Activity activity;
    /**
     * Shared with the row listeners, which index it by bound position, and passed whole to
     * MediaUtils.deleteSelected and VideoPlayer.
     */
    public ArrayList<VideoInfo> items;
    /**
     * True between onCreateActionMode and onDestroyActionMode; while it is set, taps toggle
     * selection and the more-options button is hidden.
     */
    public boolean selectionMode;
    /**
     * The running action mode, kept so its title can show the count; null before the first mode
     * starts and after each one ends.
     */
    public ActionMode actionMode;
    /**
     * Incremented and decremented together with isFavorite toggles, and reset to 0 when the
     * action mode is destroyed.
     */
    public int selectedCount;
    public LinearLayout parentLayout;

    public VideoListAdapter(Activity activity, ArrayList<VideoInfo> items, LinearLayout parentLayout) {
        this.activity = activity;
        this.items = items;
        this.parentLayout = parentLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(activity);
        // Every row uses the same layout, matching the single view type below.
        View view = mInflater.inflate(R.layout.video_filesview_item, viewGroup, false);

        return new FileViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so the FileViewHolder check in onBindViewHolder always passes.
        int itemType = 0;
        return itemType;
    }

    /**
     * Listeners are created on every bind and capture this position, so the list has to be
     * rebound, as notifyDataSetChanged does, whenever items change.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FileViewHolder) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            final VideoInfo item = items.get(position);
            viewHolder.videoName.setText(item.title);
            // The duration label is formatted from item.artist, and further down the size label
            // from item.timestamp.
            viewHolder.duration.setText(MediaUtils.formatDuration(activity, item.artist));

            // Glide loads the thumbnail from the item's key, the same path used for playback and
            // sharing.
            Glide.with(activity).load(item.key).into(viewHolder.aspectImage);

            String dateString = "Not Specified";
            if (item.date != null) {
                // A fixed day-month-year pattern with month names in the default locale; items
                // without a date show "Not Specified".
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                dateString = sdf.format(item.date);
            }
            viewHolder.date.setText(dateString);
            viewHolder.size.setText(MediaUtils.formatSize(item.timestamp));
            viewHolder.moreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.bottom_dialog);
                    // The dialog fills the screen and has a transparent window background, so its
                    // outer view acts as a backdrop that closes it on tap.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

                    dialog.setCancelable(true);
                    LinearLayout delete = dialog.findViewById(R.id.delete_folder);
                    LinearLayout lock = dialog.findViewById(R.id.lock_folder);
                    LinearLayout rename = dialog.findViewById(R.id.rename_folder);
                    LinearLayout share = dialog.findViewById(R.id.share);
                    TextView lock_ = dialog.findViewById(R.id.lock_);
                    // The shared bottom_dialog layout gets a label that fits this list, whose lock
                    // entry opens the unlock confirmation.
                    lock_.setText("UnLock In Private Video");

                    RelativeLayout dialogView = dialog.findViewById(R.id.sorting_dialog_scrollview);
                    dialogView.setOnClickListener(new DismissClickListener(VideoListAdapter.this,dialog));

                    // Each action listener receives the dialog so it can close it after acting.
                    delete.setOnClickListener(new DeleteClickListener(VideoListAdapter.this,position,dialog));

                    lock.setOnClickListener(new LockClickListener(VideoListAdapter.this,position,dialog));

                    rename.setOnClickListener(new RenameClickListener(VideoListAdapter.this,position,dialog));

                    share.setOnClickListener(new ShareClickListener(VideoListAdapter.this,position,dialog));

                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                }
            });
            viewHolder.selectableLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Returning false in selection mode leaves the press unconsumed, so on release
                    // the view performs a normal click and the tap handler toggles the row.
                    if (!selectionMode) {

                        ((AppCompatActivity) activity).startSupportActionMode(actionModeCallback);
                        // The pressed row becomes the first selected item; onDestroyActionMode left
                        // selectedCount at 0, so it reads 1 here.
                        items.get(position).isFavorite = true;
                        selectedCount++;
                        // startSupportActionMode calls onCreateActionMode before returning, so
                        // actionMode is normally set by this point.
                        if (actionMode != null) {
                            actionMode.setTitle(selectedCount + " Selected");
                        }
                        // Rebinding all rows hides every more-options button and greys the pressed
                        // row.
                        notifyDataSetChanged();
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            viewHolder.selectableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionMode) {
                        // Toggling keeps selectedCount equal to the number of flagged items: with
                        // two selected, tapping a selected row gives 1 and the title "1 Selected".
                        items.get(position).isFavorite = !items.get(position).isFavorite;
                        if (items.get(position).isFavorite) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        if (actionMode != null) {
                            actionMode.setTitle(selectedCount + " Selected");
                        }
                        notifyDataSetChanged();
                    } else {
                        // The whole list goes to the player through a static field, and the chosen
                        // file goes as the videoPath extra with isStream false.
                        VideoPlayer.videoList = items;
                        Intent intent = new Intent(activity, VideoPlayer.class);
                        intent.putExtra("videoPath", item.key);
                        intent.putExtra("isStream", false);
                        activity.startActivity(intent);
                    }
                }
            });

            if (selectionMode) {
                // INVISIBLE rather than GONE keeps the row layout from shifting when selection
                // starts or ends.
                viewHolder.moreOption.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.moreOption.setVisibility(View.VISIBLE);
            }
            // Flagged rows get a light gray background and all others white, so the selection
            // stays visible after each rebind.
            if (items.get(position).isFavorite) {
                viewHolder.selectableLayout.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
            } else {
                viewHolder.selectableLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one video_filesview_item row, looked up once when the holder is created.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public ImageView aspectImage, moreOption;
        public TextView videoName, duration, date, size;
        public RelativeLayout selectableLayout;

        public FileViewHolder(View view) {
            super(view);
            selectableLayout = view.findViewById(R.id.selectableLayout);
            aspectImage = view.findViewById(R.id.aspectImage);
            moreOption = view.findViewById(R.id.more_option);
            videoName = view.findViewById(R.id.txtVideoName);
            duration = view.findViewById(R.id.txtDuration);
            date = view.findViewById(R.id.txtDate);
            size = view.findViewById(R.id.txtSize);
        }
    }

    /**
     * The callbacks below switch selection on, delete the flagged items, and clear all selection
     * state.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            selectionMode = true;
            // The menu starts empty, so the Delete item added here is item 0;
            // SHOW_AS_ACTION_ALWAYS keeps it on the bar as an icon.
            menu.add("Delete");
            MenuItem myMenuItem = menu.getItem(0);
            myMenuItem.setIcon(R.drawable.ic_delete_black_24dp);
            myMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            actionMode = mode;
            // Returning true lets the mode start.
            return true;
        }
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False means the menu needs no update after creation.
            return false;
        }
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Every action item lands here; with nothing selected, an alert is shown instead of
            // deleting.
            if (selectedCount == 0) {
                MessageDialog dialog = new MessageDialog(activity);
                dialog.show("Alert", "Please select atleast one media for this action.", false);
            } else {
                MediaUtils.deleteSelected(activity,VideoListAdapter.this,items);
            }
            // finish() leads to onDestroyActionMode, which clears every flag; deleteSelected is
            // called before this, while the flags still mark the selection.
            mode.finish();
            return false;
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectionMode = false;
            selectedCount = 0;
            actionMode = null;
            // Every flag is cleared, including after a delete, so no row stays grey and the next
            // selection starts empty.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).isFavorite = false;
            }
            notifyDataSetChanged();
        }
    };
    // characters not allowed in a file name
    public final char[] invalidChars = {'/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':', '.'};
}
