package com.solsavo.scm_leavenworth.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked by a view holder to start dragging it (the dashboard tiles do this on a long press).
 */
public interface OnStartDragListener {

    /**
     * Needed because SimpleItemTouchHelperCallback turns off the helper's own long-press drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
