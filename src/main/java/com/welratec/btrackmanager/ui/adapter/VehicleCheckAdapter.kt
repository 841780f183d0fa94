/*
 * Binds a checkable list of vehicles to a RecyclerView, each row showing the vehicle number, a
 * status dot tinted from live tracking data and a trip-status label. Rows pass through two filters
 * in turn. The trip-status filter narrows allVehicles into displayedVehicles, and its result step
 * then runs the name filter, which narrows displayedVehicles into vehicles, the list the rows are
 * drawn from. applyFilter starts this chain after storing the tracking table, search text and
 * status that the filters read. A row with vehicleId 0 acts as an "All" row whose check state both
 * drives and follows the other rows, and getSavedItems turns the checked rows that match the
 * current status into a comma-separated id list.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.model.FilterLiveTrackingCheck
import com.welratec.btrackmanager.model.VehicleData
import com.welratec.btrackmanager.widget.CustomCheckBox

import java.util.Hashtable
import java.util.Locale

class VehicleCheckAdapter(private val context: Context) : RecyclerView.Adapter<VehicleCheckAdapter.VehicleViewHolder>(), Filterable {
    /**
     * Created lazily by getFilter and getStatusFilter, then reused for every later filter call.
     */
    private var nameFilter: VehicleNameFilter? = null
    private var statusFilter: TripStatusFilter? = null

    private val statusColorResolver = MarkerIcons(context)
    /**
     * Lowercased search text; bound rows highlight its first occurrence in their name, and the
     * status filter re-applies it after each status change.
     */
    private var searchText = ""
    /**
     * Status passed to applyFilter: "all" keeps every row, "ontrip" keeps rows whose tracking
     * entry has tripStatus true, and any other value keeps rows that are not on trip, including
     * untracked ones.
     */
    private var status = "all"

    /**
     * Rows currently shown and counted by getItemCount, which is the name-filter result.
     */
    private var vehicles = ArrayList<VehicleData>()
    /**
     * Full list from updateVehicles, used as the input of the status filter and of getSavedItems.
     */
    private var allVehicles = ArrayList<VehicleData>()
    /**
     * Status-filter result, used as the input of the name filter and as the set the All row's
     * state is computed over.
     */
    private var displayedVehicles = ArrayList<VehicleData>()

    private var childCheckListener: OnChildCheckChangeListener? = null
    /**
     * Live tracking entries keyed by vehicleId; a vehicle with no entry is treated as not on trip
     * and drawn with the nodata color.
     */
    private var trackingChecks = Hashtable<Int, FilterLiveTrackingCheck>()
    /**
     * Holder most recently bound; highlightMatch writes the highlighted name into it.
     */
    private var currentHolder: VehicleViewHolder? = null

    /**
     * Empties the shown and full lists in place, so any other field that references the same list
     * object, as updateVehicles sets up, is emptied too.
     */
    fun clearVehicles() {
        vehicles.clear()
        allVehicles.clear()
        notifyDataSetChanged()
    }

    /**
     * Called after every user change of a row's checkbox, once the flags and the All row have been
     * updated.
     */
    interface OnChildCheckChangeListener {
        fun onChildCheckChanged()
    }

    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lay_filter_tracking, parent, false)
        val tripStatusText = view.findViewById<TextView>(R.id.tv_trip_status)
        /**
         * Keeps the layout's original trip-status text in the tag, so the All row can restore it
         * after the view was reused for a vehicle.
         */
        tripStatusText.tag = tripStatusText.text
        return VehicleViewHolder(view)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        currentHolder = holder
        val mainCheck = holder.itemView.findViewById<CustomCheckBox>(R.id.ch_main)

        // Detaches the previous listener first, because a recycled view would otherwise run a
        // stale listener for another vehicle when isChecked is set below.
        mainCheck.setOnCheckedChangeListener(null)
        val vehicle = vehicles[holder.adapterPosition]

        holder.itemView.findViewById<TextView>(R.id.tv_name).text = vehicle.vehicleNo
        holder.itemView.findViewById<CheckBox>(R.id.ch_main).isChecked = vehicle.isVehicle

        // A user toggle stores the new flag, syncs the All row or all rows through setItemChecked,
        // and redraws the whole list so every checkbox reflects the change.
        mainCheck.setOnCheckedChangeListener { _, isChecked ->
            vehicle.isVehicle = isChecked
            setItemChecked(isChecked, vehicle, vehicles)
            notifyDataSetChanged()
            if (childCheckListener != null) {
                childCheckListener!!.onChildCheckChanged()
            }
        }

        val unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_circle_status)
        var color: Int
        // Three cases: tracked vehicles get their trip type and a color from their vehicleStatus,
        // the All row gets white and its original label, and untracked vehicles get the nodata
        // color and "--".
        if (trackingChecks.containsKey(vehicle.vehicleId)) {
            val tracking = trackingChecks[vehicle.vehicleId]!!
            holder.itemView.findViewById<TextView>(R.id.tv_trip_status).text = trackingChecks[vehicle.vehicleId]?.tripType
            color = ContextCompat.getColor(context, statusColorResolver.getStatusColor(tracking.vehicleStatus))
            // MULTIPLY tints the circle drawable with the chosen color.
            unwrappedDrawable!!.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        } else if (vehicle.vehicleId == 0) {
            color = ContextCompat.getColor(context, R.color.white_color)
            unwrappedDrawable!!.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
            val tripStatusText = holder.itemView.findViewById<TextView>(R.id.tv_trip_status)
            tripStatusText.text = tripStatusText.tag as CharSequence?
        } else {
            color = ContextCompat.getColor(context, R.color.nodata)
            unwrappedDrawable!!.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
            holder.itemView.findViewById<TextView>(R.id.tv_trip_status).text = "--"
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_status).background = unwrappedDrawable
        // A tap on the row itself flips the checkbox, which fires the listener set above.
        holder.itemView.setOnClickListener(RowClickListener(holder, vehicle))
        // Example: vehicleNo "KA01AB" with searchText "01" gives startPos 2 and endPos 4, so "01"
        // turns red; an empty searchText matches at 0 with an empty span.
        val name = vehicle.vehicleNo.lowercase(Locale.ENGLISH)
        if (name.contains(searchText)) {
            val startPos = name.indexOf(searchText)
            val endPos = startPos + searchText.length
            val spanText = Spannable.Factory.getInstance().newSpannable(holder.itemView.findViewById<TextView>(R.id.tv_name).text)
            highlightMatch(spanText, startPos, endPos)
        }
    }

    /**
     * Applies a red color and a normal style to the range, then sets the styled text on the name
     * view of currentHolder, which is the row bound just before the call.
     */
    private fun highlightMatch(spanText: Spannable, startPos: Int, endPos: Int) {
        spanText.setSpan(ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(StyleSpan(Typeface.NORMAL), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        currentHolder?.itemView?.findViewById<TextView>(R.id.tv_name)?.setText(spanText, TextView.BufferType.SPANNABLE)
    }

    fun setChildCheckListener(listener: OnChildCheckChangeListener) {
        childCheckListener = listener
    }

    /**
     * Sorts the new list by name and makes it the shown, full and status-filtered list at once, so
     * all three fields hold the same object. The All row is inserted at index 0 of that same list
     * after sorting, so it stays first. It is added only when the first row is not already an All
     * row, and an empty list gets none.
     */
    fun updateVehicles(vehicleData: ArrayList<VehicleData>) {
        vehicleData.sortWith(VehicleNameComparator)
        vehicles = vehicleData
        allVehicles = vehicles
        displayedVehicles = vehicles
        notifyDataSetChanged()
        if (vehicleData.size > 0) {
            if (vehicleData[0].vehicleId != 0) {
                // Leading "All" row, identified by vehicleId 0
                val all = VehicleData(context.getString(R.string.all), true)
                vehicleData.add(0, all)
            }
        }
    }

    /**
     * Stores the tracking table, search text and status, then runs the status filter, whose result
     * step also runs the name filter with this search text.
     */
    fun applyFilter(htSaveData: Hashtable<Int, FilterLiveTrackingCheck>, searchString: String, status: String) {
        this.status = status
        trackingChecks = htSaveData
        searchText = searchString
        getStatusFilter().filter(this.status)
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    /**
     * Name filter, run by resetSearch and by the status filter's result step.
     */
    override fun getFilter(): Filter {
        if (nameFilter == null) {
            nameFilter = VehicleNameFilter()
        }
        return nameFilter as VehicleNameFilter
    }

    private inner class VehicleNameFilter : Filter() {
        /**
         * An empty constraint returns a copy of displayedVehicles; otherwise the filter keeps rows
         * whose lowercased vehicleNo contains the lowercased constraint, in their current order.
         */
        override fun performFiltering(contraint: CharSequence): FilterResults {
            searchText = contraint.toString().lowercase(Locale.getDefault())
            val filteredResults = FilterResults()
            var filteredList = ArrayList(displayedVehicles)
            if (contraint.isNotEmpty()) {
                filteredList.clear()
                val searchStr = contraint.toString().lowercase(Locale.getDefault())
                for (i in displayedVehicles.indices) {
                    val name = displayedVehicles[i].vehicleNo.lowercase(Locale.getDefault())
                    if (name.contains(searchStr)) {
                        filteredList.add(displayedVehicles[i])
                    }
                }
            }
            filteredResults.count = filteredList.size
            filteredResults.values = filteredList
            return filteredResults
        }

        override fun publishResults(contraint: CharSequence, results: FilterResults) {
            // The filtered copy becomes the shown list, and displayedVehicles is left untouched so
            // later searches start from the status-filtered set.
            vehicles = results.values as ArrayList<VehicleData>
            notifyDataSetChanged()
        }
    }

    private fun getStatusFilter(): Filter {
        if (statusFilter == null) {
            statusFilter = TripStatusFilter()
        }
        return statusFilter as TripStatusFilter
    }

    private inner class TripStatusFilter : Filter() {

        /**
         * For "all" the full list object itself is returned. Otherwise a tracked vehicle is kept
         * when its tripStatus equals whether status is "ontrip", and an untracked vehicle only
         * when status is not "ontrip".
         */
        override fun performFiltering(status: CharSequence): FilterResults {
            val filteredResults = FilterResults()
            val filteredList: ArrayList<VehicleData>
            if (status.toString().lowercase(Locale.getDefault()) == "all") {
                filteredResults.count = allVehicles.size
                filteredList = allVehicles
            } else {
                filteredList = ArrayList()
                // Reads the adapter's status field, the value stored by applyFilter, rather than
                // the constraint argument.
                val tripStatus = this@VehicleCheckAdapter.status == "ontrip"
                for (i in allVehicles.indices) {
                    if (trackingChecks.containsKey(allVehicles[i].vehicleId)) {
                        val tracking = trackingChecks[allVehicles[i].vehicleId]!!
                        if (tracking.tripStatus != tripStatus) continue
                    } else {
                        if (tripStatus) continue
                    }
                    filteredList.add(allVehicles[i])
                }
                filteredResults.count = filteredList.size
            }
            filteredResults.values = filteredList
            return filteredResults
        }

        override fun publishResults(charSequence: CharSequence, results: FilterResults) {
            if (results.values == null) results.values = ArrayList<VehicleData>()
            vehicles = results.values as ArrayList<VehicleData>
            // The status result becomes both the shown list and the base for the name filter.
            displayedVehicles = vehicles

            // The All row's state is refreshed here because the set of rows it covers has just
            // changed.
            if (displayedVehicles.size > 0 && displayedVehicles[0].vehicleId == 0) {
                // Row 0 is set to whether every other displayed row is checked.
                displayedVehicles[0].isVehicle = computeAllChecked()
            }
            if (searchText != null) {
                // Re-applies the current search so the shown list is narrowed by both filters.
                getFilter().filter(searchText)
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Example: allVehicles [All, 5 checked, 7 unchecked, 9 checked] with status "all" gives "5,9".
     * For any other status, a vehicle is included only when it is checked, is not the All row, and
     * its tracking tripStatus matches whether status equals "ontrip"; untracked vehicles count as
     * not on trip.
     */
    fun getSavedItems(): String {
        val tracker = StringBuilder()
        if (status.lowercase(Locale.getDefault()) == "all") {
            for (data in allVehicles) {
                if (data.vehicleId != 0) {
                    if (data.isVehicle) {
                        tracker.append(if (tracker.isNotEmpty()) "," + data.vehicleId else data.vehicleId)
                    }
                }
            }
        } else {
            val val_to_check = status == "ontrip"
            for (data in allVehicles) {
                val isOnTrip = if (trackingChecks.containsKey(data.vehicleId)) {
                    trackingChecks[data.vehicleId]!!.tripStatus == val_to_check && data.vehicleId != 0 && data.isVehicle
                } else {
                    !val_to_check && data.vehicleId != 0 && data.isVehicle
                }
                if (isOnTrip) {
                    tracker.append(if (tracker.isNotEmpty()) "," + data.vehicleId else data.vehicleId)
                }
            }
        }
        return tracker.toString()
    }

    /**
     * Counts the ids from getSavedItems by splitting on commas and dropping trailing empty pieces;
     * "5,9" gives 2 and an empty string gives 0.
     */
    fun getSelectedCount(): Int {
        val savedItems = getSavedItems()
        val items = savedItems.split(",".toRegex());
        val lastNonEmptyIndex = items.indexOfLast { it.isNotEmpty() };

        val filteredItems = if (lastNonEmptyIndex < 0) emptyList() else items.subList(0, lastNonEmptyIndex + 1)
        return if (!getSavedItems().equals("", true)) filteredItems.size else 0
    }

    fun resetSearch() {
        searchText = ""
        getFilter().filter("")
    }

    // Checking the "All" row (vehicleId 0) toggles every row; otherwise the "All" row follows the selection
    private fun setItemChecked(isChecked: Boolean, data: VehicleData, model: ArrayList<VehicleData>) {
        // Rows are updated in place in model, which is the shown list passed from
        // onBindViewHolder.
        if (data.vehicleId == 0) {
            for (sublist in model) {
                sublist.isVehicle = isChecked
            }
        } else {
            // The "All" row is checked only when the count equals every status-filtered row except itself.
            val allChecked = getSelectedCount() == displayedVehicles.count { it.vehicleId != 0 }
            for (sublist in model) {
                if (sublist.vehicleId == 0) {
                    sublist.isVehicle = allChecked
                    break
                }
            }
        }
    }

    /**
     * True when no displayed row other than the All row is unchecked, including when only the All
     * row, or nothing, is displayed.
     */
    private fun computeAllChecked(): Boolean {
        for (data in displayedVehicles) {
            if (data.vehicleId != 0 && !data.isVehicle) return false
        }
        return true
    }
}
