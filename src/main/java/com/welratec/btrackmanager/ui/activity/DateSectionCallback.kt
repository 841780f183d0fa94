/*
 * Flags which rows of a trip list begin a new calendar day and supplies that day's label,
 * comparing each trip's start time formatted as dd-MM-yyyy with the previous trip's.
 */
package com.welratec.btrackmanager.ui.activity

import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.PlaybackTripsItem
import com.welratec.btrackmanager.widget.StickyHeaderDecoration.HeaderCallbacks

class DateSectionCallback(private val trips: List<PlaybackTripsItem>) : HeaderCallbacks {

    override fun isHeaderPosition(position: Int): Boolean {
        // Position 0 is always a header, and the short-circuit also keeps the position - 1 lookup
        // from reading index -1.
        return position == 0 || !DateUtils.instance
            .formatMillis("dd-MM-yyyy", trips[position].startTime)
            .equals(
                DateUtils.instance
                    .formatMillis("dd-MM-yyyy", trips[position - 1].startTime),
                ignoreCase = true
            )
    }

    override fun getHeaderText(position: Int): CharSequence? {
        return DateUtils.instance.formatMillis("dd-MM-yyyy", trips[position].startTime)
    }
}
