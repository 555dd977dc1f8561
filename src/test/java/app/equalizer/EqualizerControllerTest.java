/*
 * Robolectric tests of the player's equalizer panel. Each test plays one clip through the
 * VideoPlayerTest helpers, opens the panel from the menu and reads the player's
 * EqualizerController. The nested shadow replaces ShadowEqualizer's parameter answers with
 * device-like ones: a level range of ±1500, bands whose frequencies quadruple, flat levels and two
 * named presets. That lets the band labels, the slider mapping, the presets and reset be checked
 * against known numbers. The tests drive the checkbox, the vertical band sliders, the bass boost
 * bar, the presets dialog and reset, and assert on the Equalizer and BassBoost state.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayer;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.VideoPlayer.VideoPlayerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import app.model.VideoInfo;
import testsupport.TestMedia;

/** The player's equalizer panel on Robolectric's equalizer: on/off, bands, bass boost, presets, reset. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerControllerTest.ShadowDeviceEqualizer.class)
public class EqualizerControllerTest {
    /** Robolectric's equalizer with what a device reports: level range, band frequencies, flat levels, two presets. */
    @Implements(Equalizer.class)
    public static class ShadowDeviceEqualizer extends ShadowEqualizer {
        /**
         * The Equalizer instance this shadow is attached to, passed to the real constructor below.
         */
        @RealObject Equalizer real;
        /**
         * Audio session the equalizer was created on, recorded so a test can compare it with the
         * player's.
         */
        int session;

        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            session = audioSession;
            // The real constructor still runs, so the effect is set up normally and this override
            // only records the session.
            Shadow.invokeConstructor(Equalizer.class, real, ClassParameter.from(int.class, priority), ClassParameter.from(int.class, audioSession));
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The key is read from a duplicate in native byte order, leaving the caller's buffer
            // untouched; audio effect parameters are exchanged in native order.
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer value = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
            // The first int names the parameter. A 4-byte key has no argument, while an 8-byte key
            // carries a band or preset index at offset 4.
            int param = key.getInt(0);
            if (key.remaining() == 4 && param == Equalizer.PARAM_LEVEL_RANGE) {
                // Level range in millibels, -1500 to 1500 as two shorts, so each band slider spans
                // 3000.
                return Optional.of(value.putShort(0, (short) -1500).putShort(2, (short) 1500).limit(4));
            } else if (key.remaining() == 4 && param == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                return Optional.of(value.putShort(0, (short) 2).limit(2));
            } else if (key.remaining() == 8 && param == Equalizer.PARAM_BAND_LEVEL) {
                // A zeroed buffer limited to one short, so every band reads level 0; this is the
                // flat start that reset returns to.
                return Optional.of(value.limit(2));
            } else if (key.remaining() == 8 && param == Equalizer.PARAM_BAND_FREQ_RANGE) {
                // Band n covers 50000 << 2n millihertz up to four times that. Band 0 is 50 to 200
                // Hz and band 3 is 3.2 to 12.8 kHz, which the panel labels 50Hz-200Hz and
                // 3kHz-12kHz.
                int low = 50_000 << (2 * key.getInt(4));
                return Optional.of(value.putInt(0, low).putInt(4, low * 4));
            } else if (key.remaining() == 8 && param == Equalizer.PARAM_GET_PRESET_NAME) {
                // Each preset name is "Preset " plus its index, so index 1 reads "Preset 1" in the
                // dialog.
                return Optional.of(ByteBuffer.wrap(("Preset " + key.getInt(4)).getBytes(StandardCharsets.ISO_8859_1)));
            }
            // Any other parameter gets ShadowEqualizer's own answer.
            return super.getDefaultParameter(parameter);
        }
    }

    private VideoPlayer player;
    private EqualizerController controller;

    @Before
    public void openPanel() throws Exception {
        VideoInfo clip = VideoPlayerTest.entry(TestMedia.addClip("b.mp4", "Movies"));
        player = VideoPlayerTest.playFromList(clip.key, clip).get();
        shadowOf(player).clickMenuItem(R.id.equlizer);
        // Runs the main looper so the work started by the menu click finishes before the
        // controller is read.
        ShadowLooper.idleMainLooper();
        controller = player.controls.equalizerController;
    }

    /**
     * Current progress of the SeekBar with the given id.
     */
    private int bar(int id) {
        return ((SeekBar) player.findViewById(id)).getProgress();
    }

    @Test
    public void checkBoxSwitchesEqualizer() {
        // The equalizer works on the player's own audio session.
        int session = ((ShadowDeviceEqualizer) Shadow.extract(controller.equalizer)).session;
        // The session is nonzero and equal to the player's own audio session, so the effect is
        // attached to this player's audio rather than session 0.
        assertTrue(session != 0);
        assertEquals(player.player.getAudioSessionId(), session);
        // Two clicks on the checkbox flip the enabled state and then restore it, whatever it
        // started as.
        boolean before = controller.equalizer.getEnabled();
        player.findViewById(R.id.enabled).performClick();
        assertEquals(!before, controller.equalizer.getEnabled());
        player.findViewById(R.id.enabled).performClick();
        assertEquals(before, controller.equalizer.getEnabled());
    }

    @Test
    public void bandSlidersFollowTheDeviceBands() {
        int bands = controller.equalizer.getNumberOfBands();
        // There are fewer than eight bands, so the eighth slider stays hidden while the first is
        // shown.
        assertTrue(bands > 0 && bands < 8);
        assertEquals(View.VISIBLE, player.findViewById(R.id.slider_1).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.slider_8).getVisibility());
        assertEquals("50Hz-200Hz", ((TextView) player.findViewById(R.id.slider_label_1)).getText().toString());
        assertEquals("3kHz-12kHz", ((TextView) player.findViewById(R.id.slider_label_4)).getText().toString());

        // A touch a quarter of the way down the vertical bar sets 75 of 100.
        View slider = player.findViewById(R.id.slider_1);
        assertTrue(slider.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        // A down event a quarter of the way down the vertical slider, whose top end is its
        // maximum.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, slider.getHeight() / 4f, 0));
        assertEquals(75, bar(R.id.slider_1));
        // Progress maps linearly onto -1500..1500: -1500 + 0.75 × 3000 = 750 millibels on band 0.
        assertEquals(750, controller.equalizer.getBandLevel((short) 0));
    }

    @Test
    public void bassBoostBarSetsStrength() {
        ((SeekBar) player.findViewById(R.id.bass_boost)).setProgress(600);
        assertTrue(controller.bassBoost.getEnabled());
        // Moving the bar enables bass boost and passes the value through unchanged as strength
        // 600.
        assertEquals(600, controller.bassBoost.getRoundedStrength());
    }

    @Test
    public void presetThenResetFlattensEverything() {
        player.findViewById(R.id.presets).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog has one item per preset, two from the shadow.
        assertEquals(controller.equalizer.getNumberOfPresets(), dialog.getItems().size());
        assertEquals("Preset 1", dialog.getItems().get(1).toString());
        ShadowLooper.idleMainLooper();
        View row = dialog.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        // Readable on the dialog's black background: title and preset names at a contrast of 3 or more.
        assertTrue(ColorUtils.calculateContrast(dialog.getTitleView().getCurrentTextColor(), Color.BLACK) >= 3);
        TextView name = row.findViewById(com.afollestad.materialdialogs.R.id.md_title);
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), Color.BLACK) >= 3);
        row.performClick();
        // Clicking the second row applies preset 1.
        assertEquals(1, controller.equalizer.getCurrentPreset());

        ((SeekBar) player.findViewById(R.id.slider_1)).setProgress(80);
        ((SeekBar) player.findViewById(R.id.bass_boost)).setProgress(300);
        // Progress 80 gives -1500 + 0.8 × 3000 = 900 on band 0; the bass boost change does not
        // alter it.
        assertEquals(900, controller.equalizer.getBandLevel((short) 0));
        player.findViewById(R.id.reset).performClick();
        // Reset puts every band back to 0 and the band slider at its midpoint 50, which maps to 0;
        // it also zeroes and disables bass boost.
        for (short band = 0; band < controller.equalizer.getNumberOfBands(); band++) {
            assertEquals(0, controller.equalizer.getBandLevel(band));
        }
        assertEquals(50, bar(R.id.slider_1));
        assertEquals(0, bar(R.id.bass_boost));
        assertFalse(controller.bassBoost.getEnabled());
    }
}
