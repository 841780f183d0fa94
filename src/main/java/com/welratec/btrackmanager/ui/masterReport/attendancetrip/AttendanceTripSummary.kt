/*
 * Shows the attendance trips of a date range in a sortable, searchable table. initViews sets up
 * the toolbar and calls setupTable, which moves the start to midnight, builds the adapter, wires
 * column sorting and row taps, and runs the first load. loadSummary formats the range, clears the
 * table and requests rows on an IO thread; the results arrive on the main thread and are shown
 * sorted by date. The date button opens ReportDateDialogFilter with request code 1015, and its
 * result updates the range, switches tripStatus to "Filter" and reloads. The menu exports the
 * filtered rows.
 */
package com.welratec.btrackmanager.ui.masterReport.attendancetrip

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
import app.report.export.ExcelReportGenerator
import app.report.export.PdfReportGenerator
import app.storage.PrefKeys
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.AttendanceTripItem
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

/**
 * Fragment listing the attendance trips of a date range, one row per trip with its present, absent
 * and allocated students. The range can be changed through ReportDateDialogFilter, rows open
 * AttendanceTripSummaryDetails, and the table can be exported to Excel or PDF.
 */
class AttendanceTripSummary : BaseFragment(), View.OnClickListener {

    /**
     * Created in setupTable. The menu, the row and column handlers and loadSummary all read it, so
     * none of them may run first.
     */
    private lateinit var adapter: FilterableAdapter<AttendanceTripItem>
    /**
     * Both calendars start at the moment the fragment is created. setupTable moves the start to
     * midnight, and the end stays until a filter result arrives; a fragment created at 14:35 shows
     * 00:00 to 14:35 of the same day.
     */
    private val fromCalendar = Calendar.getInstance()
    private val toCalendar = Calendar.getInstance()
    /**
     * Index into R.array.date_range_array, where 0 means a custom range.
     */
    private var dateRangePosition = 1
    /**
     * Sent as "Open" until the user picks a range, then "Filter" for every later load.
     */
    private var tripStatus = "Open"
    /**
     * Sent only until the first successful response, which clears it.
     */
    private var treeSource = "From Tree"

    /**
     * Holds the request subscriptions so onDestroyView can drop them before the views they update
     * are gone.
     */
    private val disposables = CompositeDisposable()

    private fun loadSummary() {
        val fromDate = DateUtils.instance.formatDate(
            DateUtils.instance.dateTimePattern,
            DateUtils.instance.getStartOfDate(fromCalendar.time)
        )
        val toDate = DateUtils.instance.formatDate(
            DateUtils.instance.dateTimePattern,
            toCalendar.time
        )

        // The dates are formatted before the network check. With no connection nothing is cleared,
        // so the previous rows stay visible.
        if (!isNetworkConnected) {
            showNoInternetDialog()
            return
        }

        setProgressVisible(true)
        // The old rows go before the request is sent, so a failed reload leaves the table empty
        // instead of showing the previous range under a new title.
        adapter.clear()

        // Only the dates, tripStatus and treeSource change between loads; the other arguments are
        // fixed.
        vTSService.getAttendanceTrips(
            "getTripAttendanceSummary",
            sessionHelper.getInt(PrefKeys.userId),
            fromDate,
            toDate,
            tripStatus,
            "1989",
            "Overview",
            treeSource,
            "0"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<ArrayList<AttendanceTripItem>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(response: ApiResponse<ArrayList<AttendanceTripItem>>) {
                    setProgressVisible(false)
                    // The result is compared without case, so "success" counts as well.
                    if (response.result.equals("SUCCESS", ignoreCase = true)) {
                        // Cleared only on success, so after a failed first load the next try still
                        // sends "From Tree".
                        treeSource = ""
                        // A null data list still counts as success but leaves the table empty.
                        response.data?.let { data ->
                            // Trips run in date order, the earliest first.
                            data.sortWith(ColumnComparator(3))
                            adapter.setItems(data)
                        }
                    } else {
                        showShortToast(myContext.getString(R.string.oops_something_wrong_server))
                    }
                }

                override fun onError(e: Throwable) {
                    // Progress is hidden on both paths, so the spinner never stays after a
                    // failure.
                    setProgressVisible(false)
                    showShortToast(myContext.getString(R.string.oops_something_wrong_server))
                }

                override fun onComplete() = Unit
            })
    }

    private fun setupTable() {
        // Only hours, minutes and seconds are zeroed, so a calendar created at 14:35:20.347 starts
        // at 00:00:00.347.
        fromCalendar[Calendar.HOUR_OF_DAY] = 0
        fromCalendar[Calendar.MINUTE] = 0
        fromCalendar[Calendar.SECOND] = 0

        // The title is set before the table exists. dateRangePosition is still 1 here, so the
        // title shows entry 1 of R.array.date_range_array.
        updateDateFilterTitle()

        val fixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)!!

        // Rows start empty, and loadSummary fills them once the reply arrives.
        adapter = FilterableAdapter(
            fixTableLayout,
            AttendanceTripItem.Companion.getTitleItems(myContext),
            ArrayList(),
            getString(R.string.vehicle_number)
        )

        adapter.setLabelProviders(object : FilterableAdapter.LabelProvider<AttendanceTripItem> {
            override fun getLabel(item: AttendanceTripItem): String = item.vehicleNo
        }, object : FilterableAdapter.LabelProvider<AttendanceTripItem> {
            override fun getLabel(item: AttendanceTripItem): String = item.tripName
        })

        // A header tap sorts by that column with ColumnComparator, so the comparator's indexes
        // must follow the order of the title items.
        adapter.setOnColumnClick { column, _, _ ->
            adapter.sortByColumn(column, ColumnComparator(column))
        }

        // AttendanceTripSummaryDetails reads the trip and the range as these extras.
        adapter.setOnRowClick { _, item ->
            if (isNetworkConnected) {
                // The range goes as the calendars' millis, so the details screen gets the same
                // range as the table, midnight start included.
                startActivity(
                    Intent(myContext, AttendanceTripSummaryDetails::class.java)
                        .putExtra("attendanceTripItem", item)
                        .putExtra("fromDate", fromCalendar.timeInMillis)
                        .putExtra("toDate", toCalendar.timeInMillis)
                )
            } else {
                showNoInternetDialog()
            }
        }

        // The first load runs with tripStatus "Open" and treeSource "From Tree", before the filter
        // button gets its listener.
        loadSummary()

        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)!!
            .setOnClickListener(this)
    }

    /**
     * Position 0 shows both dates, any other position the preset's name.
     */
    private fun updateDateFilterTitle() {
        // Both dates are formatted even when a preset is shown. The trailing space in the pattern
        // puts a space before the dash and before the closing bracket.
        val customRange =
            "[${DateUtils.instance.formatMillis("dd-MM-yyyy ", fromCalendar.timeInMillis)} - ${
                DateUtils.instance.formatMillis("dd-MM-yyyy ", toCalendar.timeInMillis)
            }]"
        // This is read for every position, so dateRangePosition must stay inside the array;
        // position 0 still reads entry 0 but shows the custom range.
        val defaultRange = resources.getStringArray(R.array.date_range_array)[dateRangePosition]
        requireView().findViewById<AppCompatTextView>(R.id.tvDateFilterTitle)!!.text =
            if (dateRangePosition != 0) defaultRange else customRange
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.attendance_summary)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)!!
        setupToolbar(title, toolbar)
        setupTable()
        // Requested after setupTable, so onCreateOptionsMenu always finds the adapter built.
        setHasOptionsMenu(true)
    }

    override val layoutId: Int
        get() = R.layout.fragment_summary_report

    override fun onDestroyView() {
        // clear disposes the current subscriptions but leaves the container usable, so a recreated
        // view can load again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 1015 is the request code sent in onClick. A cancelled dialog or a null intent leaves the
        // range, the title and the status unchanged.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK && intent != null) {
            // A missing date extra falls back to now, and a missing position falls back to 1.
            fromCalendar.timeInMillis =
                intent.getLongExtra("fromDate", Calendar.getInstance().timeInMillis)
            toCalendar.timeInMillis =
                intent.getLongExtra("toDate", Calendar.getInstance().timeInMillis)
            dateRangePosition = intent.getIntExtra(AppConstants.INSTANCE.datePositionKey, 1)
            updateDateFilterTitle()
            // From here on, every load sends "Filter", later filter results included.
            tripStatus = "Filter"
            loadSummary()
        }
    }

    override fun onClick(view: View) {
        // The current range and position are sent so the dialog opens on them.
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
        // The search view shares this adapter, so a search narrows the same filteredItems that the
        // exports write.
        val searchView = menu.findItem(R.id.menu_search).actionView as MySearchView
        searchView.setAdapter(adapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu tap, not only for download. The pattern pairs 24-hour HH with an
        // am/pm marker, so 2:05 pm reads "14:05 PM".
        val subtitle =
            myContext.getString(R.string.duration) + ": " +
                myContext.getString(R.string.from) + " " +
                DateUtils.instance.formatDate("dd-MM-yyyy HH:mm a", fromCalendar.time) + " " +
                myContext.getString(R.string.to) + " " +
                DateUtils.instance.formatDate("dd-MM-yyyy HH:mm a", toCalendar.time)

        // Only download is handled here. Every item, download included, then returns the result of
        // the super call.
        if (item.itemId == R.id.menu_download) {
            PopUpMenuFactory.INSTANCE
                .showPopUpMenu(
                    myContext,
                    R.menu.menu_pdf_excel,
                    requireView().findViewById<Toolbar>(R.id.toolbar)!!,
                    Gravity.END
                )
                .setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        // Exports take filteredItems, so only the rows that match the current
                        // search are written.
                        R.id.menu_excel -> ExcelReportGenerator<AttendanceTripItem>(myContext).export(
                            myContext.getString(R.string.attendance_summary),
                            subtitle,
                            AttendanceTripItem.Companion.getTitleItems(myContext),
                            adapter.filteredItems
                        )
                        R.id.menu_pdf -> PdfReportGenerator<AttendanceTripItem>(myContext).export(
                            myContext.getString(R.string.attendance_summary),
                            subtitle,
                            AttendanceTripItem.Companion.getTitleItems(myContext),
                            adapter.filteredItems
                        )
                    }
                    // Returning true marks the popup click as handled.
                    true
                }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Column indexes follow AttendanceTripItem's titles: vehicle, trip type, trip name, date,
     * present, absent, allocated, driver. Counts compare as numbers.
     */
    private class ColumnComparator(private val column: Int) : Comparator<AttendanceTripItem> {
        override fun compare(o1: AttendanceTripItem, o2: AttendanceTripItem): Int {
            // Any index outside 0 to 7 returns 0, so sorting by such a column leaves all rows
            // tied.
            return when (column) {
                0 -> o1.vehicleNo.compareTo(o2.vehicleNo, ignoreCase = true)
                1 -> o1.tripType.compareTo(o2.tripType, ignoreCase = true)
                2 -> o1.tripName.compareTo(o2.tripName, ignoreCase = true)
                3 -> o1.tripDate.compareTo(o2.tripDate)
                4 -> o1.presentStudents.toInt().compareTo(o2.presentStudents.toInt())
                // Absent is derived as allocated minus present; 30 allocated with 26 present gives
                // 4 absent.
                5 -> (o1.totalStudents.toInt() - o1.presentStudents.toInt())
                    .compareTo(o2.totalStudents.toInt() - o2.presentStudents.toInt())
                6 -> o1.totalStudents.toInt().compareTo(o2.totalStudents.toInt())
                7 -> o1.driverName.compareTo(o2.driverName, ignoreCase = true)
                else -> 0
            }
        }
    }
}
