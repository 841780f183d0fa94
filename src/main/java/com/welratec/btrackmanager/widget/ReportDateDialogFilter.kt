package com.welratec.btrackmanager.widget

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.ui.adapter.DateRangeAdapter
import java.util.Calendar

/**
 * Date range screen, started for result (request 1015). It lists the preset ranges; picking one
 * returns its start and end as "fromDate"/"toDate" (millis) with its index as datePosition. Row 0
 * opens the range picker for a custom range, returned with datePosition 0. Playback asks for the
 * short list ("playbackDateRange") and, from the single-vehicle screen, a range of at most 7 days.
 */
class ReportDateDialogFilter : BaseActivity(), DateRangeAdapter.OnDateRangeSelectedListener,
    RangeDatePicker.ClickIntegration {

    private lateinit var adapter: DateRangeAdapter
    private val fromCalendar = Calendar.getInstance()
    private val toCalendar = Calendar.getInstance()
    private var customRangeSet = false
    private var fixedRange = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_date_filter)
        fromCalendar.timeInMillis = intent.getLongExtra("fromDate", fromCalendar.timeInMillis)
        toCalendar.timeInMillis = intent.getLongExtra("toDate", toCalendar.timeInMillis)
        val position = intent.getIntExtra(AppConstants.datePositionKey, 1)
        val rangeMode = intent.getBooleanExtra("playbackDateRange", false)
        fixedRange = intent.getBooleanExtra("isFromSingleVehicle", false)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.select_date_range)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener { finish() }

        adapter = DateRangeAdapter(this)
        val list = findViewById<RecyclerView>(R.id.rvDateRange)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val names = resources.getStringArray(
            if (rangeMode) R.array.date_range_short_array else R.array.date_range_array
        )
        adapter.setDateRange(ArrayList(names.toList()), position, rangeMode)
    }

    private fun returnRange(from: Calendar, to: Calendar, position: Int) {
        setResult(
            RESULT_OK, Intent()
                .putExtra("fromDate", from.timeInMillis)
                .putExtra("toDate", to.timeInMillis)
                .putExtra(AppConstants.datePositionKey, position)
        )
        finish()
    }

    override fun onDateRangeSelected(fromDate: Calendar, toDate: Calendar) {
        returnRange(fromDate, toDate, adapter.getSelectedPosition())
    }

    /** Row 0: the custom range is picked in the range picker, starting from the current range. */
    override fun onClearSelection() {
        customRangeSet = false
        val picker = RangeDatePicker(this, fixedRange)
        picker.setClickListener(this, MAX_REPORT_RANGE_DAYS)
        picker.setSelectedRange(fromCalendar, toCalendar)
        picker.display()
    }

    override fun onRangeSelected(fromDate: Calendar, toDate: Calendar) {
        fromCalendar.timeInMillis = fromDate.timeInMillis
        toCalendar.timeInMillis = toDate.timeInMillis
        customRangeSet = true
    }

    /** The picker closed without a range: the list stays open with its selection. */
    override fun onReset() {}

    override fun onApply() {
        if (customRangeSet) returnRange(fromCalendar, toCalendar, 0)
    }

    companion object {
        /** Longest custom range the reports accept. */
        private const val MAX_REPORT_RANGE_DAYS = 31
    }
}
