package com.android.ex.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * Stand-in for the chips library's RecipientEditTextView (com.android.ex.chips, AOSP, not served by the registry), the
 * base of the ingredient picker's input fields (SRCHCustomRecipientEditTextView): only the inflating constructor. The
 * text field itself is the platform's.
 */
public class RecipientEditTextView extends MultiAutoCompleteTextView {

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
