/*
 * Click handler shared by the fingerprint row and, through FingerprintSwitchListener, by its
 * switch. Turning the lock on is left to LockSettings.toggleFingerprintLock; turning it off is
 * done here directly.
 */
package player.shared.lib.core.base.lock;

import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

/**
 * Row "fingerprint_layout" of LockSettings: turns the fingerprint lock off when it is on, otherwise
 * asks LockSettings to turn it on; the switch then shows the stored flag.
 */
public class FingerprintLayoutListener implements View.OnClickListener {
    public final LockSettings lockSettings;

    public FingerprintLayoutListener(LockSettings lockSettings) {
        this.lockSettings = lockSettings;
    }

    @Override
    public void onClick(View view) {
        if (PreferenceManager.isFingerLockEnabled()) {
            PreferenceManager.setFingerLockEnabled(false);
        } else {
            LockSettings.toggleFingerprintLock(lockSettings);
        }
        // The switch is reset from the stored flag after either branch, so if
        // toggleFingerprintLock did not store true, the switch goes back to unchecked.
        lockSettings.switchFingerprint.setChecked(PreferenceManager.isFingerLockEnabled());
    }
}
