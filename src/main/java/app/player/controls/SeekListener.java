/*
 * Seek bar listener that, for user drags only, seeks the owner's player to the bar's progress and
 * refreshes the progress display.
 */
package app.player.controls;

import android.widget.SeekBar;

public class SeekListener implements SeekBar.OnSeekBarChangeListener{
    public final PlayerControls owner;

    public  SeekListener(PlayerControls _playerControl){
        owner = _playerControl;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Ignoring changes made by code keeps updateProgress from feeding back into new seeks.
        if (fromUser) {
            owner.exoPlayer.seekTo(seekBar.getProgress());
            owner.updateProgress();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
