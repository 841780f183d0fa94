/*
 * Lets a caller receive the RecyclerView view holder of an acted-on item.
 */
package com.welratec.btrackmanager.widget.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemActionCallback {
    void onItemAction(RecyclerView.ViewHolder itemViewHolder);
}
