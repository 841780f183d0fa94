/*
 * Fetches an alert report for a date range from a remote service, shows it in a sortable,
 * searchable table, and exports the visible rows to Excel or PDF. initViews sets up the toolbar,
 * then setupViews sets calFrom to midnight, builds the adapter and calls loadAlerts. The date
 * button opens a filter screen, and its result (request code 1015) updates calFrom, calTo, the
 * title and status before reloading. loadAlerts runs the request on an IO thread and handles the
 * reply on the main thread, storing the rows in alertItems sorted by descending millisecond before
 * handing them to the adapter. The live subscription is kept in alertsDisposable and disposed in
 * onDestroyView.
 */
package com.welratec.btrackmanager.ui.masterReport.alert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.AlertItemMasterReport
import com.welratec.btrackmanager.ui.activity.MainActivity
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.BaseFragment
import com.welratec.btrackmanager.widget.MyRadioGroup
import com.welratec.btrackmanager.widget.MySearchView
import com.welratec.btrackmanager.widget.PopUpMenuFactory
import com.welratec.btrackmanager.widget.ReportDateDialogFilter
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.FilterableAdapter
import app.api.model.ApiResponse
import app.report.export.ExcelReportGenerator
import app.report.export.PdfReportGenerator
import app.storage.PrefKeys
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class AlertReport : BaseFragment(), View.OnClickListener {
    private lateinit var adapter: FilterableAdapter<AlertItemMasterReport>

    private val calFrom = Calendar.getInstance()
    private val calTo = Calendar.getInstance()
    /**
     * Index into R.array.date_range_array; 0 means a custom range, which updateDateFilterTitle
     * shows as two dates instead of a name.
     */
    private var dateRangeIndex = 1
    private var groupByType = false
    /**
     * Sent as the status argument; it starts as "Open" and becomes "Filter" once a date range
     * comes back from the filter screen.
     */
    private var status = "Open"
    /**
     * Sent as "From Tree" only until the first successful response or row click, both of which set
     * it to "", so later requests send an empty value.
     */
    private var sourceType = "From Tree"
    private var filterPopup: PopupWindow? = null
    private var alertsDisposable: Disposable? = null
    /**
     * Assigned in setupViews before loadAlerts runs, because onNext reads it.
     */
    private lateinit var alertItems: ArrayList<AlertItemMasterReport>

    /**
     * Shows the no-internet dialog when offline; otherwise clears the table and requests the rows
     * for the current calFrom to calTo range.
     */
    private fun loadAlerts() {
        if (isNetworkConnected) {
            // The start is moved to the beginning of calFrom's day, while the end uses calTo's
            // exact time.
            val start = DateUtils.instance
                .formatDate(
                    DateUtils.instance.dateTimePattern,
                    DateUtils.instance.getStartOfDate(calFrom.time)
                )
            val end =
                DateUtils.instance.formatDate(DateUtils.instance.dateTimePattern, calTo.time)
            setProgressVisible(true)

            // Cleared before the request so rows from the previous range are not shown while
            // loading.
            adapter.clear()
            vTSService.getAlertMasterReport(
                "getAlertDashBoardData",
                sessionHelper.getInt(PrefKeys.userId),
                start,
                end,
                status,
                "2002",
                "Overview",
                sourceType,
                "0"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Observer<ApiResponse<ArrayList<AlertItemMasterReport>>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        alertsDisposable = d
                    }

                    override fun onNext(t: ApiResponse<ArrayList<AlertItemMasterReport>>) {
                        // The old rows are dropped first, so a failed or empty reply leaves
                        // nothing from the previous load.
                        if (alertItems.size > 0)
                            alertItems.clear()
                        setProgressVisible(false)
                        // Any exception thrown while reading the reply ends in a short toast
                        // instead of leaving the observer.
                        try {
                            if (t.result.equals("SUCCESS", ignoreCase = true)) {
                                sourceType = ""
                                // An empty data list keeps the cleared list, so the adapter
                                // receives no rows.
                                if (t.data.size > 0)
                                    alertItems = t.data
                                // MillisecondComparator puts larger millisecond values first.
                                alertItems.sortWith(MillisecondComparator)
                                adapter.setItems(alertItems)

                            } else {
                                showShortToast(myContext.getString(R.string.oops_something_wrong_server_internet))
                            }
                        } catch (e: Exception) {
                            showShortToast("error")
                        }
                    }

                    // The progress indicator is hidden here too, so a network failure does not
                    // leave it spinning.
                    override fun onError(e: Throwable) {
                        setProgressVisible(false)
                        showShortToast(myContext.getString(R.string.oops_something_wrong_server_internet))
                    }
                })
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * alertItems and adapter must exist before loadAlerts, because loadAlerts calls adapter.clear
     * and onNext writes to alertItems.
     */
    private fun setupViews() {
        // Only calFrom is set to midnight; calTo keeps the current time, so the first range runs
        // from the start of today until now.
        calFrom.set(Calendar.HOUR_OF_DAY, 0)
        calFrom.set(Calendar.MINUTE, 0)
        calFrom.set(Calendar.SECOND, 0)
        updateDateFilterTitle()

        alertItems = arrayListOf()
        filterPopup = createFilterPopup()

        val fixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)
        adapter = FilterableAdapter(
            fixTableLayout,
            AlertItemMasterReport.Companion.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.master_vehicle)
        )

        loadAlerts()

        // The reply is handled through the main-thread scheduler, so these providers and handlers
        // are set before onNext can fill the table.
        adapter.setLabelProviders(VehicleNoLabelProvider(), AlertLabelProvider())
        // Each header click sorts by that column with ColumnComparator.
        adapter.setOnColumnClick { column, _, _ ->
            adapter.sortByColumn(column, ColumnComparator(column))
        }

        // Tapping a row opens the detail screen with the row passed as the "modelActual" extra.
        adapter.setOnRowClick { position, item ->
            if (isNetworkConnected) {
                startActivity(
                    Intent(context, AlertDetailActivity::class.java)
                        .putExtra("modelActual", item)
                )
                sourceType = ""
            } else {
                showNoInternetDialog()
            }
        }

        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)
            .setOnClickListener(this)

        // Back navigation finishes the host activity and opens MainActivity.
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                (context as BaseActivity).finish()
                openActivity(MainActivity::class.java)
            }
    }

    /**
     * With index 0, the title shows "[from - to]" in dd-MM-yyyy form. Any other index shows the
     * array entry at that index.
     */
    private fun updateDateFilterTitle() {
        val isDateCustom = dateRangeIndex == 0
        val dateRange = "[" + DateUtils.instance.formatMillis(
            "dd-MM-yyyy ",
            calFrom.timeInMillis
        ) + " - " + DateUtils.instance.formatMillis(
            "dd-MM-yyyy ",
            calTo.timeInMillis
        ) + "]"
        val dateRangeName = resources.getStringArray(R.array.date_range_array)[dateRangeIndex]
        requireView().findViewById<AppCompatTextView>(R.id.tvDateFilterTitle).text =
            if (isDateCustom) dateRange else dateRangeName
    }

    /**
     * Builds a full-screen, focusable popup for choosing grouping. Tapping tv_filter or the panel
     * background closes it, and choosing a radio button sets groupByType and then closes it.
     */
    private fun createFilterPopup(): PopupWindow {
        val inflater =
            myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val panel =
            inflater.inflate(R.layout.lay_filter_alert_report, null)
        val popup = PopupWindow(
            panel,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popup.setBackgroundDrawable(null)
        val rg_sort = panel.findViewById<MyRadioGroup>(R.id.rg_sort)
        panel.findViewById<AppCompatTextView>(R.id.tv_filter)
            .setOnClickListener {
                // This dismisses whichever popup is stored in filterPopup when the tap happens,
                // not necessarily the popup built in this call.
                filterPopup!!.dismiss()
            }
        panel.findViewById<View>(R.id.panel_filter)
            .setOnClickListener(DismissClickListener(popup))

        rg_sort.setOnCheckedChangeListener(object : MyRadioGroup.CheckedIdListener {
            override fun onCheckedId(checkedId: Int) {
                when (checkedId) {
                    R.id.rb_by_object -> groupByType = false
                    R.id.rb_by_type -> groupByType = true
                }
                popup.dismiss()
            }
        })
        return popup
    }

    override val layoutId: Int get() {
        return R.layout.fragment_summary_report
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val str = myContext.getString(R.string.alerts)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(str, toolbar)

        // setupViews must run before setHasOptionsMenu, because onCreateOptionsMenu hands the
        // lateinit adapter to the search view.
        setupViews()
        setHasOptionsMenu(true)
        filterPopup = createFilterPopup()
    }

    /**
     * 1015 matches the request started in onClick. Missing extras fall back to the current time
     * and index 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015) {
            if (resultCode == Activity.RESULT_OK) {
                calFrom.timeInMillis =
                    data!!.getLongExtra("fromDate", Calendar.getInstance().timeInMillis)
                calTo.timeInMillis =
                    data.getLongExtra("toDate", Calendar.getInstance().timeInMillis)
                dateRangeIndex = data.getIntExtra(AppConstants.datePositionKey, 1)
                updateDateFilterTitle()
                status = "Filter"

                if (isNetworkConnected) {
                    loadAlerts()
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * Only the date button registers this listener, so the view id is not checked. The filter
     * screen receives the current range and index so it can show them.
     */
    override fun onClick(v: View) {
        val intent = Intent(context, ReportDateDialogFilter::class.java)
            .putExtra("fromDate", calFrom.time.time)
            .putExtra("toDate", calTo.time.time)
            .putExtra(AppConstants.datePositionKey, dateRangeIndex)
        startActivityForResult(intent, 1015)
    }

    /**
     * Giving the adapter to the search view lets typed text filter the table's rows.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_reports, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        val searchView = searchItem.actionView as MySearchView
        searchView.setAdapter(adapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The duration text is built for every menu item and used as the subtitle in both exports.
        val filterText = myContext.getString(R.string.duration) + ": " +
                myContext.getString(R.string.from) + " " + DateUtils.instance.formatDate(
            "dd-MM-yyyy HH:mm a",
            calFrom.time
        ) +
                " " + myContext.getString(R.string.to) + " " +
                DateUtils.instance.formatDate("dd-MM-yyyy HH:mm a", calTo.time)
        when (item.itemId) {
            R.id.menu_download -> {
                val popMenu = PopUpMenuFactory.INSTANCE.showPopUpMenu(
                    myContext,
                    R.menu.menu_pdf_excel,
                    requireView().findViewById<Toolbar>(R.id.toolbar),
                    Gravity.END
                )
                popMenu.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.menu_excel -> {
                            // Exports adapter.filteredItems, so the file holds only the rows left
                            // by the current search.
                            ExcelReportGenerator<AlertItemMasterReport>(myContext).export(
                                myContext.getString(R.string.alerts),
                                filterText,
                                AlertItemMasterReport.Companion.getTitleItems(myContext),
                                adapter.filteredItems
                            )

                        }
                        R.id.menu_pdf -> {
                            PdfReportGenerator<AlertItemMasterReport>(myContext).export(
                                myContext.getString(R.string.alerts),
                                filterText,
                                AlertItemMasterReport.Companion.getTitleItems(myContext),
                                adapter.filteredItems
                            )

                        }
                    }
                    // Returning true marks the chosen export item as handled.
                    true
                }
            }
        }
        // The download item also falls through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        // Disposing stops a pending reply from touching views after they are destroyed.
        alertsDisposable?.dispose()
        super.onDestroyView()
    }

    // Sorts rows by the clicked column
    private class ColumnComparator(private val column: Int) : Comparator<AlertItemMasterReport> {
        /**
         * Columns 0–2 and 4 compare text while ignoring case, so "ab12" and "AB12" are equal.
         * Column 3 orders by millisecond ascending, and any other column leaves rows equal.
         */
        override fun compare(
            o1: AlertItemMasterReport,
            o2: AlertItemMasterReport
        ): Int {
            return when (column) {
                0 -> o1.vehicleno.compareTo(o2.vehicleno, true)
                1 -> o1.connectedentity.compareTo(o2.connectedentity, true)
                2 -> o1.alert.compareTo(o2.alert, true)
                3 -> when {
                    o1.millisecond < o2.millisecond -> -1
                    o1.millisecond == o2.millisecond -> 0
                    else -> 1
                }
                4 -> o1.location.compareTo(o2.location, true)
                else -> 0
            }
        }
    }

    private class DismissClickListener(private val window: PopupWindow) : View.OnClickListener {
        override fun onClick(v: View?) {
            window.dismiss()
        }
    }

    class VehicleNoLabelProvider : FilterableAdapter.LabelProvider<AlertItemMasterReport> {
        /**
         * Supplies the vehicle number as the adapter's label for a row.
         */
        override fun getLabel(model: AlertItemMasterReport) = model.vehicleno
    }

    // Orders alerts by descending millisecond value
    object MillisecondComparator : Comparator<AlertItemMasterReport> {
        /**
         * Sorts in descending order. With o1 = 5000 and o2 = 3000, o2 < o1 returns -1, so o1 comes
         * first.
         */
        override fun compare(
            o1: AlertItemMasterReport,
            o2: AlertItemMasterReport
        ): Int {
            return when {
                o2.millisecond < o1.millisecond -> -1
                o2.millisecond == o1.millisecond -> 0
                else -> 1
            }
        }
    }

    class AlertLabelProvider : FilterableAdapter.LabelProvider<AlertItemMasterReport> {
        /**
         * Supplies the alert text as the adapter's label for a row.
         */
        override fun getLabel(model: AlertItemMasterReport) = model.alert
    }
}
