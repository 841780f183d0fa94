/*
 * Shows a table of actual or emergency trips for a date range, loaded from a remote service, with
 * search, column sorting, a trip category filter and PDF or Excel export. The overriding initViews
 * reads the emergency flag and sets up the toolbar, then calls the private initViews. That method
 * builds the category popup, which sets tripCategory, creates the adapter and starts the first
 * fetchSummary. fetchSummary runs the request on an IO thread and delivers results on the main
 * thread. It sorts the returned list by start time and hands it to tripAdapter, which the search
 * view and both exporters then read. Date picks return through onActivityResult with request code
 * 1015, which switches filterMode and fetches again.
 */
package com.welratec.btrackmanager.ui.masterReport.actualtrip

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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import app.api.model.ApiResponse
import app.storage.PrefKeys
import app.report.export.ExcelReportGenerator
import app.report.export.PdfReportGenerator
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.ActualTripItem
import com.welratec.btrackmanager.widget.BaseFragment
import com.welratec.btrackmanager.widget.MyRadioGroup
import com.welratec.btrackmanager.widget.MySearchView
import com.welratec.btrackmanager.widget.PopUpMenuFactory
import com.welratec.btrackmanager.widget.ReportDateDialogFilter
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.FilterableAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class ActualTripSummary : BaseFragment(), View.OnClickListener {

    /**
     * Set from the navigation arguments; it picks the screen title and which category radio button
     * starts checked.
     */
    private var emergency = false
    /**
     * Index into R.array.date_range_array; 0 means a custom range, shown as explicit dates. It is
     * sent to the date dialog and read back from its result, defaulting to 1.
     */
    private var dateRangeIndex = 1
    private var menuPopup: PopupWindow? = null
    /**
     * Holds the subscription of the latest request so onDestroyView can cancel it.
     */
    private var summaryDisposable: Disposable? = null

    /**
     * Both calendars start at the current time; initViews moves calendarFrom back to 00:00, so the
     * first load covers today up to now.
     */
    private val calendarFrom = Calendar.getInstance()
    private val calendarTo = Calendar.getInstance()

    /**
     * Stays null until createMenuPopup sets "planned" or "emergency"; the "all" choice sends an
     * empty string.
     */
    private var tripCategory: String? = null
    /**
     * Sent with every request; it stays "Open" until the user confirms a date range, then remains
     * "Filter".
     */
    private var filterMode = "Open"
    /**
     * Sent with every request; it becomes "" after the first successful response or after a row
     * click.
     */
    private var source = "From Tree"

    private lateinit var actualItems: ArrayList<ActualTripItem>
    private lateinit var tripAdapter: FilterableAdapter<ActualTripItem>

    /**
     * The start bound goes through getStartOfDate, while the end bound uses calendarTo unchanged.
     * Progress is shown and the adapter is cleared before the call, so old rows never sit beside a
     * pending request.
     */
    private fun fetchSummary(tripType: String?) {
        val from = DateUtils.instance.formatDate(DateUtils.instance.dateTimePattern, DateUtils.instance.getStartOfDate(calendarFrom.time))
        val to = DateUtils.instance.formatDate(DateUtils.instance.dateTimePattern, calendarTo.time)

        setProgressVisible(true)
        tripAdapter.clear()

        // Arguments are positional; the fixed strings are passed exactly as written.
        vTSService
            .getActualTrips(
                "getActualTripSummary",
                sessionHelper.getInt(PrefKeys.userId),
                from,
                to,
                tripType,
                filterMode,
                "2002",
                "Overview",
                source,
                "0"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<ArrayList<ActualTripItem>>> {
                override fun onSubscribe(d: Disposable) {
                    // Keeps the disposable so the request can be cancelled when the view is
                    // destroyed.
                    summaryDisposable = d
                }

                override fun onNext(apiResponse: ApiResponse<ArrayList<ActualTripItem>>) {
                    // If the response has no rows, actualItems is not replaced and stays as this
                    // cleared list. For example, with 5 old rows and an empty SUCCESS response,
                    // the list is cleared to 0 and the table becomes empty. With rows, actualItems
                    // becomes the response's own list.
                    if (actualItems.size > 0) actualItems.clear()
                    setProgressVisible(false)
                    try {
                        // The result is matched without regard to case; any other value shows the
                        // server error toast and leaves the cleared table in place.
                        if (apiResponse.result.equals("SUCCESS", ignoreCase = true)) {
                            source = ""
                            if (apiResponse.data.size > 0) actualItems = apiResponse.data
                            actualItems.sortWith(StartTimeComparator)
                            tripAdapter.setItems(actualItems)
                        } else {
                            showShortToast(myContext.getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        showShortToast("error")
                    }
                }

                // A failed request hides the progress and shows the server error toast; the
                // adapter stays cleared.
                override fun onError(e: Throwable) {
                    setProgressVisible(false)
                    showShortToast(myContext.getString(R.string.oops_something_wrong_server))
                }

                override fun onComplete() {}
            })
    }

    private fun initViews() {
        actualItems = ArrayList()
        // set default date today start time
        calendarFrom[Calendar.HOUR_OF_DAY] = 0
        calendarFrom[Calendar.MINUTE] = 0
        calendarFrom[Calendar.SECOND] = 0
        // The label is drawn right away so it shows the default range before data arrives.
        updateDateLabel()

        // The popup must be built before the first fetch, because building it sets tripCategory
        // from the emergency flag.
        menuPopup = createMenuPopup()

        val fixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)!!
        val titles = ActualTripItem.Companion.getTitleItems(myContext)
        // The adapter starts with an empty list; fetchSummary fills it.
        val actualTripItems = ArrayList<ActualTripItem>()

        // Create adapter
        tripAdapter = FilterableAdapter(fixTableLayout, titles, actualTripItems, myContext.resources.getString(R.string.vehicle_number))

        // Set label provider
        tripAdapter.setLabelProviders(object : FilterableAdapter.LabelProvider<ActualTripItem> {
            // Each row is labelled by its vehicle number, the same column title passed to the
            // adapter above.
            override fun getLabel(item: ActualTripItem): String {
                return item.vehicleNumber
            }
        })

        // Set column click listener for sorting
        tripAdapter.setOnColumnClick { column, _, _ ->
            tripAdapter.sortByColumn(column, ColumnComparator(column))
        }

        // Set row click listener
        tripAdapter.setOnRowClick { rowPosition, trip ->
            if (isNetworkConnected) {
                // The detail screen receives the trip's own start and end times as its range, not
                // the report's date range.
                startActivity(
                    Intent(context, TripDetail::class.java)
                        .putExtra("vehicleId", trip.vehicleId)
                        .putExtra("imeiNo", trip.imeiNo)
                        .putExtra("modelActual", trip)
                        .putExtra("fromDate", trip.startTime)
                        .putExtra("toDate", trip.endTime)
                )
                // Later refetches send an empty source after the user has opened a trip.
                source = ""
            } else {
                showNoInternetDialog()
            }
        }

        // Fetch data
        if (isNetworkConnected) {
            // At this point tripCategory already holds "planned" or "emergency", set by
            // createMenuPopup.
            fetchSummary(tripCategory)
        } else {
            showNoInternetDialog()
        }

        // The fragment's onClick handles this button, which opens the date dialog.
        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)!!.setOnClickListener(this)
    }

    /**
     * With index 0 the label shows both dates in brackets. The pattern ends in a space, so each
     * date carries a trailing space before the separator. Any other index shows that entry's name
     * from the array.
     */
    private fun updateDateLabel() {
        val flag = dateRangeIndex == 0
        val fromTime = DateUtils.instance.formatMillis("dd-MM-yyyy ", calendarFrom.timeInMillis)
        val toTime = DateUtils.instance.formatMillis("dd-MM-yyyy ", calendarTo.timeInMillis)
        val lastDay = "[" + fromTime + " - " + toTime + "]"
        val dateLabels = resources.getStringArray(R.array.date_range_array)
        // dateRangeIndex must be a valid index of the array, or this throws.
        val dateLabel = dateLabels[dateRangeIndex]

        val tvDateFilter = requireView().findViewById<AppCompatTextView>(R.id.tvDateFilterTitle)
        tvDateFilter!!.text = if (flag) lastDay else dateLabel
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the date dialog are handled, matched by the 1015 request code used in
        // onClick. Missing extras fall back to the current time and to index 1.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calendarFrom.timeInMillis = data!!.getLongExtra("fromDate", Calendar.getInstance().timeInMillis)
            calendarTo.timeInMillis = data.getLongExtra("toDate", Calendar.getInstance().timeInMillis)
            dateRangeIndex = data.getIntExtra(AppConstants.INSTANCE.datePositionKey, 1)
            updateDateLabel()
            // After the first confirmed range, every later request, including category changes,
            // uses "Filter".
            filterMode = "Filter"
            if (isNetworkConnected) {
                fetchSummary(tripCategory)
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Sends the current range and index so the dialog opens on the user's present choice.
     */
    override fun onClick(v: View) {
        startActivityForResult(Intent(context, ReportDateDialogFilter::class.java)
            .putExtra("fromDate", calendarFrom.time.time)
            .putExtra("toDate", calendarTo.time.time)
            .putExtra(AppConstants.INSTANCE.datePositionKey, dateRangeIndex), 1015)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_three_dot, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        // This relies on tripAdapter already existing, which holds because setHasOptionsMenu is
        // called only after initViews.
        val search = searchItem.actionView as MySearchView
        search.setAdapter(tripAdapter)
    }

    override fun onDestroyView() {
        // Cancels the pending request so its callbacks do not touch views that no longer exist.
        summaryDisposable?.dispose()
        summaryDisposable = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The duration text is rebuilt on each menu selection from the current calendars and
        // becomes the export header line.
        val duration = myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " +
                        DateUtils.instance.formatDate("dd-MM-yyyy HH:mm a", calendarFrom.time) + " " +
                        myContext.getString(R.string.to) + " " +
                        DateUtils.instance.formatDate("dd-MM-yyyy HH:mm a", calendarTo.time)

        if (item.itemId == R.id.three_dot) {
            // The popup drops down below the activity's three-dot menu item.
            val anchor = activity!!.findViewById<View>(R.id.three_dot)
            menuPopup!!.showAsDropDown(anchor)
        } else if (item.itemId == R.id.menu_download) {
            val popupMenu = PopUpMenuFactory.INSTANCE.showPopUpMenu(
                myContext, R.menu.menu_pdf_excel, requireView().findViewById<Toolbar>(R.id.toolbar)!!, Gravity.END
            )
            popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.menu_excel -> {
                                // The export uses filteredItems, so it matches what the search
                                // currently shows rather than the full response.
                                ExcelReportGenerator<ActualTripItem>(myContext)
                                    .export(
                                        myContext.getString(R.string.actual_trip_summary),
                                        duration,
                                        ActualTripItem.Companion.getTitleItems(myContext),
                                        tripAdapter.filteredItems
                                    )
                            }
                            R.id.menu_pdf -> {
                                PdfReportGenerator<ActualTripItem>(myContext)
                                    .export(
                                        myContext.getString(R.string.actual_trip_summary),
                                        duration,
                                        ActualTripItem.Companion.getTitleItems(myContext),
                                        tripAdapter.filteredItems
                                    )
                            }
                        }

                        // Every popup item is reported as handled, including IDs that match no
                        // branch.
                        return true

                    }

            })
        }
        // The base class is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The popup fills the screen, takes focus and has no background drawable. It is built once and
     * reused for each three-dot click.
     */
    private fun createMenuPopup(): PopupWindow {
        val inflater = myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.lay_menu_report, null)
        val popupWindow = PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(null)

        val rgTripCategory = view.findViewById<MyRadioGroup>(R.id.rg_trip_category)!!
        val rgActual = view.findViewById<RadioButton>(R.id.rb_actual)!!
        val rgEmergency = view.findViewById<RadioButton>(R.id.rb_emergency)!!
        val tvTripCategory = view.findViewById<TextView>(R.id.tv_trip_category)!!
        val tvFilter = view.findViewById<TextView>(R.id.tv_menu_filter)!!

        rgTripCategory.visibility = View.VISIBLE
        tvFilter.visibility = View.VISIBLE

        // Tapping this panel closes the popup without changing the category or fetching.
        view.findViewById<View>(R.id.panel_sorting)!!.setOnClickListener {
            popupWindow.dismiss()
        }


        // The initial check is set before the listener is attached, so it causes no fetch of its
        // own.
        if (emergency) {
            rgEmergency.isChecked = true
            tripCategory = "emergency"
        } else {
            rgActual.isChecked = true
            tripCategory = "planned"
        }

        tvTripCategory.setText(R.string.trip_type)

        // Each new choice fetches again with the current date range, then closes the popup. An ID
        // matching no branch keeps the previous category but still fetches.
        rgTripCategory.setOnCheckedChangeListener(object : MyRadioGroup.CheckedIdListener {
            override fun onCheckedId(checkedId: Int) {
                when (checkedId) {
                    R.id.rb_emergency -> tripCategory = "emergency"
                    R.id.rb_actual -> tripCategory = "planned"
                    R.id.rb_all -> tripCategory = ""
                }
                if (isNetworkConnected) {
                    fetchSummary(tripCategory)
                } else {
                    showNoInternetDialog()
                }
                popupWindow.dismiss()
            }
        })

        return popupWindow
    }

    // Comparator for column comparison
    private class ColumnComparator(private val col: Int) : Comparator<ActualTripItem> {
        override fun compare(first: ActualTripItem, second: ActualTripItem): Int {
            return when (col) {
                0 -> first.vehicleNumber.compareTo(second.vehicleNumber, ignoreCase = true)
                1 -> first.tripType.compareTo(second.tripType, ignoreCase = true)
                2 -> first.tripName.compareTo(second.tripName, ignoreCase = true)
                3 -> when {
                    first.startTime < second.startTime -> -1
                    first.startTime == second.startTime -> 0
                    else -> 1
                }
                4 -> when {
                    first.endTime < second.endTime -> -1
                    first.endTime == second.endTime -> 0
                    else -> 1
                }
                5 -> first.delayTime.compareTo(second.delayTime, ignoreCase = true)
                6 -> first.alert.compareTo(second.alert, ignoreCase = true)
                else -> 0
            }
        }
    }

    // Comparator for start time sorting
    private object StartTimeComparator : Comparator<ActualTripItem> {
        override fun compare(lhs: ActualTripItem, rhs: ActualTripItem): Int {
            return when {
                lhs.startTime < rhs.startTime -> -1
                lhs.startTime == rhs.startTime -> 0
                else -> 1
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_summary_report

    /**
     * If there are no arguments, emergency becomes false through the == true check. The toolbar is
     * set up before the private initViews, and the options menu is enabled only after the adapter
     * exists.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        emergency = arguments?.let {
            ActualTripFragmentArgs.fromBundle(it).emergencyTrip
        } == true

        val title = if (emergency) myContext.getString(R.string.emergency_trip) else myContext.getString(R.string.actual_trip)

        val toolbar = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        setupToolbar(title, toolbar!!)
        setTitle2(title)
        initViews()
        setHasOptionsMenu(true)
    }
}
