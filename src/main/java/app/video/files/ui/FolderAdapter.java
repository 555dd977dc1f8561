/*
 * Shows video folders in a RecyclerView, each row with a name, a video count and an options
 * button, and runs a multi-select mode for deleting folders. A long press starts a support action
 * mode, and its callback owns the selection state: selectionActive, selectedCount and the
 * isFavorite flag on each folder entry, which serves as the selected mark. While the mode is on,
 * taps toggle selection; otherwise they hand the folder to selectListener. The options sheet wires
 * its delete, lock and rename rows to separate listeners that receive this adapter and the row
 * position, and those listeners read and change folders, repository and activity directly.
 */
package app.video.files.ui;

import android.app.Activity;
import android.app.Dialog;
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
import app.video.ui.VideoFileLoader;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import common.media.MediaUtils;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True between onCreateActionMode and onDestroyActionMode. It switches row taps from opening a
     * folder to toggling its selection.
     */
    public boolean selectionActive;
    public ActionMode actionMode;
    /**
     * Number of rows flagged isFavorite during selection, shown in the mode title. It is reset to
     * zero when the mode ends.
     */
    public int selectedCount;
    public Activity activity;
    /**
     * Folder entries are VideoInfo objects: genre is the display name, rotation the video count,
     * and album the key passed to repository.loadVideos.
     */
    public ArrayList<VideoInfo> folders;
    public VideoFileLoader repository;
    public FolderSelectListener selectListener;
    /**
     * Characters that RenameFileListener rejects in a new file name. '.' is included, so the typed
     * name cannot carry its own extension, since one is appended separately.
     */
    public final char[] invalidChars = {
            '/',
            '\n',
            '\r',
            '\t',
            '\0',
            '\f',
            '`',
            '?',
            '*',
            '\\',
            '<',
            '>',
            '|',
            '\"',
            ':',
            '.'
    };
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu needs no update.
            return false;
        }

        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            // The flag and actionMode are set here. The long-press handler reads actionMode right
            // after starting the mode and skips the title if it is still null.
            selectionActive = true;
            menu.add("Delete");
            MenuItem item = menu.getItem(0);
            item.setIcon(R.drawable.ic_delete_black_24dp);
            // SHOW_AS_ACTION_ALWAYS keeps the delete icon in the bar.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            actionMode = mode;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // Gathers the videos of every flagged folder. For example, two flagged folders holding
            // 3 and 5 videos give a list of 8.
            ArrayList<VideoInfo> videoList = new ArrayList<>();
            for (int i = 0; i < folders.size(); i++)
                if (folders.get(i).isFavorite)
                    videoList.addAll(repository.loadVideos(folders.get(i).album, true));
            // An empty list, from no flagged folder or flagged folders with no videos, only shows
            // an alert.
            if (videoList.size() == 0)
                new MessageDialog(activity).show("Alert", "Please select atleast one media for this action.", false);
            else
                MediaUtils.deleteSelected(activity, FolderAdapter.this, videoList);
            // Ending the mode runs onDestroyActionMode, which clears every flag and the count.
            actionMode.finish();
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectionActive = false;
            selectedCount = 0;
            actionMode = null;
            // Clears every selection mark so that rows turn white again on the next bind.
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).isFavorite = false;
            }
            notifyDataSetChanged();
        }
    };

    public FolderAdapter(Activity activity, ArrayList<VideoInfo> folders, VideoFileLoader repository) {
        this.activity = activity;
        this.folders = folders;
        this.repository = repository;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type; onBindViewHolder still checks the holder's class.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FolderViewHolder) {
            FolderViewHolder viewHolder = (FolderViewHolder) holder;
            VideoInfo folder = folders.get(position);
            viewHolder.nameText.setText(folder.genre);
            // For example, rotation 12 shows "12 Videos".
            viewHolder.countText.setText(folder.rotation + " Videos");

            // Each bind installs fresh listeners that capture this position. The options sheet and
            // its child listeners all work on that index.
            viewHolder.menuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog;
                    {
                        dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.bottom_dialog);
                        // MATCH_PARENT in both directions makes the sheet cover the window
                        // and bottomView can catch taps outside the options.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // A back press can also close the sheet.
                        dialog.setCancelable(true);

                        LinearLayout delete = dialog.findViewById(R.id.delete_folder);
                        LinearLayout lock = dialog.findViewById(R.id.lock_folder);
                        LinearLayout rename = dialog.findViewById(R.id.rename_folder);
                        LinearLayout share = dialog.findViewById(R.id.share);
                        // bottomView is the full-window root, so a tap outside the option rows
                        // dismisses the sheet.
                        RelativeLayout bottomView = dialog.findViewById(R.id.sorting_dialog_scrollview);
                        ((TextView) dialog.findViewById(R.id.lock_)).setText("Lock In Private Folder");

                        bottomView.setOnClickListener(new DialogDismissClickListener(FolderAdapter.this, dialog));
                        delete.setOnClickListener(new DeleteFolderClickListener(FolderAdapter.this, position, dialog));
                        lock.setOnClickListener(new LockFolderClickListener(FolderAdapter.this, position, dialog));
                        rename.setOnClickListener(new RenameFolderClickListener(FolderAdapter.this, position, dialog));
                        // Share and rename are hidden, so only delete and lock can be reached from
                        // the sheet even though rename is wired.
                        share.setVisibility(View.GONE);
                        rename.setVisibility(View.GONE);
                    }
                    // A transparent window background leaves only the layout's own drawing over
                    // the page.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
            });

            viewHolder.selectableLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press starts the mode only when none is active. During selection it
                    // returns false and the tap listener handles the row.
                    if (!selectionActive) {
                        AppCompatActivity compatActivity = (AppCompatActivity) activity;
                        compatActivity.startSupportActionMode(actionModeCallback);
                        // The pressed row becomes the first selection, so the title reads "1
                        // Selected".
                        folders.get(position).isFavorite = true;
                        selectedCount++;
                        ActionMode actionMode = FolderAdapter.this.actionMode;
                        if (actionMode != null) {
                            actionMode.setTitle(selectedCount + " Selected");
                        }
                        // Rebinds every row so the menu buttons hide and the pressed row turns
                        // gray.
                        notifyDataSetChanged();
                        return true;
                    }
                    return false;
                }
            });

            viewHolder.selectableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionActive) {
                        // Toggles the mark and moves the count with it. For example, with a count
                        // of 2, tapping a flagged row makes it 1.
                        folders.get(position).isFavorite = !folders.get(position).isFavorite;
                        if (folders.get(position).isFavorite)
                            selectedCount++;
                        else
                            selectedCount--;
                        ActionMode actionMode = FolderAdapter.this.actionMode;
                        if (actionMode != null)
                            actionMode.setTitle(selectedCount + " Selected");
                        notifyDataSetChanged();
                    } else {
                        // Outside selection a tap opens the folder through the listener, if one is
                        // set.
                        if (selectListener != null)
                            selectListener.onFolderSelected(folder);
                    }
                }
            });
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift during selection.
            if (selectionActive)
                viewHolder.menuText.setVisibility(View.INVISIBLE);
            else
                viewHolder.menuText.setVisibility(View.VISIBLE);

            // The background follows the selection mark: light gray when flagged, white otherwise.
            if (folders.get(position).isFavorite)
                viewHolder.selectableLayout.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
            else
                viewHolder.selectableLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_folderview_item, parent, false);
        return new FolderViewHolder(view);
    }

    /**
     * Receives the folder entry tapped outside selection mode.
     */
    public interface FolderSelectListener {
        void onFolderSelected(VideoInfo videofolder);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout selectableLayout;
        public ImageView aspectImage;
        public TextView nameText;
        public TextView menuText;
        public TextView countText;

        public FolderViewHolder(View view) {
            super(view);

            selectableLayout = view.findViewById(R.id.selectableLayout);
            aspectImage = view.findViewById(R.id.aspectImage);
            nameText = view.findViewById(R.id.txtVideoName);
            menuText = view.findViewById(R.id.txtMenu);
            countText = view.findViewById(R.id.txtVideoCount);

        }
    }
}
