/*
 * Connects an equalizer panel inside the VideoPlayer activity to an Equalizer and a BassBoost on
 * the given audio session. The constructor finds the views, creates both effects and wires and
 * labels up to eight bands. It hides the unused bars, builds a preset picker from the equalizer's
 * preset names and loads current levels into the bars through refreshSliders. Bar movements are
 * written back to the effects, and the flat and reset buttons zero every band and switch bass
 * boost off. Exceptions in setup and updates are swallowed.
 */
package app.equalizer;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class EqualizerController implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public final LinearLayout equalizerLayout;
    public TextView bassBoostLabel = null;
    public SeekBar bassBoostBar = null;
    public CheckBox enabledCheckBox = null;
    public Button flatButton = null;
    public TextView okButton;
    public TextView resetButton;
    public Equalizer equalizer = null;
    public BassBoost bassBoost = null;
    /**
     * Band levels are in millibels. These defaults stand until the equalizer reports its real
     * range.
     */
    public int minLevel = 0;
    public int maxLevel = 100;
    /**
     * Eight fixed slots; bands beyond the eighth are never shown or wired.
     */
    public SeekBar[] bandBars = new SeekBar[8];
    public TextView[] bandLabels = new TextView[8];
    public int bandCount = 0;
    public VideoPlayer player;

    public EqualizerController(Context context, int audioSessionId) {
        // The context must be the VideoPlayer activity itself, or this cast throws
        // ClassCastException.
        this.player = (VideoPlayer) context;
        enabledCheckBox = player.findViewById(R.id.enabled);
        enabledCheckBox.setOnCheckedChangeListener(this);
        flatButton = (Button) player.findViewById(R.id.flat);
        flatButton.setOnClickListener(this);
        resetButton = (TextView) player.findViewById(R.id.reset);
        okButton = (TextView) player.findViewById(R.id.ok);
        // Reset and the flat button both go to resetBands, so they behave the same.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBands();
            }
        });
        equalizerLayout = (LinearLayout) player.findViewById(R.id.equalizer_layout);
        bassBoostBar = (SeekBar) player.findViewById(R.id.bass_boost);
        if (bassBoostBar != null) {
            bassBoostBar.setOnSeekBarChangeListener(this);
        }
        bassBoostLabel = (TextView) player.findViewById(R.id.bass_boost_label);
        bandBars[0] = (SeekBar) player.findViewById(R.id.slider_1);
        bandLabels[0] = (TextView) player.findViewById(R.id.slider_label_1);
        bandBars[1] = (SeekBar) player.findViewById(R.id.slider_2);
        bandLabels[1] = (TextView) player.findViewById(R.id.slider_label_2);
        bandBars[2] = (SeekBar) player.findViewById(R.id.slider_3);
        bandLabels[2] = (TextView) player.findViewById(R.id.slider_label_3);
        bandBars[3] = (SeekBar) player.findViewById(R.id.slider_4);
        bandLabels[3] = (TextView) player.findViewById(R.id.slider_label_4);
        bandBars[4] = (SeekBar) player.findViewById(R.id.slider_5);
        bandLabels[4] = (TextView) player.findViewById(R.id.slider_label_5);
        bandBars[5] = (SeekBar) player.findViewById(R.id.slider_6);
        bandLabels[5] = (TextView) player.findViewById(R.id.slider_label_6);
        bandBars[6] = (SeekBar) player.findViewById(R.id.slider_7);
        bandLabels[6] = (TextView) player.findViewById(R.id.slider_label_7);
        bandBars[7] = (SeekBar) player.findViewById(R.id.slider_8);
        bandLabels[7] = (TextView) player.findViewById(R.id.slider_label_8);
        try {
            // Priority 0 on the player's audio session. If this throws, the catch skips every
            // later step, so all eight bars stay visible and unwired.
            equalizer = new Equalizer(0, audioSessionId);
            if (equalizer != null) {
                enabledCheckBox.setChecked(equalizer.getEnabled());
                bandCount = equalizer.getNumberOfBands();
                short[] result = equalizer.getBandLevelRange();
                minLevel = result[0];
                maxLevel = result[1];
                for (int i = 0; i < bandCount; i++) {
                    if (i < 8) {
                        int[] result1 = equalizer.getBandFreqRange((short) i);
                        bandBars[i].setOnSeekBarChangeListener(this);
                        // Labels show each band's frequency range, converted from milliHertz by
                        // formatFrequency.
                        bandLabels[i].setText(formatFrequency(result1[0]) + "-" + formatFrequency(result1[1]));
                    }
                }
            }

            // Hides the slots from bandCount up to 7. With eight or more bands the loop does not
            // run.
            for (int i = bandCount; i < 8; i++) {
                bandBars[i].setVisibility(View.GONE);
                bandLabels[i].setVisibility(View.GONE);
            }

            bassBoost = new BassBoost(0, audioSessionId);
            if (bassBoost == null) {
                bassBoostBar.setVisibility(View.GONE);
                bassBoostLabel.setVisibility(View.GONE);

            }
            final short numberOfPresets = equalizer.getNumberOfPresets();
            final List<String> presets = new ArrayList<String>();
            // Preset names are listed in index order, so a list position equals the preset number
            // that PresetSelectListener passes to usePreset.
            for (short i = 0; i < numberOfPresets; ++i) {
                presets.add(equalizer.getPresetName(i));
            }

            TextView presetMenuButton = player.findViewById(R.id.presets);
            presetMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(player);
                    builder.backgroundColor(player.getApplicationContext().getResources().getColor(R.color.black));
                    builder.theme(Theme.DARK);
                    builder.cancelable(true);
                    builder.title(R.string.subtitle);
                    builder.items(presets);
                    builder.itemsCallback(new PresetSelectListener(EqualizerController.this));
                    builder.show();
                }
            });

            refreshSliders();
        } catch (Exception e) {
        }
    }

    /**
     * Input is in milliHertz and division truncates. For example, 60000 gives "60Hz", 3600000
     * gives "3kHz", and anything under 1000 gives an empty string, so a range starting at 0 reads
     * "-60Hz".
     */
    String formatFrequency(int milliHertz) {
        if (milliHertz < 1000) {
            return "";
        } else if (milliHertz < 1000 * 1000) {
            return "" + (milliHertz / 1000) + "Hz";
        } else {
            return "" + (milliHertz / (1000 * 1000)) + "kHz";
        }
    }

    /**
     * Sets every band to 0 mB and turns bass boost off at strength 0, then redraws the bars to
     * match.
     */
    void resetBands() {
        if (equalizer != null) {
            for (int i = 0; i < bandCount; i++) {
                equalizer.setBandLevel((short) i, (short) 0);
            }
        }
        if (bassBoost != null) {
            bassBoost.setEnabled(false);
            bassBoost.setStrength((short) 0);
        }
        refreshSliders();
    }

    void refreshSliders() {
        try {
            for (int i = 0; i < bandCount && i < 8; i++) {
                int progress = 0;
                if (equalizer != null) {
                    progress = equalizer.getBandLevel((short) i);
                }
                // Maps a level onto 0-100 around the midpoint 50. With a range of -1500..1500,
                // level 1500 gives 50 + 150000/3000 = 100, level 0 gives 50 and level -1500 gives
                // 0.
                progress = 50 + progress * 100 / (maxLevel - minLevel);
                bandBars[i].setProgress(progress);
            }
            if (bassBoost != null) {
                // The bass bar shows the raw strength, the same number onProgressChanged writes
                // back as strength.
                bassBoostBar.setProgress(bassBoost.getRoundedStrength());
            } else {
                bassBoostBar.setProgress(0);
            }
            // When the state differs, setChecked fires onCheckedChanged, which writes the same
            // value back to the equalizer.
            enabledCheckBox.setChecked(equalizer.getEnabled());
        } catch (Exception e) {
        }
    }

    /**
     * Also fires for the programmatic setProgress calls in refreshSliders, so redrawing writes
     * each level back after a round trip through the 0-100 scale.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (seekBar == bassBoostBar) {
                // Any position above zero switches bass boost on, and zero switches it off.
                bassBoost.setEnabled(progress > 0);
                bassBoost.setStrength((short) progress);
            } else if (equalizer != null) {
                // Inverse of the mapping in refreshSliders. With a range of -1500..1500, progress
                // 75 gives -1500 + 3000*75/100 = 750 mB.
                int newLevel = minLevel + (maxLevel - minLevel) * progress / 100;
                for (int i = 0; i < bandCount; i++) {
                    // The band is found by comparing bar identity, so only bars that were given
                    // this listener can match.
                    if (bandBars[i] == seekBar) {
                        equalizer.setBandLevel((short) i, (short) newLevel);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only the equalizer is switched; bass boost keeps its own on state, which follows the bass
     * bar.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == enabledCheckBox) {
            if (equalizer != null) {
                equalizer.setEnabled(isChecked);

            }
        }
    }

    public void onClick(View v) {
        if (v == flatButton) {
            resetBands();
        }
    }
}
