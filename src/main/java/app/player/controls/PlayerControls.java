/*
 * Drives the on-screen controls of a video screen over the ExoPlayer owned by the hosting
 * VideoPlayer activity. The constructor looks up views, wires the playback buttons to onClick,
 * sends touches on the touch view through a GestureDetector, and starts a 200 ms progress loop.
 * Vertical drags change window brightness (left half) or music volume (right half). Horizontal
 * drags set a pending seekTarget that the main-looper messageHandler applies when the finger
 * lifts. The shared flags locked and controlsVisible decide what showControls and hideControls
 * reveal, and a once-a-second sleep timer on uiHandler finishes the activity when its countdown or
 * the video runs out.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.equalizer.EqualizerController;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Views.FloatSeekBar;

/**
 * Acts as the click listener for every playback button it looks up, except the fullscreen button,
 * whose clicks go to the activity.
 */
public class PlayerControls implements View.OnClickListener {
    private static final String TAG = "PlayerControls";
    /**
     * Message codes for messageHandler. COMMIT_SEEK commits a pending drag seek rather than fading
     * anything.
     */
    private static final int HIDE_TIME = 2;
    private static final int COMMIT_SEEK = 3;
    private static final int FADE_OUT_INFO = 4;
    public VideoPlayer player;
    /**
     * Created in the constructor and bound to the constructing thread's looper; it carries
     * sleepTimerRunnable.
     */
    public Handler uiHandler;
    public Context context;
    public final AudioManager audioManager;
    public TextView positionText, durationText;
    public SeekBar seekBar;
    /**
     * While true, showControls and hideControls both keep the bottom bar and side buttons hidden
     * and make the touch view non-clickable.
     */
    public boolean locked = false;
    /**
     * Auto-hide delay that showControls schedules; 0 turns auto-hide off.
     */
    public int hideDelayMs = 5_000;
    public Handler progressHandler;
    public ImageView fullscreenButton;
    public ImageView lockButton;
    public ImageButton prevButton, nextButton, rewButton, ffwdButton;
    public AppCompatImageView playButton, volumeControl, sleepTimerButton;
    public LinearLayout rotateButton, timerButton, speedButton;
    public GestureDetector gestureDetector;
    public TextView lockText, sleepTimerText;
    public LinearLayout bottomControlsLayout;
    public final ViewFinder finder;
    /**
     * Read by onSingleTapUp to choose between hiding and showing. Only the unlocked path of
     * hideControls clears it, while showControls sets it on both paths.
     */
    public boolean controlsVisible;
    /**
     * -1 means no baseline captured for the current drag; scrollLeftSide fills it on the first
     * move and ACTION_UP resets it.
     */
    public float brightness = -1;
    /**
     * Volume baseline for the current drag, with the same -1 convention as brightness.
     */
    public int volume = -1;
    /**
     * Pending seek position in ms from a horizontal drag; -1 means none is pending. It is consumed
     * and reset by COMMIT_SEEK.
     */
    public long seekTarget = -1;
    public LinearLayout bufferingLayout;
    public int pendingCount = 0;
    /** AspectRatioFrameLayout resize mode, cycled by VideoPlayer.onClick. */
    public int resizeMode = 0;
    public final PlayerView playerView;
    public final SimpleExoPlayer exoPlayer;
    public final EqualizerController equalizerController;
    /**
     * Each run calls updateProgress, which posts this runnable again after 200 ms until playback
     * reaches the end.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Width in pixels at construction time; a drag that starts right of half of it controls
     * volume.
     */
    public final int screenWidth;
    /**
     * Upper bound for STREAM_MUSIC, used to scale drag fractions to volume steps and to clamp
     * them.
     */
    public final int maxVolume;
    /**
     * Runs on the main looper, so seeks and view changes made through delayed messages stay on the
     * UI thread.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMMIT_SEEK:
                    // Skips the seek when no drag has set a target, so a stray COMMIT_SEEK does
                    // nothing.
                    if (seekTarget >= 0) {
                        player.player.seekTo(seekTarget);
                        seekTarget = -1;
                    }
                    break;
                case HIDE_TIME:
                    hideControls();
                    break;
                case FADE_OUT_INFO:

                    // Clears the volume, brightness and seek overlays; this is sent 500 ms after
                    // each finger lift.
                    finder.findView(R.id.app_video_volume_box).hide();
                    finder.findView(R.id.app_video_brightness_box).hide();
                    finder.findView(R.id.app_video_fastForward_box).hide();
                    break;
            }
        }
    };
    /**
     * Index of the item picked in the sleep-timer list. 0 means off, 5 means stop at the end of
     * the current video, and other values count down sleepCountdown.
     */
    public int sleepMode = 0;
    /**
     * Seconds left in countdown modes, decremented once per tick.
     */
    public int sleepCountdown = 0;
    /**
     * Ticks once a second on uiHandler and re-posts itself at the end unless it has stopped the
     * timer or finished the activity.
     */
    public final Runnable sleepTimerRunnable = new Runnable() {

        public void run() {
            // Mode 0 stops the chain and hides the countdown text without re-posting.
            if (sleepMode == 0) {
                sleepTimerText.setVisibility(View.GONE);
                uiHandler.removeCallbacks(sleepTimerRunnable);
                return;
            } else {
                // Mode 5 stops when the current video reaches its end
                if (sleepMode == 5) {
                    // Both values stay 0 without a player, which makes the remaining time format
                    // as 00:00.
                    long durationMs = 0, positionMs = 0;
                    if (exoPlayer != null) {
                        durationMs = exoPlayer.getDuration();
                    }
                    if (exoPlayer != null) {
                        positionMs = exoPlayer.getCurrentPosition();
                    }
                    // formatTime returns 00:00 for anything under one second, including negative
                    // values, so this check fires in the final second of the video.
                    String remainingTime = formatTime(durationMs - positionMs);
                    sleepTimerText.setText(remainingTime);

                    String totalDuration = formatTime(durationMs);
                    String currentPosition = formatTime(positionMs);
                    String beforProgress = "00:00";


                    if (remainingTime.equalsIgnoreCase(beforProgress)) {
                        if (player != null)
                            player.finish();
                    }


                    // Compares at one-second resolution, so it matches once the position reaches
                    // the same displayed second as the duration. It also stops both loops.
                    if (totalDuration.equalsIgnoreCase(currentPosition)) {
                        if (player != null)
                            player.finish();

                        progressHandler.removeCallbacks(progressRunnable);
                        uiHandler.removeCallbacks(sleepTimerRunnable);
                        return;
                    }
                } else {

                    // For example, a countdown of 58 shows 00:57 after the first tick and reaches
                    // 0 after 58 ticks, about 58 seconds after selection.
                    sleepCountdown--;
                    sleepTimerText.setText(formatTime(sleepCountdown * 1000));
                    if (sleepCountdown <= 0) {
                        if (player != null)
                            player.finish();
                        progressHandler.removeCallbacks(progressRunnable);
                        uiHandler.removeCallbacks(sleepTimerRunnable);
                        return;
                    }
                }
            }

            // Reached only while the timer is still running; the stop paths return before this
            // line.
            uiHandler.postDelayed(sleepTimerRunnable, 1000);
        }
    };


    /**
     * The context must be the VideoPlayer activity, and its playerView and player must already be
     * set, because both are read here and the player is dereferenced at once.
     */
    public PlayerControls(@NonNull Context context) {
        this.context = context;
        player = (VideoPlayer) context;

        finder = new ViewFinder(player);
        screenWidth = player.getResources().getDisplayMetrics().widthPixels;


        playerView = player.playerView;

        exoPlayer = player.player;

        // Binds the equalizer to the player's current audio session, so it applies to this
        // player's output.
        equalizerController = new EqualizerController(context, exoPlayer.getAudioSessionId());

        // Closing the equalizer also unlocks the controls, which shows them again through
        // setLocked.
        equalizerController.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocked(false);
                equalizerController.equalizerLayout.setVisibility(View.GONE);
            }
        });

        audioManager = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(player, new GestureListener());


        // Only fills finder.currentView; the next statement reads it to attach the touch listener.
        finder.findView(R.id.touch_view);


        finder.currentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events the gesture detector consumes stop here, so finger-lift handling below
                // runs only for unconsumed events.
                if (gestureDetector.onTouchEvent(event))
                    return true;

                // Handle touch up event or scroll end
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    Log.d(TAG, "onTouch: " + "End");
                    // Clearing the baselines makes the next drag capture fresh brightness and
                    // volume values.
                    volume = -1;
                    brightness = -1f;
                    // Commits the drag seek at once. Removing earlier messages first keeps a
                    // single COMMIT_SEEK queued.
                    if (seekTarget >= 0) {
                        messageHandler.removeMessages(COMMIT_SEEK);
                        messageHandler.sendEmptyMessage(COMMIT_SEEK);
                    }
                    // Removing before re-sending restarts the 500 ms fade, so overlays stay up
                    // while lifts come in quick succession.
                    messageHandler.removeMessages(FADE_OUT_INFO);
                    messageHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, 500);
                }

                // Returning false lets the view's own touch handling run; its clickable flag, set
                // by showControls and hideControls, decides whether it keeps receiving the
                // gesture.
                return false;
            }
        });
        this.bufferingLayout = player.findViewById(R.id.buffering_progress_layout);
        this.bottomControlsLayout = player.findViewById(R.id.bottom_playback_controller_root);

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Inflated without attaching, then added explicitly, so the layout gets the parent's
        // layout params and is attached once.
        View controlsView = layoutInflater.inflate(R.layout.progressabovebutton, bottomControlsLayout, false);

        bottomControlsLayout.addView(controlsView);


        this.playButton = player.findViewById(R.id.exo_play_custom);
        this.rewButton = player.findViewById(R.id.exo_rew_custom);
        this.ffwdButton = player.findViewById(R.id.exo_ffwd_custom);
        this.nextButton = player.findViewById(R.id.exo_next_custom);
        this.prevButton = player.findViewById(R.id.exo_prev_custom);
        this.lockText = player.findViewById(R.id.text_lock);
        this.volumeControl = player.findViewById(R.id.volume_control);
        this.sleepTimerButton = player.findViewById(R.id.sleep_timer);
        this.sleepTimerText = player.findViewById(R.id.txt_sleep_time);
        Log.d(TAG, "onTimelineChanged: CurrentPosistion : " + (exoPlayer.getCurrentWindowIndex()));
        this.rotateButton = player.findViewById(R.id.exo_rotate_controller);
        this.lockButton = player.findViewById(R.id.exo_lock_controller);
        this.speedButton = player.findViewById(R.id.speed_button);
        this.timerButton = player.findViewById(R.id.timer_button);


        this.playButton.setOnClickListener(this);
        this.rewButton.setOnClickListener(this);
        this.ffwdButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
        this.volumeControl.setOnClickListener(this);
        this.sleepTimerButton.setOnClickListener(this);
        this.rotateButton.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.timerButton.setOnClickListener(this);
        this.speedButton.setOnClickListener(this);


        // Previous is disabled on the first playlist item and next on the last, based on the
        // activity's index at construction time.
        if (player.currentIndex == 0) {
            this.prevButton.setEnabled(false);
        } else
            this.prevButton.setEnabled(true);

        // For an empty playlist, size - 1 is -1 and never equals an index, so next stays enabled.
        if (player.playlist.size() - 1 == player.currentIndex)
            this.nextButton.setEnabled(false);
        else
            this.nextButton.setEnabled(true);


        this.positionText = player.findViewById(R.id.exo_position_custom);
        this.durationText = player.findViewById(R.id.exo_duration_custom);
        this.fullscreenButton = player.findViewById(R.id.exo_fullscreen);
        // The activity, not this class, handles fullscreen clicks.
        fullscreenButton.setOnClickListener(player);
        this.seekBar = player.findViewById(R.id.exo_progress_custom);

        this.seekBar.setProgressDrawable(player.getResources().getDrawable(R.drawable.custom_progress));
        this.seekBar.setThumb(player.getResources().getDrawable(R.drawable.customseekbar_thumb));
        // Seek bar units are milliseconds, so progress set from getCurrentPosition lines up with
        // this maximum.
        this.seekBar.setMax((int) player.player.getDuration());
        this.seekBar.setOnSeekBarChangeListener(new SeekListener(this));

        uiHandler = new Handler();
        progressHandler = new Handler();
        // Starts the progress loop that updateProgress keeps alive.
        progressHandler.postDelayed(progressRunnable, 200);


        showControls();
    }


    /**
     * Builds a new dialog on each call, always starting at 1.0x, and applies every slider change
     * to the player right away.
     */
    public void showSpeedDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.playbackspeed_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TextView txtOk = dialog.findViewById(R.id.txtOk);
        ImageView imgReload = dialog.findViewById(R.id.playbackspeed_reset);
        FloatSeekBar floatSeekBar = dialog.findViewById(R.id.playbackspeed_progress);
        TextView txt_current_playbackspeed = dialog.findViewById(R.id.txt_current_playbackspeed);

        floatSeekBar.setValue(1.0f);
        txt_current_playbackspeed.setText(floatSeekBar.getValue() + "x");

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        floatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

                txt_current_playbackspeed.setText(floatSeekBar.getValue() + "x");
                // Speed and pitch get the same value, so pitch rises and falls with the speed.
                PlaybackParameters playbackParameters = new PlaybackParameters(floatSeekBar.getValue(), floatSeekBar.getValue());
                exoPlayer.setPlaybackParameters(playbackParameters);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ImageView img_minus = dialog.findViewById(R.id.playbackspeed_minus);
        ImageView img_plus = dialog.findViewById(R.id.playbackspeed_plus);
        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check comes before the step, so a press at 0.25 can still reach about 0.20.
                if (floatSeekBar.getValue() >= 0.25) {

                    floatSeekBar.setValue(floatSeekBar.getValue() - 0.05f);
                }

            }
        });
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same logic applies upward, so a press at 4.0 can reach about 4.05.
                if (floatSeekBar.getValue() <= 4) {

                    floatSeekBar.setValue(floatSeekBar.getValue() + 0.05f);
                }

            }
        });
        imgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatSeekBar.setValue(1.0f);
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            Log.d(TAG, "PlayBackSpeedDialog: ");
            e.printStackTrace();
        }

    }

    /**
     * Splits the value into hours, minutes and seconds, dropping any remainder under one second.
     * For example, 3,725,000 ms gives 3725 s, minutes (62 % 60) = 2 and hours 1, which is
     * 01:02:05, while 65,000 ms gives 01:05. Zero or negative input gives 00:00.
     */
    public final String formatTime(long millis) {
        if (millis > 0) {
            try {
                // Hours are not wrapped, so a value over 24 hours prints hours above 24.
                int seconds = (int) (millis / 1000);
                int minutes = (seconds / 60) % 60;
                int hours = seconds / 3600;
                seconds = seconds % 60;
                if (hours > 0) {
                    return String.format("%02d:%02d:%02d", hours, minutes, seconds);
                } else {
                    return String.format("%02d:%02d", minutes, seconds);
                }
            } catch (Exception e) {
                return "00:00";
            }
        } else {
            return "00:00";
        }
    }


    /**
     * Always enters fullscreen, whether or not the controls are locked.
     */
    public void hideControls() {
        setFullscreen(true);

        // When locked, this hides the touch-view controls and leaves controlsVisible as it was.
        if (locked) {
            this.finder.findView(R.id.touch_view).currentView.setClickable(false);
            bottomControlsLayout.setVisibility(View.GONE);
            this.rotateButton.setVisibility(View.GONE);
            this.timerButton.setVisibility(View.GONE);
            this.speedButton.setVisibility(View.GONE);

        } else {
            this.finder.findView(R.id.touch_view).currentView.setClickable(true);
            bottomControlsLayout.setVisibility(View.VISIBLE);
            this.rotateButton.setVisibility(View.VISIBLE);
            this.timerButton.setVisibility(View.VISIBLE);
            this.speedButton.setVisibility(View.VISIBLE);
            // When unlocked, the bottom bar and side buttons are set visible, but their container
            // is hidden.
            this.finder.findView(R.id.custom_control_root).hide();
            controlsVisible = false;
        }
    }

    /**
     * Updates the lock icon and re-renders through hideControls or showControls. It does not
     * change lockText, which onClick handles itself.
     */
    public void setLocked(boolean lock) {
        this.locked = lock;

        this.lockButton.setImageResource(lock ? R.drawable.ic_lock : R.drawable.ic_unlock);
        if (lock)
            hideControls();
        else showControls();

    }


    /**
     * When locked, it stays hidden and does not leave fullscreen, but it still marks the controls
     * visible.
     */
    public final void showControls() {

        if (locked) {

            this.finder.findView(R.id.touch_view).currentView.setClickable(false);
            bottomControlsLayout.setVisibility(View.GONE);
            this.rotateButton.setVisibility(View.GONE);
            this.timerButton.setVisibility(View.GONE);
            this.speedButton.setVisibility(View.GONE);

        } else {
            // Leaves fullscreen before revealing the controls.
            setFullscreen(false);
            this.finder.findView(R.id.touch_view).currentView.setClickable(true);
            bottomControlsLayout.setVisibility(View.VISIBLE);
            this.rotateButton.setVisibility(View.VISIBLE);
            this.timerButton.setVisibility(View.VISIBLE);
            this.speedButton.setVisibility(View.VISIBLE);
            this.finder.findView(R.id.custom_control_root).show();

            if (hideDelayMs != 0) {
                // Clearing earlier HIDE_TIME messages restarts the timer, so each show gets the
                // full hideDelayMs.
                messageHandler.removeMessages(HIDE_TIME);
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(HIDE_TIME), hideDelayMs);
            }
        }

        controlsVisible = true;
    }

    /**
     * Item positions map straight to sleepMode, so the order of the sleeptimerlist array decides
     * which countdown each item starts.
     */
    public void showSleepTimerDialog() {

        String[] result = player.getResources().getStringArray(R.array.sleeptimerlist);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.backgroundColor(context.getResources().getColor(R.color.white));
        builder.theme(Theme.LIGHT);
        builder.itemsColor(player.getResources().getColor(R.color.black));
        builder.cancelable(true);
        builder.canceledOnTouchOutside(true);
        builder.title(R.string.sleep_timer);
        builder.items(result);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSelection(@NonNull MaterialDialog dialog, View itemView, int position, CharSequence text) {
                Toast.makeText(context, result[position] + " ", Toast.LENGTH_SHORT).show();
                sleepMode = position;
                // Countdowns are in seconds; for example, position 2 gives 1798 s, which is 29 min
                // 58 s.
                switch (position) {
                    case 0:
                        sleepCountdown = 0;
                        break;
                    case 1:
                        sleepCountdown = 58;
                        break;
                    case 2:
                        sleepCountdown = 1798;
                        break;
                    case 3:
                        sleepCountdown = 2698;
                        break;
                    case 4:
                        sleepCountdown = 3598;
                        break;
                    case 5:
                        //  End on The Episode
                        sleepCountdown = 898;
                        break;
                    default:
                        break;
                }
                if (sleepMode == 0) {
                    sleepTimerText.setVisibility(View.GONE);

                    uiHandler.removeCallbacks(sleepTimerRunnable);
                } else {
                    sleepTimerText.setVisibility(View.VISIBLE);
                    // Removing before posting ensures only one tick chain runs after a new choice,
                    // with the first tick one second later.
                    uiHandler.removeCallbacks(sleepTimerRunnable);
                    uiHandler.postDelayed(sleepTimerRunnable, 1000);
                }
            }
        });

        builder.negativeText(Html.fromHtml("<font color = #ff9c00>OK</font>"));
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }

    /**
     * Handles every button registered in the constructor; the sleep-timer icon and the timer
     * button open the same dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.exo_rew_custom:
                // Goes back 10 s, or to 0 when less than 10 s has played. For example, 25,000 goes
                // to 15,000, while 7,000 goes to 0.
                long seekRew = 0;
                if (exoPlayer != null) {
                    if (exoPlayer.getCurrentPosition() >= 10_000) {
                        seekRew = exoPlayer.getCurrentPosition() - 10_000;
                    }
                }
                player.player.seekTo(seekRew);
                break;
            case R.id.exo_ffwd_custom:
                // Goes forward 10 s, capped at the duration.
                long seekFfwd = 0;
                if (exoPlayer != null) {
                    if (exoPlayer.getCurrentPosition() + 10_000 <= exoPlayer.getDuration()) {
                        seekFfwd = exoPlayer.getCurrentPosition() + 10_000;
                    } else {
                        seekFfwd = exoPlayer.getDuration();
                    }
                }
                player.player.seekTo(seekFfwd);
                break;
            case R.id.exo_rotate_controller:

                // Toggles against the current configuration, so each press flips between portrait
                // and landscape.
                if (player.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else
                    player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;
            // Toggles the lock in place, without going through setLocked.
            case R.id.exo_lock_controller:
                locked = !locked;

                this.lockButton.setImageResource(locked ? R.drawable.ic_lock : R.drawable.ic_unlock);
                if (locked) {
                    lockText.setText("Lock");
                    hideControls();

                } else
                    lockText.setText("UnLock");
                // Runs on both paths, because the else covers only the text change. When locked,
                // showControls takes its locked branch and the controls stay hidden.
                showControls();

                break;

            case R.id.exo_play_custom:
                if (player.isPlaying) {
                    player.isPlaying = false;
                    exoPlayer.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);

                    // Pausing stops the progress loop, and resuming restarts it.
                    progressHandler.removeCallbacks(progressRunnable);
                } else {
                    player.isPlaying = true;
                    exoPlayer.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);


                    progressHandler.postDelayed(progressRunnable, 200);


                }
                break;
            case R.id.exo_prev_custom:
                player.savePlaybackPosition();
                // The step is based on ExoPlayer's current window, not on the activity's
                // currentIndex.
                int previousIndex = exoPlayer.getCurrentWindowIndex() - 1;
                if (previousIndex >= 0) {

                    exoPlayer.seekTo(previousIndex, 0L);
                    // The path comes from the playlist entry at the same index as the player
                    // window, so the playlist and the player's windows must line up.
                    String videoPath = player.playlist.get(previousIndex).key;
                    // A null or empty path skips resumePlayback.
                    if (videoPath != null && !videoPath.equalsIgnoreCase("")) {
                        player.resumePlayback(previousIndex, videoPath);
                    }
                } else {
                    Toast.makeText(context, "No more prev Videos", Toast.LENGTH_SHORT).show();
                    // Pressing previous on the first item closes the activity.
                    player.finish();
                }

                break;
            case R.id.exo_next_custom:
                try {
                    player.savePlaybackPosition();
                    // This mirrors previous, and pressing next on the last item finishes the
                    // activity.
                    int nextVideoIndex = exoPlayer.getCurrentWindowIndex() + 1;
                    if (nextVideoIndex < player.playlist.size()) {
                        exoPlayer.seekTo(nextVideoIndex, 0L);
                        String videoPath = player.playlist.get(nextVideoIndex).key;
                        if (videoPath != null && !videoPath.equalsIgnoreCase("")) {
                            player.resumePlayback(nextVideoIndex, videoPath);
                        }
                    } else {
                        Toast.makeText(context, "No more next Videos", Toast.LENGTH_SHORT).show();
                        player.finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.speed_button:
                showSpeedDialog();
                break;
            case R.id.volume_control:
                player.showVolumeDialog();
                break;
            case R.id.sleep_timer:
            case R.id.timer_button:
                showSleepTimerDialog();
                break;
        }


    }

    /**
     * Hides or shows the action bar, then adds or clears both FLAG_FULLSCREEN and
     * FLAG_LAYOUT_NO_LIMITS on the activity window together.
     */
    @SuppressLint("WrongConstant")
    public final void setFullscreen(boolean fullscreen) {
        if (player instanceof AppCompatActivity) {
            ActionBar supportActionBar = player.getSupportActionBar();
            if (supportActionBar != null) {
                if (fullscreen)
                    supportActionBar.hide();
                else supportActionBar.show();

            }
        }

        if (player != null) {
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;

            // Changes the fullscreen bit in a copy of the attributes and writes them back with
            // setAttributes.
            WindowManager.LayoutParams attrs = player.getWindow().getAttributes();

            if (fullscreen) {
                attrs.flags |= flag;
                player.getWindow().setAttributes(attrs);
                player.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= ~flag;
                player.getWindow().setAttributes(attrs);
                player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Refreshes the time labels and seek bar, then schedules itself again in 200 ms. Any exception
     * skips the re-post, which ends the loop.
     */
    public void updateProgress() {

        try {
            long durationL = exoPlayer == null ? 0 : exoPlayer.getDuration();
            long positionL = exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();


            String duration = formatTime(durationL);
            String position = formatTime(positionL);

            positionText.setText(position);

            durationText.setText(duration);

            // Progress is in ms, matching the seek bar maximum set to the duration in the
            // constructor.
            seekBar.setProgress((int) exoPlayer.getCurrentPosition());

            progressHandler.postDelayed(progressRunnable, 200);

            // Once both times show the same second, the post made just above is removed, which
            // stops the loop at the end of playback.
            if (duration.equalsIgnoreCase(position)) {
                progressHandler.removeCallbacks(progressRunnable);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Classifies each drag once, on its first scroll event, and then routes every later move of
     * that drag to the same handler.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * Both flags stay fixed for the rest of a drag, even if the finger crosses the middle or
         * changes direction.
         */
        public boolean rightHalf;
        public boolean horizontalScroll;
        public boolean firstScroll;

        /**
         * Each new press arms classification for the next scroll.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            firstScroll = true;
            return super.onDown(e);
        }


        /**
         * Toggles the controls on each single tap; a double tap is consumed and does nothing.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            Log.d(TAG, "onSingleTapUp: " + controlsVisible);
            if (controlsVisible)
                hideControls();
            else
                showControls();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return true;
        }

        /**
         * e1 is the press that started the gesture, so distances here are totals since the start
         * rather than per-event steps.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float startX = e1.getX(), startY = e1.getY();
            // Travel since the gesture began, upward and leftward.
            float upDistance = startY - e2.getY();
            float leftDistance = startX - e2.getX();

            // The first event's own step decides the axis; ties count as horizontal.
            if (firstScroll) {
                horizontalScroll = (Math.abs(distanceX) >= Math.abs(distanceY));
                rightHalf = startX > (screenWidth * .5f);
                firstScroll = false;
            }

            if (horizontalScroll) {
                scrollHorizontal(leftDistance);
            } else {

                // Fraction of the view height dragged upward. For example, 300 px up on a 1200 px
                // view gives 0.25, and dragging down gives a negative value.
                float percent = upDistance / playerView.getHeight();
                if (rightHalf) {
                    scrollRightSide(percent);
                } else {
                    scrollLeftSide(percent);
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    /**
     * Sets window brightness to the baseline captured at the drag start plus the drag fraction,
     * clamped to the range 0.01 to 1.0.
     */
    private void scrollLeftSide(float percent) {


        if (brightness < 0) {
            float brt = player.getWindow().getAttributes().screenBrightness;
            brightness = brt;

            // A window that follows the system setting reports a negative value, so the baseline
            // becomes 0.5 in that case.
            if (brightness <= 0) {

                brightness = 0.5f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;

            }
        }

        finder.findView(R.id.app_video_brightness_box).show();

        WindowManager.LayoutParams layoutParams = player.getWindow().getAttributes();
        // For example, a baseline of 0.5 plus 0.25 gives 0.75, shown as 75%.
        layoutParams.screenBrightness = brightness + percent;
        if (layoutParams.screenBrightness > 1.0f) {
            layoutParams.screenBrightness = 1.0f;
        } else if (layoutParams.screenBrightness < 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }
        finder.findView(R.id.app_video_brightness).setText((int) (layoutParams.screenBrightness * 100) + "%");
        player.getWindow().setAttributes(layoutParams);
        playerView.hideController();
    }

    /**
     * Scales the drag fraction to volume steps and adds it to the baseline from the drag start.
     * Any exception is swallowed, leaving the volume unchanged.
     */
    private void scrollRightSide(float percent) {
        try {
            if (volume == -1) {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (volume < 0)
                    volume = 0;
            }
            // Hides the controls during the volume drag, unlike the brightness side.
            hideControls();

            // For example, maxVolume 15, baseline 5 and a fraction of 0.25 give (int) 3.75 = 3,
            // plus 5, which is 8.
            int index = (int) (percent * maxVolume) + volume;


            if (index > maxVolume)
                index = maxVolume;
            else if (index < 0)
                index = 0;


            // Flag 0 sets the volume without the system volume panel or sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);


            // Continuing the example, 8 / 15 × 100 truncates to 53, shown as 53%. Zero is shown as
            // off, with the mute icon.
            int i = (int) (index * 1.0 / maxVolume * 100);

            String s = i + "%";
            if (i == 0) {
                s = "off";
            }


            int resIcon = (i == 0) ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp;


            View volumeIcon = finder.findView(R.id.app_video_volume_icon).currentView;
            if (volumeIcon instanceof ImageView) {
                ((ImageView) volumeIcon).setImageResource(resIcon);
            }


            // Hides the brightness overlay so only the volume overlay is visible.
            finder.findView(R.id.app_video_brightness_box).hide();
            finder.findView(R.id.app_video_volume_box).show();
            finder.findView(R.id.app_video_volume).setText(s).show();


            playerView.hideController();

        } catch (Exception e) {

        }
    }

    /**
     * Sets a pending seek only. The seek happens when the finger lifts, through COMMIT_SEEK.
     */
    private void scrollHorizontal(float deltaX) {
        // Caps the span. With width 1000, a 200 px drag right moves 0.2 × min(100,000, duration -
        // time), i.e. at most 20 s; a drag left scales by the time played instead.
        long length = 100000;
        long time = playerView.getPlayer().getCurrentPosition();
        long duration = playerView.getPlayer().getDuration();

        // The delta argument is start minus current, so dragging right makes dt positive.
        float dt = -deltaX / playerView.getWidth();
        // For example, at time 30,000 a 500 px drag left on a 1000 px view gives dt −0.5 and
        // min(100,000, 30,000) × −0.5 = −15,000, so the target is 15,000 and the overlay shows
        // -15s.
        long delta = (long) (Math.min(length, dt < 0 ? time : duration - time) * dt);
        seekTarget = time + delta;
        // Clamps the target to the range 0 to duration.
        if (seekTarget > duration) {
            seekTarget = duration;
        } else if (seekTarget <= 0) {
            seekTarget = 0;
            // Keeps the displayed jump equal to the actual jump back to the start.
            delta = -time;
        }
        // The change is truncated to whole seconds, so drags under one second update seekTarget
        // but show no overlay.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {

            finder.findView(R.id.app_video_fastForward_box).show();
            String text = ((showDelta > 0) ? ("+" + showDelta) : "" + showDelta);
            finder.findView(R.id.app_video_fastForward).setText(text + "s");
            finder.findView(R.id.app_video_fastForward_target).setText(formatTime(seekTarget) + "/");
            finder.findView(R.id.app_video_fastForward_all).setText(formatTime(duration));
        }
        playerView.hideController();
    }


    /**
     * A single cursor: findView replaces currentView, and the calls chained after it act on that
     * view. Because the class shares one instance, each findView must be followed by its own
     * actions before the next lookup.
     */
    public class ViewFinder {
        public View currentView;
        public final Activity activity;


        public ViewFinder(Activity activity) {
            this.activity = activity;
        }


        public ViewFinder hide() {
            if (this.currentView != null) {
                this.currentView.setVisibility(View.GONE);
            }

            return this;
        }


        public ViewFinder findView(int id) {
            // An id missing from the activity leaves currentView null. hide, show and setText
            // then do nothing.
            this.currentView = activity.findViewById(id);
            return this;
        }


        /**
         * Views that are not TextViews are left unchanged.
         */
        public ViewFinder setText(CharSequence text) {

            if (this.currentView != null && this.currentView instanceof TextView) {
                ((TextView) this.currentView).setText(text);
            }
            return this;
        }

        public ViewFinder show() {

            if (this.currentView != null) {
                this.currentView.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }
}
