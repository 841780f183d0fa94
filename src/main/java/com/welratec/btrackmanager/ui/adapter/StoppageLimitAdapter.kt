/*
 * Lists stoppage-duration thresholds as "at least N minutes" rows with one highlighted row,
 * starting with the first. The tapped index is reported through OnStoppageSelectedListener.
 * Binding rebuilds the highlight from selectedPosition, and each row's click calls selectView to
 * swap the enabled icon.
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

class StoppageLimitAdapter(
    private val context: Context,
    private val stoppages: Array<String>,
    private val listener: OnStoppageSelectedListener
) : RecyclerView.Adapter<StoppageLimitAdapter.StoppageViewHolder>() {

    private var selectedView: AppCompatImageView? = null
    /**
     * Row 0 is highlighted until a tap chooses another; nothing outside the adapter can change it.
     */
    private var selectedPosition = 0

    interface OnStoppageSelectedListener {
        fun onStoppageSelected(position: Int)
    }

    inner class StoppageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Turns off the previously highlighted icon first, then turns on the tapped one, so re-tapping
     * the current row keeps it on. If selectedView is still null, only the tapped icon is enabled.
     * Every tap, a repeat included, reaches the listener.
     */
    private fun selectView(view: AppCompatImageView, position: Int) {
        selectedView?.isEnabled = false
        view.isEnabled = true
        selectedView = view
        selectedPosition = position
        listener.onStoppageSelected(position)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: StoppageViewHolder, position: Int) {
        // Builds the label from the stored value; for example "15" gives " >= 15 " followed by the
        // localized min string.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvStoppageTitle).text =
            " >= " + stoppages[position] + " " + context.getString(R.string.min)
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedStoppage).tag =
            position
        // Reset on each bind so a reused row shows no old highlight; the row at selectedPosition
        // is turned back on and stored as selectedView.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedStoppage).isEnabled =
            false
        if (selectedPosition == position) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedStoppage).isEnabled =
                true
            selectedView =
                holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedStoppage)
            selectedPosition = position
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.layStoppagePanel)
            .setOnClickListener {
                val ivSelectedStoppage =
                    holder.itemView.findViewById<AppCompatImageView>(R.id.ivSelectedStoppage)
                // The tag holds the position captured when the row was bound.
                selectView(ivSelectedStoppage, ivSelectedStoppage.tag as Int)
            }
    }

    override fun getItemCount(): Int {
        return stoppages.size
    }

    /**
     * Every row uses lay_stoppage, whatever the view type.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StoppageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_stoppage, viewGroup, false)
        return StoppageViewHolder(view)
    }
}
