// Stand-in for android-viewbadger (com.readystatesoftware.viewbadger.BadgeView): a plain stand-in
// written for this project, not the library's code. A small TextView laid over a corner of its
// target view: the target is put in a FrameLayout in its place, with the badge beside it. The badge
// starts hidden; show() and hide() set its visibility.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setVisibility(View.GONE);
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout holder = new FrameLayout(context);
            holder.addView(target);
            holder.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
            parent.addView(holder, index, lp);
        }
    }

    public View getTarget() {
        return target;
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity();
            requestLayout();
        }
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    private int gravity() {
        switch (badgePosition) {
            case POSITION_TOP_LEFT: return Gravity.TOP | Gravity.LEFT;
            case POSITION_BOTTOM_LEFT: return Gravity.BOTTOM | Gravity.LEFT;
            case POSITION_BOTTOM_RIGHT: return Gravity.BOTTOM | Gravity.RIGHT;
            case POSITION_CENTER: return Gravity.CENTER;
            default: return Gravity.TOP | Gravity.RIGHT;
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
