/*
 * Gives an EditText a clear icon in its right compound-drawable slot, shown only while text is
 * present. Each constructor runs init, which loads and sizes the icon and adds a watcher that
 * updates the icon after every edit; onTouchEvent clears the text when a touch lifts over the
 * icon.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it holds text; tapping the icon
 * empties it.
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Compound drawables need bounds to draw; this width also sets the touch strip that
        // onTouchEvent checks.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                showClearIcon(s.length() > 0);
            }
        });
        // Handles text already present before the watcher was added, such as text set in XML.
        showClearIcon(getText().length() > 0);
    }

    private void showClearIcon(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires only while the icon is showing, and only on finger lift inside the icon-wide strip
        // just left of the right padding.
        if (getCompoundDrawables()[2] == clearIcon && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
