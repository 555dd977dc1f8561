/*
 * Settings screen for the app lock, with three switches (overall lock, PIN lock and fingerprint
 * lock) and a change-password row. All flags are stored through PreferenceManager. onResume syncs
 * the switches from the saved flags and checks the fingerprint hardware. Row and switch clicks go
 * to listener objects that are given this activity, and the static helpers take the activity as an
 * argument. Turning the lock or PIN lock on opens LockScreenActivity with a "Type" extra instead
 * of setting a flag, while turning either off clears all three flags. Fingerprint lock needs PIN
 * lock and an enrolled fingerprint; without them, showLockAlert says which to set first.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import ui.tile.TileRenderer;
import player.shared.lib.core.base.lock.ChangePasswordListener;
import player.shared.lib.core.base.lock.EnableLockListener;
import player.shared.lib.core.base.lock.FingerprintLayoutListener;
import player.shared.lib.core.base.lock.FingerprintSwitchListener;
import player.shared.lib.core.base.lock.PinLockLayoutListener;
import player.shared.lib.core.base.lock.PinLockSwitchListener;
import player.shared.lib.core.base.lock.SwitchEnableLockListener;

public class LockSettings extends AppCompatActivity {
    public LinearLayout changePasswordLayout;
    public Toolbar toolbar;
    public LinearLayout fingerprintLayout;
    public LinearLayout pinLockLayout;
    public LinearLayout enableLockLayout;
    public SwitchCompat switchPinLock;
    public SwitchCompat switchFingerprint;
    public SwitchCompat switchEnableLock;
    public Dialog alertDialog;
    public TypedArray letterColors;
    public int tileSize;
    public TileRenderer tileRenderer;
    /**
     * Set only in onResume, from hasEnrolledFingerprints. It stays false when there is no
     * hardware, no FingerprintManager or the SDK is below 23, and in those cases the fingerprint
     * row is hidden.
     */
    public boolean hasFingerprints;

    // Fingerprint lock needs a password and an enrolled fingerprint first
    public static void toggleFingerprintLock(LockSettings lockSettings) {
        if (!PreferenceManager.isPinLockEnabled()) {
            lockSettings.showLockAlert("pinlock");
        } else if (lockSettings.hasFingerprints) {
            // Turning on fingerprint lock also sets the overall lock and PIN flags to true. The
            // PIN flag is already true on this branch, so that write changes nothing.
            PreferenceManager.setFingerLockEnabled(Boolean.valueOf(true));
            PreferenceManager.setLockEnabled(Boolean.valueOf(true));
            PreferenceManager.setPinLockEnabled(Boolean.valueOf(true));
        } else {
            lockSettings.showLockAlert("fingerprint");
        }
    }

    /**
     * Opens LockScreenActivity with str as the Type only when a PIN is set; otherwise it does
     * nothing.
     */
    public static void openLockScreen(LockSettings lockSettings, String str) {
        if (PreferenceManager.isPinLockEnabled()) {
            Intent intent = new Intent(lockSettings, LockScreenActivity.class);
            intent.putExtra("Type", str);
            lockSettings.startActivity(intent);
        }
    }

    public static void toggleEnableLock(LockSettings lockSettings) {
        // With the lock off, the switch is shown checked and the create-password screen opens, but
        // no flag is written here. On return, onResume resets the switch from the saved flag.
        if (!Boolean.valueOf(PreferenceManager.isLockEnabled()).booleanValue()) {
            lockSettings.switchEnableLock.setChecked(true);
            Intent intent = new Intent(lockSettings, LockScreenActivity.class);
            intent.putExtra("Type", "CreatePassword");
            lockSettings.startActivity(intent);
            return;
        }
        // Turning the lock off clears all three flags and unchecks all three switches. This way
        // fingerprint lock is never left on without a PIN.
        PreferenceManager.setPinLockEnabled(Boolean.valueOf(false));
        PreferenceManager.setLockEnabled(Boolean.valueOf(false));
        PreferenceManager.setFingerLockEnabled(Boolean.valueOf(false));
        lockSettings.switchPinLock.setChecked(false);
        lockSettings.switchFingerprint.setChecked(false);
        lockSettings.switchEnableLock.setChecked(false);
    }

    /**
     * Same flow as toggleEnableLock, keyed on the PIN flag, with str passed as the Type extra
     * instead of a fixed "CreatePassword".
     */
    public static void togglePinLock(LockSettings lockSettings, String str) {
        String str2 = "Type";
        if (!PreferenceManager.isPinLockEnabled()) {
            lockSettings.switchPinLock.setChecked(true);
            Intent intent = new Intent(lockSettings, LockScreenActivity.class);
            intent.putExtra(str2, str);
            lockSettings.startActivity(intent);
            return;
        }
        PreferenceManager.setPinLockEnabled(Boolean.valueOf(false));
        PreferenceManager.setLockEnabled(Boolean.valueOf(false));
        PreferenceManager.setFingerLockEnabled(Boolean.valueOf(false));
        lockSettings.switchPinLock.setChecked(false);
        lockSettings.switchFingerprint.setChecked(false);
        lockSettings.switchEnableLock.setChecked(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock_settings);
        if (Build.VERSION.SDK_INT >= 21) {
            Slide slide = new Slide(Gravity.BOTTOM);
            slide.excludeTarget(android.R.id.navigationBarBackground, true);
            slide.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(slide);
        }
        // Reset here; the real value is set by onResume, which runs before any click can reach
        // toggleFingerprintLock.
        this.hasFingerprints = false;
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle(getString(R.string.lock_settings));
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        // The toolbar's back arrow runs the normal back action.
        this.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        this.tileRenderer = new TileRenderer(this);
        this.tileSize = getResources().getDimensionPixelSize(R.dimen._45sdp);
        this.letterColors = getResources().obtainTypedArray(R.array.letter_tile_colors);
        // The negated attribute matches an unchecked switch. Each state lines up with the same
        // index in the colour arrays, so the unselected colour comes first and the selected one
        // second.
        int[][] iArr = {new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] iArr2 = {getResources().getColor(R.color.un_select_color), getResources().getColor(R.color.select_color)};
        int[] iArr3 = {getResources().getColor(R.color.un_select_color_light), getResources().getColor(R.color.select_color_light)};
        this.switchEnableLock = (SwitchCompat) findViewById(R.id.switchEnableLock);
        this.switchFingerprint = (SwitchCompat) findViewById(R.id.switchFingerprint);
        this.switchPinLock = (SwitchCompat) findViewById(R.id.switchPinLock);
        // Thumbs take the base colours and tracks the lighter ones; all three switches are tinted
        // the same way.
        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchEnableLock.getThumbDrawable()), new ColorStateList(iArr, iArr2));
        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchEnableLock.getTrackDrawable()), new ColorStateList(iArr, iArr3));
        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchFingerprint.getThumbDrawable()), new ColorStateList(iArr, iArr2));
        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchFingerprint.getTrackDrawable()), new ColorStateList(iArr, iArr3));
        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchPinLock.getThumbDrawable()), new ColorStateList(iArr, iArr2));
        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchPinLock.getTrackDrawable()), new ColorStateList(iArr, iArr3));
        this.changePasswordLayout = (LinearLayout) findViewById(R.id.changepassword_layout);
        this.enableLockLayout = (LinearLayout) findViewById(R.id.enablelock_layout);
        this.fingerprintLayout = (LinearLayout) findViewById(R.id.fingerprint_layout);
        this.pinLockLayout = (LinearLayout) findViewById(R.id.pinlock_layout);
        this.enableLockLayout.setOnClickListener(new EnableLockListener(this));
        this.switchEnableLock.setOnClickListener(new SwitchEnableLockListener(this));
        this.pinLockLayout.setOnClickListener(new PinLockLayoutListener(this));
        this.switchPinLock.setOnClickListener(new PinLockSwitchListener(this));
        this.fingerprintLayout.setOnClickListener(new FingerprintLayoutListener(this));
        this.switchFingerprint.setOnClickListener(new FingerprintSwitchListener(this));
        this.changePasswordLayout.setOnClickListener(new ChangePasswordListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // On SDK 21 and above this finishes by reversing the slide enter transition.
            ActivityCompat.finishAfterTransition(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switches are read again from PreferenceManager on every resume. This undoes any
        // setChecked(true) made before LockScreenActivity was opened, if the password was never
        // saved.
        if (PreferenceManager.isPinLockEnabled()) {
            this.switchPinLock.setChecked(true);
            this.changePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            this.switchPinLock.setChecked(false);
            this.changePasswordLayout.setVisibility(View.GONE);
        }
        if (PreferenceManager.isFingerLockEnabled()) {
            this.switchFingerprint.setChecked(true);
        } else {
            this.switchFingerprint.setChecked(false);
        }
        if (PreferenceManager.isLockEnabled()) {
            this.switchEnableLock.setChecked(true);
        } else {
            this.switchEnableLock.setChecked(false);
        }
        // The fingerprint row is hidden below SDK 23, with no FingerprintManager, or with no
        // hardware. With hardware but no enrolled fingerprint the row stays visible and
        // hasFingerprints is false, so toggleFingerprintLock shows the fingerprint alert.
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null) {
                if (!fingerprintManager.isHardwareDetected()) {
                    this.fingerprintLayout.setVisibility(View.GONE);
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    this.hasFingerprints = false;
                } else {
                    this.hasFingerprints = true;
                }
            } else {
                this.fingerprintLayout.setVisibility(View.GONE);
            }
        } else {
            this.fingerprintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in alertDialog, which both buttons dismiss.
     * The value "pinlock" picks the password message and makes Set open CreatePassword. Any other
     * value picks the fingerprint message and makes Set open the system security settings.
     */
    public final void showLockAlert(final String str) {
        this.alertDialog = new Dialog(this);
        this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.alertDialog.setContentView(R.layout.lock_alert_dialog);
        this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.alertDialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        this.alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView imageView = (ImageView) this.alertDialog.findViewById(R.id.imgAction);
        try {
            // The tile colour is entry 6 of letterColors, read each time a dialog is built. If
            // drawing throws, the plain icon is shown instead.
            imageView.setImageBitmap(this.tileRenderer.drawCenteredBitmap(this.tileSize, this.tileSize, this.letterColors.getColor(6, getResources().getColor(R.color.lightgrey)), BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_black_24dp)));
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(R.drawable.ic_lock_black_24dp);
        }
        TextView textView = (TextView) this.alertDialog.findViewById(R.id.txt_alert_lable);
        if (str.equals("pinlock")) {
            textView.setText("Please set any password first, to active this lock.");
        } else {
            textView.setText("Can't find any fingerprint. Please set a fingerprint first.");
        }
        TextView textView2 = (TextView) this.alertDialog.findViewById(R.id.btn_cancel);
        TextView textView3 = (TextView) this.alertDialog.findViewById(R.id.btn_set);
        this.alertDialog.show();
        // Cancel matches the fingerprint switch to the saved flag again, since nothing in the
        // alert path changes that flag.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockSettings.this.alertDialog.dismiss();
                if (PreferenceManager.isFingerLockEnabled()) {
                    LockSettings.this.switchFingerprint.setChecked(true);
                } else {
                    LockSettings.this.switchFingerprint.setChecked(false);
                }
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockSettings.this.alertDialog.dismiss();
                if (str.equals("pinlock")) {
                    Intent intent = new Intent(LockSettings.this, LockScreenActivity.class);
                    intent.putExtra("Type", "CreatePassword");
                    LockSettings.this.startActivity(intent);
                    return;
                }
                // The standard system Security settings screen, where fingerprints are enrolled.
                LockSettings.this.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
            }
        });
    }
}
