/*
 * Supplies the drop-down for a vehicle search box, showing each model's vehicle number and
 * narrowing the list as the user types. setModels points both the full and the displayed lists at
 * the given models. The Filter searches the full list, and publishResults swaps the matches into
 * the displayed list. Count, items and views are all read from displayedModels. getView reuses
 * rows through a holder kept in the view tag, and draws the last row's divider at full width while
 * indenting the others.
 */
package com.welratec.btrackmanager.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.LiveTrackingModel

class LiveTrackingAutoCompleteAdapter(private val context: Context) : BaseAdapter(), Filterable {

    private var allModels: ArrayList<LiveTrackingModel> = ArrayList()
    private var displayedModels: ArrayList<LiveTrackingModel> = ArrayList()

    /**
     * Both fields share the same list and notifyDataSetChanged is not called here, so the shown
     * rows update only on the next redraw or filter.
     */
    fun setModels(models: ArrayList<LiveTrackingModel>) {
        this.allModels = models
        this.displayedModels = models
    }

    /**
     * Returns the same entry as getItem, from the filtered list.
     */
    fun getModelAt(position: Int): Any {
        return displayedModels[position]
    }

    override fun getCount(): Int = displayedModels.size

    override fun getItem(position: Int): Any = displayedModels[position]

    /**
     * Ids are positions, so an item's id changes whenever the filter changes the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: VehicleItemHolder
        val item = displayedModels[position]
        var view = convertView

        // A new row inflates the layout and caches its two views in a holder. A recycled row reads
        // the holder back from its tag.
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.item_search_livetracking, parent, false)
            holder = VehicleItemHolder()

            holder.nameView = view!!.findViewById(R.id.tv_object_name)
            holder.dividerView = view.findViewById(R.id.view)

            view.tag = holder
        } else {
            holder = view.tag as VehicleItemHolder
        }

        holder.nameView!!.text = item.vehicleNumber
        val params: LinearLayout.LayoutParams

        // Converts the 0.8dp divider height to pixels and truncates it. At density 3.0 this gives
        // 2 px (from 2.4), and at density 1.0 it gives 0 px.
        val height = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, context.resources.displayMetrics).toInt()
        // The last row's divider has no margin. Every other row is indented.
        if (position == displayedModels.size - 1) {
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height)
            params.setMargins(0, 0, 0, 0)
            holder.dividerView!!.layoutParams = params
        } else {
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height)
            // The 16dp indent is 48 px at density 3.0.
            val marginLeft = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            params.setMargins(marginLeft, 0, 0, 0)
            holder.dividerView!!.layoutParams = params
        }

        return view!!
    }

    override fun getFilter(): Filter {

        val mFilter: Filter = object : Filter() {

            @SuppressLint("DefaultLocale")
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                if (constraint != null && constraint.length > 0) {
                    val filteredVehicles: MutableList<LiveTrackingModel> = ArrayList()
                    for (vehicle in allModels) {
                        // Does a case-insensitive substring match in the default locale. For
                        // example, typing "ab" matches "KA01AB1234".
                        if (vehicle.vehicleNumber!!.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredVehicles.add(vehicle)
                        }
                    }
                    filterResults.count = filteredVehicles.size
                    filterResults.values = filteredVehicles
                } else {
                    // A null or empty query returns the full list unchanged.
                    filterResults.count = allModels.size
                    filterResults.values = allModels
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, results: FilterResults) {
                // Runs on the UI thread. Both branches produce an ArrayList, so this cast holds
                // for results from performFiltering.
                displayedModels = results.values as ArrayList<LiveTrackingModel>
                notifyDataSetChanged()
            }
        }

        return mFilter
    }

    /**
     * Reduce the expensive calls to findViewById().
     */
    class VehicleItemHolder {
        var nameView: TextView? = null
        var dividerView: View? = null
    }
}
