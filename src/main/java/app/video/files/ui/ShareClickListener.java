/*
 * Shares one row's video file through the system chooser. The item's key is treated as a file path
 * and wrapped in a URI that the receiving app can read.
 */
package app.video.files.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public ShareClickListener(VideoListAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String s = adapter.items.get(position).key;
        File file = new File(s);
        Uri myUri;
        if (Build.VERSION.SDK_INT >= 24) {

            // The authority has to match a FileProvider declared in the manifest, named as the
            // package name plus ".provider".
            myUri = FileProvider.getUriForFile(adapter.activity,
                    adapter.activity.getPackageName() + ".provider",
                    file);
        } else {
            myUri = Uri.fromFile(file);
        }

        ShareCompat.IntentBuilder intentBuilder;
        intentBuilder = ShareCompat.IntentBuilder.from(adapter.activity);
        intentBuilder.setStream(myUri);
        intentBuilder.setType("video/*");
        intentBuilder.setChooserTitle("Share video...");
        intentBuilder.startChooser();
        dialog.dismiss();
    }
}
