/*
 * Calls dismiss on its DeleteDialog when clicked. It serves as that dialog's cancel button and
 * only hides it.
 */
package app.dialog;

import android.view.View;

public class ProgressCancelListener implements View.OnClickListener {
    public final DeleteDialog owner;

    public ProgressCancelListener(DeleteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
