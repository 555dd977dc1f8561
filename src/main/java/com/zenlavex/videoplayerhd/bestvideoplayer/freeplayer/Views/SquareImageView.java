/*
 * ImageView that always measures as a square whose side is the width it gets from normal
 * measurement.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        // The height is replaced after super.onMeasure, so any height coming from layout params is
        // ignored.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
