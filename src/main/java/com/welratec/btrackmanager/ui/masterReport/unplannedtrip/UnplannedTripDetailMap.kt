/*
 * Shows one unplanned trip of a vehicle on a map, with its start and end times, places and summary
 * figures. onCreate reads the vehicle id, trip id and trip detail from the launching intent and
 * formats the start and end times in 12 or 24 hour style. When the base class reports the map
 * ready, onMapInitialized asks the view model for the trip path on an io thread and handles the
 * reply on the main thread. onNext turns each coordinate pair into a LatLng, stores source,
 * destination, path and stop points in fields and fills the summary views. drawTripOnMap then
 * reads those fields, so it runs only after they are set, and onCreate must have set tripDetail
 * and the times before the fetch.
 */
package com.welratec.btrackmanager.ui.masterReport.unplannedtrip

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.api.model.ApiResponse
import app.storage.PrefKeys
import com.google.android.gms.maps.model.LatLng
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.UnplannedTripDetailItem
import com.welratec.btrackmanager.model.UnplannedTripMapItem
import com.welratec.btrackmanager.widget.map.BaseMapActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

/**
 * Map screen that draws the trip path, start and end markers and numbered stop markers.
 */
class UnplannedTripDetailMap : BaseMapActivity() {

    /**
     * Last trip map reply; onNext reads its optional parts through it.
     */
    private var mapItem: UnplannedTripMapItem? = null
    /**
     * Subscription of the trip request; kept so onDestroy can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * Set in onNext with latLng filled in; addTripMarkers dereferences it with !!.
     */
    private var source: UnplannedTripMapItem.Source? = null
    private var destination: UnplannedTripMapItem.Destination? = null
    private var tripId: String? = null
    private var vehicleId: String? = null
    /**
     * Read from the intent in onCreate; fetchTripDetails dereferences it with !!, so it must be
     * present in the intent.
     */
    private var tripDetail: UnplannedTripDetailItem? = null
    private var imageHelper: MarkerIcons? = null
    /**
     * Formatted trip start time, shown ahead of the source location; onNext dereferences it with
     * !!.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Path points in drawing order; their latLng is filled in onNext before any drawing reads it.
     */
    private var tripPaths: ArrayList<UnplannedTripMapItem.TripPath>? = null
    /**
     * Stop points, each drawn as a numbered marker and added to the camera bounds.
     */
    private var tripPoints: ArrayList<UnplannedTripMapItem.TripPoints>? = null


    /**
     * Hands the base class the view id mapContainer.
     */
    override fun getLayoutId() = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unplanned_trip_detail_map)
        initToolbar()
        enableHomeButton()
        imageHelper = MarkerIcons(this)
        requestStoragePermission()
        if (intent != null) {
            val vehicleNo = intent.getStringExtra("vehicleNo")
            title = vehicleNo
            title = vehicleNo
            intent.getStringExtra("fromDate")
            intent.getStringExtra("toDate")
            vehicleId = intent.getStringExtra("vehicleId")
            tripId = intent.getStringExtra("tripId")
            tripDetail = intent.getSerializableExtra("unplannedTripDetail") as UnplannedTripDetailItem
            // Chooses the time pattern from the saved preference, so 14:05 shows as "14:05" in 24
            // hour style and as "02:05 PM" in 12 hour style.
            val format =
                if (CommonUtils.is24HourFormatSaved(this)) "HH:mm" else "hh:mm a"
            tripDetail?.let {
                startTime = DateUtils.instance.formatMillis(format, it.tripStartTime)
                endTime = DateUtils.instance.formatMillis(format, it.tripEndTime)
            }
        }
    }

    override fun onMapInitialized() {
        // Centers the camera on the saved center point before the request, so the map has a view
        // while the reply is pending.
        moveCameraTo(settingsHelper.centerLatLng)
        fetchTripDetails()
    }

    private fun fetchTripDetails() {
        // Without a connection, no request is made and a dialog is shown instead.
        if (isConnected()) {
            setProgressShown(true)
            // The trip window is sent as the detail's start and end millis, formatted with the
            // shared date time pattern.
            viewModel.getUnplannedTripMap(
                "getUnplannedUsagePlanPath",
                settingsHelper.getInt(PrefKeys.userId),
                tripId,
                vehicleId,
                DateUtils.instance.formatMillis(
                    DateUtils.instance.dateTimePattern,
                    tripDetail!!.tripStartTime
                ),
                DateUtils.instance.formatMillis(
                    DateUtils.instance.dateTimePattern,
                    tripDetail!!.tripEndTime
                ),
                "Open",
                "0",
                "Overview",
                "",
                "0"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Observer<ApiResponse<UnplannedTripMapItem>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        // Stored so the request can be cancelled when the screen is destroyed.
                        disposable = d
                    }

                    override fun onNext(t: ApiResponse<UnplannedTripMapItem>) {
                        // The spinner is hidden whatever the reply holds.
                        setProgressShown(false)
                        // Any result other than SUCCESS in any letter case, or missing data, only
                        // shows the server error toast.
                        if (t.result.equals("SUCCESS", ignoreCase = true) && t.data != null) {
                            mapItem = t.data
                            mapItem?.tripPath?.let {
                                // A missing or empty path leaves the map and every summary view
                                // untouched, and no toast is shown.
                                if (it.size > 0) {
                                    tripPaths = it
                                    for (data in tripPaths!!) {
                                        // Drawing and bounds use latLng, not the raw latitude and
                                        // longitude, so each point is converted here first.
                                        data.latLng = LatLng(data.latitude, data.longitude)
                                    }

                                    mapItem?.tripPoints?.let { tripPoints ->
                                        this@UnplannedTripDetailMap.tripPoints = tripPoints

                                        for (data in this@UnplannedTripDetailMap.tripPoints!!) {
                                            data.latLng = LatLng(
                                                data.latitude,
                                                data.longitude
                                            )
                                        }
                                    }

                                    // Source and destination get latLng here as well, because
                                    // addTripMarkers places the start and end markers from these
                                    // fields.
                                    mapItem?.source?.let { source ->
                                        source.latLng =
                                            LatLng(source.latitude, source.longitude)
                                        val tvFrom =
                                            findCachedView(R.id.tvPointTimeAddress) as TextView
                                        // The start time is written in front of the source
                                        // location; see setTimeAddressText for the styling.
                                        setTimeAddressText(tvFrom, startTime!!, source.location)
                                        this@UnplannedTripDetailMap.source = source
                                    }

                                    mapItem?.destination?.let { destination ->
                                        destination.latLng =
                                            LatLng(destination.latitude, destination.longitude)
                                        val tvTo =
                                            findCachedView(R.id.tvPointTimeAddress2) as TextView
                                        setTimeAddressText(tvTo, endTime!!, destination.location)
                                        this@UnplannedTripDetailMap.destination = destination
                                    }

                                    mapItem?.tripDuration?.let {
                                        (findCachedView(R.id.tvTripDuration) as TextView).text =
                                            mapItem!!.tripDuration
                                    }

                                    // Distance is shown with at most two decimals and no trailing
                                    // zeros, so 3.0 gives "3" and 7.126 gives "7.13".
                                    mapItem?.tripDistance?.let {
                                        (findCachedView(R.id.tvTripDistance) as TextView).text =
                                            (DecimalFormat("#.##").format(
                                                mapItem!!.tripDistance.toFloat()
                                            ))
                                    }


                                    mapItem?.distanceUnit?.let {
                                        (findCachedView(R.id.tvTripDistanceUnit) as TextView).text =
                                            mapItem!!.distanceUnit
                                    }

                                    mapItem?.tripAlert?.let {
                                        (findCachedView(R.id.tvTripAlert) as TextView).text =
                                            mapItem!!.tripAlert
                                    }

                                    mapItem?.running?.let {
                                        (findCachedView(R.id.tvRunning) as TextView).text =
                                            mapItem!!.running
                                    }

                                    // Drawing must come after source, destination and the point
                                    // lists are assigned above, because addTripMarkers
                                    // reads them.
                                    drawTripOnMap()
                                }
                            }
                        } else
                            showShortToast(getString(R.string.oops_something_wrong_server))
                    }

                    // A failed request hides the spinner and shows the same server error toast as
                    // a bad reply.
                    override fun onError(e: Throwable) {
                        setProgressShown(false)
                        showShortToast(getString(R.string.oops_something_wrong_server))
                    }

                })

        } else {
            showNoInternetDialog()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops any later callback from touching views of a destroyed activity.
        disposable?.dispose()
    }

    /**
     * Writes the time and the address as one text, with only the time styled.
     */
    private fun setTimeAddressText(textView: TextView, timeInterval: String, address: String) {

        val str = "$timeInterval $address"
        val wordToSpan: Spannable = SpannableString(str)
        // The span covers characters 0 up to the time's length, so for "10:05 Depot" only "10:05"
        // takes the theme color.
        wordToSpan.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.theme_color)),
            0,
            timeInterval.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The same range is made bold; the space and the address keep the default style.
        wordToSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            timeInterval.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = wordToSpan
    }

    private fun drawTripOnMap() {
        // Clears earlier overlays so a second draw does not stack markers and lines.
        clearMapOverlays()
        val path = ArrayList<LatLng>()
        tripPaths?.let {
            // With an empty path nothing is drawn, not even the start and end markers.
            if (it.size > 0) {
                addTripMarkers()
                for (data in it) {
                    path.add(data.latLng)
                }
                drawPolyline(path)
                // Stops are numbered in list order starting at 1, so the third stop gets the label
                // "3".
                tripPoints?.let { tripPoints ->
                    for ((index, item) in tripPoints.withIndex()) {
                        addStopMarker(item, index + 1)
                    }
                }
            }
        }
    }

    /**
     * Places the start and end markers and fits the camera to the trip; source, destination and
     * tripPaths must already be set.
     */
    private fun addTripMarkers() {
        addLabelMarker(
            getString(R.string.start),
            source!!.latLng,
            MarkerIcons.createDrawableMarker(this, R.drawable.ic_start),
            0f,
            1f,
            0f
        )
        addLabelMarker(
            getString(R.string.end),
            destination!!.latLng,
            MarkerIcons.createDrawableMarker(this, R.drawable.ic_end),
            0f,
            1f,
            0f
        )

        // Collects every path point and every stop point, so the fitted view shows all of them.
        val builder = ArrayList<LatLng>()
        tripPaths!!.let {
            for (data in it) {
                builder.add(data.latLng)
            }
        }

        tripPoints?.let {
            for (data in it) {
                builder.add(data.latLng)
            }
        }

        fitBounds(0, builder, true)
    }

    private fun addStopMarker(item: UnplannedTripMapItem.TripPoints, number: Int) {
        val position = item.latLng
        // The marker bitmap carries the stop number as its label.
        val bitmap: Bitmap = imageHelper!!.createLabeledMarker(
            this,
            "unwanted",
            number.toString()
        )
        addBitmapMarker(
            position, bitmap,
            0f, 1f, 0f
        )
    }

    private fun drawPolyline(path: ArrayList<LatLng>) {
        // The path is always drawn in blue with width 5.
        val color = Color.BLUE
        val width = 5
        addPolyLine(color, width, path)

    }

    // Looks a view up once by id and caches the result, missing views included
    fun findCachedView(id: Int): View? {
        // The cache map is created on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view != null) {
            return view
        } else {
            // Not found in the cache: the view is looked up with findViewById and stored under its
            // id.
            view = findViewById(id)
            viewCache!![id] = view
            return view
        }
    }

    /**
     * Views already looked up, keyed by view id; created lazily by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
}
