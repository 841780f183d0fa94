/*
 * Receives adapter positions from SwipeTouchCallback when an item is dragged or swiped.
 */
package com.welratec.btrackmanager.widget.swipe;

public interface ItemMoveListener {
    boolean onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
