// Stand-in for com.poovam.pinedittextfield.CirclePinField (PinEditTextField library, not served by a registry):
// a PinField drawn as one circle per field, filled for each entered character.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Draws one circle per field in equal-width cells, filled in the text color for each entered
 * character and outlined in gray otherwise.
 */
public class CirclePinField extends PinField {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePinField(Context context) {
        super(context);
    }

    public CirclePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / numberOfFields;
        float radius = Math.min(cell, getHeight()) / 4f;
        int filled = getText() == null ? 0 : getText().length();
        paint.setStrokeWidth(radius / 4f);
        for (int i = 0; i < numberOfFields; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < filled ? getCurrentTextColor() : 0xFF9E9E9E);
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
