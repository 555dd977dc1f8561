/*
 * Click handler that passes the row click to the static LockSettings.toggleEnableLock, together
 * with the settings screen it was built for; it keeps no other state.
 */
package player.shared.lib.core.base.lock;

import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

/**
 * Row "enablelock_layout" of LockSettings: turns the overall lock on (password creation) or off.
 */
public class EnableLockListener implements View.OnClickListener {
    public final LockSettings lockSettings;

    public EnableLockListener(LockSettings lockSettings) {
        this.lockSettings = lockSettings;
    }

    @Override
    public void onClick(View view) {
        LockSettings.toggleEnableLock(lockSettings);
    }
}
