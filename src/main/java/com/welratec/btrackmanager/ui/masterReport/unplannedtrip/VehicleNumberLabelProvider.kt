/*
 * Supplies each summary row's vehicle number as its label to the table adapter, which setupTable
 * registers.
 */
package com.welratec.btrackmanager.ui.masterReport.unplannedtrip

import com.welratec.btrackmanager.model.UnplannedTripSummaryItem
import com.welratec.report.overview.adapter.FilterableAdapter

class VehicleNumberLabelProvider : FilterableAdapter.LabelProvider<UnplannedTripSummaryItem> {
    override fun getLabel(item: UnplannedTripSummaryItem): String = item.vehicleNumber
}
