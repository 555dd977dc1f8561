/*
 * Shows the videos of one media bucket, whose id and name arrive as intent extras, in a vertical
 * list above a banner, and lets the user search, select, re-sort, reload or open locked videos. In
 * onCreate, VideoFileLoader fills fileItems and a VideoFilesAdapter is built over that same list.
 * Searching gives the adapter a filtered copy, while deletions reported through PathsCallback
 * remove entries from fileItems and give the whole list back to the adapter. onResume registers
 * this activity as MediaUtils.pathsCallback so those reports reach it while it is in front. Any
 * deletion sets hasChanges, which decides whether leaving returns RESULT_OK or RESULT_CANCELED to
 * the caller.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockScreenActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import app.video.files.ui.VideoFilesAdapter;
import ui.tile.DividerDecoration;
import app.video.ui.AdsHelper;
import app.video.ui.PathsCallback;
import app.video.ui.VideoFileLoader;
import app.listeners.FoldersDismissListener;
import app.listeners.FoldersSortApplyListener;
import app.listeners.FoldersSortOrderListener;
import app.listeners.FoldersSortResetListener;
import app.listeners.FoldersSortTypeListener;
import app.listeners.OpenLockSettingsListener;
import app.model.VideoInfo;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import common.media.MediaUtils;

import java.util.ArrayList;

public class FoldersActivity extends AppCompatActivity implements PathsCallback {
    public VideoFileLoader folderLoader;
    /**
     * Full list for the bucket. Filtering never changes it, so an empty query, which every title
     * contains, brings back all entries.
     */
    public ArrayList<VideoInfo> fileItems;
    public RecyclerView recyclerView;
    /**
     * Empty until onCreate, and again on a rename reload, copies the "bucketId" extra into it.
     */
    public String bucketId = "";
    public VideoFilesAdapter adapter;
    /**
     * sortField and sortOrder start from the stored preferences when the object is built and are
     * read again each time the sort dialog opens.
     */
    public String sortField = PreferenceManager.getSortType();
    public String sortOrder = PreferenceManager.getSortOrder();
    /**
     * Set only in onFilesSelected. Back and up navigation read it to pick the result code.
     */
    public boolean hasChanges = false;
    public AdsHelper adHelper;
    public SearchView searchView;
    /**
     * Assigned in onCreateOptionsMenu. onFilesSelected collapses it, so a deletion report must
     * come after the menu exists.
     */
    public MenuItem searchMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_folders);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras. Without them the bundle is null and this call
        // throws.
        String bucketName = bundle.getString("bucketName");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(bucketName);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result logic as onBackPressed, so the caller learns of deletions however
                // the screen is left.
                if (hasChanges)
                    setResult(RESULT_OK);
                else
                    setResult(RESULT_CANCELED);
                finish();
            }
        });

        folderLoader = new VideoFileLoader(this);
        // Tints the overflow dots white to match the white title.
        toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        recyclerView = findViewById(R.id.subFoldersRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FoldersActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        bundle = getIntent().getExtras();
        bucketId = bundle.getString("bucketId");
        // The list returned here is the one shared by the adapter, the filter and the deletion
        // handler.
        fileItems = folderLoader.loadVideos(bucketId, false);
        adapter = new VideoFilesAdapter(this, fileItems);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(this, 0));
        adHelper = new AdsHelper(FoldersActivity.this);
        BannerView bannerView = findViewById(R.id.banner);
        FrameLayout adFrameLayout = findViewById(R.id.adContainer);
        // The helper places the banner inside the ad container frame from the layout.
        adHelper.showBannerAd(bannerView, adFrameLayout);
    }

    @Override
    public void onFilesSelected(ArrayList<String> list) {
        System.out.println(">>>> before::::" + fileItems.size());
        for (int x = list.size() - 1; x >= 0; x--) {
            // Runs backwards so removing index i never shifts an entry not yet checked. With keys
            // [a, b, B] and list [b], i=2 removes B and i=1 removes b, leaving [a].
            for (int i = fileItems.size() - 1; i >= 0; i--) {
                if (list.get(x).equalsIgnoreCase(fileItems.get(i).key)) {
                    System.out.println(">>>> delete::::" + fileItems.get(i).key);
                    fileItems.remove(i);
                }
            }
        }
        System.out.println(">>>> after::::" + fileItems.size());
        hasChanges = true;
        // Hands over the full list, which also drops any active filter. Collapsing the search box
        // then keeps the UI consistent with that.
        adapter.setVideos(fileItems);
        searchMenuItem.collapseActionView();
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
            // Keeps only the read and write grant bits, the only modes
            // takePersistableUriPermission accepts.
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // takePersistableUriPermission exists only from API 19 (KitKat).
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
        MenuInflater overflowMenuInflater = getMenuInflater();
        overflowMenuInflater.inflate(R.menu.sub_folder_menu, menu);
        Drawable thisDrawable = menu.findItem(R.id.lockedVideos).getIcon();
        // Wrapping through DrawableCompat lets the tint apply on older platform versions too.
        thisDrawable = DrawableCompat.wrap(thisDrawable);
        DrawableCompat.setTint(thisDrawable, ContextCompat.getColor(this, R.color.white));
        menu.findItem(R.id.lockedVideos).setIcon(thisDrawable);

        searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // Opaque white, matching the white toolbar title.
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button collapses the search to its icon and hides the keyboard,
                // instead of only clearing the text.
                if (!searchView.isIconified()) searchView.setIconified(true);
                MainActivity.hideKeyboard(FoldersActivity.this);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Filters on every keystroke. Returning false leaves default handling to
                // SearchView.
                filterFolders(FoldersActivity.this, query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView takes no default
                // action. Filtering has already happened on the last text change.
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a new list of entries whose title contains the query, ignoring case, and assigns it
     * straight to the adapter's videoList. For example, "cat" matches "My Cat.mp4". fileItems
     * itself is untouched.
     */
    public static void filterFolders(FoldersActivity activity, String query) {
        ArrayList<VideoInfo> filteredList = new ArrayList<>();
        for (VideoInfo p : activity.fileItems) {
            if (p.title.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(p);
            }
        }
        VideoFilesAdapter adapter = activity.adapter;
        adapter.videoList = filteredList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareApp:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text carries a store link built from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this lovely VideoPlayer App.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share " + getResources().getString(R.string.app_name)));
                break;
            case R.id.rateUs:
                // commit writes the flag synchronously before the store page opens. Failure to
                // start the viewer is swallowed.
                PreferenceManager.editor.putBoolean("isRated", true);
                PreferenceManager.editor.commit();
                try {
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception ex) {
                }
                break;
            case R.id.privacyPolicy:
                Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home"));
                startActivity(privacyPolicyIntent);
                break;
            case R.id.select:

                adapter.startActionMode();

                break;

            case R.id.sortBy:
                // Opens a full-screen sorting dialog with its radio buttons preset from the stored
                // sort field and order.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_change_sorting);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                RadioGroup sorting_dialog_radio_group_sorting = (RadioGroup) dialog.findViewById(R.id.sorting_dialog_radio_sorting);
                RadioGroup sorting_dialog_radio_group_order = (RadioGroup) dialog.findViewById(R.id.sorting_dialog_radio_order);

                RadioButton sorting_dialog_radio_button_name = (RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_name);
                RadioButton sorting_dialog_radio_button_date_modified = (RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_last_modified);
                RadioButton sorting_dialog_radio_button_date_taken = (RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_date_taken);

                RadioButton sorting_dialog_radio_button_ascending = (RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_ascending);
                RadioButton sorting_dialog_radio_button_descending = (RadioButton) dialog.findViewById(R.id.sorting_dialog_radio_descending);

                TextView applyButton = (TextView) dialog.findViewById(R.id.ok_bone);
                TextView resetButton = (TextView) dialog.findViewById(R.id.cancle_bone);

                sortField = PreferenceManager.getSortType();
                sortOrder = PreferenceManager.getSortOrder();

                // The name option matches BUCKET_DISPLAY_NAME. A stored value matching none of the
                // three leaves no sort-field button checked.
                if (sortField.equalsIgnoreCase(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                    sorting_dialog_radio_button_name.setChecked(true);
                else if (sortField.equalsIgnoreCase(MediaStore.Video.Media.DATE_MODIFIED))
                    sorting_dialog_radio_button_date_modified.setChecked(true);
                else if (sortField.equalsIgnoreCase(MediaStore.Video.Media.DATE_TAKEN))
                    sorting_dialog_radio_button_date_taken.setChecked(true);


                // Any order other than "ASC", in any case, checks descending.
                if (sortOrder.equalsIgnoreCase("ASC"))
                    sorting_dialog_radio_button_ascending.setChecked(true);
                else
                    sorting_dialog_radio_button_descending.setChecked(true);


                // The dialog's choices are handled by these listeners, which receive this
                // activity. The apply and reset listeners also receive the dialog.
                sorting_dialog_radio_group_sorting.setOnCheckedChangeListener(new FoldersSortTypeListener(FoldersActivity.this));
                sorting_dialog_radio_group_order.setOnCheckedChangeListener(new FoldersSortOrderListener(FoldersActivity.this));
                applyButton.setOnClickListener(new FoldersSortApplyListener(FoldersActivity.this, dialog));
                resetButton.setOnClickListener(new FoldersSortResetListener(FoldersActivity.this, dialog));

                // The transparent window background lets the layout's own background show.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();

                break;

            case R.id.lockedVideos:

                // With a PIN set, opens the lock screen in "Unlock" mode. Otherwise it offers to
                // open lock settings so a password can be set first.
                if (PreferenceManager.isPinLockEnabled()) {
                    Intent lockingIntent = new Intent(FoldersActivity.this, LockScreenActivity.class);
                    lockingIntent.putExtra("Type", "Unlock");
                    startActivity(lockingIntent);


                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(FoldersActivity.this);
                    CharSequence saveText = "Set Lock";
                    builder.setTitle(saveText);
                    CharSequence subText = "Please set password to enable this functionality.";
                    builder.setMessage(subText);
                    // Html.fromHtml colours the positive button label.
                    CharSequence rightButtonText = Html.fromHtml("<font color = #ff9c00>Set Password</font>");
                    builder.setPositiveButton(rightButtonText, new OpenLockSettingsListener(FoldersActivity.this));
                    CharSequence leftButtonText = "Cancel";
                    DialogInterface.OnClickListener cancelListener = new FoldersDismissListener(FoldersActivity.this);
                    builder.setNegativeButton(leftButtonText, cancelListener);


                    AlertDialog alert = builder.create();
                    alert.show();
                }

                break;

            case R.id.rename:
                // Re-reads the bucket from the intent and reloads its videos. This replaces
                // fileItems with a fresh list and resets the adapter, clearing any filter.
                Bundle bundle = getIntent().getExtras();
                bucketId = bundle.getString("bucketId");
                fileItems = folderLoader.loadVideos(bucketId, false);
                adapter.setVideos(fileItems);
                break;
            default:


                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume. HideVideoActivity assigns the same static field, so
        // whichever screen resumed last receives deletion reports.
        MediaUtils.pathsCallback = this;
    }
}
