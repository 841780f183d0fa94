/*
 * Shows a table of unplanned trip detail rows for one vehicle and one date range, loaded from the
 * server through the view model. onCreate reads the vehicle, trip and range from the launching
 * intent, builds the table adapter and starts the first fetch. The date button opens a filter
 * screen, and its result updates the range and fetches again. Each fetch sorts the returned rows
 * by start time, numbers them and gives that same list to the adapter, and tapping a row passes
 * the matching item to the map screen. The toolbar menu exports the adapter's filtered rows as
 * Excel or PDF, under a header built from the last fetched date texts.
 */
package com.welratec.btrackmanager.ui.masterReport.unplannedtrip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.PopupMenu
import app.api.model.ApiResponse
import app.report.export.ExcelReportGenerator
import app.report.export.PdfReportGenerator
import app.storage.PrefKeys
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.UnplannedTripDetailItem
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.PopUpMenuFactory
import com.welratec.btrackmanager.widget.ReportDateDialogFilter
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.FilterableAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Calendar

/**
 * The two calendars and selectedPosition are changed by the filter screen's result, while
 * fromDateText and toDateText are rewritten by every fetch and reused for the map screen and the
 * export header.
 */
class UnplannedTripDetail : BaseActivity(), View.OnClickListener {
    private lateinit var adapter: FilterableAdapter<UnplannedTripDetailItem>
    private lateinit var fromCalendar: Calendar
    private lateinit var toCalendar: Calendar
    private var tripId: String? = null
    private var vehicleId: String? = null
    private var vehicleNo: String? = null
    /**
     * Index into the date range string array; it is sent to the filter screen and read back from
     * it.
     */
    private var selectedPosition = 0
    private var fromDateText: String? = null
    private var toDateText: String? = null
    /**
     * Null for the first fetch and set to "Filter" once a range comes back from the filter screen;
     * it is passed to the server as it is.
     */
    private var filterSource: String? = null
    /**
     * Assigned only by a successful response that carries data; row clicks index into it by table
     * position.
     */
    private lateinit var tripItems: ArrayList<UnplannedTripDetailItem>
    /**
     * Only the subscription of the most recent fetch is kept here, so that is the one onDestroy
     * disposes.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_report)
        initToolbar()
        enableHomeButton()
        fromCalendar = Calendar.getInstance()
        toCalendar = Calendar.getInstance()
        enableHomeButton()
        // A missing fromDate or toDate extra falls back to the calendar's own value, which is the
        // current time, so without extras both ends of the range start at now.
        if (intent != null) {
            selectedPosition = intent.getIntExtra("calendarSelectionPosition", 0)
            tripId = intent.getStringExtra("tripId")
            vehicleId = intent.getStringExtra("vehicleId")
            vehicleNo = intent.getStringExtra("vehicleNo")
            this.fromCalendar.timeInMillis =
                intent.getLongExtra("fromDate", this.fromCalendar.timeInMillis)
            this.toCalendar.timeInMillis =
                intent.getLongExtra("toDate", this.toCalendar.timeInMillis)
        }
        title = vehicleNo
        updateDateTitle()
        // The adapter starts with an empty list, and rows arrive only through setItems after a
        // successful fetch; the last argument labels the serial number column.
        val tableLayout = findViewById<FixTableLayout>(R.id.fixTableLayout)!!
        adapter = FilterableAdapter(
            tableLayout,
            UnplannedTripDetailItem.Companion.getTitleItems(
                this
            ),
            ArrayList(),
            getString(R.string.master_sr_no)
        )
        // The row position is used directly as an index into tripItems, and the map screen gets
        // the display date texts rather than the calendars.
        adapter.setOnRowClick { position, _ ->
            if (isConnected) {
                startActivity(
                    Intent(this@UnplannedTripDetail, UnplannedTripDetailMap::class.java)
                        .putExtra(
                            "unplannedTripDetail",
                            tripItems[position] as Serializable
                        )
                        .putExtra(
                            "fromDate",
                            fromDateText
                        )
                        .putExtra("toDate", toDateText)
                        .putExtra("tripId", tripItems[position].tripId)
                        .putExtra("vehicleNo", vehicleNo)
                        .putExtra("vehicleId", vehicleId)
                )
            } else {
                showNoInternetDialog()
            }
        }

        // Tapping a column header sorts the table by that column
        adapter.setOnColumnClick { headerIndex, _, _ ->
            adapter.sortByColumn(headerIndex, ColumnComparator(headerIndex))
        }

        // Runs before the date button gets its listener, so the first load uses the range taken
        // from the intent.
        fetchTripDetails()
        findViewById<AppCompatImageButton>(R.id.btnDateFilter)!!.setOnClickListener(this)
    }

    private fun fetchTripDetails() {
        // These display texts use an hour, minute and AM/PM pattern and are kept for the map
        // screen and the export header; the request itself sends separate strings that include
        // seconds.
        fromDateText = DateUtils.instance.formatMillis(
            "dd-MM-yyyy HH:mm a",
            fromCalendar.timeInMillis
        )
        toDateText =
            DateUtils.instance.formatMillis("dd-MM-yyyy HH:mm a", toCalendar.timeInMillis)

        // When offline nothing is cleared, so the table keeps its previous rows.
        if (isConnected) {
            setProgressShown(true)
            // The table is emptied before the request, so a failed or empty response leaves it
            // blank.
            adapter.clear()
            // The query runs on the io scheduler and its callbacks come back on the main thread,
            // so they can update views directly.
            viewModel.getUnplannedTripDetails(
                "getUnplannedUsageDetail",
                settingsHelper.getInt(PrefKeys.userId),
                tripId,
                vehicleId,
                DateUtils.instance.formatMillis(
                    "dd-MM-yyyy HH:mm:ss",
                    fromCalendar.timeInMillis
                ),
                DateUtils.instance.formatMillis(
                    "dd-MM-yyyy HH:mm:ss",
                    toCalendar.timeInMillis
                ),
                filterSource,
                "1999",
                "Overview",
                "",
                "0"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<UnplannedTripDetailItem>>> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored so that onDestroy can cancel the request.
                        disposable = d
                    }

                    override fun onNext(response: ApiResponse<ArrayList<UnplannedTripDetailItem>>) {
                        setProgressShown(false)
                        // Any result other than SUCCESS, in any letter case, shows the server
                        // error toast; a SUCCESS with null data shows nothing and leaves the table
                        // empty.
                        if (response.result.equals("SUCCESS", ignoreCase = true)) {
                            if (response.data != null) {
                                tripItems = response.data
                                // Sorting happens before numbering, so S1 is the trip with the
                                // earliest start time, S2 the next one, and so on.
                                tripItems.sortWith(TripStartTimeComparator)
                                // Serial numbers are "S" followed by the 1-based row index
                                for (index in tripItems.indices) {
                                    val str = tripItems[index]
                                    str.serialNumber = ("S" + (index + 1))
                                }
                                // The adapter gets the same list object that row clicks index
                                // into.
                                adapter.setItems(
                                    tripItems
                                )
                            }
                        } else {
                            showShortToast(getString(R.string.oops_something_wrong_server))
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Network or parsing failures hide the progress indicator and show the
                        // same toast as a non-success result.
                        setProgressShown(false)
                        showShortToast(getString(R.string.oops_something_wrong_server))
                    }

                    override fun onComplete() {}
                })
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * selectedPosition 0 maps to calendarSelectionPosition 1, which picks the bracketed from and
     * to dates; any other position maps to 0, which picks that entry of the date range array, so
     * position 2 shows the third entry.
     */
    private fun updateDateTitle() {
        // Position 0 shows the preset range name, any other position shows the explicit dates
        val calendarSelectionPosition = if (selectedPosition == 0) 1 else 0
        val formattedFromDate = DateUtils.instance.formatMillis(
            "dd-MM-yyyy ",
            fromCalendar.timeInMillis
        )
        val formattedToDate = DateUtils.instance.formatMillis(
            "dd-MM-yyyy ",
            toCalendar.timeInMillis
        )
        // Both date texts end in a space from their pattern, and they are joined with a dash
        // inside square brackets.
        val selectedDateText = "[$formattedFromDate - $formattedToDate]"
        // selectedPosition must lie within the array, or this lookup throws.
        val selectedDatePositionText = resources.getStringArray(R.array.date_range_array)[selectedPosition]
        findViewById<AppCompatTextView>(R.id.tvDateFilterTitle)!!.text =
            if (calendarSelectionPosition == 0) selectedDatePositionText else selectedDateText
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Built from the texts of the last fetch, so it matches the exported rows; a range picked
        // while offline, which does not fetch, leaves it unchanged.
        val timeDuration =
            "${getString(R.string.duration)}: ${getString(R.string.from)} $fromDateText ${
                getString(
                    R.string.to
                )} $toDateText"
        if (menuItem.itemId == R.id.menu_download) {
            // The popup is anchored at the end edge of the toolbar, and both choices export
            // adapter.filteredItems, so only rows that pass the table's current filter are
            // written.
            PopUpMenuFactory.INSTANCE.showPopUpMenu(
                this,
                R.menu.menu_pdf_excel,
                findViewById<Toolbar>(R.id.toolbar)!!,
                Gravity.END
            ).setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                when (item!!.itemId) {
                    R.id.menu_excel -> {
                        ExcelReportGenerator<UnplannedTripDetailItem>(this).export(
                            getString(R.string.unplan_detail),
                            timeDuration,
                            UnplannedTripDetailItem.Companion.getTitleItems(this),
                            adapter.filteredItems
                        )
                    }
                    R.id.menu_pdf -> {
                        PdfReportGenerator<UnplannedTripDetailItem>(this).export(
                            getString(R.string.unplan_detail),
                            timeDuration,
                            UnplannedTripDetailItem.Companion.getTitleItems(this),
                            adapter.filteredItems
                        )
                    }
                }
                // Every popup item click is reported as handled, including ids other than the two
                // export items.
                true
            })
        }
        // The superclass result is returned for every item, including the download item after its
        // popup is shown.
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Only the date filter button registers this listener, so any click opens the filter screen
     * with the current range in milliseconds and the current position; the request code 1015 is
     * the one onActivityResult checks.
     */
    override fun onClick(view: View) {
        startActivityForResult(
            Intent(this, ReportDateDialogFilter::class.java)
                .putExtra("fromDate", fromCalendar.time.time)
                .putExtra("toDate", toCalendar.time.time)
                .putExtra(AppConstants.INSTANCE.datePositionKey, selectedPosition),
            1015
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscription keeps a pending request from delivering callbacks to a
        // destroyed activity.
        disposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes, and cancelled results, leave the range and the table
        // unchanged.
        if (requestCode == 1015) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra falls back to the current time, and a missing position falls
                // back to 1.
                fromCalendar.timeInMillis =
                    data!!.getLongExtra("fromDate", Calendar.getInstance().timeInMillis)
                toCalendar.timeInMillis =
                    data.getLongExtra("toDate", Calendar.getInstance().timeInMillis)
                selectedPosition = data.getIntExtra(AppConstants.INSTANCE.datePositionKey, 1)
                updateDateTitle()
                // From here on every fetch sends "Filter" as the source, including later ones.
                filterSource = "Filter"
                // fetchTripDetails repeats this connectivity check itself.
                if (isConnected) {
                    fetchTripDetails()
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * Orders rows by tripStartTime ascending, using that field's own compareTo; it is applied once
     * per fetch, before serial numbers are assigned.
     */
    private object TripStartTimeComparator : Comparator<UnplannedTripDetailItem> {
        override fun compare(
            lhs: UnplannedTripDetailItem,
            rhs: UnplannedTripDetailItem
        ) = lhs.tripStartTime.compareTo(rhs.tripStartTime)
    }

    /**
     * Maps a header index to a field: 0 is the serial number, 1 the distance, 2 the duration, 3
     * the start time and 4 the end time; any other index returns 0, so the sort treats all rows as
     * equal.
     */
    private class ColumnComparator(private val column: Int) :
        Comparator<UnplannedTripDetailItem> {
        override fun compare(
            lhs: UnplannedTripDetailItem,
            rhs: UnplannedTripDetailItem
        ): Int {
            // For example, S12 is compared as 12, and distances "9.5" and "10" are compared as 9.5
            // and 10.0, so 9.5 comes first.
            return when (column) {
                // Serial numbers are compared without their leading "S"
                0 -> lhs.serialNumber!!.substring(1).compareTo(
                    rhs.serialNumber!!.substring(1),
                    ignoreCase = true
                )
                // Distances are compared as numbers, not as text; a missing one counts as 0.
                1 -> (lhs.tripDistance?.toDoubleOrNull() ?: 0.0).compareTo(rhs.tripDistance?.toDoubleOrNull() ?: 0.0)
                // Durations are compared as case-insensitive text.
                2 -> lhs.tripDuration.compareTo(rhs.tripDuration, ignoreCase = true)
                3 -> lhs.tripStartTime.compareTo(rhs.tripStartTime)
                4 -> lhs.tripEndTime.compareTo(rhs.tripEndTime)
                else -> 0
            }
        }
    }
}
