// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a plain stand-in written
// for this project, not the library's code. A FrameLayout holding the content and, above it, the menu;
// the menu is shown or hidden at once (no sliding, no shadow) and the opened/closed listeners are told.
// Offsets, fade, shadow and touch settings are kept only.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout contentFrame;
    private final FrameLayout menuFrame;
    private boolean slidingEnabled = true;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private int shadowDrawableRes;
    private float fadeDegree;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(View.GONE);
        menuFrame.setClickable(true);
        // the menu comes first among the children (as the library's "behind" view does), so a lookup by id
        // in this menu finds the menu's own rows before those of a menu nested in the content; it is
        // raised above the content so it still draws and takes touches on top
        menuFrame.setTranslationZ(1f);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts this menu around the activity's content view (the views under android.R.id.content). */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored. The menu always wraps android.R.id.content's children, which the
        // library does only for SLIDING_CONTENT; for SLIDING_WINDOW the library wraps the whole
        // decor view.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            contentFrame.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        contentFrame.removeAllViews();
        contentFrame.addView(content);
    }

    public View getContent() {
        return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, false));
    }

    public void setMenu(View menu) {
        menuFrame.removeAllViews();
        menuFrame.addView(menu);
    }

    public View getMenu() {
        return menuFrame.getChildCount() > 0 ? menuFrame.getChildAt(0) : null;
    }

    public boolean isMenuShowing() {
        return menuFrame.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        if (isMenuShowing()) return;
        menuFrame.setVisibility(View.VISIBLE);
        if (openedListener != null) openedListener.onOpened();
    }

    public void showContent() {
        if (!isMenuShowing()) return;
        menuFrame.setVisibility(View.GONE);
        if (closedListener != null) closedListener.onClosed();
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    /** Whether the user may drag the menu open; toggle and showMenu work either way. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
    }

    public int getBehindOffset() {
        return behindOffset;
    }

    public void setShadowWidthRes(int dimenRes) {
        shadowWidth = getResources().getDimensionPixelSize(dimenRes);
    }

    public void setShadowDrawable(int drawableRes) {
        shadowDrawableRes = drawableRes;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }
}
