/*
 * Orders vehicles alphabetically by vehicleNo, ignoring case, for sorting the adapter's list.
 */
package com.welratec.btrackmanager.ui.adapter

import com.welratec.btrackmanager.model.VehicleData

internal object VehicleNameComparator : Comparator<VehicleData> {
    override fun compare(ob1: VehicleData, ob2: VehicleData): Int {
        return ob1.vehicleNo.compareTo(ob2.vehicleNo, ignoreCase = true)
    }
}
