/*
 * Supplies two tabs: position 0 returns the videos fragment and every other position the folders
 * fragment, both built once in the constructor and reused.
 */
package app.video.files.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ui.media.FoldersFragment;
import ui.media.VideosFragment;

public class VideoTabsAdapter extends FragmentPagerAdapter {

    public final String[] tabTitles = {"VIDEOS", "FOLDERS"};
    public VideosFragment videosTab;
    public FoldersFragment foldersTab;

    public VideoTabsAdapter(FragmentManager fm) {
        super(fm);
        videosTab = new VideosFragment();
        foldersTab = new FoldersFragment();
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? videosTab : foldersTab;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 index tabTitles; getCount keeps the pager inside that range.
        return tabTitles[position];
    }
}
