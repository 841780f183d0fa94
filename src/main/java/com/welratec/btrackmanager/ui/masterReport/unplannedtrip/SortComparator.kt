/*
 * Orders unplanned-trip summary rows by one table column chosen at construction: columns 0, 1, 3
 * and 4 compare as case-insensitive text, and column 2 compares as a number.
 */
package com.welratec.btrackmanager.ui.masterReport.unplannedtrip

import com.welratec.btrackmanager.model.UnplannedTripSummaryItem

class SortComparator(private val column: Int) : Comparator<UnplannedTripSummaryItem> {
    override fun compare(o1: UnplannedTripSummaryItem, o2: UnplannedTripSummaryItem): Int {
        return when (column)  {
            0 -> o1.vehicleNumber.compareTo(o2.vehicleNumber, ignoreCase = true)
            // Trip counts compare as text, so "10" sorts before "9".
            1 -> o1.totalTrips.compareTo(o2.totalTrips, ignoreCase = true)
            // Distance is parsed as a number; a missing or non-numeric value counts as 0.
            2 -> (o1.tripDistance?.toDoubleOrNull() ?: 0.0).compareTo(o2.tripDistance?.toDoubleOrNull() ?: 0.0)
            3 -> o1.tripDuration.compareTo(o2.tripDuration, ignoreCase = true)
            4 -> o1.tripAlert.compareTo(o2.tripAlert, ignoreCase = true)
            else -> 0
        }
    }
}
