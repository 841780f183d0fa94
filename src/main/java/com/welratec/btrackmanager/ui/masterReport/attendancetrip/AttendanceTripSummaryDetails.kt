/*
 * Shows a per-student attendance table for one trip over a date range that the calling screen
 * passes in, and lets the user sort it, export it, or open a student's path on a map. onCreate
 * reads the intent extras, builds the FilterableAdapter and wires its column and row clicks, then
 * calls loadAttendanceDetails, whose onNext fills that same adapter. The adapter must exist before
 * the load starts, because the callback and the export menu both read it. The Rx subscription is
 * kept in disposable and disposed in onDestroy, so a late response never reaches a destroyed
 * screen.
 */
package com.welratec.btrackmanager.ui.masterReport.attendancetrip

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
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
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.AttendanceTripDetailItem
import com.welratec.btrackmanager.model.AttendanceTripItem
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.PopUpMenuFactory
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.FilterableAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AttendanceTripSummaryDetails : BaseActivity() {
    private var attendanceTripItem: AttendanceTripItem? = null
    private var tripId: String? = null
    private var tripType: String? = null
    private var tripName: String? = null
    private var disposable: Disposable? = null
    private var fromDate: Long = 0
    private var toDate: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_report)
        // The date filter title and button are hidden because the range is fixed by the extras and
        // cannot be changed here.
        val tvDateFilter = findViewById<AppCompatTextView>(R.id.tvDateFilterTitle)!!
        tvDateFilter.visibility = View.GONE
        val btnDateFilter = findViewById<AppCompatImageButton>(R.id.btnDateFilter)!!
        btnDateFilter.visibility = View.GONE
        initToolbar()
        enableHomeButton()
        if (intent != null) {
            fromDate = this.getIntent().getLongExtra("fromDate", 0L)
            toDate = this.getIntent().getLongExtra("toDate", 0L)
            attendanceTripItem =
                this.getIntent().getSerializableExtra("attendanceTripItem") as AttendanceTripItem
            if (attendanceTripItem != null) {
                tripId = attendanceTripItem?.tripId.toString()
                tripType = attendanceTripItem?.tripType
                tripName = attendanceTripItem?.tripName
            }
        }

        // The trip name becomes the toolbar title and the trip type the subtitle; both stay null
        // if no trip item was passed.
        setTitle(tripName)
        setSubtitle(tripType)
        val fixTableLayout = findViewById<FixTableLayout>(R.id.fixTableLayout)!!
        // The same title items serve as the table headers here and as the column headers of both
        // exports.
        val titleItems = AttendanceTripDetailItem.Companion.getTitleItems(this)
        adapter = FilterableAdapter(
            fixTableLayout, titleItems, ArrayList(), getString(R.string.master_student_name)
        )
        // Clicking a header sorts by that column index using ColumnComparator below.
        adapter.setOnColumnClick { position, _, _ ->
            adapter.sortByColumn(
                position,
                ColumnComparator(position)
            )
        }
        // The extras below use the keys AttendanceTripSummaryMap reads. When offline, the tap
        // calls showNoInternetDialog instead of navigating.
        adapter.setOnRowClick { item, data ->
            if (isConnected) {
                // Rows whose attendance is "absent" or "holiday", in any letter case, do nothing
                // when tapped, since no path exists to show; "Present" opens the map and "Absent"
                // does not.
                if (!data.attendance.equals("absent", ignoreCase = true) && !data.attendance.equals("holiday", ignoreCase = true)) {
                    val intent = Intent(this, AttendanceTripSummaryMap::class.java)
                    intent.putExtra("tripId", tripId)
                    intent.putExtra("tripType", tripType)
                    intent.putExtra("fromDate", fromDate)
                    intent.putExtra("toDate", toDate)
                    intent.putExtra("attendanceTripDetail", data)
                    startActivity(intent)
                }
            } else {
                showNoInternetDialog()
            }
        }
        loadAttendanceDetails()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu selection and reused as the header line of both exports. The pattern
        // puts the date as day-month-year with 24-hour hours followed by an AM/PM marker.
        val durationInfo =
            getString(R.string.duration) + ": " + getString(R.string.from) + " " + DateUtils.instance.formatMillis(
                "dd-MM-yyyy HH:mm a", fromDate
            ) + " " + getString(R.string.to) + " " + DateUtils.instance.formatMillis(
                "dd-MM-yyyy HH:mm a", toDate
            )
        when (item.itemId) {
            R.id.menu_download -> {
                val anchor = findViewById<Toolbar>(R.id.toolbar)
                // The PDF/Excel choice is a popup anchored to the end of the toolbar. Its listener
                // returns true so the popup click counts as handled.
                PopUpMenuFactory.INSTANCE.showPopUpMenu(this, R.menu.menu_pdf_excel, anchor, Gravity.END)
                    .setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.menu_excel -> {
                                val excelGenerator = ExcelReportGenerator<AttendanceTripDetailItem>(this)
                                // Exports adapter.filteredItems, so the file holds only the rows
                                // currently shown, in their current sort order.
                                excelGenerator.export(
                                    getString(R.string.attendence_detail),
                                    durationInfo,
                                    AttendanceTripDetailItem.Companion.getTitleItems(this),
                                    adapter.filteredItems
                                )
                            }
                            R.id.menu_pdf -> {
                                val pdf = PdfReportGenerator<AttendanceTripDetailItem>(this)
                                pdf.export(
                                    getString(R.string.attendence_detail),
                                    durationInfo,
                                    AttendanceTripDetailItem.Companion.getTitleItems(this),
                                    adapter.filteredItems
                                )
                            }
                        }
                        true
                    }
            }
            else -> {}
        }
        // Every item, menu_download included, still falls through to the superclass handler.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels an in-flight request so onNext cannot touch the adapter or views after the
        // activity is gone.
        if (disposable != null) disposable!!.dispose()
    }

    private fun loadAttendanceDetails() {
        // When offline, no request is sent and no message is shown.
        if (isConnected) {
            setProgressShown(true)
            // The range is sent as "dd-MM-yyyy HH:mm:ss" strings, a different pattern from the one
            // shown in exports, and the user id comes from saved settings. The other literal
            // arguments are passed through unchanged.
            viewModel.getAttendanceTripDetails(
                "getTripAttendanceDetail",
                settingsHelper.getInt(PrefKeys.userId),
                tripId,
                DateUtils.instance.formatMillis("dd-MM-yyyy HH:mm:ss", fromDate),
                DateUtils.instance.formatMillis("dd-MM-yyyy HH:mm:ss", toDate),
                "Open",
                "1990",
                "Overview",
                "",
                "0"
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<ApiResponse<java.util.ArrayList<AttendanceTripDetailItem>>> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(o: ApiResponse<java.util.ArrayList<AttendanceTripDetailItem>>) {
                    setProgressShown(false)
                    // The result is compared case-insensitively. A success with null data leaves
                    // the table as it was, and any other result shows the server-error toast.
                    if (o.result.equals("SUCCESS", ignoreCase = true)) {
                        if (o.data != null) {
                            val reportItems = o.data
                            adapter.setItems(reportItems)
                        }
                    } else {
                        showShortToast(getString(R.string.oops_something_wrong_server))
                    }
                }

                override fun onError(e: Throwable) {
                    setProgressShown(false)
                    showShortToast(getString(R.string.oops_something_wrong_server))
                }

                override fun onComplete() {

                }
            })
        }
    }

    /**
     * lateinit works here because onCreate assigns it before any click, menu or network callback
     * can read it; reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FilterableAdapter<AttendanceTripDetailItem>

    /**
     * Compares rows case-insensitively on column 0 (student full name), 1 (attendance) or 2
     * (class). For any other index it returns 0, treating every pair of rows as equal.
     */
    private class ColumnComparator(val column: Int) :
        Comparator<AttendanceTripDetailItem> {
        override fun compare(
            o1: AttendanceTripDetailItem,
            o2: AttendanceTripDetailItem
        ): Int {
            return when (column) {
                0 -> o1.studentFullName.compareTo(o2.studentFullName, ignoreCase = true)
                1 -> o1.attendance.compareTo(o2.attendance, ignoreCase = true)
                2 -> o1.studentClass.compareTo(o2.studentClass, ignoreCase = true)

                else -> 0
            }
        }
    }
}
