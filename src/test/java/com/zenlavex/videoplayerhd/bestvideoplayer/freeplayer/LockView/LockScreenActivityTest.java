/*
 * Exercises LockScreenActivity in each mode chosen by the "Type" extra: creating a PIN, unlocking,
 * the settings guard, forgot password and fingerprint unlock. Each test seeds PreferenceManager,
 * opens the screen with open(), enters digits through type(), and reads the activity it started
 * with next(). The PIN is checked or stored as soon as the fourth digit is entered. open and type
 * are package-level statics so that LockSettingsTest can drive the same screen.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.HideVideoActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.PinRecoverActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SetPinActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** The PIN screen: create, unlock, settings guard, forgot password and fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    /**
     * A single application instance is used to read the started activities that Robolectric
     * records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The array is indexed by digit value, so KEYS[3] must be R.id.three; the order must stay zero
     * to nine.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.foure,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /**
     * The mode strings seen in these tests are "CreatePassword", "Unlock", "settings" and, from
     * LockSettingsTest, "ChangePassword".
     */
    static LockScreenActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class);
        intent.putExtra("Type", type);
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Subtracting '0' turns a digit character into its index, so '7' becomes 7. Any
            // character outside '0'..'9' gives an index out of range and throws.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /**
     * getNextStartedActivity removes what it returns, so each call yields the next launch in
     * order, or null when none is left.
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * A PIN counts as active here only with both lock flags set next to the stored password.
     */
    private void setPin(String pin) {
        PreferenceManager.setPassword(pin);
        PreferenceManager.setLockEnabled(true);
        PreferenceManager.setPinLockEnabled(true);
    }

    @Test
    public void createPasswordKeypadFillsFieldAndStoresPin() {
        LockScreenActivity activity = open("CreatePassword");
        assertEquals("Create Password", ((TextView) activity.findViewById(R.id.lock_lable)).getText().toString());
        // In create mode the forgot-password link is hidden, since there is no PIN to recover yet.
        assertEquals(View.GONE, activity.findViewById(R.id.txtForgotPassword).getVisibility());

        // Three digits and one clear leave "12" in the field. With fewer than four digits nothing
        // is stored yet.
        type(activity, "123");
        activity.findViewById(R.id.clear).performClick();
        assertEquals("12", activity.circleField.getText().toString());
        assertNull(PreferenceManager.getPassword());

        // Adding "9" and "0" reaches four digits as "1290", which is stored at once and hands over
        // to SetPinActivity.
        type(activity, "90");
        assertEquals("1290", PreferenceManager.getPassword());
        assertEquals(SetPinActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockWrongPinClearsThenRightPinOpensPrivateVideos() {
        setPin("4567");
        LockScreenActivity activity = open("Unlock");
        assertEquals("Private Videos", activity.getSupportActionBar().getTitle());
        assertEquals("Enter Password", ((TextView) activity.findViewById(R.id.lock_lable)).getText().toString());

        // The fourth digit of a wrong PIN triggers the check. The field is emptied and a toast
        // shows, but the screen stays open and starts nothing.
        type(activity, "4568");
        assertEquals("", activity.circleField.getText().toString());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(next());

        type(activity, "4567");
        assertEquals(HideVideoActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsModeOpensLockSettings() {
        setPin("0000");
        // The mode string is lowercase "settings". With the correct PIN it leads to LockSettings
        // instead of the private videos.
        LockScreenActivity activity = open("settings");
        assertEquals("Lock Settings", activity.getSupportActionBar().getTitle());
        type(activity, "0000");
        assertEquals(LockSettings.class.getName(), next());
    }

    @Test
    public void forgotPasswordOpensRecovery() {
        setPin("1111");
        LockScreenActivity activity = open("Unlock");
        activity.findViewById(R.id.txtForgotPassword).performClick();
        assertEquals(PinRecoverActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptedFingerprintUnlocks() {
        setPin("1111");
        // The fingerprint icon is shown only in this test, after the finger lock flag is set.
        PreferenceManager.setFingerLockEnabled(true);
        LockScreenActivity activity = open("Unlock");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgFingerprint).getVisibility());
        FingerprintManager fingerprintManager = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);

        ((ShadowFingerprintManager) Shadow.extract(fingerprintManager)).authenticationFails();
        assertEquals("Fingerprint not recognized", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        ((ShadowFingerprintManager) Shadow.extract(fingerprintManager)).authenticationSucceeds();
        assertEquals(HideVideoActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }
}
