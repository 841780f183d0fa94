/*
 * Shows one actual trip on a map with a bottom-sheet list of its stoppages. onCreate reads the
 * trip summary and date range from the launching Intent and prepares the list adapter.
 * onMapInitialized then fetches the trip detail, using the fromDate, toDate and tripId set in that
 * earlier step. A successful response is turned into LatLng values, wrapped into tripPoints and
 * drawn as tolerance circles, path polylines and markers, and the camera is fitted to the route.
 * The bottom sheet's peek height comes from the measured height of layPanelTop, and the map's
 * bottom padding follows the sheet state so the route stays visible above it.
 */
package com.welratec.btrackmanager.ui.masterReport.actualtrip

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.ApiResponse
import app.model.holder.ItemWrapper
import app.storage.PrefKeys
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.ActualTripItem
import com.welratec.btrackmanager.model.Destination
import com.welratec.btrackmanager.model.Path
import com.welratec.btrackmanager.model.Source
import com.welratec.btrackmanager.model.Stoppages
import com.welratec.btrackmanager.model.TripDetailItem
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.PlaybackVideoChannelListActivity
import com.welratec.btrackmanager.ui.adapter.TripDetailAdapter
import com.welratec.btrackmanager.widget.map.BaseMapActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.ui_trip_detail.*
import lib.map.provider.MapProvider

class TripDetail : BaseMapActivity(), TripDetailAdapter.OnStoppageClickListener,
    View.OnClickListener {
    private lateinit var imageHelper: MarkerIcons
    private lateinit var adapter: TripDetailAdapter
    private var fromDate: String? = null
    private var toDate: String? = null
    private var tripId = ""
    private var vehicleId = 0
    private var imeiNo = ""

    private lateinit var tripDetailItem: TripDetailItem
    private var paths: ArrayList<Path> = ArrayList()
    private var stoppages: ArrayList<Stoppages> = ArrayList()
    private var source: Source? = null
    private var destination: Destination? = null
    private var sourceLatLng: LatLng? = null
    private var destinationLatLng: LatLng? = null

    private var stoppageCounter = 0
    /**
     * Holds the last marker returned by addPlaybackMarker; typed Any because onStoppageClick casts
     * it to either a Google Maps or an osmdroid Marker, depending on the map provider.
     */
    private var marker: Any? = null

    /**
     * Filled in showTripOnMap: the source circle or null, then the destination circle or null,
     * then one circle for each stoppage whose stoppageType is not "unwanted".
     */
    private val toleranceCircles = ArrayList<Any?>()
    private val pathSegments = ArrayList<Any?>()

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var peekHeight = 0

    private var calFrom: Calendar = Calendar.getInstance()
    private var calTo: Calendar = Calendar.getInstance()

    private lateinit var menuVideo: MenuItem

    override fun getLayoutId(): Int =
        R.id.mapContainer

    override fun onMapInitialized() {
        // Any marker tap closes the stoppage tooltip that the list adapter may be showing.
        markerClickListener = { marker, _ ->
            val clickedMarker = marker
            adapter.dismissTooltip()
            Log.e("marker", "${clickedMarker}\t")
        }

        // layPanelTop has no height until it is laid out, so the peek height is read on a later
        // layout pass rather than here.
        layPanelTop.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                peekHeight = layPanelTop.height
                // Layout passes that still report zero are ignored; the first positive height sets
                // the map padding and creates the sheet, and the listener then removes itself so
                // this runs once.
                if (peekHeight > 0) {
                    setPadding(0, 0, 0, peekHeight)
                    setupBottomSheet()
                    layPanelTop.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        val center = settingsHelper.centerLatLng
        zoomToLocation(center)
        // Called here rather than in onCreate so the response is drawn on a map that already
        // exists; it relies on loadIntentData having filled tripId and the dates.
        fetchTripDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_trip_detail)
        loadIntentData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_playback, menu)
        menu.findItem(R.id.menu_timeline).isVisible = false
        menuVideo = menu.findItem(R.id.menu_video)
        // The menu may be created before the response arrives, so visibility is false until
        // tripDetailItem is set; bindTripDetail updates it if the menu already exists.
        menuVideo.isVisible = ::tripDetailItem.isInitialized && tripDetailItem.isVideo
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_video -> {
                if (isConnected) {
                    val onlineStreamingIntent = Intent(
                        this@TripDetail,
                        PlaybackVideoChannelListActivity::class.java
                    )
                        .putExtra("vehicleId", vehicleId)
                        .putExtra(
                            "imeiNo",
                            imeiNo
                        )
                        .putExtra("videoData", tripDetailItem.videoData)
                        .putExtra("fromDate", calFrom.time.time)
                        .putExtra("toDate", calTo.time.time)
                    startActivity(onlineStreamingIntent)
                } else {
                    showNoInternetDialog()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadIntentData() {
        initToolbar()
        requestStoragePermission()
        imageHelper = MarkerIcons(this)
        if (intent != null) {
            vehicleId = intent.getIntExtra("vehicleId", 0)
            imeiNo = intent.getStringExtra("imeiNo") ?: ""
            calFrom.timeInMillis = intent.getLongExtra("fromDate", 0)
            calTo.timeInMillis = intent.getLongExtra("toDate", 0)
            // fromDate is moved to the start of its day before formatting, but toDate is formatted
            // from its exact millis, so the request covers the whole first day up to the given end
            // time.
            fromDate = DateUtils.instance.formatDate(
                DateUtils.instance.dateTimePattern, DateUtils.instance.getStartOfDayMillis(intent.getLongExtra("fromDate", 0)))
            toDate = DateUtils.instance.formatMillis(DateUtils.instance.dateTimePattern, intent.getLongExtra("toDate", 0))

            // The cast needs the "modelActual" extra to be present and to be an ActualTripItem;
            // otherwise it throws before any view is filled.
            val model = intent.getSerializableExtra("modelActual") as ActualTripItem
            tripId = model.tripId
            setTitleAndSubtitle(
                model.tripName,
                "${model.vehicleNumber} - ${DateUtils.instance.formatMillis("dd-MM-yyyy", model.tripTime)}"
            )
            imgArrow.setImageResource(imageHelper.getTripTypeIcon(model.tripType))

            if (model.tripCategory.equals("emergency", true)) {
                tvEmergency?.visibility = View.VISIBLE
            } else {
                tvEmergency?.visibility = View.GONE
            }

            // An empty tripType shows "--" in black; otherwise only its first character is shown,
            // for example "Pickup" shows "P".
            if (model.tripType.equals("", true)) {
                tvTripType?.text = "--"
                tvTripType?.setTextColor(Color.BLACK)
            } else {
                tvTripType?.text = "${model.tripType[0]}"
            }

            val pattern: String
            // In 24-hour mode the AM/PM views are not filled; in 12-hour mode "hh:mm" drops the
            // period, so it is shown separately, for example 14:05 becomes "02:05" with "PM".
            if (CommonUtils.is24HourFormatSaved(this)) {
                pattern = "HH:mm"
            } else {
                pattern = "hh:mm"
                tvStartTimeAmpm?.text =
                    DateUtils.instance.formatMillis("a", model.startTime)
                tvEndTimeAmpm?.text =
                    DateUtils.instance.formatMillis("a", model.endTime)
            }

            tvStartTime?.text =
                DateUtils.instance.formatMillis(pattern, model.startTime)
            tvEndTime?.text =
                DateUtils.instance.formatMillis(pattern, model.endTime)
            tvDelay?.text = model.delayTime
        }

        layPanelTop?.setOnClickListener(this)
        btnExpandSheet?.setOnClickListener(this)

        val layoutManager = LinearLayoutManager(this)
        recycleTripDetail?.layoutManager = layoutManager
        // The adapter is created here, before the map callback can run bindTripDetail, which calls
        // adapter.setStoppages.
        adapter = TripDetailAdapter(this)
        recycleTripDetail?.adapter = adapter
    }

    private fun setupBottomSheet() {
        // Called only from the layout listener, after peekHeight holds the measured header height.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.panel_trip_detail)!!)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Expanded pads the map by the whole sheet height and points the arrow at 0
                // degrees. Collapsed restores the peek height and padding, turns the arrow to 180
                // degrees and scrolls the list back to its first item.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setPadding(0, 0, 0, bottomSheet.height)
                        btnExpandSheet?.setRotation(0f)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior?.setPeekHeight(peekHeight)
                        setPadding(0, 0, 0, peekHeight)
                        btnExpandSheet?.setRotation(180f)
                        recycleTripDetail.scrollToPosition(0)
                    }
                }
                // Runs after every state change, including dragging and settling, so the camera is
                // refitted to the padding that is current at that time.
                drawRoute()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        bottomSheetBehavior?.setPeekHeight(peekHeight)
    }

    private fun drawRoute() {
        // Both points are set only by bindTripDetail, so this does nothing until valid trip data
        // has been bound.
        if (sourceLatLng != null && destinationLatLng != null) {
            val allPoints = ArrayList<LatLng>()
            // The bounds cover the path points and the stoppage points; source and destination are
            // included only if they also appear in those lists.
            for (path in paths) allPoints.add(path.latLng)
            for (it in tripPoints) allPoints.add(it.actualTripDetailItem.latLng)
            fitBounds(10, allPoints, true)
        }
    }

    private fun showTripOnMap() {
        // Overlays are cleared first so circles, polylines and markers are drawn on an empty map.
        clearMapOverlays()

        val sourceTolerance = source?.tolerance
        // A missing tolerance adds null, which keeps the source circle first and the destination
        // circle second in the list.
        toleranceCircles.add(
            if (sourceTolerance != null) addCircle(
                sourceLatLng,
                sourceTolerance
            ) else null
        )
        val destTolerance = destination?.tolerance
        toleranceCircles.add(if (destTolerance != null) addCircle(destinationLatLng, destTolerance) else null)

        buildPathSegments()

        for (wrapper in tripPoints) {
            addTripPointMarker(wrapper)
        }

        drawRoute()
    }

    private fun buildPathSegments() {
        // Each segment joins paths[i] to paths[i + 1]; the last index joins the final point to
        // itself. For three points this gives 0 to 1, 1 to 2, and a zero-length 2 to 2.
        for (i in paths.indices) {
            val start: LatLng =
                if (i == paths.size - 1) paths[i].latLng else paths[i + 1].latLng
            val end: LatLng = paths[i].latLng
            // The segment's colour comes from its starting point: colorHistoryData for history
            // points, blue otherwise.
            val color =
                if (paths[i].isHistoryPath) ContextCompat.getColor(
                    this,
                    R.color.colorHistoryData
                ) else Color.BLUE
            pathSegments.add(addPolyLine(end, start, color, 5))
        }
    }

    private fun fetchTripDetail() {
        setProgressShown(true)
        viewModel.getTripDetail(
                "getActualTripDetail",
                settingsHelper.getInt(PrefKeys.userId),
                fromDate,
                toDate,
                tripId,
                "Open",
                "2003",
                "Overview",
                "",
                "0"
            )
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<ApiResponse<TripDetailItem>> {
                override fun onSubscribe(disposable: Disposable) {
                    // Registering the disposable lets the base activity end the request with the
                    // screen.
                    addDisposable(disposable)
                }

                override fun onNext(t: ApiResponse<TripDetailItem>) {
                    setProgressShown(false)
                    // A success flag without data is handled like a failure, showing the no-data
                    // view.
                    if (t.isSuccess && t.data != null) {
                        bindTripDetail(t)
                    } else {
                        tvNoData.visibility = View.VISIBLE
                    }
                }

                // The progress indicator is hidden on both the success and the error path, so it
                // never stays visible after the request ends.
                override fun onError(e: Throwable) {
                    tvNoData.visibility = View.VISIBLE
                    setProgressShown(false)
                    showMessage(getString(R.string.oops_something_wrong_server))
                }

                override fun onComplete() {}
            })
    }

    fun bindTripDetail(response: ApiResponse<TripDetailItem>) {
        tripDetailItem = response.data
        // Set before the required-data check, so it applies even when the trip is reported as
        // having no data; a menu created later reads it from tripDetailItem.
        if (::menuVideo.isInitialized) menuVideo.isVisible = tripDetailItem.isVideo

        //Must required data
        if (tripDetailItem.tripStatus == null || tripDetailItem.destination == null || tripDetailItem.source == null || tripDetailItem.stoppages == null || tripDetailItem.path == null) {
            tvNoData.visibility = View.VISIBLE
            return
        }

        tvStatus
            .setBackgroundResource(imageHelper.getTripStatusBackground(tripDetailItem.tripStatus))
        tvStatus.text = CommonUtils.getTripStatusText(this, tripDetailItem.tripStatus)

        sourceLatLng = tripDetailItem.source.sourceLatLng
        source = tripDetailItem.source

        destinationLatLng = tripDetailItem.destination.destinationLatLng
        destination = tripDetailItem.destination

        stoppages = tripDetailItem.stoppages
        for (stoppage in stoppages) {
            // The adapter and addTripPointMarker read latLng, so it is built from lat and lng
            // before the stoppage is wrapped.
            stoppage.latLng = LatLng(stoppage.lat, stoppage.lng)
            // "start" and "end", matched without regard to case, become "typeFlag" entries; every
            // other stoppage becomes "typeStop". All keep the server's order.
            if (stoppage.pointName.equals("start", true)) {
                tripPoints.add(
                    ItemWrapper(
                        stoppage.reachTime,
                        "typeFlag",
                        stoppage,
                        ""
                    )
                )
            } else if (stoppage.pointName.equals("end", true)) {
                tripPoints.add(
                    ItemWrapper(
                        stoppage.reachTime,
                        "typeFlag",
                        stoppage,
                        ""
                    )
                )
            } else {
                tripPoints.add(
                    ItemWrapper(
                        stoppage.reachTime,
                        "typeStop",
                        stoppage,
                        ""
                    )
                )
            }
        }
        // The list and the map use the same Stoppages objects, so the marker that
        // addTripPointMarker stores later is the one onStoppageClick reads.
        adapter.setStoppages(stoppages)

        paths = tripDetailItem.path
        for (path in paths) {
            // buildPathSegments and drawRoute read latLng, so every path point must be converted
            // before showTripOnMap runs.
            path.latLng = LatLng(path.latitude, path.longitude)
        }

        showTripOnMap()
    }

    override fun onStoppageClick(stoppages: Stoppages) {
        // The camera zooms to level 18 on the stoppage.
        animateCameraWithZoom(LatLng(stoppages.lat, stoppages.lng), 18.0)
        // The stored marker is only set once showTripOnMap has drawn the stoppage; the cast must
        // match the marker type made by the current map provider.
        if (RootApplication.getInstance().mapProvider === MapProvider.MAP_PROVIDER_GOOGLE) {
            (stoppages.marker as Marker).showInfoWindow()
        } else {
            (stoppages.marker as org.osmdroid.views.overlay.Marker).showInfoWindow()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.layPanelTop || v.id == R.id.btnExpandSheet) {
            // In the collapsed state, a tap expands the sheet; the padding is reset to the peek
            // height on the next message-loop pass, and onStateChanged later sets it to the full
            // sheet height. In any other state the tooltip is closed and the sheet collapses.
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                Handler().post(object : Runnable {
                    override fun run() {
                        setPadding(0, 0, 0, bottomSheetBehavior?.peekHeight!!)
                    }
                })
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                adapter.dismissTooltip()
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    /**
     * Declared here but filled in bindTripDetail and read in drawRoute and showTripOnMap; every
     * entry wraps a Stoppages item in actualTripDetailItem.
     */
    private val tripPoints = ArrayList<ItemWrapper<Any>>()
    private fun addTripPointMarker(wrapper: ItemWrapper<Any>) {
        val position: LatLng
        val bmp: Bitmap
        // Start and end points get an icon chosen by their pointName and no number.
        if (wrapper.actualTripDetailItem.pointName.equals("start", true) || wrapper.actualTripDetailItem.pointName.equals(
                "end",
                true
            )
        ) {
            position = wrapper.actualTripDetailItem.latLng
            bmp = imageHelper.createPlaybackIcon(this, wrapper.actualTripDetailItem.pointName)
        } else {
            // Other stoppages are numbered in tripPoints order, starting at 1; for example, stops
            // in order start, A, B, end give A the label "1" and B the label "2". The number is
            // also stored on the item as counter.
            stoppageCounter++
            wrapper.actualTripDetailItem.counter = stoppageCounter.toString()
            position = wrapper.actualTripDetailItem.latLng
            bmp = imageHelper.createLabeledMarker(
                this, wrapper.actualTripDetailItem.stoppageType,
                stoppageCounter.toString()
            )
        }

        marker = addPlaybackMarker(wrapper, position, bmp, 0.5f, 1.0f, 0f)

        // Every stoppage except those whose stoppageType is "unwanted" gets a tolerance circle,
        // and this includes the start and end points.
        if (!wrapper.actualTripDetailItem.stoppageType.equals("unwanted", true)) {
            val circle = addCircle(
                wrapper.actualTripDetailItem.latLng,
                wrapper.actualTripDetailItem.tolerance
            )
            toleranceCircles.add(circle)
        }
        // Stored on the stoppage so onStoppageClick can open this marker's info window.
        wrapper.actualTripDetailItem.marker = marker
    }
}
