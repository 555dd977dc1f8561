/*
 * Click listener that dismisses the dialog given at construction; the owner argument is accepted
 * but not kept.
 */
package app.player.controls;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener{
    public final Dialog dialog;

    public  DialogDismissListener(PlayerControls _owner, Dialog _dialog){
        dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
