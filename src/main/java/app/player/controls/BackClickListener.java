/*
 * Forwards any click on the view it is attached to into the player's onBackPressed, so it acts
 * like the system back key.
 */
package app.player.controls;

import android.view.View;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

public class BackClickListener implements View.OnClickListener{
    public final VideoPlayer player;

    public  BackClickListener( VideoPlayer _videoPlayer){
        player = _videoPlayer;
    }

    @Override
    public void onClick(View view) {
        player.onBackPressed();
    }
}
