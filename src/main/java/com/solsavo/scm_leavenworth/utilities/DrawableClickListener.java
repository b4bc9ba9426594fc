package com.solsavo.scm_leavenworth.utilities;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listeners that react to a tap on a TextView's compound drawable.
 */
public class DrawableClickListener {

    /** Calls onDrawableClick when a tap ends on the view's right-hand drawable. */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {

        private final TextView view;

        public RightDrawableClickListener(TextView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Compound drawables come as left, top, right, bottom, so index 2 is the right one.
            Drawable right = view.getCompoundDrawables()[2];
            if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
                // Example: a width of 400, right padding of 16 and a 48 px icon give a tap zone
                // from x = 336.
                int start = view.getWidth() - view.getPaddingRight() - right.getBounds().width();
                if (event.getX() >= start) {
                    return onDrawableClick();
                }
            }
            // Other touches return false, so the view's own touch handling still runs.
            return false;
        }

        /** Returns true to consume the touch. */
        public abstract boolean onDrawableClick();
    }
}
