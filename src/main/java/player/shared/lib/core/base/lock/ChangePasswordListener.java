/*
 * Click handler that calls LockSettings.openLockScreen with the type "ChangePassword".
 * PinCompleteListener handles that type by storing the next PIN entered as the new password.
 */
package player.shared.lib.core.base.lock;

import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;

/**
 * Row "changepassword_layout" of LockSettings: opens the PIN screen to change the password.
 */
public class ChangePasswordListener implements View.OnClickListener {
    public final LockSettings lockSettings;

    public ChangePasswordListener(LockSettings lockSettings) {
        this.lockSettings = lockSettings;
    }

    @Override
    public void onClick(View view) {
        LockSettings.openLockScreen(lockSettings, "ChangePassword");
    }
}
