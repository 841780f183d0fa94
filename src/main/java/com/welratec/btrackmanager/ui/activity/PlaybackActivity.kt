/*
 * Plays back a vehicle's recorded route on a map for a chosen date range and trip. loadTrips
 * fetches the trips for the range; a trip click sets tripId, and loadPlaybackData then fetches
 * path points, stoppages, alerts and start/end flags, which showTripRoute turns into colored
 * polylines, markers and tolerance circles. Stops, alerts, flags and idle periods share one
 * markerDetails list that feeds both the map markers and StoppageAdapter, and the visibility flags
 * changed through PlaybackSettingsDialog callbacks filter both. Pressing play runs a
 * CountDownTimer that moves the vehicle marker one path point per tick, while back handling and
 * toolbar clicks swap two bottom sheets, the trip list and the playback panel.
 */
package com.welratec.btrackmanager.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.ApiResponse
import app.api.presenter.BaseObserver
import app.model.holder.ItemWrapper
import app.model.holder.LocationRecord
import app.model.holder.ReportRow
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.maps.android.SphericalUtil
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.extra.util.CommonUtils.getDistanceInMeters
import com.welratec.btrackmanager.extra.util.CommonUtils.is24HourFormatSaved as is24HourFormat
import com.welratec.btrackmanager.extra.util.CommonUtils.isRestrictedKeyword
import com.welratec.btrackmanager.extra.util.CommonUtils.setStatusBarColor
import com.welratec.btrackmanager.extra.util.CommonUtils.timeToMinutes
import com.welratec.btrackmanager.model.GeofenceDataBean
import com.welratec.btrackmanager.model.PlayPathItem
import com.welratec.btrackmanager.model.PlayStopItem
import com.welratec.btrackmanager.model.PlaybackFlag
import com.welratec.btrackmanager.model.PlaybackTripsItem
import com.welratec.btrackmanager.model.TooltipItem
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.PlaybackVideoChannelListActivity
import com.welratec.btrackmanager.ui.adapter.PlaybackTripAdapter
import com.welratec.btrackmanager.ui.adapter.StoppageAdapter
import com.welratec.btrackmanager.widget.PlaybackSettingsDialog
import com.welratec.btrackmanager.widget.ReportDateDialogFilter
import com.welratec.btrackmanager.widget.StickyHeaderDecoration
import com.welratec.btrackmanager.widget.map.BaseMapActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_playback.*
import toan.android.floatingactionmenu.FloatingActionsMenu
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The activity is the listener for view clicks, stoppage rows, trip rows and settings changes, so
 * every callback reads and writes the same fields. The Rx requests observe on the main thread, so
 * their onData bodies change views and fields on the same thread as the click handlers.
 */
class PlaybackActivity : BaseMapActivity(), View.OnClickListener, StoppageAdapter.OnStoppageClickListener,
    PlaybackSettingsDialog.PlaybackSettingListener, PlaybackTripAdapter.OnTripClickListener {

    private lateinit var playbackSheet: BottomSheetBehavior<*>
    /**
     * Read-only alias for playbackSheet; both names refer to the same BottomSheetBehavior, which
     * onCreate builds from panelMain.
     */
    private val playbackSheetOf get() = playbackSheet
    private lateinit var tripSheet: BottomSheetBehavior<*>
    /**
     * Bounds of the requested range. onCreate and onActivityResult set them from extras, and every
     * request formats them; loadPlaybackData also zeroes the seconds of toCalendar before
     * formatting.
     */
    private val fromCalendar = Calendar.getInstance()
    private val toCalendar = Calendar.getInstance()

    private lateinit var settingsDialog: PlaybackSettingsDialog
    private var currentAngle = 0f
    /**
     * Color of the polyline run currently being collected in segmentPoints; addPathSegment
     * compares each point's color against it to decide when to draw the run and start a new one.
     */
    private var currentColor = Color.BLUE
    private var dateRangeChanged = false
    /**
     * Map marker for the moving vehicle, created by refreshMarkers or by the first playback tick
     * and then handed back untyped to updateMarker and setMarkerVisible; clicks on it are ignored
     * by the marker click listener.
     */
    private var currentMarker: Any? = null

    private var vehicleId = 0
    /**
     * Decoded PATH points of the current response in playback order; playIndex indexes into it and
     * latLngs mirrors its positions for fitBounds.
     */
    private var pathItems: ArrayList<PlayPathItem> = arrayListOf()
    private var stopItems: ArrayList<ItemWrapper<*>> = arrayListOf()
    /**
     * Markers for stoppages and for start/end flags; both addStoppageMarker and showFlagMarker
     * append here, so refreshMarkers removes the flags along with the stoppages.
     */
    private var stopMarkers: ArrayList<Any> = arrayListOf()
    private var alertMarkers: ArrayList<Any> = arrayListOf()
    private var idleMarkers: ArrayList<Any> = arrayListOf()
    /**
     * Tolerance circles around drawn stoppages (except unwanted ones) and around every flag;
     * refreshMarkers empties and refills it, so the circles match the stop markers currently
     * drawn.
     */
    private lateinit var geofenceCircles: ArrayList<Any?>
    /**
     * Points of the polyline run not yet drawn; addPathSegment appends to it and empties it when
     * the color changes, and buildRouteSegments draws and empties the final run.
     */
    private val segmentPoints: ArrayList<LatLng> = arrayListOf()
    /**
     * Route polylines on the map; updateRouteVisibility toggles them when the list is non-empty
     * and rebuilds the route when it is empty, so emptying this list is what forces a redraw.
     */
    private var routeSegments: ArrayList<Any> = arrayListOf()
    /**
     * Point handled just before the current one, by both route building and playback ticks. null
     * marks the start of a pass: addPathSegment then only seeds segmentPoints, and playback skips
     * the heading computation.
     */
    private var previousPoint: LatLng? = null

    // timer tick interval in milliseconds for each playback speed step
    private val playbackDelays = arrayOf(1000, 800, 600, 250, 150, 50, 30)
    /**
     * Index into playbackDelays, not a factor: the default 4 selects 150 ms per tick, and
     * onFabClick sets values 1 to 6, where 6 selects 30 ms. speedIconRes holds the matching icon,
     * and the two are always reset together.
     */
    private var speedMultiplier = 4
    private var speedIconRes = R.drawable.four_x_speed

    private lateinit var stoppageAdapter: StoppageAdapter

    /**
     * One list of ItemWrapper entries tagged typeStop, typeAlert, typeFlag or typeIdle. It is
     * handed to StoppageAdapter and also walked to create every marker, so each entry's type
     * string picks both its row and its marker.
     */
    private var markerDetails: ArrayList<ItemWrapper<*>> = arrayListOf()
    /**
     * Ordinary stoppages shorter than this many minutes get no marker and are filtered out of the
     * list; start, Continue and End stops ignore it.
     */
    private var minStoppageMinutes = 0
    /**
     * Speed used to color the route. 0 turns speed coloring off; otherwise points at or above it
     * (or at or below it when speedAbove is false) are drawn red.
     */
    private var speedThreshold = 0
    /**
     * Speed limit from the last response's speed_limit, 60 when absent. It becomes speedThreshold
     * when the settings leave the threshold empty or when the speed filter is on at load time.
     */
    var speedLimit = 0
    private var speedAbove = true
    private var routeVisible = true
    private var alertsVisible = true
    private var idleVisible = true
    private var vehicleModel: TooltipItem? = null
    /**
     * When true, each playback load copies the response's speed limit into speedThreshold and into
     * the settings dialog.
     */
    private var speedFilterEnabled = true
    /**
     * Index of the next path point the playback timer shows. It equals pathItems.size after the
     * last point is drawn, and the next tick treats that as the end of the run.
     */
    private var playIndex = 0
    /**
     * Position of the start flag, set by refreshMarkers; resetPlayback and the end of a run put
     * the vehicle marker back there.
     */
    private var startPoint: LatLng? = null
    private var playbackStartPoint: LatLng? = null
    private var lastEventType: String? = null
    /**
     * Position in the stoppage adapter's current items for the detail panel and its previous and
     * next arrows; changing a filter resets it to 0 because the item positions shift.
     */
    private var currentTripIndex = 0
    private lateinit var tripAdapter: PlaybackTripAdapter
    private var tripCount = 0
    private var vehicleType: String? = null
    private lateinit var imageHelper: MarkerIcons
    /**
     * Anchor used when playback first creates the vehicle marker: 0 for restricted vehicle types,
     * 0.5 otherwise, passed for both anchor coordinates.
     */
    private var markerAnchorX = 0f
    /**
     * True while the timer should be running; the play button toggles it, and onFabClick restarts
     * the timer only when it is set.
     */
    private var playing = false
    /**
     * True while the overview panel is shown; onBackPressed restores the overview when it is false
     * and leaves the activity only when it is already true.
     */
    private var overviewShown = true
    private var isAlertLoaded = false
    /**
     * Trip requested by loadPlaybackData, taken from the clicked trip row; it stays 0 until a trip
     * is chosen.
     */
    private var tripId = 0
    /**
     * Preset chosen in the date dialog, sent back to it on the next open so that it reopens on the
     * same choice.
     */
    private var dateRangeType = 1
    /**
     * Positions of pathItems used to fit the camera; showTripRoute rebuilds it and resetPlayback
     * reuses it.
     */
    private lateinit var latLngs: ArrayList<LatLng>

    private var tripItemDecoration: StickyHeaderDecoration? = null
    private var playbackTimer: CountDownTimer? = null
    /**
     * Set from the launching intent. When true, the range labels do not open the date dialog and
     * vehicleModel is not read.
     */
    private var fromTripDetail = false
    private var speedUnit: String = "km/h"
    /**
     * Number of stoppages actually drawn, recomputed by refreshMarkers; right after a load it
     * briefly holds the raw STOPPAGE size from the response.
     */
    private var stopCount = 0
    /**
     * Running label for drawn ordinary stoppages, so the visible ones are numbered 1, 2, 3 with no
     * gaps left by filtered ones.
     */
    private var stopLabelNumber = 0
    private var idleCount: Int = 0
    private var alertCount = 0
    /**
     * Set once the idle summary has been fetched for the current data. updateIdleMarkers fetches
     * the summary when this is false, and a new playback load clears it.
     */
    private var isIdleLoaded = false

    // filters to show and hide all and filtered stoppage and alerts
    private var missedVisible = true
    private var upcomingVisible = true
    private var visitedVisible = true
    private var unwantedVisible = true


    /**
     * Removes stoppage, flag, alert and idle markers and the route polylines from the map and
     * empties their lists. Geofence circles and the vehicle marker stay; refreshMarkers handles
     * the circles. Afterwards updateRouteVisibility and updateAlertMarkers find empty lists and
     * rebuild instead of toggling.
     */
    private fun clearPlaybackOverlays() {
        if (stopMarkers.size > 0) {
            stopMarkers.forEach { removeMarker(it) }
            stopMarkers.clear()
        }
        val r = !alertMarkers.isEmpty()
        if (r) {
            alertMarkers.forEach { removeMarker(it) }
            alertMarkers.clear()
        }
        if (idleMarkers.size > 0) {
            idleMarkers.forEach { removeMarker(it) }
            idleMarkers.clear()
        }
        clearPolylines()
    }

    private fun loadPlaybackData() {
        // Zeroing the seconds makes the end of the range a whole minute before it is formatted;
        // fromCalendar is sent unchanged.
        toCalendar.set(Calendar.SECOND, 0)
        val fromDate = DateUtils.instance.formatDate("dd-MM-yyyy HH:mm:ss", fromCalendar.time)
        val toDate = DateUtils.instance.formatDate("dd-MM-yyyy HH:mm:ss", toCalendar.time)
        // Overlays, previousPoint and playIndex are reset before the request, so an empty response
        // leaves no old route or half-played position behind.
        clearPlaybackOverlays()
        showProgress()
        previousPoint = null
        playIndex = 0
        // The request carries the method name, user, vehicleId, tripId and the formatted range;
        // results are observed on the main thread so that onData can update views.
        viewModel.getActualTripRecords(
            "getPlaybackForSchool",
            settingsHelper.userId,
            vehicleId,
            tripId,
            fromDate,
            toDate,
            true
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ApiResponse<ArrayList<JsonObject>>>(this) {
                override fun onData(response: ApiResponse<ArrayList<JsonObject>>) {
                    try {
                        // A second load on the same screen drops the old path, marker entries and
                        // idle flag, so the new response does not append to them.
                        if (pathItems.size > 0) {
                            pathItems.clear()
                            markerDetails.clear()
                            isIdleLoaded = false
                            stopItems.clear()
                            clearPlaybackOverlays()
                        }
                        // Each new response restarts at the default speed index 4 and shows its
                        // icon on the speed menu button.
                        speedMultiplier = 4
                        speedIconRes = R.drawable.four_x_speed
                        fabMain.let {
                            it.icon = ContextCompat.getDrawable(this@PlaybackActivity, speedIconRes)!!
                        }
                        if (response.data.size > 0) {
                            val data = response.data[0]
                            val pathArray = data.getAsJsonArray("PATH")
                            val stopArray = data.getAsJsonArray("STOPPAGE")
                            // A missing speed_limit defaults to 60. With the speed filter on, that
                            // value becomes the coloring threshold and is pushed to the settings
                            // dialog.
                            speedLimit = if (data.has("speed_limit")) data.get("speed_limit").asInt else 60
                            if (speedFilterEnabled) {
                                speedThreshold = speedLimit
                                settingsDialog.applySpeed(speedThreshold)
                            }
                            // stopCount first holds the raw STOPPAGE size; refreshMarkers later
                            // replaces it with the number of stops actually drawn.
                            stopCount = stopArray.size()
                            // ALERTS is optional; an empty array keeps alertCount at 0 and skips
                            // the alert loop.
                            var alertArray = JsonArray()
                            if (data.has("ALERTS")) alertArray = data.getAsJsonArray("ALERTS")
                            alertCount = alertArray.size()
                            // Only the first VECHICLEINFO object is read. The distance unit is the
                            // part of speedUnit before the slash, so 12.5 with km/h shows as (
                            // 12.5 km ); a missing total_duration shows 00:00.
                            val vehicleInfo = data.getAsJsonArray("VECHICLEINFO")
                            if (vehicleInfo.size() > 0) {
                                val total_distance =
                                    if (vehicleInfo[0].asJsonObject.has("total_distance")) vehicleInfo[0].asJsonObject.get(
                                        "total_distance"
                                    ).asDouble else 0.0
                                val total_duration =
                                    if (vehicleInfo[0].asJsonObject.has("total_duration")) vehicleInfo[0].asJsonObject.get(
                                        "total_duration"
                                    ).asString else "00:00"
                                tvPlaybackTravelDistance.text = "( " + total_distance.toString() + " " + speedUnit.split(
                                    "/".toRegex()
                                ).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + " )"
                                tvPlaybackDuration.text = total_duration
                            }
                            // A path needs at least two points. With one or none, the vehicle
                            // marker is hidden, the unavailable message is shown, and no route or
                            // markers are created.
                            if (pathArray.size() > 1) {
                                var size = pathArray.size()
                                for (i in 0 until size) {
                                    val path =
                                        Gson().fromJson(pathArray[i].toString(), PlayPathItem::class.java)
                                    pathItems.add(path)
                                }
                                if (stopArray.size() > 0) {
                                    size = stopArray.size()
                                    for (i in 0 until size) {
                                        val stopItem =
                                            Gson().fromJson(stopArray[i].toString(), PlayStopItem::class.java)
                                        // Stoppages are keyed by reachedTime and carry their type
                                        // as the wrapper's extra value.
                                        markerDetails.add(
                                            ItemWrapper(stopItem.reachedTime, "typeStop", stopItem, stopItem.type)
                                        )
                                    }
                                }
                                if (alertArray.size() > 0) {
                                    run {
                                        var k = 0
                                        val l = alertArray.size()
                                        while (k < l) {
                                            val alert = Gson().fromJson(
                                                alertArray.get(k).toString(),
                                                LocationRecord::class.java
                                            )
                                            // Alerts are numbered from 1 in response order, so the
                                            // third alert gets "3"; showMarkerDetail shows this
                                            // number in the badge.
                                            alert.extraInfo = (k + 1).toString()
                                            markerDetails.add(
                                                ItemWrapper(
                                                    alert.millisecond, "typeAlert", alert, alert.extraInfo
                                                )
                                            )
                                            k++
                                        }
                                    }
                                }
                                // The start flag is inserted at index 0, so it leads the list. Any
                                // other flag goes in at size - 1 (or at the end when the list holds
                                // at most one entry), which places it ahead of the
                                // entry that is currently last. For example, [s1, s2, a1] becomes
                                // [s1, s2, end, a1]. refreshMarkers later reads the start flag
                                // from this list to set startPoint.
                                if (data.has("START_END_POINTS")) {
                                    val startEndPoints = data.getAsJsonArray("START_END_POINTS")
                                    val size2 = startEndPoints.size()
                                    for (i in 0 until size2) {
                                        val playbackFlag = Gson().fromJson(
                                            startEndPoints.get(i).toString(),
                                            PlaybackFlag::class.java
                                        )
                                        if (playbackFlag.type.equals("start", true))
                                            markerDetails.add(0,
                                                ItemWrapper(
                                                    playbackFlag.millis,
                                                    "typeFlag", playbackFlag, ""
                                                )
                                            )
                                        else {
                                            val endIndex = if (markerDetails.size > 1) markerDetails.size - 1 else markerDetails.size
                                            markerDetails.add(
                                                (endIndex),
                                                ItemWrapper(
                                                    playbackFlag.millis,
                                                    "typeFlag", playbackFlag, ""
                                                )
                                            )
                                        }
                                    }
                                }
                                // The idle summary is fetched separately and appended to
                                // markerDetails when it arrives, after the adapter has already
                                // been given this list.
                                if (idleVisible) loadIdleSummary()
                                stoppageAdapter.setItems(markerDetails)
                                showTripRoute()
                            } else {
                                // The path is too short: the vehicle marker from an earlier load
                                // is hidden rather than removed.
                                if (currentMarker != null) setMarkerVisible(currentMarker!!, false)
                                showShortToast(getString(R.string.playback_data_is_not_available))
                            }
                        } else {
                            // No data objects at all: the same message is shown, and any existing
                            // vehicle marker is hidden.
                            if (currentMarker == null) {
                                showShortToast(getString(R.string.playback_data_is_not_available))
                            } else {
                                setMarkerVisible(currentMarker!!, false)
                                showShortToast(getString(R.string.playback_data_is_not_available))
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure is only printed; the screen keeps whatever state the
                        // resets above left.
                        e.printStackTrace()
                    }
                }
            })
    }


    /**
     * A successful response replaces the trip list and its date headers, then brings the trip
     * sheet to the front over the playback sheet. Without a connection, showNoInternetDialog is
     * called instead of the request.
     */
    private fun loadTrips() {
        if (isConnected()) {
            setProgressShown(true)
            val startTime = DateUtils.instance.formatDate(DateUtils.instance.dateTimePattern, fromCalendar.time)
            val endTime = DateUtils.instance.formatDate(DateUtils.instance.dateTimePattern, toCalendar.time)
            viewModel.getPlaybackTrips("getTripInformation", startTime, endTime, vehicleId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ApiResponse<ArrayList<PlaybackTripsItem>>>(this) {

                    override fun onData(response: ApiResponse<ArrayList<PlaybackTripsItem>>) {
                        // Nothing changes unless result, success and data are all present, so a
                        // failed response leaves the previous trip list and sheet states in place.
                        if (response.result != null && response.isSuccess && response.data != null) {
                            tripAdapter.setTrips(response.data)
                            tripItemDecoration?.setCallbacks(createTripSource(response.data))
                            if (response.data.size == 0) {
                                tripCount = 0
                                tvNoDataTrip.visibility = View.VISIBLE
                            } else {
                                tripCount = response.data.size
                                // The adapter is attached only for a non-empty list; for zero
                                // trips tvNoDataTrip is shown instead.
                                rvTrips.adapter = tripAdapter
                                tvNoDataTrip.visibility = View.GONE
                            }
                            playbackSheetOf.peekHeight = 0
                            tripSheet.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                })
        } else showNoInternetDialog()
    }


    /**
     * Keeps the trip sheet from being dragged: any drag is turned back into expanded. When the
     * sheet collapses, its peek height drops to 0 so it disappears instead of leaving a strip;
     * callers set the peek height again before expanding it.
     */
    private fun initTripSheet() {
        tripSheet = BottomSheetBehavior.from(sheetTriplist)
        tripSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    tripSheet.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    tripSheet.peekHeight = 0
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Removes the route polylines and empties routeSegments, so the next updateRouteVisibility or
     * buildRouteSegments draws the route afresh.
     */
    private fun clearPolylines() {
        if (routeSegments.size > 0) {
            routeSegments.forEach { removePolyline(it) }
            routeSegments.clear()
        }
    }

    /**
     * Returns playback to its initial state: index 0, the vehicle marker on the start flag with
     * the first point's icon and heading, the play icon, the timer cancelled, the camera fitted to
     * the whole route with padding 150, and the speed index back to 4. Moving the marker needs a
     * start flag, a marker and at least one path point; fitBounds failures are printed and
     * ignored.
     */
    private fun resetPlayback() {
        playIndex = 0
        previousPoint = null
        if (startPoint != null && currentMarker != null && pathItems.size > 0) {
            updateMarker(
                currentMarker!!,
                startPoint!!,
                imageHelper.getMapIconResId(vehicleType, pathItems[0].sts),
                pathItems[0].agl.toFloat()
            )
        }
        playing = false
        btnPlaybackPlay.setImageResource(R.drawable.ic_playback_detail_play)
        cancelPlaybackTimer()
        try {
            fitBounds(150, latLngs, true)
        } catch (s: Exception) {
            s.printStackTrace()
        }
        speedMultiplier = 4
        speedIconRes = R.drawable.four_x_speed
        fabMain.collapse()
        fabMain.let {
            it.icon = ContextCompat.getDrawable(this, speedIconRes)!!
        }
    }

    /**
     * Greys the arrow that cannot move further. The last-index case is checked first, so with a
     * single item (index 0 equals itemCount - 1) previous is black and next is grey. With five
     * items, index 0 greys previous, index 4 greys next, and indexes 1 to 3 leave both black.
     */
    private fun updateNavigationArrows() {
        when (currentTripIndex) {
            stoppageAdapter.itemCount - 1 -> {
                btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.black_Color))
                btnNext.setColorFilter(ContextCompat.getColor(this, R.color.divider_gray))
            }
            0 -> {
                btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.divider_gray))
                btnNext.setColorFilter(ContextCompat.getColor(this, R.color.black_Color))
            }
            else -> {
                btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.black_Color))
                btnNext.setColorFilter(ContextCompat.getColor(this, R.color.black_Color))
            }
        }
    }

    /**
     * Builds the summary line from the counts, leaving out the idle and alert parts whose flags
     * are off and adding a comma only where another part follows. With 3 stops, 2 idle and 1 alert
     * and idle hidden, it reads 3 and the stoppage label, a comma, then 1 and the alert label. The
     * stoppage part is always present.
     */
    private fun updateAllCount() {
        val str = "$stopCount ${getString(R.string.stoppage)}" +
                if (!idleVisible && !alertsVisible) "" else ", "
        val idle = if (idleVisible) {
            "$idleCount ${getString(R.string.idle)}" + if (!alertsVisible) "" else ", "
        } else ""
        val content = if (alertsVisible) {
            "$alertCount ${getString(R.string.alert)}"
        } else ""
        tvAllCount.text = "$str$idle$content"
    }


    /**
     * Draws the geofences saved as JSON in settingsHelper.geofenceData and applies the saved
     * geofence visibility. A stored value of [] skips drawing, and parse failures are printed.
     */
    private fun restoreSavedTrip() {
        try {
            if (!settingsHelper.geofenceData.equals("[]", true)) {
                val type = object : TypeToken<ArrayList<GeofenceDataBean>>() {}.type
                drawGeofences(
                    Gson().fromJson<ArrayList<GeofenceDataBean>>(
                        settingsHelper.geofenceData,
                        type
                    )
                )
                setShapesVisible(settingsHelper.isGeofence)
            }
        } catch (s: Exception) {
            s.printStackTrace()
        }
    }

    /**
     * Redraws everything for the loaded pathItems: clears overlays, rebuilds latLngs, draws the
     * route and the alert markers, places stop, flag and vehicle markers, fits the camera and
     * fills the header from the first point. Because the overlay lists are emptied first,
     * updateRouteVisibility and updateAlertMarkers take their build paths. The playback sheet is
     * expanded only when there is at least one point.
     */
    private fun showTripRoute() {
        try {
            // segmentPoints is cleared first so points left from an earlier pass do not join the
            // first polyline of the new route.
            segmentPoints.clear()
            clearPlaybackOverlays()
            previousPoint = null
            latLngs = arrayListOf()
            pathItems.forEach { item -> latLngs.add(item.position) }

            updateRouteVisibility(routeVisible)
            updateAlertMarkers(alertsVisible)
            refreshMarkers()
            fitBounds(150, latLngs, true)

            updateAllCount()
            if (pathItems.size > 0) {
                val playPathItem = pathItems[0]
                // Restricted vehicle types get heading 0 and anchor 0; all others use the first
                // point's agl and anchor 0.5.
                markerAnchorX = if (isRestrictedKeyword(vehicleType)) 0f else 0.5f
                currentAngle = if (isRestrictedKeyword(vehicleType)) 0f else playPathItem.agl.toFloat()
                // The time label follows the saved 12/24-hour setting and is lowercased, so 3:05
                // PM shows as 3:05 pm.
                tvPlaybackTime.text = DateUtils.instance
                    .formatMillis(if (is24HourFormat(this)) "HH:mm" else "h:mm a", playPathItem.millis.toLong())
                    .toLowerCase()
                tvPlaybackSpeed.text = playPathItem.spd + " " + playPathItem.spdUnit
                tvPlaybackDate.text = DateUtils.instance.formatMillis("dd-MM-yyyy", playPathItem.millis.toLong())
                // The distance unit is the part of spdUnit before the slash, so km/h gives km.
                tvPlaybackDistance.text =
                    playPathItem.km.toString() + " " + playPathItem.spdUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                // The peek height is set to the measured panel height so the collapsed sheet still
                // shows the panel.
                playbackSheetOf.peekHeight = panelBottomSheet.height
                playbackSheetOf.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } catch (e: Exception) {
            // A failure hides the progress indicator and is logged; whatever was drawn before the
            // error stays on the map.
            setProgressShown(false)
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }
    }


    /**
     * Starts a timer that steps the vehicle marker through pathItems from playIndex, one point per
     * tick every playbackDelays[speedMultiplier] ms. The countdown length is the current epoch
     * time in milliseconds, so ticks continue until cancelPlaybackTimer stops them. Each tick
     * updates the time, speed, date and distance labels and moves the camera to the point. With no
     * points it resets the play state and shows the unavailable message.
     */
    private fun startPlayback() {
        if (pathItems.size > 0) {
            // Starting from the beginning drops the last known point, so the first tick does not
            // compute a heading from an old position.
            if (playIndex == 0) previousPoint = null
            try {
                playbackTimer = object : CountDownTimer(
                    System.currentTimeMillis(),
                    playbackDelays[speedMultiplier].toLong()
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        // playIndex equal to size means the previous tick showed the last point,
                        // so this tick ends the run instead of drawing.
                        if (playIndex != pathItems.size) {
                            val item = pathItems[playIndex]
                            val current = LatLng(item.lat, item.lng)
                            if (isRestrictedKeyword(vehicleType)) {
                                currentAngle = 0f
                            } else {
                                markerAnchorX = 0.5f
                                currentAngle = item.agl.toFloat()
                                // An agl of 0 is replaced by the bearing from the previous point
                                // to this one, from SphericalUtil.computeHeading; a point due east
                                // of the last gives about 90. The first point of a run keeps 0
                                // because previousPoint is null.
                                if (currentAngle == 0f) {
                                    if (previousPoint != null && previousPoint !== current) {
                                        Log.e(
                                            "new Angle",
                                            getDistanceInMeters(
                                                previousPoint!!,
                                                current
                                            ).toString() + ""
                                        )
                                        currentAngle = SphericalUtil.computeHeading(
                                            previousPoint!!,
                                            current
                                        ).toFloat()
                                    }
                                }
                            }
                            tvPlaybackTime.text = DateUtils.instance.formatMillis(
                                if (is24HourFormat(this@PlaybackActivity)) "HH:mm" else "h:mm a",
                                item.millis.toLong()
                            ).toLowerCase()
                            tvPlaybackSpeed.text = item.spd + " " + item.spdUnit
                            tvPlaybackDate.text = DateUtils.instance.formatMillis("dd-MM-yyyy", item.millis.toLong())
                            tvPlaybackDistance.text = item.km.toString() + " " +
                                    item.spdUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                            previousPoint = current
                            // After the last point previousPoint is cleared, so a following run
                            // starts without a heading source.
                            if ((pathItems.size - 1) == playIndex) previousPoint = null
                            // The first tick with no vehicle marker creates one at this point with
                            // markerAnchorX for both anchor values; later ticks move it and apply
                            // currentAngle.
                            if (currentMarker == null) {
                                playbackStartPoint = pathItems[0].position
                                lastEventType = pathItems[0].sts
                                currentMarker = addMarker(
                                    item.position,
                                    imageHelper.getMapIconResId(vehicleType, item.sts), markerAnchorX, markerAnchorX, 0f
                                )
                            } else {
                                playbackStartPoint = pathItems[0].position
                                lastEventType = pathItems[0].sts
                                updateMarker(
                                    currentMarker!!,
                                    item.position,
                                    imageHelper.getMapIconResId(vehicleType, item.sts),
                                    currentAngle
                                )
                            }
                            // Advancing after drawing keeps playIndex on the next point to show,
                            // which is where a paused run resumes.
                            playIndex++
                            moveCameraTo(current)
                        } else {
                            // End of run: the marker goes back to startPoint, or to the first path
                            // point when no start flag was seen, and the play state is reset so
                            // the next press starts over from index 0.
                            if (currentMarker != null && pathItems.size > 0) {
                                playbackStartPoint = pathItems[0].position
                                lastEventType = pathItems[0].sts
                                updateMarker(
                                    currentMarker!!,
                                    startPoint ?: pathItems[0].position,
                                    imageHelper.getMapIconResId(vehicleType, pathItems[0].sts),
                                    pathItems[0].agl.toFloat()
                                )
                            }
                            playIndex = 0
                            playing = false
                            btnPlaybackPlay.setImageResource(R.drawable.ic_playback_detail_play)
                            cancelPlaybackTimer()
                        }
                    }

                    override fun onFinish() {}
                }.start()
            } catch (e: Exception) {
                showShortToast("error in play ")
                e.printStackTrace()
            }
        } else {
            playIndex = 0
            playing = false
            btnPlaybackPlay.setImageResource(R.drawable.ic_playback_detail_play)
            cancelPlaybackTimer()
            showShortToast(getString(R.string.playback_data_is_not_available))
        }
    }

    /**
     * Stops further ticks and leaves playIndex alone, so a pause keeps its position; does nothing
     * when no timer has been created.
     */
    private fun cancelPlaybackTimer() {
        playbackTimer?.cancel()
    }

    /**
     * The timer is cancelled before the activity is destroyed, so no tick updates views or markers
     * afterwards.
     */
    override fun onDestroy() {
        cancelPlaybackTimer()
        super.onDestroy()
    }


    override fun getLayoutId(): Int {
        return R.id.mapContainer
    }

    private fun createTripSource(list: List<PlaybackTripsItem>): StickyHeaderDecoration.HeaderCallbacks {
        // A header starts wherever the trip's day differs from the row above.
        return DateSectionCallback(list)
    }


    /**
     * Rebuilds stoppage and flag markers and their circles from markerDetails under the current
     * filters, and applies the same filters to the adapter. Alert and idle markers are left as
     * they are. For the start flag it records startPoint and creates or moves the vehicle marker
     * there with the first path point's icon and heading.
     */
    private fun refreshMarkers() {
        stoppageAdapter.filterItems(alertsVisible, idleVisible, minStoppageMinutes)
        if (stopMarkers.size > 0) {
            stopMarkers.forEach { removeMarker(it) }
            stopMarkers.clear()
        }
        if (geofenceCircles.size > 0) {
            geofenceCircles.forEach { removeShape(it) }
            geofenceCircles.clear()
        }
        // The counters restart so filtered stops leave no gaps: with stops of 5, 20 and 30 minutes
        // and a 10-minute limit, the drawn ones are labeled 1 and 2 and stopCount ends at 2.
        stopCount = 0
        stopLabelNumber = 0
        val markerDetailSize = markerDetails.size
        for (index in 0 until markerDetailSize) {
            val entry = markerDetails[index]
            if (entry.type.equals("typeStop", true)) {
                addStoppageMarker(entry)
            } else if (entry.type.equals("typeFlag", true)) {
                showFlagMarker(entry as ItemWrapper<Any>)
                // Only the start flag sets startPoint. Here the vehicle marker is anchored at 0.5,
                // 1, and it is created only when none exists and a path point provides its icon.
                if (entry.playbackFlag.type.equals("start", true)) {
                    startPoint = entry.playbackFlag.position
                    if (currentMarker == null && pathItems.size > 0) {
                        currentMarker = addMarker(
                            startPoint!!,
                            imageHelper.getMapIconResId(vehicleType, pathItems[0].sts),
                            0.5f, 1f, pathItems[0].agl.toFloat()
                        )
                    } else {
                        updateMarker(
                            currentMarker!!,
                            startPoint!!,
                            imageHelper.getMapIconResId(vehicleType, pathItems[0].sts),
                            pathItems[0].agl.toFloat()
                        )
                    }
                }
            }
        }
    }


    /**
     * The point is red when it passes the speed test, history-colored when isHistoryPath is set,
     * and blue otherwise; with speedThreshold 0 only history and blue apply. When that color
     * differs from currentColor, the collected run is drawn in the old color along with a
     * connector from previousPoint to this point, and a new run starts with this point. Callers
     * set previousPoint after each call. Example with threshold 60 and speeds 40, 70, 80, 30: blue
     * [p0], connector p0-p1 in blue, red [p1, p2], connector p2-p3 in red, then blue [p3], which
     * the caller draws.
     */
    private fun addPathSegment(point: PlayPathItem) {
        try {
            val current = LatLng(point.lat, point.lng)
            // The first point of a pass only seeds segmentPoints; every branch below returns early
            // for it, so no polyline is drawn from a single point.
            if (previousPoint == null) {
                segmentPoints.add(current)
            }
            if (speedThreshold == 0) {
                if (point.isHistoryPath) {
                    if (previousPoint == null) return
                    if (currentColor != ContextCompat.getColor(this, R.color.colorHistoryData)) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = ContextCompat.getColor(this, R.color.colorHistoryData)
                    segmentPoints.add(current)
                } else {
                    if (previousPoint == null) return
                    if (currentColor != Color.BLUE) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = Color.BLUE
                    segmentPoints.add(current)
                }
            } else if (speedAbove) {
                // With speedAbove, speeds at or above the threshold are red: with threshold 60,
                // spd 60 is red and spd 59 is history-colored or blue.
                if (point.spd.toInt() >= speedThreshold) {
                    if (previousPoint == null) return
                    if (currentColor != Color.RED) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = Color.RED
                    segmentPoints.add(current)
                } else if (point.isHistoryPath) {
                    if (previousPoint == null) return
                    if (currentColor != ContextCompat.getColor(this, R.color.colorHistoryData)) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = ContextCompat.getColor(this, R.color.colorHistoryData)
                    segmentPoints.add(current)
                } else {
                    if (previousPoint == null) return
                    if (currentColor != Color.BLUE) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = Color.BLUE
                    segmentPoints.add(current)
                }
            } else {
                // Without speedAbove, speeds at or below the threshold are red: with threshold 60,
                // spd 40 is red and spd 61 is not.
                if (point.spd.toInt() <= speedThreshold) {
                    if (previousPoint == null) return
                    if (currentColor != Color.RED) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = Color.RED
                    segmentPoints.add(current)
                } else if (point.isHistoryPath) {
                    if (previousPoint == null) return
                    if (currentColor != ContextCompat.getColor(this, R.color.colorHistoryData)) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = ContextCompat.getColor(this, R.color.colorHistoryData)
                    segmentPoints.add(current)
                } else {
                    if (previousPoint == null) return
                    if (currentColor != Color.BLUE) {
                        if (segmentPoints.size != 0) {
                            routeSegments.add(addPolyLine(previousPoint!!, current, currentColor, 6))
                            routeSegments.add(addPolyLine(currentColor, 6, segmentPoints))
                            segmentPoints.clear()
                        }
                    }
                    currentColor = Color.BLUE
                    segmentPoints.add(current)
                }
            }
        } catch (q: Exception) {
            q.printStackTrace()
            Log.e("error", "error in polyline", q)
        }
    }


    /**
     * Places an alert icon centered on the alert's position and stores the marker on the alert
     * item as well as in alertMarkers; a failure is printed and skips only this alert.
     */
    private fun addAlertMarker(item: ItemWrapper<*>) {
        val alertItem = item.alertDetailItem
        val icon = MarkerIcons.drawableToBitmap(this, R.drawable.ic_alert_playback)
        try {
            val position = alertItem.latLng
            val marker = addPlaybackMarkerSimple(item as ItemWrapper<Any>, position, icon, 0.5f, 0.5f, 0.0f)
            alertItem.setLegacyValue(marker)
            alertMarkers.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts each geofence's points to LatLng and draws the shape with its type and radius. A
     * null list or a geofence with null points throws, which stops the remaining shapes; the
     * exception is printed.
     */
    private fun drawGeofences(data: ArrayList<GeofenceDataBean>?) {
        try {
            data!!.forEach { geofence ->
                val type = geofence.geotype
                val radius = geofence.region
                val latLngs = ArrayList<LatLng>()
                geofence.geopoint!!.forEach { latLng ->
                    latLngs.add(
                        LatLng(
                            latLng.lat,
                            latLng.lon
                        )
                    )
                }
                drawGeoShape(latLngs, radius, type, "")
            }
        } catch (f: Exception) {
            f.printStackTrace()
        }
    }

    /**
     * Places an idle marker whose icon is built from the idle item's sequence number, anchored at
     * bottom center, and records it both on the item and in idleMarkers.
     */
    private fun addIdleMarker(item: ItemWrapper<*>) {
        val idle = item.playIdleItem
        try {
            val pos = idle.latLng
            val icon = imageHelper.createIdleMarker(idle.extraInfo)
            val device = addPlaybackMarkerSimple(
                item as ItemWrapper<Any>,
                pos,
                icon,
                0.5f,
                1f,
                0.0f
            )
            idle.setLegacyValue(device)
            idleMarkers.add(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // To add Marker on the map
    private fun addStoppageMarker(item: ItemWrapper<*>) {
        // Types start, Continue and End, compared ignoring case, are always drawn with their own
        // icon, uncounted and without a circle. Other types are drawn only when their duration in
        // minutes reaches minStoppageMinutes and isStopTypeVisible allows them; they take the next
        // label number, add to stopCount and, unless unwanted, get a tolerance circle.
        val param = item.playStopItem
        val min = timeToMinutes(param.stoppageDuration)
        val type = param.type
        try {
            if (type.equals("start", true)
                || type.equals("Continue", true)
                || type.equals("End", true)
            ) {

                val pos = LatLng(param.latitude, param.longitude)
                val icon = imageHelper.createStoppageMarker(type, "")
                val device = addPlaybackMarkerSimple(
                    item as ItemWrapper<Any>,
                    pos,
                    icon,
                    0.5f,
                    1f,
                    0f
                )
                param.marker = device
                stopMarkers.add(device)
            } else if (min >= minStoppageMinutes) {
                if (isStopTypeVisible(param.type)) {
                    stopLabelNumber += 1
                    val pos = LatLng(param.latitude, param.longitude)
                    val icon = imageHelper.createMarker(
                        this,
                        type,
                        stopLabelNumber.toString()
                    )
                    val device = addPlaybackMarkerSimple(
                        item as ItemWrapper<Any>,
                        pos,
                        icon,
                        0.5f,
                        1f,
                        0.0f
                    )
                    stopMarkers.add(device)
                    param.marker = device
                    stopCount += 1
                    if (!param.type.equals("unwanted", true)) geofenceCircles.add(
                        addCircle(
                            param.latlng,
                            param.tolerance.toDouble()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws a start or end flag with a bottom-centered icon and a tolerance circle. The marker
     * goes into stopMarkers, so refreshMarkers removes it with the stoppages; a null position
     * throws and is printed.
     */
    private fun showFlagMarker(item: ItemWrapper<Any>) {
        try {
            val position = item.playbackFlag.position!!
            val icon = imageHelper.createStoppageMarker(item.playbackFlag.type, "")
            val marker = addPlaybackMarkerSimple(
                item,
                position,
                icon,
                0.5f,
                1f,
                0f
            )
            item.playbackFlag.setMarker(marker)
            stopMarkers.add(marker)
            geofenceCircles.add(addCircle(item.playbackFlag.position!!, item.playbackFlag.tolerance.toDouble()))
        } catch (q: Exception) {
            q.printStackTrace()
        }
    }

    /**
     * Maps a stoppage type, lowercased in the default locale, to its visibility flag; types other
     * than missed, unwanted, visited and upcoming are always visible.
     */
    fun isStopTypeVisible(type: String): Boolean = when (type.toLowerCase()) {
        "missed" -> missedVisible
        "unwanted" -> unwantedVisible
        "visited" -> visitedVisible
        "upcoming" -> upcomingVisible
        else -> true
    }

    // to show the stoppage detail when clicking on marker and shows stoppage on that location
    private fun showMarkerDetail(item: ItemWrapper<*>) {
        // Fills the detail panel for one list entry and zooms the camera to 15.6 on it. Stops and
        // flags show an image in ivStatus, while alerts show the numbered badge instead. The time
        // line formats the item's time as dd-MM-yyyy HH:mm or dd-MM-yyyy h:mm a, following the
        // saved setting. An unknown type leaves latLng null, so the camera call throws and the
        // time label is not updated.
        if (markerDetails.size > 0) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.bg_playback_stoppage)
            tvCount.visibility = View.GONE
            ivStatus.visibility = View.VISIBLE
            try {
                var latLng: LatLng? = null
                when (item.type) {
                    "typeStop" -> {
                        val stoppage = item.playStopItem
                        tvDataLocation.text = stoppage.location
                        drawable!!.colorFilter =
                            PorterDuffColorFilter(
                                ContextCompat.getColor(
                                    this,
                                    R.color.color_highlight
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        tvCount.text = item.playStopItem.type
                        // The stop's image is built from its type, which is also passed as the
                        // label text.
                        val bitmap = imageHelper.createMarker(this, stoppage.type, stoppage.type)
                        ivStatus.setImageBitmap(bitmap)
                        tvDurationLabel.text = "${getString(R.string.parking)} - "
                        tvDataDuration.text = stoppage.stoppageDuration
                        latLng = LatLng(stoppage.latitude, stoppage.longitude)
                    }
                    "typeIdle" -> {
                        val idle = item.playIdleItem
                        drawable!!.colorFilter =
                            PorterDuffColorFilter(
                                ContextCompat.getColor(
                                    this,
                                    R.color.idle
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        tvCount.text = idle.extraInfo
                        tvCount.background = drawable
                        tvDataLocation.text = idle.trimmedLocation
                        tvDurationLabel.text = "${getString(R.string.idle)} - "
                        tvDataDuration.text = idle.duration
                        latLng = idle.latLng
                    }
                    "typeAlert" -> {
                        val alertItem = item.alertDetailItem
                        drawable!!.colorFilter =
                            PorterDuffColorFilter(
                                ContextCompat.getColor(
                                    this,
                                    R.color.alert_red
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        tvCount.text = alertItem.extraInfo
                        tvCount.visibility = View.VISIBLE
                        ivStatus.visibility = View.GONE
                        tvCount.background = drawable
                        tvDataLocation.text = alertItem.location
                        tvDataDuration.text = ""
                        tvDurationLabel.text = alertItem.connectedEntity
                        latLng = alertItem.latLng
                    }
                    "typeFlag" -> {
                        val stoppage = item.playbackFlag
                        tvDataLocation.text = stoppage.location
                        drawable!!.colorFilter =
                            PorterDuffColorFilter(
                                ContextCompat.getColor(
                                    this,
                                    R.color.running
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        tvCount.background = drawable
                        ivStatus.setImageResource(
                            if (stoppage.type.toLowerCase().equals("start", true)) R.drawable.ic_start
                            else R.drawable.ic_end
                        )
                        tvDurationLabel.text = ""
                        tvDataDuration.text = ""
                        latLng = stoppage.position
                    }
                }
                animateCameraWithZoom(latLng!!, 15.6)
                tvDataTime.text = SimpleDateFormat(
                    if (is24HourFormat(this))
                        "dd-MM-yyyy HH:mm" else
                        "dd-MM-yyyy h:mm a", Locale.getDefault()
                ).format(
                    Date(item.time)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // to add lines in the map and set color and creating segments and its start to end position
    private fun buildRouteSegments(showSpeed: Boolean) {
        // Draws the whole route when showSpeed is true. Each point goes through addPathSegment,
        // and previousPoint is then set to it so the next call sees the prior point. After the
        // last point the remaining run is drawn and segmentPoints cleared. With no points or with
        // showSpeed false, nothing is drawn.
        try {
            if (pathItems.size <= 0 || !showSpeed) return
            val segmentSize = pathItems.size
            for (i in 0 until segmentSize) {
                val pathItem = pathItems[i]
                val point = LatLng(pathItem.lat, pathItem.lng)
                // Seed color for the first point. With speedAbove, a speed below the threshold
                // gives the history color or blue, and anything else gives red. Without it, a zero
                // threshold or a higher speed gives the history color or blue, and otherwise red.
                if (i == 0) {
                    this@PlaybackActivity.currentColor = Color.BLUE
                    if (speedAbove) {
                        if (pathItem.spd.toInt() < speedThreshold) {
                            if (pathItem.isHistoryPath) this@PlaybackActivity.currentColor = ContextCompat.getColor(
                                this,
                                R.color.colorHistoryData
                            )
                        } else this@PlaybackActivity.currentColor = Color.RED
                    } else {
                        if (speedThreshold == 0 || pathItem.spd.toInt() > speedThreshold) {
                            if (pathItem.isHistoryPath) this@PlaybackActivity.currentColor = ContextCompat.getColor(
                                this,
                                R.color.colorHistoryData
                            )
                        } else this@PlaybackActivity.currentColor = Color.RED
                    }
                }
                addPathSegment(pathItem)
                previousPoint = point
                if ((pathItems.size - 1) == i) {
                    previousPoint = null
                    routeSegments.add(
                        addPolyLine(
                            this@PlaybackActivity.currentColor,
                            6,
                            segmentPoints
                        )
                    )
                    segmentPoints.clear()
                }
            }
        } catch (r: Exception) {
            r.printStackTrace()
            Log.e("error", "error", r)
        }
    }

    /**
     * Shows or hides alert markers and refilters the list. Existing markers are only toggled; when
     * there are none and visible is true, they are created from the typeAlert entries, so alerts
     * are built the first time they are shown after each load.
     */
    private fun updateAlertMarkers(visible: Boolean) {
        try {
            stoppageAdapter.filterItems(visible, idleVisible, minStoppageMinutes)
            if (alertMarkers.size > 0) {
                alertMarkers.forEach { setMarkerVisible(it, visible) }
            } else if (markerDetails.size > 0 && visible) {
                setProgressShown(true)
                markerDetails.forEach {
                    if (it.type.equals("typeAlert", true)) addAlertMarker(it)
                }
                setProgressShown(false)
            }
        } catch (b: Exception) {
            b.printStackTrace()
            showShortToast("error alert" + b.message)
        }
    }

    /**
     * Follows the same pattern for idle markers, but only once the idle summary is loaded. Before
     * that it starts the fetch, and loadIdleSummary calls back into this method after setting
     * isIdleLoaded, which then creates the markers.
     */
    private fun updateIdleMarkers(visible: Boolean) {
        if (isIdleLoaded) {
            try {
                stoppageAdapter.filterItems(alertsVisible, visible, minStoppageMinutes)
                if (idleMarkers.size > 0) {
                    idleMarkers.forEach { setMarkerVisible(it, visible) }
                } else if (markerDetails.size > 0 && visible) {
                    setProgressShown(true)
                    markerDetails.forEach {
                        if (it.type.equals("typeIdle", true)) addIdleMarker(it)
                    }
                    setProgressShown(false)
                }
            } catch (q: Exception) {
                q.printStackTrace()
                showShortToast("error idle" + q.message)
            }
        } else {
            if (isConnected()) {
                loadIdleSummary()
            } else {
                showShortToast(getString(R.string.no_internet))
            }
        }
    }

    /**
     * Toggles existing route polylines, or builds the route when there are none. The build draws
     * nothing when visible is false, so hiding the route before its first draw leaves no route
     * until it is shown again.
     */
    private fun updateRouteVisibility(visible: Boolean) {
        try {
            if (routeSegments.size > 0) {
                routeSegments.forEach {
                    setLineVisible(it, visible)
                }
            } else {
                buildRouteSegments(visible)
            }
        } catch (q: Exception) {
            q.printStackTrace()
            showShortToast("error route" + q.message)
        }
    }

    override fun onMapInitialized() {

        // Clicks on any marker other than the vehicle open the detail panel, and only while the
        // playback controller is hidden; item.index becomes the starting position for the previous
        // and next arrows.
        markerClickListener = markerClickListener@{ id, item ->
            if (id == currentMarker) return@markerClickListener
            if (layPlaybackController.visibility != View.VISIBLE) {
                overviewShown = false
                setStatusBarColor(this, R.color.colorPrimary)
                playbackSheetOf.state = BottomSheetBehavior.STATE_COLLAPSED
                playbackSheetOf.peekHeight = 0
                layPlaybackStoppage.visibility = View.VISIBLE
                currentTripIndex = item.index
                updateNavigationArrows()
                showMarkerDetail(item)
            }
        }
        // Saved geofences are drawn once the map is ready.
        restoreSavedTrip()
    }


    /**
     * Set when the detail panel was opened from a list row; back handling then re-expands the
     * playback sheet that holds the list.
     */
    private var stoppageSheetOpen = false

    /**
     * Fetches idle periods for the range and appends them to markerDetails as typeIdle entries
     * keyed by startTime and numbered from 1. It then replaces the adapter items, refilters them,
     * sets idleCount and shows the idle markers. The request uses vehicleId and the range only,
     * not tripId.
     */
    fun loadIdleSummary() {
        if (isConnected()) {
            setProgressShown(true)
            viewModel.getVehicleHistory(
                "getIdleDetailSummary", settingsHelper.userId, vehicleId,
                DateUtils.instance.formatDate("dd-MM-yyyy HH:mm:ss", fromCalendar.time),
                DateUtils.instance.formatDate("dd-MM-yyyy HH:mm:ss", toCalendar.time)
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ApiResponse<ArrayList<ReportRow>>>(this) {
                    override fun onData(response: ApiResponse<ArrayList<ReportRow>>) {
                        setProgressShown(false)
                        try {
                            if (response.isSuccess) {
                                // Set before updateIdleMarkers runs below, so that call creates
                                // markers instead of fetching again.
                                isIdleLoaded = true
                                val list = response.data
                                if (list.size > 0) {
                                    run {
                                        var i = 0
                                        val l = list.size
                                        while (i < l) {
                                            list[i].extraInfo = (i + 1).toString()
                                            markerDetails.add(
                                                ItemWrapper(list[i].startTime,
                                                    "typeIdle", list[i], list[i].extraInfo
                                                )
                                            )
                                            i++
                                        }
                                    }
                                }
                                idleCount = list.size
                                stoppageAdapter.replaceItems(markerDetails)
                                stoppageAdapter.filterItems(alertsVisible, idleVisible, minStoppageMinutes)
                                updateIdleMarkers(idleVisible)
                                // This summary lists all three counts whatever the visibility
                                // flags; updateAllCount writes the filtered version when a filter
                                // changes.
                                tvAllCount.text = "$stopCount ${getString(R.string.stoppage)}, " +
                                        "$idleCount ${getString(R.string.idle)}, " +
                                        "$alertCount ${getString(R.string.alert)}"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else
            showNoInternetDialog()
    }

    /**
     * i is a position in the adapter's filtered items, so it also becomes the starting point for
     * the arrows. The playback sheet collapses to 0 peek while the detail panel shows.
     */
    override fun onStoppageClick(i: Int) {
        overviewShown = false
        currentTripIndex = i
        updateNavigationArrows()
        setStatusBarColor(this, R.color.colorPrimary)
        showMarkerDetail(stoppageAdapter.getItem(currentTripIndex))
        playbackSheetOf.state = BottomSheetBehavior.STATE_COLLAPSED
        playbackSheetOf.peekHeight = 0
        layPlaybackStoppage.visibility = View.VISIBLE
        stoppageSheetOpen = true
    }

    /**
     * Removes the circles from the map (refreshMarkers empties their list later), takes the trip
     * id from the adapter at position, collapses the trip sheet, starts the playback load and
     * shows the trip in the settings dialog. The range labels are then refreshed from the
     * calendars.
     */
    override fun onTripClick(tripsItem: PlaybackTripsItem, position: Int) {
        if (geofenceCircles.size > 0) {
            geofenceCircles.forEach { removeShape(it) }
        }
        val trip = tripAdapter.getTrip(position)
        tripId = trip.actualTripId
        tripSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        loadPlaybackData()
        settingsDialog.showTrip(trip)
        tvPlaybackStartTime.text =
            DateUtils.instance.formatDate("dd-MM-yyyy h:mm a", fromCalendar.time)
        tvPlaybackEndTime.text =
            DateUtils.instance.formatDate("dd-MM-yyyy h:mm a", toCalendar.time)
    }

    override fun setShowUpcoming(show: Boolean) {
        upcomingVisible = show
        refreshMarkers()
    }

    /**
     * show turns speed coloring on, with the threshold taken from checkString as a number, or
     * speedLimit when it is empty, and i choosing above or below. show false sets threshold 0 and
     * above false. Example: show true, i false and "40" color points at or below 40 red. The route
     * is then drawn again from scratch; a non-numeric checkString throws NumberFormatException
     * from toInt.
     */
    override fun onSettingsApplied(show: Boolean, i: Boolean, checkString: String) {
        var above = i
        if (show) speedThreshold = if (checkString.equals("", true)) speedLimit else checkString.toInt()
        else {
            above = false
            speedThreshold = 0
        }
        this@PlaybackActivity.speedAbove = above
        speedFilterEnabled = show
        clearPolylines()
        buildRouteSegments(routeVisible)
    }

    override fun setShowVisited(show: Boolean) {
        visitedVisible = show
        refreshMarkers()
    }

    /**
     * Maps the tapped speed button to a delay index and icon; fab_6x gives index 6, 30 ms per
     * tick, and any other view keeps the current index. The timer is cancelled and, when playing,
     * restarted from the same playIndex with the new delay.
     */
    fun onFabClick(view: View) {
        speedMultiplier = when (view.id) {
            R.id.fab_1x -> {
                speedIconRes = R.drawable.one_x_speed
                1
            }
            R.id.fab_2x -> {
                speedIconRes = R.drawable.two_x_speed
                2
            }
            R.id.fab_3x -> {
                speedIconRes = R.drawable.three_x_speed
                3
            }
            R.id.fab_4x -> {
                speedIconRes = R.drawable.four_x_speed
                4
            }
            R.id.fab_5x -> {
                speedIconRes = R.drawable.five_x_speed
                5
            }
            R.id.fab_6x -> {
                speedIconRes = R.drawable.six_x_speed
                6
            }
            else -> speedMultiplier
        }
        fabMain.collapse()
        cancelPlaybackTimer()
        if (playing) startPlayback()
    }

    /**
     * Camera zoom is saved before the marker rebuild and restored after it; list positions change,
     * so currentTripIndex goes back to 0.
     */
    override fun setStoppageLimit(minutes: Int) {
        saveZoom()
        minStoppageMinutes = minutes
        refreshMarkers()
        currentTripIndex = 0
        updateAllCount()
        restoreZoom()
    }

    /**
     * Alert markers are built or toggled between saving and restoring the zoom, and the summary
     * line is rewritten with the new flag.
     */
    override fun setShowAlert(show: Boolean) {
        saveZoom()
        alertsVisible = show
        currentTripIndex = 0
        updateAlertMarkers(show)
        updateAllCount()
        restoreZoom()
    }


    override fun setShowMissed(show: Boolean) {
        missedVisible = show
        refreshMarkers()
    }

    override fun setShowUnauthorised(show: Boolean) {
        unwantedVisible = show
        refreshMarkers()
    }

    /**
     * Reopens the trip sheet over the playback sheet and marks the range as changed, so back and
     * the trip toolbar then close the trip sheet instead of leaving.
     */
    override fun onTripSettingClicked() {
        dateRangeChanged = true
        playbackSheetOf.peekHeight = 0
        playbackSheetOf.state = BottomSheetBehavior.STATE_COLLAPSED
        tripSheet.peekHeight = sheetTriplist.height
        tripSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * updateIdleMarkers may start a network fetch here, in which case markers appear only when the
     * summary arrives.
     */
    override fun setShowIdle(show: Boolean) {
        saveZoom()
        idleVisible = show
        updateIdleMarkers(show)
        currentTripIndex = 0
        updateAllCount()
        restoreZoom()
    }

    /**
     * Only the route is toggled or built; markers and counts stay as they are, while the zoom is
     * saved and restored around it.
     */
    override fun setShowRoute(show: Boolean) {
        saveZoom()
        routeVisible = show
        updateRouteVisibility(routeVisible)
        updateAllCount()
        restoreZoom()
    }

    /**
     * Request 1015 is the date dialog opened from the range labels. The returned range replaces
     * both calendars, with now as the default for a missing extra; then the trips are reloaded and
     * dateRangeChanged is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == RESULT_OK && data != null) {
            fromCalendar.timeInMillis =
                data.getLongExtra("fromDate", Calendar.getInstance().timeInMillis)
            toCalendar.timeInMillis =
                data.getLongExtra("toDate", Calendar.getInstance().timeInMillis)
            dateRangeType = data.getIntExtra(AppConstants.datePositionKey, 1)
            loadTrips()
            dateRangeChanged = true
        }
    }

    /**
     * Checked in order: an expanded playback sheet collapses. An expanded trip sheet finishes with
     * RESULT_OK if the range never changed, or closes back to the playback sheet if it did.
     * Otherwise, away from the overview it restores the overview panel, re-expands the sheet if
     * the detail was opened from the list, and resets playback after layout; on the overview it
     * leaves through super.
     */
    override fun onBackPressed() {
        if (playbackSheetOf.state == BottomSheetBehavior.STATE_EXPANDED) {
            setStatusBarColor(this, R.color.colorPrimary)
            layTop.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            playbackSheetOf.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (!dateRangeChanged && tripSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (dateRangeChanged && tripSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            tripSheet.peekHeight = 0
            tripSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            playbackSheetOf.peekHeight = panelBottomSheet.height
        } else {
            if (!overviewShown) {
                setStatusBarColor(this, R.color.colorPrimary)
                layTop.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                playbackSheetOf.peekHeight = panelBottomSheet.height
                if (stoppageSheetOpen) {
                    stoppageSheetOpen = false
                    playbackSheetOf.state = BottomSheetBehavior.STATE_EXPANDED
                }
                layPlaybackOverview.visibility = View.VISIBLE
                layPlaybackController.visibility = View.GONE
                layPlaybackStoppage.visibility = View.GONE
                // The padding uses measured heights, so it waits for the panel's next layout pass;
                // playback is reset in the same posted block.
                panelBottomSheet.post {
                    setPadding(
                        0,
                        layTop.height,
                        0,
                        panelBottomSheet.height
                    )
                    resetPlayback()
                }
                overviewShown = true
            } else {
                super.onBackPressed()
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNext -> {
                // Moving from the second-to-last item greys the next arrow: with 5 items at index
                // 3 it greys the arrow and moves to 4, and at the last index nothing happens.
                if (currentTripIndex == stoppageAdapter.itemCount - 2)
                    btnNext.setColorFilter(ContextCompat.getColor(this, R.color.divider_gray))

                if (currentTripIndex < stoppageAdapter.itemCount - 1) {
                    btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.black_Color))
                    currentTripIndex++
                    if (stoppageAdapter.getItem(currentTripIndex) != null) {
                        showMarkerDetail(stoppageAdapter.getItem(currentTripIndex))
                    }
                }
            }
            // Leaves play mode: the timer stops, playback resets and the overview panel returns
            // with the sheet peeking again.
            R.id.btnPlaybackExit -> {
                cancelPlaybackTimer()
                resetPlayback()
                overviewShown = true
                setStatusBarColor(this, R.color.colorPrimary)
                layTop.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                playbackSheetOf.peekHeight = panelBottomSheet.height
                layPlaybackOverview.visibility = View.VISIBLE
                layPlaybackController.visibility = View.GONE
            }
            // Play toggles; pausing keeps playIndex, so the next play resumes from the same point.
            R.id.btnPlaybackPlay -> {
                if (playing) {
                    playing = false
                    btnPlaybackPlay.setImageResource(R.drawable.ic_playback_detail_play)
                    cancelPlaybackTimer()
                } else {
                    playing = true
                    btnPlaybackPlay.setImageResource(R.drawable.ic_playback_detail_pause)
                    startPlayback()
                }
            }

            R.id.btnPrevious -> {
                // Mirrors next: leaving index 1 greys the previous arrow, and at index 0 nothing
                // happens.
                if (currentTripIndex == 1)
                    btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.divider_gray))
                if (currentTripIndex > 0) {
                    btnNext.setColorFilter(ContextCompat.getColor(this, R.color.black_Color))
                    currentTripIndex--
                    if (stoppageAdapter.getItem(currentTripIndex) != null) {
                        showMarkerDetail(stoppageAdapter.getItem(currentTripIndex))
                    }
                }
            }
            R.id.fabMain -> fabMain.collapse()

            // Marks the overview as shown before calling onBackPressed, so back then closes sheets
            // or leaves instead of restoring the overview.
            R.id.ivPlaybackOverviewBack -> {
                overviewShown = true
                onBackPressed()
            }
            R.id.ivSetting -> settingsDialog.show()

            // Tapping the event panel toggles the playback sheet between expanded and collapsed.
            R.id.panelEvent -> {
                if (playbackSheetOf.state == BottomSheetBehavior.STATE_EXPANDED) {
                    playbackSheetOf.state = BottomSheetBehavior.STATE_COLLAPSED
                    setStatusBarColor(this, R.color.colorPrimary)
                    layTop.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                } else playbackSheetOf.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Play mode needs a loaded path. The bottom padding waits for layPlaybackBottom to be
            // measured, the sheet hides, the controller appears, and playback starts from the
            // beginning.
            R.id.panel_play -> {
                if (pathItems.size > 0) {
                    layPlaybackBottom.post {
                        setPadding(
                            0,
                            0,
                            0,
                            layPlaybackBottom.height
                        )
                    }
                    overviewShown = false
                    setStatusBarColor(this, R.color.colorWhite)
                    playbackSheetOf.state = BottomSheetBehavior.STATE_COLLAPSED
                    playbackSheetOf.peekHeight = 0
                    layPlaybackOverview.visibility = View.GONE
                    layPlaybackController.visibility = View.VISIBLE
                    resetPlayback()
                } else {
                    showShortToast(getString(R.string.playback_data_is_not_available))
                }
            }
            // vehicleModel is null when the screen was opened from trip detail, so the IMEI and
            // video extras are null in that case.
            R.id.panelVideo -> {
                if (isConnected()) {
                    startActivity(
                        Intent(this, PlaybackVideoChannelListActivity::class.java)
                            .putExtra("vehicleId", vehicleId)
                            .putExtra("imeiNo", vehicleModel?.getIMEINO())
                            .putExtra("videoData", vehicleModel?.videoData)
                            .putExtra("fromDate", fromCalendar.time.time)
                            .putExtra("toDate", toCalendar.time.time)
                    )
                } else showNoInternetDialog()
            }
            // Both range labels open the date dialog with request code 1015, unless the screen
            // came from trip detail.
            R.id.tvPlaybackEndTime, R.id.tvPlaybackStartTime -> {
                if (!fromTripDetail) startActivityForResult(
                    Intent(this, ReportDateDialogFilter::class.java)
                        .putExtra("fromDate", fromCalendar.time.time)
                        .putExtra("toDate", toCalendar.time.time)
                        .putExtra("playbackDateRange", true)
                        .putExtra("isFromSingleVehicle", true)
                        .putExtra(AppConstants.datePositionKey, dateRangeType),
                    1015
                )
            }
        }
    }

    /**
     * Reads the vehicle and range from the intent, sets up both sheets, both lists, the settings
     * dialog and the toolbars, and then requests the trips for the range; click listeners are
     * attached after that request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback)
        // The static instance is set here; calling getInstance before this throws, because
        // instance is lateinit.
        instance = this
        if (intent != null) {
            vehicleId = intent.getIntExtra("vehicleId", 0)
            vehicleType = intent.getStringExtra("vehicleType")
            speedUnit = intent.getStringExtra("speedUnit") ?: ""
            // Missing dates default to 0 epoch milliseconds.
            fromCalendar.timeInMillis = intent.getLongExtra("fromDate", 0)
            toCalendar.timeInMillis = intent.getLongExtra("toDate", 0)
            tvPlaybackStartTime.text =
                DateUtils.instance.formatDate("dd-MM-yyyy h:mm a", fromCalendar.time)
            tvPlaybackEndTime.text =
                DateUtils.instance.formatDate("dd-MM-yyyy h:mm a", toCalendar.time)

            dateRangeType =
                getIntent().getIntExtra(AppConstants.datePositionKey, 1)
            fromTripDetail = intent.getBooleanExtra("fromTripDetail", false)
            if (!fromTripDetail) vehicleModel = intent.getSerializableExtra("vehicleModel") as TooltipItem
            // The video panel appears only for a vehicle with video whose camera type, lowercased
            // in the English locale, equals the MDVR label.
            panelVideo.visibility = if (vehicleModel != null && vehicleModel?.isVideo!! && vehicleModel?.videoData!!.cameraTypeName.toLowerCase(
                    Locale.ENGLISH
                ) == AppConstants.DeviceType.MDVR.label
            ) View.VISIBLE else View.GONE
        }

        RootApplication.getInstance().addActivity(this)
        // The lists are created before any callback can run; geofenceCircles and latLngs are
        // lateinit and need this before first use.
        latLngs = arrayListOf()
        layPlaybackOverview.visibility = View.VISIBLE
        imageHelper = MarkerIcons(this)
        pathItems = arrayListOf()
        markerDetails = arrayListOf()
        stopItems = arrayListOf()
        stopMarkers = arrayListOf()
        alertMarkers = arrayListOf()
        idleMarkers = arrayListOf()
        routeSegments = arrayListOf()
        geofenceCircles = arrayListOf()

        initTripSheet()
        this.playbackSheet = BottomSheetBehavior.from(panelMain)
        this.playbackSheet.addBottomSheetCallback(PlaybackSheetCallback())

        tripAdapter = PlaybackTripAdapter(this, this)
        rvTrips.layoutManager = LinearLayoutManager(this)
        // Sticky date headers for the trip list; loadTrips supplies their callbacks with each
        // response.
        tripItemDecoration = StickyHeaderDecoration(resources.getDimensionPixelSize(R.dimen.margin_20dp), true)
        rvTrips.addItemDecoration(tripItemDecoration!!)

        stoppageAdapter = StoppageAdapter(this, this, speedUnit)
        rvPlaybackStoppage.layoutManager = LinearLayoutManager(this)
        rvPlaybackStoppage.adapter = stoppageAdapter
        // Peek heights depend on measured views, so they are set in posted blocks after layout;
        // the playback sheet starts hidden.
        sheetTriplist.post { tripSheet.peekHeight = sheetTriplist.height }
        this.playbackSheet.state = BottomSheetBehavior.STATE_HIDDEN

        panelBottomSheet.post { this.playbackSheet.peekHeight = 0 }

        this.settingsDialog = PlaybackSettingsDialog(this, R.style.FullScreenDialogfilter, speedUnit)
        this.settingsDialog.setListener(this)

        toolbarBack.title = getString(R.string.route_preview)
        toolbarBack.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        toolbarBack.setNavigationIcon(R.drawable.ic_back_white)
        toolbarBack.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        // Toolbar back restores the overview panel like onBackPressed does, but without resetting
        // playback.
        toolbarBack.setNavigationOnClickListener {
            overviewShown = true
            setStatusBarColor(this, R.color.colorPrimary)
            layTop.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            playbackSheetOf.peekHeight = panelBottomSheet.height
            if (stoppageSheetOpen) {
                stoppageSheetOpen = false
                playbackSheetOf.state = BottomSheetBehavior.STATE_EXPANDED
            }
            layPlaybackOverview?.visibility = View.VISIBLE
            panelBottomSheet.post {
                setPadding(0, layTop.height, 0, panelBottomSheet.height)
            }
            layPlaybackController.visibility = View.GONE
            layPlaybackStoppage.visibility = View.GONE
        }
        // Closing the trip list goes back to the playback sheet only after a range change;
        // otherwise the activity finishes with RESULT_OK.
        toolbarSelectTrip.setNavigationOnClickListener {
            overviewShown = true
            if (dateRangeChanged) {
                this@PlaybackActivity.tripSheet.peekHeight = 0
                this@PlaybackActivity.tripSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                this@PlaybackActivity.playbackSheetOf.peekHeight = panelBottomSheet.height
            } else {
                val mapIntent = Intent()
                setResult(RESULT_OK, mapIntent)
                finish()
            }
        }
        // The menu button shows the current speed icon while the menu is expanded and the close
        // icon while it is collapsed.
        fabMain.setOnFloatingActionsMenuUpdateListener(object :
            FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            override fun onMenuExpanded() {
                fabMain.icon = ContextCompat.getDrawable(this@PlaybackActivity, speedIconRes)!!
            }

            override fun onMenuCollapsed() {
                fabMain.icon = ContextCompat.getDrawable(this@PlaybackActivity, R.drawable.ic_close_fab)!!
            }
        })
        loadTrips()
        ivPlaybackOverviewBack.setOnClickListener(this)
        panel_play.setOnClickListener(this)
        panelEvent.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        btnPrevious.setOnClickListener(this)
        btnPlaybackPlay.setOnClickListener(this)
        btnPlaybackExit.setOnClickListener(this)
        tvPlaybackEndTime.setOnClickListener(this)
        tvPlaybackStartTime.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        fabMain.setOnClickListener(this)
        panelVideo.setOnClickListener(this)
    }

    /**
     * Swaps the event panel's label and icon with the sheet state: expanded or dragging shows the
     * map option, collapsed shows the event option, and other states leave them unchanged.
     */
    inner class PlaybackSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, p1: Float) {}
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_DRAGGING -> {
                    tvEventOrMap.text = getString(R.string.playback_map)
                    ivEventOrMap.setImageResource(R.drawable.ic_playback_map)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    tvEventOrMap.text = getString(R.string.playback_event)
                    ivEventOrMap.setImageResource(R.drawable.ic_playback_event)
                }
            }
        }
    }

    /**
     * Holds the most recently created instance for getInstance.
     */
    companion object {
        private lateinit var instance: PlaybackActivity
        fun getInstance() = instance
    }
}
