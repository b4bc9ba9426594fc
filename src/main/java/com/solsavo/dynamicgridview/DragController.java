package com.solsavo.dynamicgridview;

/**
 * Runs a drag between a DragSource and its DropTargets. The dashboard now reorders its tiles
 * with the RecyclerView's ItemTouchHelper, so the grid tiles only receive this type and keep
 * no controller.
 */
public class DragController {
}
