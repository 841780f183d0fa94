/*
 * Shows a per-vehicle summary of unplanned trips for a date range in a sortable, searchable table,
 * and opens a detail screen for a tapped row. initViews sets up the toolbar and calls setupTable,
 * which builds the adapter, wires sorting and row clicks, and then triggers loadSummary.
 * loadSummary fetches the rows on an IO thread and fills the adapter on the main thread. The date
 * button opens a filter dialog whose result updates the shared calendars, range position and trip
 * status, and then reloads the table.
 */
package com.welratec.btrackmanager.ui.masterReport.unplannedtrip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.api.model.ApiResponse
import app.storage.PrefKeys
import app.report.export.ExcelReportGenerator
import app.report.export.PdfReportGenerator
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.UnplannedTripSummaryItem
import com.welratec.btrackmanager.widget.BaseFragment
import com.welratec.btrackmanager.widget.MySearchView
import com.welratec.btrackmanager.widget.PopUpMenuFactory
import com.welratec.btrackmanager.widget.ReportDateDialogFilter
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.FilterableAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class UnplannedTripSummary : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in setupTable; loadSummary, the menu search view and the exports all use it, so
     * setupTable must run first.
     */
    private lateinit var adapter: FilterableAdapter<UnplannedTripSummaryItem>
    /**
     * Collects each request's subscription so onDestroyView can cancel calls that are still in
     * flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * Both calendars start at construction time. setupTable moves this one to midnight, so the
     * first range runs from the start of today to the fragment's creation.
     */
    private val fromCalendar = Calendar.getInstance()
    private val toCalendar = Calendar.getInstance()
    /**
     * Index into R.array.date_range_array, where 0 means a custom range. The value 1 is both the
     * start value and the fallback when the dialog result lacks the key.
     */
    private var dateRangePosition = 1
    /**
     * Sent as the status parameter: "Open" until the first dialog result, then "Filter" for every
     * later load.
     */
    private var tripStatus = "Open"
    /**
     * Sent only until the first successful response, which clears it so that later requests pass
     * an empty string.
     */
    private var treeSource = "From Tree"

    /**
     * The start date is widened to the beginning of its day and the end date is sent as is, both
     * formatted with DateUtils' dateTimePattern.
     */
    private fun loadSummary() {
        val fromDate = DateUtils.instance.formatDate(
            DateUtils.instance.dateTimePattern,
            DateUtils.instance.getStartOfDate(fromCalendar.time)
        )
        val toDate = DateUtils.instance.formatDate(
            DateUtils.instance.dateTimePattern,
            toCalendar.time
        )

        // Without a network, it returns before the table is cleared, so the old rows stay visible.
        if (!isNetworkConnected) {
            showNoInternetDialog()
            return
        }

        setProgressVisible(true)
        // Clearing first means the table stays empty if the request fails or returns no data.
        adapter.clear()

        vTSService.getUnplannedTripSummary(
            "getUnplannedUsageSummary",
            sessionHelper.getInt(PrefKeys.userId),
            fromDate,
            toDate,
            tripStatus,
            "1998",
            "Overview",
            treeSource,
            sessionHelper.getInt(PrefKeys.userId).toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<ArrayList<UnplannedTripSummaryItem>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(response: ApiResponse<ArrayList<UnplannedTripSummaryItem>>) {
                    setProgressVisible(false)

                    // Any result other than SUCCESS, compared ignoring case, shows a toast and
                    // leaves the cleared table empty.
                    if (response.result.equals("SUCCESS", ignoreCase = true)) {
                        treeSource = ""

                        // Null data leaves the table empty with no message. Otherwise the list is
                        // sorted in place with TripDurationComparator, so rows start in descending
                        // duration order until a header is tapped.
                        response.data?.let { data ->
                            data.sortWith(TripDurationComparator)
                            adapter.setItems(data)
                        }
                    } else {
                        showShortToast(myContext.getString(R.string.oops_something_wrong_server))
                    }
                }

                // Any error from the request ends like a failed result: progress is hidden, a
                // toast is shown, and there is no retry.
                override fun onError(e: Throwable) {
                    setProgressVisible(false)
                    showShortToast(myContext.getString(R.string.oops_something_wrong_server))
                }

                override fun onComplete() = Unit
            })
    }

    private fun setupTable() {
        // Milliseconds are not reset, so a calendar created at 14:35:20.123 becomes 00:00:00.123
        // on the same day.
        fromCalendar[Calendar.HOUR_OF_DAY] = 0
        fromCalendar[Calendar.MINUTE] = 0
        fromCalendar[Calendar.SECOND] = 0

        updateDateFilterTitle()

        val fixTableLayout: FixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)!!

        adapter = FilterableAdapter(
            fixTableLayout,
            UnplannedTripSummaryItem.Companion.getTitleItems(myContext),
            ArrayList(),
            getString(R.string.vehicle_number)
        )

        adapter.setLabelProviders(VehicleNumberLabelProvider())

        // Each header tap sorts with a new SortComparator for that index; columns past 4 compare
        // every pair as equal.
        adapter.setOnColumnClick { column, _, _ ->
            adapter.sortByColumn(column, SortComparator(column))
        }

        // The detail screen receives the same range and position, so it opens on the dates shown
        // here.
        adapter.setOnRowClick { _, item ->
            if (isNetworkConnected) {
                startActivity(
                    Intent(myContext, UnplannedTripDetail::class.java)
                        .putExtra("calendarSelectionPosition", dateRangePosition)
                        .putExtra("vehicleId", item.vehicleId)
                        .putExtra("tripId", item.tripId)
                        .putExtra("vehicleNo", item.vehicleNumber)
                        .putExtra("fromDate", fromCalendar.timeInMillis)
                        .putExtra("toDate", toCalendar.timeInMillis)
                )
            } else {
                showNoInternetDialog()
            }
        }

        if (isNetworkConnected) {
            loadSummary()
        } else {
            showNoInternetDialog()
        }

        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)!!
            .setOnClickListener(this)
    }

    private fun updateDateFilterTitle() {
        // Position 0 shows the selected dates, any other position shows the preset's name
        val showPreset = dateRangePosition != 0

        // The pattern ends in a space, so the text reads "[dd-MM-yyyy  - dd-MM-yyyy ]" with two
        // spaces before the dash.
        val customRange =
            "[${
                DateUtils.instance.formatMillis(
                    "dd-MM-yyyy ",
                    fromCalendar.timeInMillis
                )
            } - ${
                DateUtils.instance.formatMillis(
                    "dd-MM-yyyy ",
                    toCalendar.timeInMillis
                )
            }]"

        // This is read even when the custom title is shown, so dateRangePosition must be a valid
        // index into the array.
        val defaultRange =
            resources.getStringArray(R.array.date_range_array)[dateRangePosition]

        requireView().findViewById<AppCompatTextView>(R.id.tvDateFilterTitle)!!.text =
            if (showPreset) {
                defaultRange
            } else {
                customRange
            }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        val title = myContext.getString(R.string.unplan_summary)
        val toolbar: Toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)!!

        setupToolbar(title, toolbar)
        setHasOptionsMenu(true)

        setupTable()
    }

    override val layoutId: Int
        get() = R.layout.fragment_summary_report

    override fun onDestroyView() {
        // Clearing disposes pending requests so their callbacks do not touch a destroyed view, yet
        // leaves the container usable if the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only an OK result for request 1015, the code that onClick uses, is handled; a cancelled
        // dialog changes nothing.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                throw NullPointerException()
            }

            // A missing date extra falls back to the current time, and a missing position falls
            // back to 1.
            fromCalendar.timeInMillis =
                intent.getLongExtra("fromDate", Calendar.getInstance().timeInMillis)

            toCalendar.timeInMillis =
                intent.getLongExtra("toDate", Calendar.getInstance().timeInMillis)

            dateRangePosition = intent.getIntExtra(AppConstants.INSTANCE.datePositionKey, 1)
            updateDateFilterTitle()

            tripStatus = "Filter"

            if (isNetworkConnected) {
                loadSummary()
            } else {
                showNoInternetDialog()
            }
        }
    }

    override fun onClick(view: View) {
        // Passes the current range and position so the dialog opens with them selected; the answer
        // arrives in onActivityResult.
        startActivityForResult(
            Intent(context, ReportDateDialogFilter::class.java)
                .putExtra("fromDate", fromCalendar.time.time)
                .putExtra("toDate", toCalendar.time.time)
                .putExtra(AppConstants.INSTANCE.datePositionKey, dateRangePosition),
            1015
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_reports, menu)

        val item = menu.findItem(R.id.menu_search)
        val searchView = item.actionView as MySearchView

        // Search filters the adapter directly, and the exports later read its filteredItems.
        searchView.setAdapter(adapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The subtitle is built for every menu selection, though only the download choice uses it.
        val subtitle =
            myContext.getString(R.string.duration) + ": " +
                myContext.getString(R.string.from) + " " +
                DateUtils.instance.formatDate(
                    "dd-MM-yyyy HH:mm a",
                    fromCalendar.time
                ) + " " +
                myContext.getString(R.string.to) + " " +
                DateUtils.instance.formatDate(
                    "dd-MM-yyyy HH:mm a",
                    toCalendar.time
                )

        if (item.itemId == R.id.menu_download) {
            PopUpMenuFactory.INSTANCE
                .showPopUpMenu(
                    myContext,
                    R.menu.menu_pdf_excel,
                    requireView().findViewById<Toolbar>(R.id.toolbar)!!,
                    Gravity.END
                )
                .setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // Exports take adapter.filteredItems, so an active search limits the file
                        // to the matching rows.
                        R.id.menu_excel -> {
                            ExcelReportGenerator<UnplannedTripSummaryItem>(myContext).export(
                                myContext.getString(R.string.unplaned_summary),
                                subtitle,
                                UnplannedTripSummaryItem.Companion.getTitleItems(myContext),
                                adapter.filteredItems
                            )
                        }

                        R.id.menu_pdf -> {
                            PdfReportGenerator<UnplannedTripSummaryItem>(myContext).export(
                                myContext.getString(R.string.unplaned_summary),
                                subtitle,
                                UnplannedTripSummaryItem.Companion.getTitleItems(myContext),
                                adapter.filteredItems
                            )
                        }
                    }
                    true
                }
        }

        return super.onOptionsItemSelected(item)
    }
}
