/*
 * SwipeTouchCallback calls these when a holder's touch selection starts and ends.
 */
package com.welratec.btrackmanager.widget.swipe;

public interface SwipeHolder {
    void onSelected();

    void onClear();
}
