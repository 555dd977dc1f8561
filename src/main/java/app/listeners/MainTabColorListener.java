package app.listeners;

import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appnext.R;
import com.google.android.material.tabs.TabLayout;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;

/**
 * Recolours a tab's icon and label. b uses un_select_color, c uses select_color, and a does
 * nothing.
 */
public class MainTabColorListener implements TabLayout.c_2 {
    public final MainActivity activity;

    public MainTabColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(TabLayout.Tab tab) {
        // The label id comes from the appnext R class, the icon id from the app's own R. Neither
        // lookup is null-checked, so every tab layout needs both views.
        TextView tabText = tab.e.findViewById(R.id.text);
        ImageView imageView = tab.e.findViewById(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.id.img);
        int colorUnselected = ContextCompat.getColor(activity,
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.un_select_color);
        // MULTIPLY scales each icon pixel by the color. Transparent pixels stay transparent, and
        // lighter pixels take the tint most strongly.
        imageView.setColorFilter(colorUnselected, PorterDuff.Mode.MULTIPLY);
        tabText.setTextColor(activity.getResources().getColor(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.un_select_color));
    }

    @Override
    public void c(TabLayout.Tab tab) {
        ImageView imageView = tab.e.findViewById(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.id.img);
        int colorSelected = ContextCompat.getColor(activity,
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.select_color);
        imageView.setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY);
        TextView tabText = tab.e.findViewById(R.id.text);
        tabText.setTextColor(activity.getResources().getColor(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.select_color));
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }
}
