/*
 * Links a percentage seek bar to the music stream volume, updating the label text and the system
 * volume on every change, whether the change comes from the user or from code.
 */
package app.player.controls;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener{
    public final PlayerControls owner;
    public final TextView text;

    public VolumeChangeListener(PlayerControls _player_control, TextView _text) {
        owner = _player_control;
        text = _text;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int _progress, boolean fromUser) {
        // Scales 0–100 to the device range with integer division, for example maxVolume 15 at 50%
        // gives 15*50/100 = 7.
        int volume = owner.maxVolume * _progress / 100;
        String txt = String.valueOf(_progress) + "%";
        text.setText(txt);
        // Flags 0 sets the volume without asking the system to show its own volume UI.
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
