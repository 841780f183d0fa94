/*
 * Shows one row per device port, taking the names from a comma-separated session setting. Each row
 * gets a localized label, a status color and an icon derived from the current TooltipItem. These
 * are only filled in once setTooltipItem supplies an item. setLayoutType picks which of two row
 * layouts onCreateViewHolder inflates, and both setters rebind every row.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.storage.PrefKeys
import app.storage.SessionPrefs
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.TooltipItem
import java.util.Locale

class PortListAdapter(
    private val context: Context
) : RecyclerView.Adapter<PortListAdapter.PortViewHolder>() {

    /**
     * The port list is read once at construction, so later changes to the setting are not seen.
     * For example "ignition,ac," splits to ignition and ac, since trailing empty pieces are
     * dropped, and an empty value gives no ports.
     */
    private val settings = SessionPrefs(context)

    // Port names are stored as one comma-separated setting
    private val ports = settings.getString(PrefKeys.portInfo)
        .split(",")
        .dropLastWhile { it.isEmpty() }
        .toTypedArray()

    private var tooltipItem: TooltipItem? = null
    private val iconProvider = MarkerIcons(context)
    /**
     * Returned as every row's view type. onCreateViewHolder treats only 0 as lay_port_list, so
     * this starting value, a layout resource id rather than 0, inflates lay_vertical_port_list
     * until setLayoutType(0) is called.
     */
    private var layoutType = R.layout.lay_port_list

    inner class PortViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.iv_port)
        val title: AppCompatTextView = itemView.findViewById(R.id.tv_port)
        val panel: ViewGroup = itemView.findViewById(R.id.panel_main)
        /**
         * The layout params the row was inflated with. They are kept so a holder that got the
         * last-row margins can be restored when it is rebound to another position.
         */
        val defaultParams: ViewGroup.LayoutParams? = panel.layoutParams
    }

    /**
     * Matches the port name case-insensitively under English rules; a name outside the seven known
     * ports gets an empty label.
     */
    private fun getPortLabel(portName: String): String {
        return when (portName.lowercase(Locale.ENGLISH)) {
            "ignition" -> context.getString(R.string.ignition)
            "ac" -> context.getString(R.string.ac)
            "gps" -> context.getString(R.string.gps)
            "door" -> context.getString(R.string.door)
            "fuel" -> context.getString(R.string.fuel)
            "power" -> context.getString(R.string.power)
            "seatbelt" -> context.getString(R.string.seatbelt)
            else -> ""
        }
    }

    /**
     * Maps the status string from CommonUtils.getPortForSensor: "off" gives the stop color, "on"
     * gives running, and anything else, unknown text included, gives nodata.
     */
    private fun getPortColor(portStatus: String): Int {
        return when (portStatus.lowercase()) {
            "off" -> context.resources.getColor(R.color.stop)
            "on" -> context.resources.getColor(R.color.running)
            else -> context.resources.getColor(R.color.nodata)
        }
    }

    fun setTooltipItem(item: TooltipItem?) {
        this.tooltipItem = item
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PortViewHolder, position: Int) {
        val port = ports[position]

        // An empty entry between commas, as in "ac,,gps", produces a row that is left unbound.
        if (port == "")
            return

        if (getItemViewType(position) == 0) {
            // In the 0 layout only, the last row gets fresh WRAP_CONTENT params with
            // port_margin_start_end on both start and end; with 3 ports that is position 2. Other
            // rows put back their original params because holders are reused.
            if(position == ports.size-1) {
                val margin = context.resources.getDimension(R.dimen.port_margin_start_end).toInt()
                val layParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layParams.setMargins(margin, 0, margin, 0)
                holder.panel.layoutParams = layParams
            } else {
                holder.defaultParams?.let { holder.panel.layoutParams = it }
            }
        }

        // Without a tooltip item, the title, color and icon stay as last set on the recycled view.
        tooltipItem?.let {
            holder.title.text = getPortLabel(port)
            val portForSensor = CommonUtils.getPortForSensor(port, it)
            val portColor = getPortColor(portForSensor)
            holder.title.setTextColor(portColor)
            holder.icon.setImageDrawable(
                iconProvider.getInputIcon(port, CommonUtils.getPortForSensor(port, it))
            )
        }
    }

    fun isEmpty() =
        ports.isEmpty()

    fun setLayoutType(type: Int) {
        layoutType = type
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        ports.size

    override fun getItemViewType(position: Int): Int {
        return layoutType
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): PortViewHolder {
        return if (viewType == 0)
            PortViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.lay_port_list,
                    viewGroup,
                    false
                )
            )
        else
            PortViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.lay_vertical_port_list,
                    viewGroup,
                    false
                )
            )
    }
}
