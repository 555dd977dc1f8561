/*
 * Adds nothing to FingerprintLayoutListener; a click on the switch runs the same onClick as a
 * click on the row.
 */
package player.shared.lib.core.base.lock;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

/**
 * Switch "switchFingerprint": same action as its row.
 */
public class FingerprintSwitchListener extends FingerprintLayoutListener {
    public FingerprintSwitchListener(LockSettings lockSettings) {
        super(lockSettings);
    }
}
