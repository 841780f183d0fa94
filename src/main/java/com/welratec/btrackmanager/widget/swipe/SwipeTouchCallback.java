/*
 * Configures RecyclerView item touch handling. A long press starts a drag, and moves between items
 * of the same view type are forwarded to an ItemMoveListener. Holders that implement SwipeHolder
 * are told when touch selection begins and ends. Swipe flags are zero in both branches, so no
 * swipe direction is offered, although a swipe callback and swipe fading are implemented.
 */
package com.welratec.btrackmanager.widget.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener listener;

    public SwipeTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags;
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 15 is UP|DOWN|LEFT|RIGHT, so grid items can be dragged in all four directions.
            dragFlags = 15;
            swipeFlags = 0;
        } else {
            // 3 is UP|DOWN, for linear lists.
            dragFlags = 3;
            swipeFlags = 0;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves between different view types are refused.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Returns true whatever the listener's boolean result.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // State 1 is ACTION_STATE_SWIPE: the row follows the finger and fades with distance. For
        // example, a dX of 150 on a 600-pixel-wide row gives an alpha of 1 - 150/600 = 0.75.
        if (actionState == 1) {
            final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A non-zero state means a drag or swipe has begun.
        if (actionState != 0 && viewHolder instanceof SwipeHolder) {
            ((SwipeHolder) viewHolder).onSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha lowered while swiping.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof SwipeHolder) {
            ((SwipeHolder) viewHolder).onClear();
        }
    }
}
