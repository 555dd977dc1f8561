package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class MessageDialog {
    public c.a.k.g_2 dialog;
    public Activity activity;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing while the previously built dialog is still showing, so repeated calls never
     * stack a second one.
     */
    public void show(String message, String messageTxt, final boolean finishActivity) {
        if (dialog != null && dialog.isShowing()) ;
        else {

            c.a.k.g_2.a builder = new c.a.k.g_2.a(activity);
            builder.a.f = message;
            builder.a.h = messageTxt;


            // The single button always dismisses, and also finishes the host activity when
            // finishActivity is set.
            DialogInterface.OnClickListener self = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (finishActivity) {
                        activity.finish();
                    }
                }
            };
            AlertController.b_2 params = builder.a;
            params.i = "Ok";
            params.j = self;
            dialog = builder.a();
            // The dialog is still built and stored while the activity is finishing, but it is not
            // shown.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
