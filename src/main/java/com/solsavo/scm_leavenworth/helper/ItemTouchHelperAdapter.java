package com.solsavo.scm_leavenworth.helper;

/**
 * An adapter whose items SimpleItemTouchHelperCallback can move and dismiss.
 */
public interface ItemTouchHelperAdapter {

    /** An item was dragged from one position to another; returns whether the move was handled. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** An item was swiped away. */
    void onItemDismiss(int position);

    /** The user let go of a dragged item. */
    void onDrop();
}
