/*
 * Dispatches on activity.type, compared ignoring case. CreatePassword and ChangePassword store the
 * PIN through PreferenceManager and close the screen, and CreatePassword opens SetPinActivity
 * first. Unlock and settings compare the PIN with the stored password and either call pinAccepted
 * or clear the field. FingerprintAuthCallback calls the static pinAccepted as well.
 */
package player.shared.lib.core.base.lock;

import android.content.Intent;
import android.widget.Toast;

import com.poovam.pinedittextfield.PinField;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.HideVideoActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.SetPinActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockScreenActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

/**
 * Acts on a complete PIN according to the PIN screen's type: stores a new password
 * (CreatePassword, ChangePassword) or checks it (Unlock, settings).
 */
public class PinCompleteListener implements PinField.OnTextCompleteListener {
    public final LockScreenActivity activity;

    public PinCompleteListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * A correct PIN, or an accepted fingerprint: opens what the screen guards and closes it.
     */
    public static void pinAccepted(LockScreenActivity activity) {
        // Any other type falls through both branches, so the screen stays open.
        if (activity.type.equalsIgnoreCase("Unlock")) {
            activity.startActivity(new Intent(activity, HideVideoActivity.class));
            activity.finish();
        } else if (activity.type.equalsIgnoreCase("settings")) {
            activity.startActivity(new Intent(activity, LockSettings.class));
            activity.finish();
        }
    }

    @Override
    public boolean onTextComplete(String enteredText) {
        if (activity.type.equalsIgnoreCase("CreatePassword")) {
            // No second entry confirms the PIN; what was typed is stored at once.
            PreferenceManager.setPassword(enteredText);
            activity.startActivity(new Intent(activity, SetPinActivity.class));
            activity.finish();
        } else if (activity.type.equalsIgnoreCase("ChangePassword")) {
            PreferenceManager.setPassword(enteredText);
            Toast.makeText(activity, "Password changed", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (activity.type.equalsIgnoreCase("Unlock") || activity.type.equalsIgnoreCase("settings")) {
            // The comparison is exact and case-sensitive, and a null stored password never
            // matches.
            if (enteredText.equals(PreferenceManager.getPassword())) {
                pinAccepted(activity);
            } else {
                // Clearing the field lets the next entry start from empty.
                activity.circleField.setText("");
                Toast.makeText(activity, "Wrong password", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true for every type, including a mismatch.
        return true;
    }
}
