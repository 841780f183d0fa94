/*
 * Shows a manager's dashboard: today's day and month in the header, six trip counters and a bar
 * chart of trips per hour. initViews calls setupViews, which fills the date and wires the
 * emergency and alert tiles. Unless setUserVisibleHint has set userVisible, setupViews then calls
 * loadDashboard. loadDashboard fetches the data on an IO thread; on the main thread it stores the
 * hourly tripCounts, fills the counters and rebuilds the chart through setupChart and
 * setChartData. On error, or with no network, the chart is drawn from whatever tripCounts already
 * holds. Tapping a tile whose counter is above zero opens the report screen with that tile's
 * title.
 */
package com.welratec.btrackmanager.ui.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.DashboardItem
import com.welratec.btrackmanager.model.DashboardItem.TripCount
import com.welratec.btrackmanager.widget.BaseFragment
import com.welratec.btrackmanager.widget.ChartMarkerView
import com.welratec.btrackmanager.widget.ChartValueMarkerView
import com.welratec.btrackmanager.widget.LocaleHelper
import app.api.model.ApiResponse
import app.storage.PrefKeys
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class Dashboard : BaseFragment(), View.OnClickListener {
    /**
     * setChartData reads this list in order against hours 0 to 23. It needs ascending hours, each
     * at most once, for every entry to become a bar. setupViews sets it to an empty list first, so
     * the chart can be drawn before any reply arrives.
     */
    private lateinit var tripCounts: ArrayList<TripCount>
    private lateinit var calendar: Calendar
    /**
     * Set only by setUserVisibleHint; when true, setupViews does not call loadDashboard.
     */
    private var userVisible: Boolean = false
    /**
     * Holds the dashboard request's subscription; both destroy callbacks dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Without a network connection, nothing is requested; the chart is drawn from the current
     * tripCounts and the no-internet dialog is shown.
     */
    private fun loadDashboard() {
        if (isNetworkConnected) {
            setProgressVisible(false)
            setProgressVisible(true)
            // Every request argument is a fixed string except the user id, which is read from
            // session preferences as an Int and turned into text.
            vTSService.getDashboardData(
                "getManagerDashboard",
                "" + sessionHelper.getInt(PrefKeys.userId),
                "Open",
                "0",
                "Overview",
                "From Tree",
                "0"
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<DashboardItem>> {
                    override fun onComplete() {}
                    // Stored so onDestroyView can dispose it.
                    override fun onSubscribe(d: Disposable) {
                        this@Dashboard.disposable = d
                    }

                    override fun onNext(response: ApiResponse<DashboardItem>) {
                        // The progress indicator is hidden for any reply. When isSuccess is false,
                        // nothing else changes and no message is shown.
                        setProgressVisible(false)
                        if (response.isSuccess()) {
                            val dashboardItem: DashboardItem? = response.data
                            if (dashboardItem != null) {
                                // The cast requires the list from the response to be an ArrayList
                                // at runtime.
                                tripCounts = dashboardItem.tripCount as ArrayList<TripCount>
                                if (tripCounts.size > 0) {
                                    requireView().findViewById<AppCompatTextView>(
                                        R.id.tvNoData
                                    ).visibility = View.GONE
                                } else {
                                    requireView().findViewById<AppCompatTextView>(
                                        R.id.tvNoData
                                    ).visibility = View.VISIBLE
                                }
                                // Called after tripCounts is replaced, so the chart is built from
                                // the new hourly data.
                                setupChart()
                                // The counters are shown as given by the server; onClick later
                                // parses tvEmergencyTrip and tvAlert back into Ints.
                                requireView().findViewById<AppCompatTextView>(
                                    R.id.tvEmergencyTrip
                                ).text = dashboardItem.emergencyTrip
                                requireView().findViewById<AppCompatTextView>(
                                    R.id.tvReminder
                                ).text = dashboardItem.reminderCount
                                requireView().findViewById<AppCompatTextView>(
                                    R.id.tvOnTime
                                ).text = dashboardItem.ontimeTrip
                                requireView().findViewById<AppCompatTextView>(
                                    R.id.tvInDelay
                                ).text = dashboardItem.delayedTrip
                                requireView().findViewById<AppCompatTextView>(
                                    R.id.tvTotalTrip
                                ).text = dashboardItem.totalTrip
                                requireView().findViewById<AppCompatTextView>(
                                    R.id.tvAlert
                                ).text = dashboardItem.alertCount
                            } else {
                                showShortToast(myContext.getString(R.string.oops_something_wrong_server_internet))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Draws the chart from whatever tripCounts already holds, which is the
                        // empty list from setupViews if no reply has succeeded.
                        setupChart()
                        setProgressVisible(false)
                        showShortToast(myContext.getString(R.string.oops_something_wrong_server_internet))
                    }

                })
        } else {
            setupChart()
            showNoInternetDialog()
        }
    }

    private fun setupViews() {
        // The stored appLanguage is applied before the Calendar is created with the app locale.
        // The header reads as day name, day of month, then month name, year.
        LocaleHelper().setLanguage(myContext, sessionHelper.getString("appLanguage"))
        calendar = Calendar.getInstance(LocaleHelper.getAppLocale(myContext))
        calendar.time = Date(System.currentTimeMillis())
        requireView().findViewById<AppCompatTextView>(R.id.tvDayDate).text =
            DateUtils.instance.getDayName(calendar, myContext) + ", " +
                    DateUtils.instance.getDayOfMonth(calendar)
        requireView().findViewById<AppCompatTextView>(R.id.tvYearMonth).text =
            DateUtils.instance.getMonthName(calendar, myContext) + ", " +
                    DateUtils.instance.getYear(calendar)

        requireView().findViewById<ConstraintLayout>(R.id.layEmergency)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layAlert).setOnClickListener(this)
        activity!!.supportFragmentManager

        // Must run before loadDashboard, because the no-network and error paths call setupChart,
        // which reads this lateinit field.
        tripCounts = ArrayList()

        if (!userVisible) {
            loadDashboard()
        }
    }

    /**
     * Resets the chart's base style on each call: no bar shadow, description, legend, zoom, grid
     * background, right-axis labels or no-data text. The marker and the entry animation are added
     * only when tripCounts has entries; setChartData then supplies the data.
     */
    private fun setupChart() {
        requireView().findViewById<BarChart>(R.id.chart).setDrawBarShadow(false)


        val description = requireView().findViewById<BarChart>(R.id.chart).description
        description.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chart).setScaleEnabled(false)
        requireView().findViewById<BarChart>(R.id.chart).setDrawGridBackground(false)
        requireView().findViewById<BarChart>(R.id.chart).axisRight.setDrawLabels(false)


        val legend = requireView().findViewById<BarChart>(R.id.chart).legend
        legend.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chart).setNoDataText("")

        if (tripCounts.size > 0) {
            requireView().findViewById<BarChart>(R.id.chart).setScaleXEnabled(true)
            requireView().findViewById<BarChart>(R.id.chart).setScaleYEnabled(false)

            // tooltipDrawable!! throws if the drawable cannot be loaded.
            val tooltipDrawable = ContextCompat.getDrawable(
                myContext,
                R.drawable.ic_arrow_tooltip
            )
            // Draws the tooltip drawable at its intrinsic size onto a bitmap, which
            // ChartValueMarkerView receives as the marker image.
            val canvas = Canvas()
            val bitmap = Bitmap.createBitmap(
                tooltipDrawable!!.intrinsicWidth,
                tooltipDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bitmap)
            tooltipDrawable.setBounds(
                0,
                0,
                tooltipDrawable.intrinsicWidth,
                tooltipDrawable.intrinsicHeight
            )
            tooltipDrawable.draw(canvas)
            val mv: ChartMarkerView = ChartValueMarkerView(
                myContext,
                bitmap
            )
            mv.setChartView(requireView().findViewById<BarChart>(R.id.chart))
            requireView().findViewById<BarChart>(R.id.chart).marker = mv

            // Both axes animate over 2000 ms when the chart is drawn.
            requireView().findViewById<BarChart>(R.id.chart).animateX(2000)
            requireView().findViewById<BarChart>(R.id.chart).animateY(2000)
        }


        setChartData()
    }

    /**
     * Builds 24 bars, one per hour, matching tripCounts entries in list order through pointer. For
     * example, entries for hour 2 with 4 trips and hour 5 with 1 trip give bar 2 a height of 4,
     * bar 5 a height of 1 and every other bar 0. An entry whose hour is not reached in order is
     * never matched, and neither are the entries after it.
     */
    private fun setChartData() {
        var pointer = 0

        // One bar per hour of the day; hours without a trip count get an empty bar
        val tripCountsList: ArrayList<BarEntry> = ArrayList()
        val domainAxisLabel: MutableList<String> = mutableListOf()
        for (i in 0..23) {
            if (tripCounts.size > 0 && pointer < tripCounts.size && i == tripCounts[pointer].hour) {
                tripCountsList.add(BarEntry(i.toFloat(), tripCounts[pointer].trip.toFloat()))
                pointer++
            } else {
                tripCountsList.add(
                    BarEntry(
                        i.toFloat(),
                        0f
                    )
                )
            }
            // IndexAxisValueFormatter maps x value i to the label at index i, so bar 7 is labelled
            // "7".
            domainAxisLabel.add(i.toString())
        }

        val xAxis: XAxis = requireView().findViewById<BarChart>(R.id.chart).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Together with granularity 1, this limits the axis to at most 7 labels, all on whole
        // hours.
        xAxis.labelCount = 7
        xAxis.valueFormatter = IndexAxisValueFormatter(domainAxisLabel)
        val xAxisTextSize = TypedValue()
        // The dimension resource is read as its raw float and passed to the chart as the text
        // size.
        resources.getValue(R.dimen.text_size_6sp, xAxisTextSize, true)
        xAxis.textSize = xAxisTextSize.float

        val rightAxis = requireView().findViewById<BarChart>(R.id.chart).axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.isEnabled = false

        val leftAxis: YAxis = requireView().findViewById<BarChart>(R.id.chart).axisLeft
        // The left axis starts at 0 and steps by 1, since trip counts are whole numbers.
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawGridLines(false)
        leftAxis.isGranularityEnabled = true
        leftAxis.granularity = 1f
        val leftAxisTextSize = TypedValue()
        resources.getValue(R.dimen.text_size_6sp, leftAxisTextSize, true)
        leftAxis.textSize = leftAxisTextSize.float
        leftAxis.valueFormatter = FloatAxisFormatter

        // When the chart already holds a data set, that set is refreshed in place with its values
        // hidden. A new BarDataSet from tripCountsList is created only when the chart has no data
        // yet.
        if (requireView().findViewById<BarChart>(R.id.chart).data != null &&
            requireView().findViewById<BarChart>(R.id.chart).data.dataSetCount > 0
        ) {
            (requireView().findViewById<BarChart>(R.id.chart).data.getDataSetByIndex(
                0
            ) as BarDataSet).setDrawValues(false)
            requireView().findViewById<BarChart>(R.id.chart).data.notifyDataChanged()
            requireView().findViewById<BarChart>(R.id.chart).notifyDataSetChanged()
        } else {
            requireView().findViewById<BarChart>(R.id.chart).invalidate()
            // create the bar data set
            val set1 = BarDataSet(tripCountsList, "Total Trips")
            set1.setDrawValues(false)
            set1.setDrawIcons(false)
            set1.setColors(
                *intArrayOf(
                    ContextCompat.getColor(
                        myContext,
                        R.color.green_Color
                    )
                )
            )
            val dataSets: Array<IBarDataSet> = arrayOf(set1)

            val data = BarData(*dataSets)
            data.setValueTextSize(10f)
            // The width is in x-axis units, so each hourly bar fills 0.9 of its slot and leaves a
            // 0.1 gap.
            data.barWidth = 0.9f
            requireView().findViewById<BarChart>(R.id.chart).data = data
        }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    override val layoutId: Int get() {
        return R.layout.ui_dashboard
    }

    /**
     * A tile navigates only when its counter is above zero. The counter text must parse as an Int,
     * or toInt throws a NumberFormatException.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layEmergency -> {
                if (requireView().findViewById<AppCompatTextView>(R.id.tvEmergencyTrip).text.toString()
                        .toInt() > 0
                ) {
                    // Opens the report destination with the report name set to the tile's title
                    // string.
                    val directions: ReportDirections.ReportAction =
                        ReportDirections.action()
                    directions.setReportName(myContext.getString(R.string.emergency_trip))
                    Navigation.findNavController(requireView().findViewById<ConstraintLayout>(R.id.layEmergency))
                        .navigate(directions)
                }
            }
            R.id.layAlert -> {
                if (requireView().findViewById<AppCompatTextView>(R.id.tvAlert).text.toString()
                        .toInt() > 0
                ) {
                    val directions: ReportDirections.ReportAction =
                        ReportDirections.action()
                    directions.setReportName(myContext.getString(R.string.alerts))
                    Navigation.findNavController(requireView().findViewById<ConstraintLayout>(R.id.layAlert))
                        .navigate(directions)
                }
            }
        }
    }

    /**
     * Prints the raw float, so a left-axis tick at 2 shows as "2.0".
     */
    private object FloatAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return "" + value.toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here as well has no extra effect if onDestroyView already disposed the
        // subscription, because Disposable.dispose may be called more than once.
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the request's callbacks once the view is gone, since they call requireView, which
        // throws when the fragment has no view.
        disposable?.dispose()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only stores the flag; setupViews is the only place that reads it.
        this.userVisible = isVisibleToUser
    }
}
