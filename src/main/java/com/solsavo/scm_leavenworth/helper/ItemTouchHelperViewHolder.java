package com.solsavo.scm_leavenworth.helper;

/**
 * A view holder told when its item is picked up and put down by the ItemTouchHelper.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called as a drag starts; onItemClear follows once the view is reset after release.
     */
    void onItemSelected();

    void onItemClear();
}
