/*
 * Orders item wrappers by ascending time, with equal times comparing as zero, so sorted lists run
 * oldest first.
 */
package com.welratec.btrackmanager.ui.adapter

import app.model.holder.ItemWrapper

internal object ItemTimeComparator : Comparator<ItemWrapper<*>> {
    override fun compare(lhs: ItemWrapper<*>, rhs: ItemWrapper<*>): Int {
        return if (lhs.time < rhs.time) -1 else if (lhs.time == rhs.time) 0 else 1
    }
}
