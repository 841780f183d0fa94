/*
 * Makes a tap on a vehicle row set its main checkbox to the inverse of the vehicle's isVehicle
 * flag, which fires the adapter's check listener.
 */
package com.welratec.btrackmanager.ui.adapter

import android.view.View
import android.widget.CheckBox

import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.VehicleData

internal class RowClickListener(private val holder: VehicleCheckAdapter.VehicleViewHolder, private val vehicle: VehicleData) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.itemView.findViewById<CheckBox>(R.id.ch_main).isChecked = !vehicle.isVehicle
    }
}
