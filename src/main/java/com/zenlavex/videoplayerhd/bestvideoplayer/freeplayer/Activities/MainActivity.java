/*
 * Runs the main screen: a toolbar, a ViewPager of video tabs filled by VideoTabsAdapter, and an
 * options menu for search, selection, sorting, the lock screens, rating, sharing and the privacy
 * page. Most of the work is passed on rather than done here. Search text, select requests and
 * refreshes go through the static videoListener, to whichever object last assigned it. The menu
 * dialogs give their buttons to listener classes that receive this activity. The sort choice lives
 * in PreferenceManager and is copied into sortField and sortOrder when the sort dialog opens.
 * Within this file searchItem and searchView are only assigned in onCreateOptionsMenu.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import common.media.MediaUtils;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockScreenActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import app.listeners.MainDialogCloseListener;
import app.listeners.MainDialogDismissListener;
import app.listeners.MainExitConfirmListener;
import app.listeners.MainLockSettingsListener;
import app.listeners.MainSortApplyListener;
import app.listeners.MainSortCancelListener;
import app.listeners.MainSortOrderListener;
import app.listeners.MainSortResetListener;
import app.listeners.MainSortTypeListener;
import app.listeners.MainTabColorListener;
import app.video.files.ui.VideoTabsAdapter;
import app.video.ui.PathsCallback;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    /**
     * Public so that the listener classes handed this activity can reach the views and the
     * adapter; all five are assigned in onCreate.
     */
    public VideoTabsAdapter pagerAdapter;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout tabContainer;

    public SearchView searchView;
    public MenuItem searchItem;

    /**
     * Static, so one receiver serves the whole process and each assignment replaces the last;
     * while it is null, refresh, search and select do nothing here.
     */
    public static VideoListListener videoListener;
    public static OperationListener folderListener;

    /**
     * Read when the activity object is built and read again each time the sort dialog opens, so a
     * value changed in preferences elsewhere shows up at the next dialog.
     */
    public String sortField = PreferenceManager.getSortType();
    public String sortOrder = PreferenceManager.getSortOrder();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every return to this screen, so the callback in MediaUtils points back at the
     * current listener; instanceof is false for null, which leaves the old callback in place when
     * no listener is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Deletes on a tab report to the tab again after FoldersActivity or HideVideoActivity.
        if (videoListener instanceof PathsCallback) MediaUtils.pathsCallback = (PathsCallback) videoListener;
    }

    /**
     * Implemented by whatever shows the video list: onRefresh after an activity result,
     * onQueryChange for each edit of the search text, and onSelect for the Select menu item.
     */
    public interface VideoListListener {
        void onRefresh();
        void onQueryChange(String query);
        void onSelect();
    }

    /**
     * Receives a change of files from source to destination together with progress counters and
     * two display flags.
     */
    public interface OperationListener {
        void onFilesChanged(File source, File destination, int progress, int total, long timeRemaining, long max, boolean showNotification, boolean dismissed);
    }

    /**
     * Static and takes any Activity, so it is not tied to this screen.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService( Activity.INPUT_METHOD_SERVICE );
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Request code 3 handles a returned tree URI: it stores the URI and makes its read and write
     * grant persistent. Any other result may refresh the video list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        System.out.println(">>> onActivityResult........"+requestCode+"::"+resultCode);
        if (requestCode == 3) {
            Uri oldTreeUri = null;
            Uri treeUri = null;
            // The previously stored URI is parsed first, so it is still at hand after the new one
            // overwrites the preference.
            String oldUri = PreferenceManager.getDocumentsUri();
            if (oldUri != null) oldTreeUri = Uri.parse(oldUri);

            if (resultCode == RESULT_OK) {
                treeUri = resultData.getData();
                if (treeUri != null) {
                    PreferenceManager.setDocumentsUri(treeUri.toString());
                }
            }
            // A result other than RESULT_OK returns before any permission is taken, and the stored
            // URI keeps its earlier value.
            if (resultCode != RESULT_OK){
                if(treeUri != null) PreferenceManager.setDocumentsUri(oldTreeUri.toString());
                return;
            }

            // Persist access permissions.
            final int takeFlags = resultData.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Only the read and write grant bits of the returned intent are kept for
            // takePersistableUriPermission, and holding them persistently lets the app reach the
            // tree after a restart. That API exists from KitKat (API 19) on, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            }

        }
        else if (requestCode == 100 || resultCode == RESULT_OK) {
            // Reached for request code 100 with any result, or for any other code with RESULT_OK;
            // for example, code 7 with RESULT_CANCELED refreshes nothing.
            if (videoListener != null) {
                videoListener.onRefresh();
            }
        }
    }

    /**
     * Back never closes the screen directly, because super is not called. The choice goes to an
     * exit dialog whose yes button uses MainExitConfirmListener and whose no button reuses
     * MainSortCancelListener, each given this activity and the dialog.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        // The fullscreen flag on the dialog window hides the status bar while the dialog shows.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView yes = dialog.findViewById(R.id.ok_button);
        TextView textView = dialog.findViewById(R.id.title_text);
        TextView no = dialog.findViewById(R.id.cancle_button);
        yes.setOnClickListener(new MainExitConfirmListener(this,dialog));


        textView.setText("Are Sure Want to Exit This App ??");
        no.setOnClickListener(new MainSortCancelListener(this,dialog));
        // A transparent window background shows only what exit_dialog draws, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The display size in pixels is stored for use elsewhere: screenHeight gets the height and
        // screenWidth the width. For example, 1080x2340 portrait gives screenWidth=1080 and
        // screenHeight=2340. It is taken once, in the orientation at creation.
        PreferenceManager.screenHeight = displayMetrics.heightPixels;
        PreferenceManager.screenWidth = displayMetrics.widthPixels;

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.tabsPager);


        // Create the adapter that will return a fragment for each tab.
        pagerAdapter = new VideoTabsAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so with two tabs neither
        // fragment is torn down when the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        // Tabs are created from the adapter's pages here, so the tab count checked below comes
        // from VideoTabsAdapter.
        tabLayout.setupWithViewPager(viewPager);


        // Change the tabMode according to the tabs count
        if (tabLayout.getTabCount() == 2) {
            // With exactly two tabs they share the width and get custom views: tab 0 reads Video
            // with the play icon, tab 1 reads Folder with the folder icon. Tab 0 starts in
            // select_color and tab 1 in un_select_color, to match the ViewPager's first page.
            // Later selections are passed to MainTabColorListener.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.getTabAt(0).setCustomView(R.layout.tab_custom_view);
            tabLayout.getTabAt(1).setCustomView(R.layout.tab_custom_view);
            View videoTabView = tabLayout.getTabAt(0).getCustomView();
            View folderTabView = tabLayout.getTabAt(1).getCustomView();
            TextView videoTabText = videoTabView.findViewById(R.id.text);
            TextView folderTabText = folderTabView.findViewById(R.id.text);
            ImageView videoTabIcon = videoTabView.findViewById(R.id.img);
            ImageView folderTabIcon = folderTabView.findViewById(R.id.img);

            videoTabText.setText("Video");
            folderTabText.setText("Folder");
            folderTabIcon.setImageResource(R.drawable.ic_folder);

            videoTabIcon.setImageResource(R.drawable.ic_playy);
            videoTabText.setTextColor(getResources().getColor(R.color.select_color));
            folderTabText.setTextColor(getResources().getColor(R.color.un_select_color));
            videoTabIcon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.select_color), PorterDuff.Mode.MULTIPLY);
            folderTabIcon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.un_select_color), PorterDuff.Mode.MULTIPLY);
            // Register the tab selection listener only once
            MainTabColorListener tabColorListener = new MainTabColorListener(this);
            tabLayout.addOnTabSelectedListener(tabColorListener);
        } else {
            // Any other count uses scrollable tabs with the adapter's own titles and no color
            // listener.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        tabContainer = findViewById(R.id.tab_ll);

        // Set up toolbar overflow menu button color
        Drawable overflow = toolbar.getOverflowIcon();

        int primaryColor =  Color.WHITE;
        // SRC_ATOP paints white only over the icon's own pixels, so the icon keeps its shape on
        // the toolbar.
        overflow.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        KeyboardVisibilityEventListener softKeyboardToggleListener = new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
            }
        };

        // The exception demands a window that resizes for the keyboard. softInputMode packs state
        // bits (0 to 15) with adjust bits, and ADJUST_RESIZE is 16, so the check lets through 0
        // and 16 to 31 and throws on anything else. For example, ADJUST_PAN (32) throws, and
        // STATE_VISIBLE alone (4) throws, while RESIZE plus a state, such as 20, passes.
        int windowSoftInputMode = getWindow().getAttributes().softInputMode;
        if(windowSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
            if(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE > windowSoftInputMode || windowSoftInputMode >= 32 )
                throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is not ADJUST_RESIZE");
        // The library watches the first child of android.R.id.content, the layout set by
        // setContentView, so this must come after it.
        KeyboardVisibilityEvent.setEventListener(this, softKeyboardToggleListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        // The lock icon is tinted white to match the white overflow icon set in onCreate.
        searchItem = menu.findItem(R.id.menu_search);
        MenuItem lockItem = menu.findItem(R.id.lockedVideos);
        Drawable lockedIcon = DrawableCompat.wrap(lockItem.getIcon());
        DrawableCompat.setTint(lockedIcon, ContextCompat.getColor(MainActivity.this,R.color.white));
        lockItem.setIcon(lockedIcon);
        // The action view's inner text field and close button are found by their appcompat ids, so
        // they can be recolored and the close behavior replaced.
        searchView = (SearchView) searchItem.getActionView();
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        // Opaque white for both the typed text and the hint.
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(Color.WHITE);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        // Replaces the default close action: an open search field is collapsed, and the keyboard
        // is hidden either way.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!searchView.isIconified() ){
                    searchView.setIconified(true);
                }
                hideKeyboard(MainActivity.this);
            }
        });
        // This local shadows the field but holds the same action view, so the query listener lands
        // on the same widget.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (videoListener != null) {
                    videoListener.onQueryChange(newText);
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every branch breaks and then falls to super, so the return value comes from the framework
     * and not from which item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.select:
                if (videoListener != null) {
                    videoListener.onSelect();
                }
                break;
            case R.id.lockedVideos:
                // Without a PIN the locked list is not opened. A dialog instead offers to set one
                // through MainLockSettingsListener or to close through MainDialogCloseListener.
                if (!PreferenceManager.isPinLockEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Set Lock");
                    builder.setMessage("Please set password to enable this functionality.");

                    // Html.fromHtml turns the font tags into colored button labels.
                    builder.setPositiveButton(Html.fromHtml("<font color = #ff9c00>Set Password</font>"), new MainLockSettingsListener(MainActivity.this));

                    builder.setNegativeButton(Html.fromHtml("<font color = #000>Cancle</font>"), new MainDialogCloseListener(this));
                    builder.create().show();
                } else {
                    intent = new Intent(MainActivity.this, LockScreenActivity.class);
                    // The mode string is passed as-is. Its capitalisation differs from "settings"
                    // below.
                    intent.putExtra("Type", "Unlock");
                    startActivity(intent);
                }
                break;

            case R.id.lockSettings:
                // With a PIN set, lock settings go through LockScreenActivity in settings mode;
                // without one, LockSettings opens directly.
                if (PreferenceManager.isPinLockEnabled()) {
                    intent = new Intent(MainActivity.this, LockScreenActivity.class);
                    intent.putExtra("Type", "settings");
                    startActivity(intent);
                } else {
                    intent = new Intent(MainActivity.this, LockSettings.class);
                    startActivity(intent);
                }

                break;
            case R.id.rateUs:
                // Builds the store page address from getPackageName, so it follows the installed
                // application id.
                Intent rateus= new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName()));
                startActivity(rateus);
                break;
            case R.id.shareApp:
                // Plain-text share through a chooser; the subject string is used only as the
                // chooser title and is not added as EXTRA_SUBJECT.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareBody= "Hey, check out this lovely VideoPlayer App.\n"
                        + "https://play.google.com/store/apps/details?id="
                        + getPackageName();

                String shareSubject = "Share " + getResources().getString(R.string.app_name);
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(share, shareSubject));
                break;
            case  R.id.privacyPolicy:
                Intent privacyPolicy= new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/privacy/home"));
                startActivity(privacyPolicy);
                break;
            case R.id.sortBy:
                // A new sort dialog is built on each tap, with radio buttons preset from the
                // stored preferences.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_change_sorting);
                // MATCH_PARENT makes the dialog cover the whole screen, so taps around the panel
                // land on mainLayout and reach its listener.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                RadioGroup radioSort = dialog.findViewById(R.id.sorting_dialog_radio_sorting);
                RadioGroup radioOrder = dialog.findViewById(R.id.sorting_dialog_radio_order);

                RadioButton radioName = dialog.findViewById(R.id.sorting_dialog_radio_name);
                RadioButton radioModified = dialog.findViewById(R.id.sorting_dialog_radio_last_modified);
                RadioButton radioTaken = dialog.findViewById(R.id.sorting_dialog_radio_date_taken);

                RadioButton radioAscending = dialog.findViewById(R.id.sorting_dialog_radio_ascending);
                RadioButton radioDescending = dialog.findViewById(R.id.sorting_dialog_radio_descending);
                TextView btnOK = dialog.findViewById(R.id.ok_bone);
                TextView btnCancel = dialog.findViewById(R.id.cancle_bone);
                RelativeLayout mainLayout = dialog.findViewById(R.id.sorting_dialog_scrollview);
                mainLayout.setOnClickListener(new MainDialogDismissListener(this,dialog));

                // get the respective stored values and check the buttons
                sortField = PreferenceManager.getSortType();
                sortOrder = PreferenceManager.getSortOrder();
                // Values are compared as column names, ignoring case. A stored field other than
                // these three leaves no sort button checked. Any order other than ASC checks
                // descending, for example "desc" or "Descending".
                if (sortField.equalsIgnoreCase("bucket_display_name")) {
                    radioName.setChecked(true);
                } else if(sortField.equalsIgnoreCase("date_modified")) {
                    radioModified.setChecked(true);
                } else if(sortField.equalsIgnoreCase("datetaken")) {
                    radioTaken.setChecked(true);
                }
                if (sortOrder.equalsIgnoreCase("ASC")) {
                    radioAscending.setChecked(true);
                } else {
                    radioDescending.setChecked(true);
                }
                // The listeners are attached after the buttons are checked, so the presets above
                // send no change events into them.
                radioSort.setOnCheckedChangeListener(new MainSortTypeListener(this));
                radioOrder.setOnCheckedChangeListener(new MainSortOrderListener(this));
                // OK goes to MainSortApplyListener and Cancel to MainSortResetListener, each given
                // this activity and the dialog.
                btnOK.setOnClickListener(new MainSortApplyListener(this,dialog));
                btnCancel.setOnClickListener(new MainSortResetListener(this,dialog));
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();

                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
