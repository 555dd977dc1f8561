/*
 * Forwards a swipe-to-refresh gesture to its FoldersFragment, which reloads the folder list with
 * an empty query.
 */
package ui.media;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FoldersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final FoldersFragment owner;

  public FoldersRefreshListener(FoldersFragment owner) {
    this.owner = owner;
  }

  @Override public void onRefresh() {
    // lets refresh
    owner.loadFolders("");
  }
}
