/*
 * Receives FingerprintManager results for the PIN screen held in helper.activity. A success runs
 * PinCompleteListener.pinAccepted and then the callback. A failure or an error shows a toast and
 * then calls callback.onFailed.
 */
package player.shared.lib.core.base.lock;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockScreenActivity;

/**
 * Fingerprint results for the PIN screen: an accepted finger acts as the correct PIN when the
 * screen unlocks something (Unlock, settings). Results after the screen is closing are ignored,
 * since the sensor stays armed.
 */
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerprintHelper helper;
    public final FingerprintHelper.FingerprintCallback callback;

    public FingerprintAuthCallback(FingerprintHelper helper, FingerprintHelper.FingerprintCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        LockScreenActivity activity = helper.activity;
        if (activity.isFinishing()) {
            return;
        }
        // pinAccepted does nothing on CreatePassword or ChangePassword screens, so on those
        // screens the finger only reaches the callback.
        PinCompleteListener.pinAccepted(activity);
        callback.onAuthenticated();
    }

    @Override
    public void onAuthenticationFailed() {
        if (helper.activity.isFinishing()) {
            return;
        }
        // This result means a finger was read but not matched; the sensor keeps listening
        // afterwards.
        Toast.makeText(helper.activity, "Fingerprint not recognized", Toast.LENGTH_SHORT).show();
        callback.onFailed();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (helper.activity.isFinishing()) {
            return;
        }
        // errString is the system's own text for errorCode and is shown as it is.
        Toast.makeText(helper.activity, errString, Toast.LENGTH_SHORT).show();
        callback.onFailed();
    }
}
