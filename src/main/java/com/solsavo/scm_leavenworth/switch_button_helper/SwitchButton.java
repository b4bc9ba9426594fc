/*
 * A plain subclass of the platform Switch that adds no behaviour; its three constructors pass
 * their arguments straight to Switch, so layouts can inflate it with or without a style attribute.
 */
package com.solsavo.scm_leavenworth.switch_button_helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The app's on/off switch (a CompoundButton: setChecked, isChecked, setOnCheckedChangeListener).
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
