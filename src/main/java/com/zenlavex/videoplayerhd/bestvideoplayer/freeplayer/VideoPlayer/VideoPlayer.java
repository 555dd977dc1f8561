/*
 * Plays one local file, a list of local files or a single stream URL with ExoPlayer in a landscape
 * activity. onCreate turns the launching intent into the playlist: a VIEW URI, shared video clips,
 * or the isStream and videoPath extras together with the static videoList. It then builds one
 * concatenated media source, prepares the player at currentIndex and hands off to resumePlayback,
 * which seeks to a saved position or asks the user. The toolbar menu opens the equalizer, sleep
 * timer, audio track, volume and speed dialogs, several of them through the shared PlayerControls
 * object. On destroy, the position of the current item is saved under its playlist key, pending
 * control callbacks are removed and the player is released.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import app.model.TrackInfo;
import app.model.VideoInfo;
import app.player.controls.BackClickListener;
import app.player.controls.DialogDismissListener;
import app.player.controls.DismissListener;
import app.player.controls.AudioTrackListener;
import app.player.controls.PlayerBinding;
import app.player.controls.PlayerControls;
import app.player.controls.SubtitleTrackListener;
import app.player.controls.TrackSelectListener;
import app.player.controls.VolumeChangeListener;

import com.afollestad.materialdialogs.Theme;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import common.media.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements OnClickListener for the resize button, acting only on the exo_fullscreen id. It
 * implements TextOutput so subtitle cues can be routed to the player view.
 */
public class VideoPlayer extends AppCompatActivity implements View.OnClickListener, TextOutput {

    /**
     * Static list read only on launches with no intent action and isStream false. An item joins
     * the playlist only if it is not new, not selected, and its key names an existing file.
     */
    public static ArrayList<VideoInfo> videoList;
    public PlayerControls controls;
    public SimpleExoPlayer player;
    public String videoPath;
    public Toolbar toolbar;
    public PlayerView playerView;
    public MenuItem menuItem;
    public Player.EventListener playerListener;
    public DefaultTrackSelector trackSelector;
    /**
     * Items in play order. savePlaybackPosition uses the player's current window index directly as
     * an index into this list.
     */
    public ArrayList<VideoInfo> playlist;
    /**
     * Start position in playlist. It is set only on internal local launches, to the last item
     * whose key equals videoPath ignoring case, and stays 0 otherwise.
     */
    public int currentIndex =0;
    /**
     * Chosen once in onCreate. buildMediaSource reads it to pick the data source for every item,
     * so a playlist is handled either all as local files or all as streams.
     */
    public boolean isStream=false;
    /**
     * Mirrors the last value passed to setPlaying.
     */
    public boolean isPlaying =false;

    public LinkedHashMap<String, Integer> audioTrackIndices;

    /**
     * Its keys are the labels listed in the audio track dialog, in insertion order. The menu
     * offers that dialog only while this map is non-null.
     */
    public LinkedHashMap<String, String> audioTracks;

    /** Subtitle label to text track group index; "Disabled" maps to -1. */
    public LinkedHashMap<String, Integer> subtitleTracks;

    /**
     * Index preselected when the audio track dialog opens.
     */
    public int selectedAudioTrack = 0;

    /**
     * HTML snippets passed through Html.fromHtml for the audio dialog's title and its ok and
     * cancel buttons.
     */
    public String okLabel = "<font color='#ff9c00'>ok</font>";
    public String cancelLabel = "<font color='#000000'>cancel</font>";
    public String audioLabel = "<font color='#000000'>Audio</font>";



    /**
     * Records how far into the current item playback got, keyed by that item's key, so
     * resumePlayback can look it up by the same path later.
     */
    public void savePlaybackPosition() {
        try {
            long currentDuration = player == null ? 0 : player.getDuration();
            long position = player == null ? 0 : player.getCurrentPosition();
            // Nothing is stored when the two values give the same formatTime text. With no player both
            // are 0, so this branch is skipped before player is used. Any exception, such as an
            // index outside playlist, is dropped so callers like onDestroy carry on.
            if (!MediaUtils.formatTime(currentDuration).equalsIgnoreCase(MediaUtils.formatTime(position))) {
                TrackInfo trackInfo = new TrackInfo();
                // The window index is used directly as a playlist index. This matches when every
                // playlist item became a media source; on internal local launches the playlist was
                // already filtered by the same isNew, selected and file-exists tests the source
                // loop in onCreate applies.
                VideoInfo currentItem = playlist.get(player.getCurrentWindowIndex());
                trackInfo.title = currentItem.key;
                // Position in milliseconds, the unit player.seekTo takes when resumePlayback
                // restores it.
                trackInfo.duration = position;
                PreferenceManager.addRecentVideo(trackInfo);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Needs both player and controls, which onCreate creates before its first call through
     * resumePlayback. It keeps the player, isPlaying and the button icon in step: playing shows
     * the pause icon, paused shows the play icon.
     */
    public void setPlaying(Boolean playing) {
        player.setPlayWhenReady(playing);
        isPlaying = playing;
        controls.playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Cues arriving through TextOutput go straight to the subtitle view. With no subtitle view they are
     * dropped.
     */
    @Override // TextOutput
    public void onCues(List<Cue> list) {
        if (this.playerView.getSubtitleView() != null) {
            this.playerView.getSubtitleView().setCues(list);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Cycles the resize mode 0, 3, 4, 1, 2 and back to 0, which in ExoPlayer's resize
        // constants is fit, fill, zoom, fixed width, fixed height. For example, from mode 0, five
        // taps go to 3, 4, 1, 2 and back to 0.
        int id = view.getId();
        if (id == R.id.exo_fullscreen) {
            // Mode 0 is handled apart from the switch. A value outside 0 to 4 matches neither and
            // is re-applied unchanged.
            if (controls.resizeMode == 0) {
                controls.resizeMode = 3;
                controls.fullscreenButton.setImageResource(R.drawable.player_screen_origin);
            } else {
                switch (controls.resizeMode) {
                    case 2:
                        controls.resizeMode = 0;
                        controls.fullscreenButton.setImageResource(R.drawable.player_screen_fit);
                        break;
                    case 3:
                        controls.resizeMode = 4;
                        controls.fullscreenButton.setImageResource(R.drawable.player_screen_fit);
                        break;
                    case 4:
                        controls.resizeMode = 1;
                        controls.fullscreenButton.setImageResource(R.drawable.player_screen_adaptive);
                        break;
                    case 1:
                        controls.resizeMode = 2;
                        controls.fullscreenButton.setImageResource(R.drawable.player_screen_adaptive);
                        break;
                }
            }
            // Applies the new mode through the player view held by controls.
            controls.playerView.setResizeMode(controls.resizeMode);
        }
    }

    /**
     * Runs in a fixed order: playlist from the intent, toolbar, track selector and player,
     * controls, media sources, listeners, then resume. The finish() calls on error paths do not
     * return, so the rest of the method still runs after them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.videoplayer_activity);
        // Locks the whole activity to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        playlist=new ArrayList<>();
        // Three launch paths: a VIEW action with a URI, another action carrying shared video
        // clips, or no action with extras from inside the app.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equalsIgnoreCase("android.intent.action.VIEW")) {
                Uri data = getIntent().getData();
                System.out.println(">>>>>> realpath::::" + data);
                if (data != null) {
                    // Only a URI whose whole string matches the web URL pattern is played as a
                    // stream. Content and file URIs go to path resolution below.
                    boolean isWebUrl = Patterns.WEB_URL.matcher(data.toString()).matches();
                    if (!TextUtils.isEmpty(data.toString()) && isWebUrl) {
                        Log.d(VideoPlayer.class.getSimpleName(), "onCreate: RealPath" + data.toString());

                        isStream = true;
                        videoPath = data.toString();
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.key = videoPath;
                        videoInfo.title = videoPath;
                        videoInfo.mimeType = videoPath;
                        playlist.add(videoInfo);
                    } else {
                        isStream = false;
                        try {
                            String absolutePath = MediaUtils.getPath(this, data);
                            System.out.println(">>>>>> realpath 11::::" + absolutePath);

                            if (absolutePath == null) {
                                // Falls back to the URI's own path when getPath gives nothing.
                                absolutePath = data.getPath();
                            }
                            System.out.println(">>>>> generated path 00::::" + absolutePath);

                            videoPath = absolutePath;

                            if (videoPath != null) {
                                // Paths containing telegram, in any case, are rebuilt under
                                // external storage, keeping only the last segment. For example,
                                // .../telegram/documents/clip.mp4 becomes
                                // <storage>/Telegram/Telegram Documents/clip.mp4, and any other
                                // telegram path goes under Telegram Video.
                                if (absolutePath.toLowerCase().contains("telegram")) {
                                    if (absolutePath.toLowerCase().contains("documents")) {
                                        absolutePath = Environment.getExternalStorageDirectory() + "/Telegram/Telegram Documents" + absolutePath.substring(absolutePath.lastIndexOf("/"));
                                    } else {
                                        absolutePath = Environment.getExternalStorageDirectory() + "/Telegram/Telegram Video" + absolutePath.substring(absolutePath.lastIndexOf("/"));
                                    }
                                    // The resume lookup uses the same rewritten path the position is saved under.
                                    videoPath = absolutePath;
                                }

                                System.out.println(">>>>> generated path::::" + absolutePath);

                                // For local items, key is the absolute path, title the file name,
                                // and mimeType holds the parent directory.
                                File videoFile = new File(absolutePath);
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.key = videoFile.getAbsolutePath();
                                videoInfo.title = videoFile.getName();
                                videoInfo.mimeType = videoFile.getParent();
                                playlist.add(videoInfo);
                                Log.d(VideoPlayer.class.getSimpleName(), "externalPlay: " + videoFile.getPath());
                            } else {
                                Toast.makeText(this, "Playing Error 00", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, "Play video from our app.", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                }

            } else if (getIntent().getType() != null && getIntent().getType().startsWith("video/")) {
                // Each clip whose URI resolves to a path becomes an item; items that resolve to
                // null are skipped. videoPath takes the first clip's path even when that is null,
                // and isStream stays false.
                ClipData webClipData = getIntent().getClipData();
                if (webClipData != null) {
                    if (webClipData.getItemCount() > 0) {
                        videoPath = MediaUtils.getPath(this, webClipData.getItemAt(0).getUri());
                    }

                    for (int iIndex = 0; iIndex < webClipData.getItemCount(); iIndex++) {
                        String videoUrl = MediaUtils.getPath(this, webClipData.getItemAt(iIndex).getUri());
                        if (videoUrl != null) {
                            File videoFile = new File(videoUrl);
                            VideoInfo videoInfo = new VideoInfo();
                            videoInfo.key = videoFile.getAbsolutePath();
                            videoInfo.title = videoFile.getName();
                            videoInfo.mimeType = videoFile.getParent();
                            playlist.add(videoInfo);
                            Log.d(VideoPlayer.class.getSimpleName(), "externalPlay Clip: " + videoUrl);
                        }
                    }


                }
            } else {
                // Any other action ends the activity.
                Toast.makeText(this, "Playing Error 11", Toast.LENGTH_SHORT).show();
                finish();
            }

        } else {
            // Launch from inside the app: the extras say whether videoPath is a URL or a local
            // path.
            isStream = getIntent().getBooleanExtra("isStream", false);
            videoPath = getIntent().getStringExtra("videoPath");
            if (videoPath != null) {
                if (!isStream) {

                    Log.d(VideoPlayer.class.getSimpleName(), "internalPlay: " + videoPath);
                    if (videoList != null) {
                        for (VideoInfo videoInfo : videoList) {
                            if (!videoInfo.isNew && !videoInfo.selected && videoInfo.key != null && new File(videoInfo.key).exists()) {
                                playlist.add(videoInfo);
                            }
                        }
                        // If several entries match videoPath, the last one wins. With no match,
                        // currentIndex stays 0.
                        for (int index = 0; index < playlist.size(); index++) {
                            String videoUrl = playlist.get(index).key;
                            if (videoPath.equalsIgnoreCase(videoUrl)) {
                                currentIndex = index;
                            }
                        }
                    }
                } else {

                    Log.d(VideoPlayer.class.getSimpleName(), "URLPlay: " + videoPath);
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.key = videoPath;
                    videoInfo.title = videoPath;
                    videoInfo.mimeType = videoPath;
                    playlist.add(videoInfo);
                }
            } else {
                // With no videoPath, the activity carries on with an empty playlist, and the toast
                // is the only signal.
                Toast.makeText(this, "Playing error 22", Toast.LENGTH_SHORT).show();
            }

        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title="";
        // new File(null) throws, and the exception is dropped, so a null videoPath leaves the
        // title empty. A URL gives its text after the last slash.
        try {
            title = new File(videoPath).getName().toString();
        } catch (Exception e) {

        }
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //padding for status bar
        Toolbar toolbar = this.toolbar;
        // Moves the toolbar content below the status bar by adding the platform status_bar_height
        // dimension to both its top padding and its height. If that resource is absent, 0 is
        // added; a 24 dp bar at density 3 adds 72 px.
        if (Build.VERSION.SDK_INT >= 19) {
            Context context = toolbar.getContext();
            int statusId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (statusId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(statusId);
            }
            int statusBarHeight2 = statusBarHeight;
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight2, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.getLayoutParams().height += statusBarHeight2;
        }
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));


        playerView = findViewById(R.id.player_view);


        // Handed to the player below through setTrackSelector, so selections made on it apply to
        // playback.
        trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());

        // 1. Create a default LoadControl
        DefaultLoadControl loadControl = new DefaultLoadControl();

        // 2. Create the player
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        player= new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

        // Created once the player exists. setPlaying and most menu actions work through it
        // afterwards.
        controls=new PlayerControls(this);
        player.addListener(new SubtitleTrackListener(this));
        ConcatenatingMediaSource mediaSources = new ConcatenatingMediaSource();
        // Same isNew and selected checks as the internal filter. Local items also need the file to
        // exist; stream keys are parsed as URIs unchanged.
        for (VideoInfo videoInfo : playlist) {
            if (!videoInfo.isNew && !videoInfo.selected) {
                if (!isStream) {
                    if (videoInfo.key != null) {
                        File file = new File(videoInfo.key);
                        if (file.exists()) {

                            MediaSource mediaSource = buildMediaSource(Uri.fromFile(file));
                            synchronized (mediaSources) {
                                // Each source is appended at the current end, so window order
                                // follows playlist order.
                                mediaSources.addMediaSource(mediaSources.getSize(), mediaSource);
                            }
                        }
                    }
                } else {
                    MediaSource mediaSource = buildMediaSource(Uri.parse(videoInfo.key));
                    synchronized (mediaSources) {
                        mediaSources.addMediaSource(mediaSources.getSize(), mediaSource);
                    }
                }
            }
        }

        int size;
        synchronized (mediaSources) {
            size = mediaSources.getSize();
        }
        Log.d(VideoPlayer.class.getSimpleName(), "prepareExoPlayerFromFileUri :- " + size);
        // Prepares the whole concatenation at once, then moves to window currentIndex at position
        // 0; resumePlayback may seek again within that window.
        player.prepare(mediaSources);
        player.seekTo(currentIndex, 0L);

        // Kept in a field because onDestroy must pass this same instance to removeListener.
        playerListener = new AudioTrackListener(this);
        player.addListener(playerListener);


        // Starts in resize mode 0 (fit). Keeping the screen on stops the display from sleeping
        // while this view is shown.
        playerView.setResizeMode(0);
        playerView.setKeepScreenOn(true);
        playerView.setPlayer(player);
        // Called last, so player and controls both exist. It pauses first and then decides where
        // playback starts.
        resumePlayback(currentIndex, videoPath);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.videoplayer_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_audiotrack);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before player.release() because it still reads from player.
        savePlaybackPosition();
        try {
            if (controls != null) {
                if (controls.progressHandler != null) {
                    if (controls.progressRunnable != null) {
                        // Stops the progress updates and the sleep timer callback posted on the
                        // controls' handlers. Both removals sit under the progressRunnable null
                        // check, and any exception is ignored so the listener removal and release
                        // below still run.
                        controls.progressHandler.removeCallbacks(controls.progressRunnable);
                        controls.uiHandler.removeCallbacks(controls.sleepTimerRunnable);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Listener removal comes before player.release(), which is the last call on player.
        player.removeListener(playerListener);
        player.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.equlizer:
                // Locks the controls while the equalizer panel is visible.
                controls.setLocked(true);
                controls.equalizerController.equalizerLayout.setVisibility(View.VISIBLE);
                break;
            case android.R.id.home:
                // The toolbar home arrow finishes the activity.
                finish();
                break;

            case R.id.timer_slip:
                controls.showSleepTimerDialog();
                break;

            case R.id.menu_audiotrack:

                // Offered only once audioTracks is filled. The items are its keys, and the choice,
                // ok and cancel handlers are separate objects, each given this activity.
                if (audioTracks != null) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.cancelable(true);
                    builder.canceledOnTouchOutside(true);
                    builder.backgroundColor(this.getResources().getColor(R.color.white));
                    builder.contentColor(this.getResources().getColor(R.color.black));
                    builder.theme(Theme.LIGHT);
                    builder.title(Html.fromHtml(audioLabel));
                    builder.items(audioTracks.keySet());
                    builder.itemsColor(this.getResources().getColor(R.color.black));
                    int selectedIndex = selectedAudioTrack;
                    PlayerBinding trackChoiceCallback = new PlayerBinding(this);

                    builder.itemsCallbackSingleChoice(selectedIndex, trackChoiceCallback);
                    builder.positiveText(Html.fromHtml(okLabel));
                    builder.negativeText(Html.fromHtml(cancelLabel));
                    builder.onPositive(new TrackSelectListener(this));
                    builder.onNegative(new DismissListener(this));
                    builder.show();
                }
                break;
            case R.id.menu_volume:
                showVolumeDialog();
                break;

            case R.id.menu_playbackspeed:
                controls.showSpeedDialog();
                break;

        }
        // Every branch falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Volume dialog: a 0-100 % slider on the music stream, closed by its close icon.
     */
    public void showVolumeDialog() {
        // Uses controls' context and audio manager, so the controls must already exist.
        Dialog dialog = new Dialog(controls.context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.volumecontrol_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView closeButton = dialog.findViewById(R.id.volumeControl_close);
        TextView currentVolume = dialog.findViewById(R.id.txt_currentVolume);
        SeekBar volumeBar = dialog.findViewById(R.id.playbackspeed_progress);
        volumeBar.setMax(100);
        // Maps stream volume to 0-100 with integer division. For example, volume 7 of maximum 15
        // gives 700 / 15 = 46, shown as 46%.
        volumeBar.setProgress(controls.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / controls.maxVolume);
        currentVolume.setText(volumeBar.getProgress() + "%");
        // Slider moves go to VolumeChangeListener along with the label to refresh. The close icon
        // dismisses through DialogDismissListener.
        volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(controls, currentVolume));
        closeButton.setOnClickListener(new DialogDismissListener(controls, dialog));
        try {
            // A failure to show the dialog is logged and dropped.
            dialog.show();
        } catch (Exception e) {
            Log.d("PlayerControls", "VolumeControlDialog: ");
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses when the activity leaves the foreground. onResume does not restart playback.
        setPlaying(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @SuppressLint("RestrictedApi")
    public void resumePlayback(int index, String filepath) {
        // Paused first so nothing plays while the dialog is up. If the dialog is cancelled by back
        // or an outside touch, neither button callback runs, so playback stays paused.
        setPlaying(false);
        if (PreferenceManager.getResumeOption() == 2) {

            TrackInfo trackInfo = PreferenceManager.getRecentlyPlayed(filepath);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout dL = new LinearLayout(VideoPlayer.this);
            dL.setBackgroundColor(getResources().getColor(R.color.color_tr));
            dL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dL.setOrientation(LinearLayout.VERTICAL);


            TextView message = new TextView(this);
            message.setTextSize(16);
            message.setTextColor(ContextCompat.getColor(this, R.color.black));
            message.setText("Do you wish to resume from where you stopped?");
            // Single-state tint list, so the checkbox uses select_color whenever it is enabled.
            int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}};

            int[] colors = new int[]{getResources().getColor(R.color.select_color)};

            ColorStateList myList = new ColorStateList(states, colors);
            AppCompatCheckBox checkBox = new AppCompatCheckBox(VideoPlayer.this);
            checkBox.setText(Html.fromHtml("<font color='#000'>Use by default</font>"));
            checkBox.setSupportButtonTintList(myList);
            // Margins and padding go through dpToPx so the spacing keeps its size across screen
            // densities.
            message.setPadding(dpToPx(25), dpToPx(4), dpToPx(20), 0);

            dL.addView(message);

            params.setMargins(dpToPx(22),dpToPx(20),0,0);
            checkBox.setLayoutParams(params);
            dL.addView(checkBox);

            // With no saved entry there is nothing to resume, so playback simply starts.
            if (trackInfo != null) {
                setPlaying(false);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.backgroundColor(getResources().getColor(R.color.color_tr));
                builder.cancelable(true);
                builder.canceledOnTouchOutside(true);
                builder.title(R.string.resume);
                builder.customView(dL, false);
                builder.positiveText(Html.fromHtml("<font color='#ff9c00'>RESUME</font>"));
                builder.negativeText(Html.fromHtml("<font color='#000000'>START OVER</font>"));
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        // Seeks to the saved millisecond position within the same window.
                        player.seekTo(index, trackInfo.duration);
                        setPlaying(true);
                        // With Use by default checked, RESUME stores option 0 so later launches
                        // resume without asking. START OVER stores option 1.
                        if (checkBox.isChecked()) {
                            PreferenceManager.editor.putInt("ResumeOptions", 0).commit();
                        }
                    }
                });
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        player.seekTo(index, 0L);
                        setPlaying(true);
                        if (checkBox.isChecked()) {
                            PreferenceManager.editor.putInt("ResumeOptions", 1).commit();
                        }
                    }
                });
                try {

                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setPlaying(true);
            }
        } else if (PreferenceManager.getResumeOption() == 0) {
            // Option 0 resumes silently when an entry exists. Otherwise it plays from where
            // onCreate positioned the player.
            TrackInfo trackInfo = PreferenceManager.getRecentlyPlayed(filepath);
            if (trackInfo != null) {
                player.seekTo(index, trackInfo.duration);
                setPlaying(true);
            } else {
                setPlaying(true);
            }
        } else if (PreferenceManager.getResumeOption() == 1) {
            // Option 1 always restarts the window at 0.
            player.seekTo(index, 0L);
            setPlaying(true);
        } else {
            setPlaying(true);
        }
    }

    /**
     * Scales density-independent pixels by display density and rounds to nearest. For example, 25
     * dp at density 2.625 is 65.625, returned as 66.
     */
    public int dpToPx(int i) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(((float) i) * displayMetrics.density);
    }

    /**
     * Builds one source per playlist item. Local files read through a file data source, streams
     * through an HTTP one.
     */
    public MediaSource buildMediaSource(Uri uri) {
        // A fresh file data source for every load of this source.
        DataSource.Factory factory = new FileDataSource.Factory();
        // Only the stream branch uses this factory. Local files use the one above.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));
        MediaSource videoSource;
        // The branch follows the isStream field, not the URI itself.
        if (!isStream) {
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            // A progressive source with the default extractors, so the container format is
            // detected from the data.
            videoSource = new ProgressiveMediaSource.Factory(factory, defaultExtractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        } else {
            System.out.println(">>> online url::::" + uri);
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        }

        return videoSource;
    }

}
