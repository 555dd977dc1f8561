// Stand-in for com.poovam.pinedittextfield.PinField (PinEditTextField library, not served by a registry):
// an EditText limited to numberOfFields characters that reports the text once it reaches that count.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {
    public interface OnTextCompleteListener {
        /** Returns true to hide the keyboard. */
        boolean onTextComplete(String enteredText);
    }

    /**
     * Fixed at 4 here; the library reads it from the noOfFields attribute.
     */
    protected int numberOfFields = 4;
    private OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context) {
        this(context, null);
    }

    public PinField(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
    }

    public OnTextCompleteListener getOnTextCompleteListener() {
        return onTextCompleteListener;
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text != null && text.length() == numberOfFields && onTextCompleteListener != null) {
            // The returned flag is ignored here, so the keyboard never closes; the library closes
            // it when the listener returns true.
            onTextCompleteListener.onTextComplete(text.toString());
        }
    }
}
