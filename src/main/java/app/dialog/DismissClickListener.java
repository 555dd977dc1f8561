/*
 * Calls dismiss on its CopyDialog when clicked. It serves as that dialog's cancel button and only
 * hides it.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final CopyDialog dismisser;

    public DismissClickListener(CopyDialog dismissMe) {
        dismisser = dismissMe;
    }

    @Override
    public void onClick(View v) {
        dismisser.dismiss();
    }
}
