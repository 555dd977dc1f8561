/*
 * Shows a one-button alert with a title and message. A call made while the previous alert is still
 * showing is ignored, so alerts do not stack.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog {
    public AlertDialog dialog;
    public Activity activity;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, String messageTxt, final boolean finishActivity) {
        if (dialog != null && dialog.isShowing()) ;
        else {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(message);
            builder.setMessage(messageTxt);


            DialogInterface.OnClickListener self = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Finishing the activity is optional per call, so the same dialog can close
                    // the screen for fatal messages.
                    if (finishActivity) {
                        activity.finish();
                    }
                }
            };
            builder.setPositiveButton("Ok", self);
            dialog = builder.create();
            // When the activity is finishing, the dialog is built but not shown. The next call
            // then builds a fresh one, because this one is not showing.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
