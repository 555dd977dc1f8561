package app.video.files.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class ShareVideoListener implements View.OnClickListener
{
    public final VideoFilesAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public ShareVideoListener(VideoFilesAdapter adapter, int position, Dialog dialog)
    {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The item's key is used as the file path.
        File f = new File(adapter.videoList.get(position).key);
        Uri uri;
        // From API 24 (N), the file goes through FileProvider under the authority "<package
        // name>.provider"; earlier releases get a plain file URI.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName()+".provider", f);
        else
            uri = Uri.fromFile(f);
        ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(adapter.activity);
        shareBuilder.setStream(uri);
        shareBuilder.setType("video/*");
        shareBuilder.setChooserTitle("Share video...");
        shareBuilder.startChooser();
        dialog.dismiss();
    }
}
