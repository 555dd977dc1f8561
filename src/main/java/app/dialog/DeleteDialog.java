/*
 * Shows deletion progress in a non-cancelable dialog built on the copy layout. It binds the same
 * views except the destination path. The constructor publishes an inner DeleteProgressCallback in
 * the static FileOperationDialog.progressCallback, which is how the delete listener gets back to
 * this dialog's views. The cancel button goes through ProgressCancelListener, which only hides the
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class DeleteDialog {
    public TextView itemNameView, totalItemView, totalSizeView, currentItemView, totalProgressView, fromPathView;
    public ProgressBar progressBar;
    public Activity activity;
    public Dialog dialog;
    public Button cancelButton;
    /**
     * Each instance creates its own callback, bound to itself through the inner class's enclosing
     * reference.
     */
    public FileOperationDialog.ProgressCallback progressCallback = new DeleteProgressCallback();


    public DeleteDialog(Activity activity1, String title) {
        activity = activity1;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.copy_dialog_layout);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        // Overwrites any earlier dialog's callback, so the newest DeleteDialog receives all
        // progress.
        FileOperationDialog.progressCallback = progressCallback;
        itemNameView = (TextView) dialog.findViewById(R.id.copy_item_name);
        totalItemView = (TextView) dialog.findViewById(R.id.total_item);
        totalSizeView = (TextView) dialog.findViewById(R.id.total_size);
        fromPathView = (TextView) dialog.findViewById(R.id.from_path);
        currentItemView = (TextView) dialog.findViewById(R.id.current_progress_item);
        totalProgressView = (TextView) dialog.findViewById(R.id.total_progress_count);
        progressBar = (ProgressBar) dialog.findViewById(R.id.copy_progressbar);
        cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new ProgressCancelListener(this));
    }

    /**
     * Skips the dismiss while the activity is finishing, and swallows any exception thrown while
     * dismissing.
     */
    public void dismiss() {
        try {
            if (activity.isFinishing()) ;
            else {
                if (dialog.isShowing()) dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    // Lets the delete progress listener reach the dialog that registered it
    public class DeleteProgressCallback implements FileOperationDialog.ProgressCallback {
        /**
         * Returns the enclosing instance, which is what the listener's cast to
         * DeleteProgressCallback relies on.
         */
        public DeleteDialog getDialog() {
            return DeleteDialog.this;
        }
    }


}
