/*
 * Click handler for the enable-lock switch. It inherits its whole click action from
 * EnableLockListener, so the switch and its row behave the same.
 */
package player.shared.lib.core.base.lock;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

/**
 * Switch "switchEnableLock": same action as its row.
 */
public class SwitchEnableLockListener extends EnableLockListener {
    public SwitchEnableLockListener(LockSettings lockSettings) {
        super(lockSettings);
    }
}
