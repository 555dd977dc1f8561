package app.video.files.ui;

import ui.media.FoldersFragment;
import ui.media.VideosFragment;

/**
 * Both tab fragments are built once, in the constructor. Titles follow the same order: videos,
 * then folders.
 */
public class VideoTabsAdapter extends c.m.a.q {

    public final String[] tabTitles = {"VIDEOS", "FOLDERS"};
    public VideosFragment videosTab;
    public FoldersFragment foldersTab;

    public VideoTabsAdapter(c.m.a.i fm) {
        super(fm);
        videosTab = new VideosFragment();
        foldersTab = new FoldersFragment();
    }
}
