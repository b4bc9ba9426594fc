package com.solsavo.dynamicgridview;

/**
 * The floating image of an item while it is dragged; handed to the DropTarget callbacks,
 * which in this app do not read it.
 */
public class DragView {
}
