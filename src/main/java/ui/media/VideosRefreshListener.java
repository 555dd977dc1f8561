/*
 * Forwards a swipe-to-refresh gesture to its VideosFragment, which reloads the videos with an
 * empty query.
 */
package ui.media;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final VideosFragment owner;

  public VideosRefreshListener(VideosFragment owner) {
    this.owner = owner;
  }

  @Override public void onRefresh() {
    // lets refresh
    owner.loadVideos("");
  }
}
