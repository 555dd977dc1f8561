/*
 * Tab listener for the main screen that recolours each tab's custom icon and label as the
 * selection moves between tabs, using the activity as the context for colour and resource lookups.
 */
package app.listeners;

import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities.MainActivity;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

/**
 * Recolours a tab's icon and label: unselected uses un_select_color, selected uses select_color,
 * and reselected does nothing.
 */
public class MainTabColorListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Neither lookup is null-checked, so every tab layout needs both views.
        TextView tabText = tab.getCustomView().findViewById(R.id.text);
        ImageView imageView = tab.getCustomView().findViewById(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.id.img);
        // ContextCompat.getColor resolves the colour through the activity; the label below reads
        // the same resource through Resources.getColor, so icon and label get the same colour by
        // different routes.
        int colorUnselected = ContextCompat.getColor(activity,
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.un_select_color);
        // MULTIPLY multiplies the colour into the icon's pixels: transparent areas stay
        // transparent and white areas come out in exactly the given colour.
        imageView.setColorFilter(colorUnselected, PorterDuff.Mode.MULTIPLY);
        tabText.setTextColor(activity.getResources().getColor(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.un_select_color));
    }

    /**
     * getCustomView() is dereferenced without a check, so every tab this listener receives must
     * have a custom view set, or both handlers throw.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ImageView imageView = tab.getCustomView().findViewById(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.id.img);
        int colorSelected = ContextCompat.getColor(activity,
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.select_color);
        imageView.setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY);
        TextView tabText = tab.getCustomView().findViewById(R.id.text);
        tabText.setTextColor(activity.getResources().getColor(
                com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R.color.select_color));
    }

    /**
     * A reselected tab already carries the selected colours from onTabSelected, so nothing needs
     * to change.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
