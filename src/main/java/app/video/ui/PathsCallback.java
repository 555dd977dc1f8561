/*
 * Callback that receives the selected files as a list of path strings.
 */
package app.video.ui;

import java.util.ArrayList;

public interface PathsCallback {
    public void onFilesSelected(ArrayList<String> filePaths);
}
