/*
 * Click handler for the PIN lock switch. It inherits its whole click action from
 * PinLockLayoutListener, so the switch and its row behave the same.
 */
package player.shared.lib.core.base.lock;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

/**
 * Switch "switchPinLock": same action as its row.
 */
public class PinLockSwitchListener extends PinLockLayoutListener {
    public PinLockSwitchListener(LockSettings lockSettings) {
        super(lockSettings);
    }
}
