package com.solsavo.dynamicgridview;

import android.view.View;

/**
 * A view that can be picked up and dragged (a grid tile).
 */
public interface DragSource {

    /**
     * False keeps the tile from being picked up.
     */
    boolean allowDrag();

    void setDragController(DragController dragger);

    /** Called on the source once its drag ends; success tells whether a target took the drop. */
    void onDropCompleted(View target, boolean success);
}
