/*
 * Click handler that starts PinRecoverActivity and finishes the PIN screen, so pressing back from
 * recovery does not return to it.
 */
package player.shared.lib.core.base.lock;

import android.content.Intent;
import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.PinRecoverActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockScreenActivity;

/**
 * "Forgot password" link of the PIN screen: opens the security-question recovery in its place.
 */
public class ForgotPasswordListener implements View.OnClickListener {
    public final LockScreenActivity activity;

    public ForgotPasswordListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The PIN screen's type is not passed on; the recovery screen starts from a plain intent.
        activity.startActivity(new Intent(activity, PinRecoverActivity.class));
        activity.finish();
    }
}
