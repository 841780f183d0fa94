/*
 * Orders summary rows by trip duration text, case-insensitively and descending, because the two
 * operands are swapped.
 */
package com.welratec.btrackmanager.ui.masterReport.unplannedtrip

import com.welratec.btrackmanager.model.UnplannedTripSummaryItem

object TripDurationComparator : Comparator<UnplannedTripSummaryItem> {
    override fun compare(o1: UnplannedTripSummaryItem, o2: UnplannedTripSummaryItem): Int {
        return o2.tripDuration.compareTo(o1.tripDuration, ignoreCase = true)
    }
}
