/*
 * Builds and drives the progress dialog for copy operations. The constructor inflates the layout,
 * binds its views and installs an OperationListener, so whatever later invokes
 * MainActivity.folderListener feeds updateProgress. Each progress call fills the name, count, size
 * and path labels and moves the bar to a percentage. The completion call fills the bar, shows a
 * toast and dismisses. The cancel button goes through DismissClickListener, which only hides the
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
import android.widget.Toast;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Non-cancelable copy progress dialog. Every new instance registers its listener in the static
 * MainActivity.folderListener.
 */
public class CopyDialog {
    public TextView itemNameView, totalItemView, totalSizeView, currentItemView, totalProgressView, fromPathView, toPathView;
    public ProgressBar progressBar;
    public Activity activity;
    public Dialog dialog;
    public Button cancelButton;
    /**
     * The arguments are reordered because updateProgress takes total before current and totalSize
     * before intermediateSize; the swap here lines them up with its parameters.
     */
    public MainActivity.OperationListener listener = new MainActivity.OperationListener() {
        @Override
        public void onFilesChanged(File from, File to, int current, int total, long intermediateSize, long totalSize, boolean isFile, boolean isOperationCompleted) {
            updateProgress(from, to, total, current, totalSize, intermediateSize, isFile, isOperationCompleted);
        }
    };

    public CopyDialog(Activity activity, String title) {
        this.activity = activity;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.copy_dialog_layout);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        // Assigning this slot replaces any earlier registration, so only the CopyDialog
        // constructed last receives progress.
        MainActivity.folderListener = listener;
        itemNameView = (TextView) dialog.findViewById(R.id.copy_item_name);
        totalItemView = (TextView) dialog.findViewById(R.id.total_item);
        totalSizeView = (TextView) dialog.findViewById(R.id.total_size);
        fromPathView = (TextView) dialog.findViewById(R.id.from_path);
        toPathView = (TextView) dialog.findViewById(R.id.to_path);
        currentItemView = (TextView) dialog.findViewById(R.id.current_progress_item);
        totalProgressView = (TextView) dialog.findViewById(R.id.total_progress_count);
        progressBar = (ProgressBar) dialog.findViewById(R.id.copy_progressbar);
        cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Nothing happens while the activity is finishing or when the dialog is not showing, so
     * repeated calls are harmless.
     */
    public void dismiss() {
        if (activity.isFinishing()) ;
        else {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    public void updateProgress(File from, File to, int total, int current, long size, long tempSize, boolean isFile, boolean isOperationCompleted) {
        // The completion branch ignores both paths and counts, and toasts even if the dialog was
        // already hidden.
        if (isOperationCompleted) {
            progressBar.setProgress(100);
            Toast.makeText(activity, "Files copied successfully.", Toast.LENGTH_LONG).show();
            dismiss();

        } else if (from != null && to != null) {
            itemNameView.setText("" + from.getName());
            totalItemView.setText(total + " items");
            // The unit index is floor(log base 1024 of size). For example, 1536 gives index 1 and
            // 1536/1024 = 1.5, shown as "1.5 KB". Sizes of zero or less short-circuit to "0 B"
            // before the logarithm is taken.
            totalSizeView.setText((size <= 0) ? "0 B" : new DecimalFormat("#,##0.##").format(size / Math.pow(1024, (int) (Math.log10(size) / Math.log10(1024)))) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[(int) (Math.log10(size) / Math.log10(1024))]);
            fromPathView.setText("" + from.getPath());
            toPathView.setText("" + to.getPath());
            currentItemView.setText("" + from.getName());
            totalProgressView.setText(current + "/" + total);
            // Integer division truncates, so current 3 of total 8 gives 300/8 = 37. A zero total
            // sets 0 rather than dividing by zero.
            int percent = total > 0 ? (current * 100) / total : 0;
            progressBar.setProgress(percent);
        }

    }
}
