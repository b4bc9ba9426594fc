/*
 * A TextView subclass with no behaviour of its own; each constructor hands its arguments straight
 * to TextView, so code and XML layouts can create it the same ways they create a TextView.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's plain text view for layouts that name it.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
