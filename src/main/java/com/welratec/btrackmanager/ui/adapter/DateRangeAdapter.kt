/*
 * Shows a list of date-range titles with one highlighted row and reports the chosen range to the
 * hosting Context. bindItem draws each row and wires its click to selectView. selectView moves the
 * highlight, asks DateUtils for a from/to pair and calls the listener. setDateRange sets the mode
 * and position before rebinding, so the right row lights up.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.widget.FilterableAdapter
import java.util.Calendar

class DateRangeAdapter(private val context: Context) : FilterableAdapter<String>() {
    private var selectedView: AppCompatImageView? = null
    /**
     * Position of the highlighted row; row 1 is highlighted until setDateRange or
     * setSelectedPosition changes it. A tap on position 0 never stores 0 here.
     */
    private var selectedPosition = 1
    /**
     * Chooses which DateUtils lookup selectView uses.
     */
    private var rangeMode: Boolean = false
    private var listener: OnDateRangeSelectedListener? = null

    interface OnDateRangeSelectedListener {
        fun onDateRangeSelected(fromDate: Calendar, toDate: Calendar)
        fun onClearSelection()
    }

    override fun getLayoutRes(): Int {
        return R.layout.lay_report_date_range_item
    }

    override fun bindItem(itemView: View, item: String, position: Int) {
        itemView.findViewById<AppCompatTextView>(R.id.tvDateRangeTitle).text = item
        // The position is kept in the view's tag so the click handler below can read which row it
        // belongs to at tap time.
        itemView.findViewById<AppCompatImageView>(R.id.ivSelectedDate).tag = position
        // Every bind first clears the highlight, so a recycled view never keeps another row's
        // state; only the row equal to selectedPosition is re-enabled.
        itemView.findViewById<AppCompatImageView>(R.id.ivSelectedDate).isEnabled = false

        if (selectedPosition == position) {
            itemView.findViewById<AppCompatImageView>(R.id.ivSelectedDate).isEnabled = true
            selectedView = itemView.findViewById(R.id.ivSelectedDate)
            selectedPosition = position
        }

        itemView.findViewById<ConstraintLayout>(R.id.layDateRangePanel).setOnClickListener { v ->
            val ivSelectedDate: AppCompatImageView =
                itemView.findViewById(R.id.ivSelectedDate)
            selectView(ivSelectedDate, ivSelectedDate.tag as Int)
        }
    }

    /**
     * Moves the highlight to the tapped row and reports it. Position 0 never changes the highlight
     * or selectedPosition and ends in onClearSelection. For example, with row 2 highlighted,
     * tapping row 3 disables row 2's icon, enables row 3's and sends the range for 3, while
     * tapping row 0 leaves row 2 lit.
     */
    private fun selectView(view: AppCompatImageView, position: Int) {
        if (view.isEnabled) {
            if (selectedView != null && selectedPosition != 0) {
                if (selectedPosition != position) {
                    selectedView?.isEnabled = false
                }
            }
        } else {
            if (selectedView == null)
                selectedView = view

            if (position != 0) {
                selectedView?.isEnabled = false
                view.isEnabled = true
            }
        }
        if (position != 0)
            selectedView = view
        val dateRanges = arrayListOf<Calendar>()
        // Either lookup's result is read as a pair: index 0 is the start, index 1 the end.
        if (rangeMode) {
            dateRanges.addAll(DateUtils.instance.getDateRangesShort(position))
        } else {
            dateRanges.addAll(DateUtils.instance.getDateRangesForPeriod(position))
        }

        // The hosting context receives the selection; position 0 reports no fixed range
        listener = context as OnDateRangeSelectedListener
        if (position != 0) {
            selectedPosition = position
            listener?.onDateRangeSelected(dateRanges[0], dateRanges[1])
        } else
            listener?.onClearSelection()
    }

    /**
     * Mode and position are set before the items are replaced so the rebind from
     * notifyDataSetChanged highlights the given row and uses the given lookup.
     */
    fun setDateRange(alDateRange: ArrayList<String>, selectedPosition: Int, rangeMode: Boolean) {
        this.rangeMode = rangeMode
        this.selectedPosition = selectedPosition
        updateItems(alDateRange)
        notifyDataSetChanged()
    }

    /**
     * Does not notify; the new position shows only on the next bind.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun getSelectedPosition(): Int = selectedPosition

}
