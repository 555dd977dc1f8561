package app.video.files.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.View;

import c.a.k.g_2;

import uk.co.chrisjenx.calligraphy.R;

public class LockClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public LockClickListener(VideoListAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirmation dialog for this row. MoveVideoListener runs from the orange UnLock label;
        // DismissOnCancelListener runs from the Cancle label.
        g_2.a builder = new g_2.a(adapter.activity,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.a.f = "Unlock 1 videoplayerhd(s)?";
        builder.a.h = "Videos will be protected in private folder. Only you can unlock and view them.";

        builder.c(Html.fromHtml("<font color = #ff9c00>UnLock</font>"),new MoveVideoListener(adapter,position));

        builder.b(Html.fromHtml("<font color = #000>Cancle</font>"),new DismissOnCancelListener(adapter));

        builder.a().show();
        // The bottom sheet closes straight away; the confirmation dialog stays on screen.
        dialog.dismiss();
    }
}
