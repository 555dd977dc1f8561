/*
 * Tests the LockSettings screen: the master, PIN and fingerprint switches, the alert dialog shown
 * when fingerprint lock cannot be enabled yet, and the change-password row. A shadow fingerprint
 * manager, set up before each test with the sensor present, controls hardware and enrolment. Lock
 * state is written to PreferenceManager before a screen is opened, and launches are read through
 * next(). The last test feeds the change-password intent into LockScreenActivity, using
 * LockScreenActivityTest.type.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Lock settings: the rows and switches, the lock alert, and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system fingerprint service. Tests change it before open() so that the screen
     * is built against that state.
     */
    private ShadowFingerprintManager fingerprints;

    @Before
    public void sensor() {
        // Every test starts with a detected sensor, so the fingerprint row is present unless a
        // test turns the hardware off.
        fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
    }

    private LockSettings open() {
        return Robolectric.buildActivity(LockSettings.class).setup().get();
    }

    /**
     * Pops the next recorded launch and returns null when there is none, so each launch can be
     * checked only once.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The same active-lock state as in LockScreenActivityTest, with PIN "1234".
     */
    private void lockOn() {
        PreferenceManager.setPassword("1234");
        PreferenceManager.setLockEnabled(true);
        PreferenceManager.setPinLockEnabled(true);
    }

    @Test
    public void lockRowsTurnOnThroughCreatePasswordAndOffTogether() {
        LockSettings activity = open();
        assertFalse(activity.switchEnableLock.isChecked());
        assertEquals(View.GONE, activity.changePasswordLayout.getVisibility());

        // With no password, the master switch shows as checked but only starts the lock screen in
        // CreatePassword mode. Tapping the PIN row does the same, and the lock flag stays off
        // until a PIN exists.
        activity.switchEnableLock.performClick();
        assertTrue(activity.switchEnableLock.isChecked());
        assertEquals("CreatePassword", next().getStringExtra("Type"));
        activity.pinLockLayout.performClick();
        assertEquals("CreatePassword", next().getStringExtra("Type"));
        assertFalse(PreferenceManager.isLockEnabled());

        lockOn();
        PreferenceManager.setFingerLockEnabled(true);
        // A fresh screen is opened so that its switches and rows reflect the preferences just
        // written.
        activity = open();
        assertTrue(activity.switchPinLock.isChecked() && activity.switchFingerprint.isChecked());
        assertEquals(View.VISIBLE, activity.changePasswordLayout.getVisibility());
        // Turning the PIN lock off clears all three flags and also unticks the master and
        // fingerprint switches.
        activity.switchPinLock.performClick();
        assertFalse(PreferenceManager.isPinLockEnabled() || PreferenceManager.isLockEnabled() || PreferenceManager.isFingerLockEnabled());
        assertFalse(activity.switchEnableLock.isChecked() || activity.switchFingerprint.isChecked());
    }

    @Test
    public void fingerprintWithoutPinAsksForPassword() {
        LockSettings activity = open();
        // Fingerprint lock without a PIN is refused: the switch stays off, the alert explains why,
        // and its Set button goes to PIN creation.
        activity.switchFingerprint.performClick();
        assertFalse(activity.switchFingerprint.isChecked());
        assertEquals("Please set any password first, to active this lock.",
                ((TextView) activity.alertDialog.findViewById(R.id.txt_alert_lable)).getText().toString());
        activity.alertDialog.findViewById(R.id.btn_set).performClick();
        assertEquals("CreatePassword", next().getStringExtra("Type"));
        assertFalse(PreferenceManager.isFingerLockEnabled());
    }

    @Test
    public void fingerprintWithoutEnrolledFingerSendsToSecuritySettings() {
        lockOn();
        // With a PIN but no enrolled finger, the alert's Set button opens the system security
        // settings instead, and the flag stays off.
        fingerprints.setHasEnrolledFingerprints(false);
        LockSettings activity = open();
        activity.fingerprintLayout.performClick();
        assertEquals("Can't find any fingerprint. Please set a fingerprint first.",
                ((TextView) activity.alertDialog.findViewById(R.id.txt_alert_lable)).getText().toString());
        activity.alertDialog.findViewById(R.id.btn_set).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, next().getAction());
        assertFalse(PreferenceManager.isFingerLockEnabled());
    }

    @Test
    public void fingerprintSwitchTurnsOnWithEnrolledFingerAndOff() {
        lockOn();
        // With one enrolled finger, the switch toggles the fingerprint flag both ways and leaves
        // the PIN lock on.
        fingerprints.setDefaultFingerprints(1);
        LockSettings activity = open();
        activity.switchFingerprint.performClick();
        assertTrue(PreferenceManager.isFingerLockEnabled());
        assertTrue(activity.switchFingerprint.isChecked());
        activity.switchFingerprint.performClick();
        assertFalse(PreferenceManager.isFingerLockEnabled());
        assertFalse(activity.switchFingerprint.isChecked());
        assertTrue(PreferenceManager.isPinLockEnabled());
    }

    @Test
    public void fingerprintRowHiddenWithoutSensor() {
        // Without hardware the fingerprint row is hidden, so it must be set before open().
        fingerprints.setIsHardwareDetected(false);
        assertEquals(View.GONE, open().fingerprintLayout.getVisibility());
    }

    @Test
    public void changePasswordRowStoresNewPin() {
        lockOn();
        open().changePasswordLayout.performClick();
        Intent intent = next();
        assertEquals("ChangePassword", intent.getStringExtra("Type"));
        // The recorded intent is given to LockScreenActivity unchanged. Four digits replace "1234"
        // with "8642" and close the screen, without asking for the old PIN.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        LockScreenActivityTest.type(lock, "8642");
        assertEquals("8642", PreferenceManager.getPassword());
        assertTrue(lock.isFinishing());
    }
}
