// Stand-in for daimajia AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout): a plain stand-in written
// for this project, not the library's code. A FrameLayout whose last child is the surface and whose
// views given to addDrag are the bottom views. Closed, the bottom views are INVISIBLE; open(), which
// stands for the user's swipe toward that edge (and does nothing when that swipe is disabled), makes
// them VISIBLE; close() hides them again. The swipe listeners are told. Nothing animates.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge { Left, Right, Top, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<DragEdge, View>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private DragEdge openEdge;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrag(DragEdge edge, View bottom) {
        dragViews.put(edge, bottom);
        if (bottom != null && openEdge != edge) bottom.setVisibility(View.INVISIBLE);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * This stub only stores the mode; the library lays out the bottom view by it.
     */
    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return openEdge != null;
    }

    /** Opens toward the first edge given to addDrag. */
    public void open() {
        if (!dragViews.isEmpty()) open(dragViews.keySet().iterator().next());
    }

    /**
     * In this stub opening is instant and only sets visibility; the library slides the surface
     * into place and animates by default.
     */
    public void open(DragEdge edge) {
        View bottom = dragViews.get(edge);
        if (openEdge != null || bottom == null) return;
        if ((edge == DragEdge.Left && !leftSwipeEnabled) || (edge == DragEdge.Right && !rightSwipeEnabled)) return;
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) l.onStartOpen(this);
        openEdge = edge;
        bottom.setVisibility(View.VISIBLE);
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) l.onOpen(this);
    }

    public void close() {
        if (openEdge == null) return;
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) l.onStartClose(this);
        dragViews.get(openEdge).setVisibility(View.INVISIBLE);
        openEdge = null;
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) l.onClose(this);
    }

    /** With click-to-close set, a tap on the open row closes it instead of reaching the surface. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (clickToClose && isOpen()) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (clickToClose && isOpen()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) close();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
