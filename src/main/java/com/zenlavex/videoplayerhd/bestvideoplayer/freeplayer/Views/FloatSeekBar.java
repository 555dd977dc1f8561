/*
 * Seek bar that maps its integer progress linearly onto a float range, 0.25 to 4.0 unless layout
 * attributes override the bounds. getValue and setValue convert between progress and value. Both
 * read the current minValue, maxValue and getMax, so changing any of them shifts the mapping.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FloatSeekBar extends AppCompatSeekBar {
    public float maxValue = 4.0f;
    public float minValue = 0.25f;

    public FloatSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.FloatSeekBar);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Styleable index 0 sets maxValue and index 1 sets minValue; attributes that are
            // absent keep the field defaults.
            if (index == 0) {
                this.maxValue = obtainStyledAttributes.getFloat(index, 4.0f);
            } else if (index == 1) {
                this.minValue = obtainStyledAttributes.getFloat(index, 0.25f);
            }
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Example with getMax 100 and progress 25: 0.25 * 3.75 + 0.25 = 1.1875, formatted and returned
     * as 1.19.
     */
    public float getValue() {
        try {
            float f = this.maxValue - this.minValue;
            // Rounded to two decimals; the symbols are fixed so the result parses back in every locale
            return Float.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format((((float) getProgress()) / ((float) getMax())) * f + this.minValue)).floatValue();
        } catch (Exception e) {
            // Any failure in the conversion returns 1.0 instead of throwing.
            return 1.0f;
        }
    }

    public void setValue(float f) {
        float f2 = this.minValue;
        // Inverse of getValue, truncated by the int cast. For example, 1.0 with getMax 100 gives
        // (0.75 / 3.75) * 100 = 20, and getValue then returns 1.0.
        setProgress((int) (((f - f2) / (this.maxValue - f2)) * ((float) getMax())));
    }
}
