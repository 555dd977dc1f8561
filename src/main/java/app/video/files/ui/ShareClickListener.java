package app.video.files.ui;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import c.h.d.c_2;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public ShareClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String s = adapter.items.get(position).key;
        File file = new File(s);
        Uri myUri;
        if (Build.VERSION.SDK_INT >= 24) {

            myUri = FileProvider.getUriForFile(adapter.activity,
                    adapter.activity.getPackageName() + ".provider",
                    file);
        } else {
            // Below API 24, a plain file Uri is accepted.
            myUri = Uri.fromFile(file);
        }

        c_2 intentBuilder;
        intentBuilder = new c_2(adapter.activity);
        intentBuilder.b(myUri);
        intentBuilder.b.setType("videoplayer/*");
        intentBuilder.c = "Share videoplayer...";
        intentBuilder.c();
    }
}
