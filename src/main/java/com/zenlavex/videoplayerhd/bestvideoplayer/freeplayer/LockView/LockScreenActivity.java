/*
 * Shows the PIN keypad used to create, change or enter the app lock password, with an optional
 * fingerprint prompt. The "Type" extra chooses the toolbar title and the label, and decides
 * whether the forgot-password link is shown. The ten digit views and the clear view all send taps
 * to onClick, which edits the CirclePinField text. What happens once the PIN is complete is left
 * to PinCompleteListener. When finger lock is enabled in PreferenceManager, onCreate starts
 * fingerprint listening, and onDestroy cancels it through cancellationSignal.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView;

import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.poovam.pinedittextfield.CirclePinField;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import ui.tile.TileRenderer;
import player.shared.lib.core.base.lock.FingerprintAuthCallback;
import player.shared.lib.core.base.lock.FingerprintHelper;
import player.shared.lib.core.base.lock.ForgotPasswordListener;
import player.shared.lib.core.base.lock.PinCompleteListener;

/**
 * The activity is its own click listener, so one onClick handles all ten digit views and the clear
 * view.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView txtFive;
    public TextView txtSix;
    public TextView txtSeven;
    public TextView txtEight;
    public TextView txtNine;
    public TextView txtZero;
    public ImageView imgClear;
    public CirclePinField circleField;
    public ImageView imgLock;
    public ImageView imgFingerprint;
    public TileRenderer tileRenderer;
    public int tileSize;
    public TypedArray tileColors;
    public TextView txtLockLabel;
    public TextView txtForgotPassword;
    public TextView txtOne;
    public TextView txtTwo;
    public TextView txtThree;
    public TextView txtFour;
    /**
     * Never null after onCreate: a missing extra becomes "", so the equalsIgnoreCase checks never
     * run on null.
     */
    public String type = "";
    /**
     * Cancels the fingerprint listening started in onCreate; onDestroy uses it.
     */
    public CancellationSignal cancellationSignal;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each digit case adds its digit to the end of the field text. The empty-field branch sets
        // the digit alone, which gives the same result. Example: text "12" and a tap on five gives
        // "125". The id for four is spelled foure. Any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.clear:
                String charSequence = this.circleField.getText().toString();
                // Clear removes only the last character, so "125" becomes "12". On an empty field
                // it does nothing.
                if (!TextUtils.isEmpty(charSequence)) {
                    this.circleField.setText(charSequence.substring(0, charSequence.length() - 1));
                    return;
                }
                return;
            case R.id.eight:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("8");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(this.circleField.getText().toString());
                sb.append("8");
                this.circleField.setText(sb.toString());
                return;
            case R.id.five:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("5");
                    return;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.circleField.getText().toString());
                sb2.append("5");
                this.circleField.setText(sb2.toString());
                return;
            case R.id.foure:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("4");
                    return;
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.circleField.getText().toString());
                sb3.append("4");
                this.circleField.setText(sb3.toString());
                return;
            case R.id.nine:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("9");
                    return;
                }
                StringBuilder sb4 = new StringBuilder();
                sb4.append(this.circleField.getText().toString());
                sb4.append("9");
                this.circleField.setText(sb4.toString());
                return;
            case R.id.one:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("1");
                    return;
                }
                StringBuilder sb5 = new StringBuilder();
                sb5.append(this.circleField.getText().toString());
                sb5.append("1");
                this.circleField.setText(sb5.toString());
                return;
            case R.id.seven:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("7");
                    return;
                }
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.circleField.getText().toString());
                sb6.append("7");
                this.circleField.setText(sb6.toString());
                return;
            case R.id.six:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("6");
                    return;
                }
                StringBuilder sb7 = new StringBuilder();
                sb7.append(this.circleField.getText().toString());
                sb7.append("6");
                this.circleField.setText(sb7.toString());
                return;
            case R.id.three:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("3");
                    return;
                }
                StringBuilder sb8 = new StringBuilder();
                sb8.append(this.circleField.getText().toString());
                sb8.append("3");
                this.circleField.setText(sb8.toString());
                return;
            case R.id.two:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("2");
                    return;
                }
                StringBuilder sb9 = new StringBuilder();
                sb9.append(this.circleField.getText().toString());
                sb9.append("2");
                this.circleField.setText(sb9.toString());
                return;
            case R.id.zero:
                if (this.circleField.getText().toString().isEmpty()) {
                    this.circleField.setText("0");
                    return;
                }
                StringBuilder sb10 = new StringBuilder();
                sb10.append(this.circleField.getText().toString());
                sb10.append("0");
                this.circleField.setText(sb10.toString());
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lockscreen);
        try {
            // If reading the extra throws, type keeps its starting value "".
            this.type = getIntent().getStringExtra("Type");
        } catch (Exception unused) {
        }
        if (this.type == null) {
            this.type = "";
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // getSupportActionBar is used right after setSupportActionBar installs the toolbar, so it
        // refers to that toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        // Only "settings", in any case, gives the Lock Settings title. Every other type, including
        // "", shows Private Videos.
        getSupportActionBar().setTitle(this.type.equalsIgnoreCase("settings") ? "Lock Settings" : "Private Videos");
        // The navigation icon closes the screen without checking any PIN.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockScreenActivity.this.finish();
            }
        });
        this.txtOne = (TextView) findViewById(R.id.one);
        this.txtTwo = (TextView) findViewById(R.id.two);
        this.txtThree = (TextView) findViewById(R.id.three);
        this.txtFour = (TextView) findViewById(R.id.foure);
        this.txtFive = (TextView) findViewById(R.id.five);
        this.txtSix = (TextView) findViewById(R.id.six);
        this.txtSeven = (TextView) findViewById(R.id.seven);
        this.txtEight = (TextView) findViewById(R.id.eight);
        this.txtNine = (TextView) findViewById(R.id.nine);
        this.txtZero = (TextView) findViewById(R.id.zero);
        this.imgClear = (ImageView) findViewById(R.id.clear);
        this.imgFingerprint = (ImageView) findViewById(R.id.imgFingerprint);
        this.txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        this.tileRenderer = new TileRenderer(this);
        // Side length in pixels of the square lock tile, from the _40sdp dimension.
        this.tileSize = getResources().getDimensionPixelSize(R.dimen._40sdp);
        this.tileColors = getResources().obtainTypedArray(R.array.letter_tile_colors);
        this.imgLock = (ImageView) findViewById(R.id.img_lock);
        try {
            // Draws the lock icon centred on a tileSize square coloured from entry 8 of
            // letter_tile_colors. If drawing throws, the plain icon resource is shown instead.
            this.imgLock.setImageBitmap(this.tileRenderer.drawCenteredBitmap(this.tileSize, this.tileSize, this.tileColors.getColor(8, R.color.lightgrey), BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_black_24dp)));
        } catch (Exception e2) {
            e2.printStackTrace();
            this.imgLock.setImageResource(R.drawable.ic_lock_black_24dp);
        }
        // Recycled right after its only read; tileColors must not be read again in this activity.
        this.tileColors.recycle();
        this.txtForgotPassword.setOnClickListener(new ForgotPasswordListener(this));
        // INVISIBLE rather than GONE keeps the fingerprint icon's space in the layout when finger
        // lock is off.
        if (PreferenceManager.isFingerLockEnabled()) {
            this.imgFingerprint.setVisibility(View.VISIBLE);
        } else {
            this.imgFingerprint.setVisibility(View.INVISIBLE);
        }
        this.txtLockLabel = (TextView) findViewById(R.id.lock_lable);
        // The forgot-password link stays visible only for Unlock and settings. CreatePassword,
        // ChangePassword and any other type hide it.
        if (this.type.equalsIgnoreCase("CreatePassword")) {
            this.txtLockLabel.setText("Create Password");
            this.txtForgotPassword.setVisibility(View.GONE);
        } else if (this.type.equalsIgnoreCase("Unlock") || this.type.equalsIgnoreCase("settings")) {
            this.txtLockLabel.setText("Enter Password");
        } else if (this.type.equalsIgnoreCase("ChangePassword")) {
            this.txtLockLabel.setText("Change Password");
            this.txtForgotPassword.setVisibility(View.GONE);
        } else {
            this.txtLockLabel.setText("Password");
            this.txtForgotPassword.setVisibility(View.GONE);
        }
        this.circleField = (CirclePinField) findViewById(R.id.circleField);
        // The completed PIN is passed to PinCompleteListener, which is given this activity.
        this.circleField.setOnTextCompleteListener(new PinCompleteListener(this));
        this.txtOne.setOnClickListener(this);
        this.txtTwo.setOnClickListener(this);
        this.txtThree.setOnClickListener(this);
        this.txtFour.setOnClickListener(this);
        this.txtFive.setOnClickListener(this);
        this.txtSix.setOnClickListener(this);
        this.txtSeven.setOnClickListener(this);
        this.txtEight.setOnClickListener(this);
        this.txtNine.setOnClickListener(this);
        this.txtZero.setOnClickListener(this);
        this.imgClear.setOnClickListener(this);
        // Fingerprint listening starts only when finger lock is on and the SDK is 23 or above. In
        // every other case cancellationSignal stays null, which onDestroy checks for.
        if (PreferenceManager.isFingerLockEnabled()) {
            FingerprintHelper fingerprintHelper = new FingerprintHelper(this);
            // No method is overridden, so any default behaviour of FingerprintCallback handles the
            // results.
            FingerprintHelper.FingerprintCallback callback = new FingerprintHelper.FingerprintCallback() {
            };
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    this.cancellationSignal = new CancellationSignal();
                    // The crypto object wraps the helper's cipher, and results go to
                    // FingerprintAuthCallback. With no Handler given, callbacks arrive on the main
                    // looper. If authenticate throws, the error is printed and the keypad still
                    // works.
                    fingerprintHelper.fingerprintManager.authenticate(new FingerprintManager.CryptoObject(fingerprintHelper.cipher), this.cancellationSignal, 0,
                            new FingerprintAuthCallback(fingerprintHelper, callback), null);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the sensor listening once the screen is gone. The null check covers
        // runs where listening never started.
        if (this.cancellationSignal != null)
            this.cancellationSignal.cancel();
    }
}
