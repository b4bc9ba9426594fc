package com.solsavo.dynamicgridview;

import android.graphics.Rect;

/**
 * A view a dragged item can be dropped on. Coordinates are the touch point; the offsets are
 * where the finger holds the dragged view.
 */
public interface DropTarget {

    void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    /**
     * Answers whether this target takes the drop of dragInfo at x, y; the source learns the
     * outcome through onDropCompleted's success.
     */
    boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    /** Where the item would land if dropped now, or null to leave that to the controller. */
    Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
            Object dragInfo, Rect recycle);
}
