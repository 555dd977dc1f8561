/*
 * Click handler for the PIN lock row of LockSettings. Every click passes its LockSettings and the
 * tag "CreatePassword" to the static LockSettings.togglePinLock, and that method decides whether
 * the lock turns on or off.
 */
package player.shared.lib.core.base.lock;

import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

/**
 * Row "pinlock_layout" of LockSettings: turns the PIN lock on (password creation) or off.
 */
public class PinLockLayoutListener implements View.OnClickListener {
    public final LockSettings lockSettings;

    public PinLockLayoutListener(LockSettings lockSettings) {
        this.lockSettings = lockSettings;
    }

    @Override
    public void onClick(View view) {
        LockSettings.togglePinLock(lockSettings, "CreatePassword");
    }
}
