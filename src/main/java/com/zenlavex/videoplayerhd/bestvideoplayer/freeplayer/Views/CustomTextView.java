/*
 * TextView that can load its typeface from an asset under fonts/, either from a string attribute
 * read at inflation or later through setFont.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomTextView);
            // Reads styleable index 1. With no attribute set or no value, the default typeface
            // stays. A name with no matching asset makes createFromAsset throw.
            String string = obtainStyledAttributes.getString(1);
            if (string != null) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + string));
            }
            obtainStyledAttributes.recycle();
        }
    }

    public void setFont(String str) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + str));
    }
}
