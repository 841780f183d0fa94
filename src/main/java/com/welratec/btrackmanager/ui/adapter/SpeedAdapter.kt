/*
 * Lists selectable speed values, each followed by the speed unit, and keeps a single highlighted
 * row whose index it reports through OnSpeedSelectedListener. Binding restores the highlight from
 * selectedPosition. A tap goes through selectView, which swaps the enabled icon and notifies the
 * listener.
 */
package com.welratec.btrackmanager.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welratec.btrackmanager.R

class SpeedAdapter(
    private val context: Context,
    private val speeds: Array<String>,
    private val speedUnit: String,
    private val listener: OnSpeedSelectedListener
) : RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder>() {

    private var selectedView: AppCompatImageView? = null
    /**
     * -1 means no row starts highlighted; setSelectedPosition changes it and rebinds.
     */
    private var selectedPosition = -1

    interface OnSpeedSelectedListener {
        fun onSpeedSelected(position: Int)
    }

    inner class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Disables the old icon before enabling the new one, so tapping the highlighted row again
     * leaves it on. With no earlier selection, the tapped view stands in as the old one and simply
     * ends up enabled. The listener is called on every tap, repeats included.
     */
    private fun selectView(view: AppCompatImageView, position: Int) {
        if (selectedView == null)
            selectedView = view
        selectedView?.isEnabled = false
        view.isEnabled = true
        selectedView = view
        selectedPosition = position
        listener.onSpeedSelected(position)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        // The unit is appended with no separator, so "60" and " km/h" read "60 km/h".
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvSpeedTitle).text =
            speeds[position] + speedUnit
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedSpeed).tag = position
        // Cleared on every bind so a recycled row drops a stale highlight; only the row matching
        // selectedPosition is re-enabled and stored as selectedView.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedSpeed).isEnabled =
            false

        if (selectedPosition == position) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedSpeed).isEnabled =
                true
            selectedView =
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedSpeed)
            selectedPosition = position
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.laySpeedPanel).setOnClickListener {
            val ivSelectedSpeed =
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedSpeed)
            // Reads the position back from the tag set during binding.
            selectView(ivSelectedSpeed, ivSelectedSpeed.tag as Int)
        }
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return speeds.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SpeedViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_speed, viewGroup, false)
        return SpeedViewHolder(view)
    }
}
