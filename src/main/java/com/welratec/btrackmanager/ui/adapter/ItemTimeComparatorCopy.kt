package com.welratec.btrackmanager.ui.adapter

import app.model.holder.ItemWrapper

/**
 * Ascending by time, with the same tie behaviour as ItemTimeComparator.
 */
internal object ItemTimeComparatorCopy : Comparator<ItemWrapper<*>> {
    override fun compare(lhs: ItemWrapper<*>, rhs: ItemWrapper<*>): Int {
        return if (lhs.time < rhs.time) -1 else if (lhs.time == rhs.time) 0 else 1
    }
}
