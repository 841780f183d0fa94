/*
 * Shows a draggable floating window with a small map that follows one vehicle, drawn with Google
 * Maps or osmdroid depending on the application's map provider. showTooltip seeds the state from
 * an item and its history, adds the marker and a history line, adds the window and starts a
 * 29.5-second refresh timer whose ticks call fetchTooltipData. In direct mode each response moves
 * the marker straight to the new fix. When the isSmooth preference is on, fixes are queued in
 * tooltipItems instead, and startAnimation steps the marker through interpolated points between
 * consecutive fixes over about 30 seconds. Map objects are held as Any, and each drawing, removal
 * and camera helper branches on the provider again, so an object must only be handled under the
 * provider that created it. hideWindow, clearMap and the two dispose helpers tear this down.
 */
package com.welratec.btrackmanager.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.api.model.ApiClient
import app.api.model.ApiResponse
import app.api.model.MobileApiService
import app.storage.PrefKeys
import app.storage.SessionPrefs
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.ConnectionHelper
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.LiveTrackingModel
import com.welratec.btrackmanager.model.MapTypeBean
import com.welratec.btrackmanager.model.TooltipItem
import com.welratec.btrackmanager.ui.activity.SingleVehicleActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import lib.map.provider.MapProvider
import maptiles.osm.source.MapTileSources
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.TilesOverlay
import com.google.android.gms.maps.MapView as GoogleMapView
import org.osmdroid.views.overlay.Marker as OsmMarker
import org.osmdroid.views.overlay.Polyline as OsmPolyline

/**
 * Built from a BaseActivity, whose context inflates the layout, supplies resources, starts
 * activities and provides the WindowManager. It receives onMapReady as the Google map callback;
 * until that fires googleMap is null and the Google drawing helpers return null or skip their
 * work.
 */
class VehicleTooltipWindow @SuppressLint("InflateParams") constructor(private val context: BaseActivity) :
    OnMapReadyCallback {

    /**
     * Notified with the current item when the close button is pressed, before the window is
     * hidden.
     */
    interface TooltipCallback { fun onTooltipClick(item: TooltipItem?) }

    private val prefs = SessionPrefs(context)
    private val calcUtils = CommonUtils(context)
    /**
     * Read once at construction. True selects the queued, animated mode in fetchTooltipData; false
     * moves the marker straight to each new fix. It also decides whether the collect-data label
     * starts visible.
     */
    private val showStatus = prefs.getBoolean(PrefKeys.isSmooth)
    private val iconHelper = MarkerIcons(context)
    private var callback: TooltipCallback? = null

    /**
     * Vehicle id sent with each refresh request; clearMap sets it back to "0".
     */
    private var currentVehicleId: String = "0"
    /**
     * Id of the vehicle the window was last opened for. showTooltip compares against it to decide
     * on a full reset, and hideWindow empties it, so the next showTooltip compares against an
     * empty id.
     */
    private var lastVehicleId = ""

    private var googleMap: GoogleMap? = null
    private var osmMapView: MapView? = null
    private var googleMapView: GoogleMapView? = null

    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private val floatingView: View
    private val speedText: TextView
    private val collectDataText: TextView
    private val vehicleNumberText: TextView
    private val mapContainer: ViewGroup

    private var vehicleNumber = ""
    private var currentItem: TooltipItem? = null
    /**
     * Fixes in arrival order: the history passed to showTooltip, followed by fixes from the
     * refresh. In smooth mode prevIndex and nextIndex point into it as the ends of the segment
     * being animated.
     */
    private val tooltipItems = arrayListOf<TooltipItem>()
    /**
     * Last known position and heading per vehicle id. fetchTooltipData uses them to derive a
     * heading when the vehicle moved or the server angle is zero.
     */
    private val vehicleLatLngs = Hashtable<Int?, LatLng?>()
    private val vehicleAngles = Hashtable<Int?, Int?>()

    /**
     * Interpolated points of the segment being animated, as produced by getInterpolatedPoints;
     * index is the next one to draw.
     */
    private var dummyLatLngs: ArrayList<LatLng>? = arrayListOf()
    /**
     * True while no step animation is running; fetchTooltipData starts a new segment only when it
     * is true.
     */
    private var stopped = true
    /**
     * Ends of the segment drawn on the current animation step. endLatLng carries over, so each
     * step starts where the previous one ended.
     */
    private var startLatLng: LatLng? = null
    private var endLatLng: LatLng? = null
    /**
     * Last point joined by updateLine in direct mode.
     */
    private var lastPosition: LatLng? = null
    /**
     * Together with lastLatLng, the two most recent fix positions in smooth mode, compared so that
     * repeated fixes are not queued.
     */
    private var previousLatLng: LatLng? = null
    /**
     * Heading applied to the marker during animation, in degrees from computeHeading; it is zero
     * for vehicle types that MarkerIcons reports as non-rotatable.
     */
    private var bearing: Double = 0.0
    private var index = 0
    /**
     * Indices into tooltipItems of the start and end fixes of the segment.
     */
    private var prevIndex = 0
    private var nextIndex = 0
    /**
     * Period of the step timer in ms, chosen so that one segment takes about 30 seconds.
     */
    private var delayMillis: Int = 0
    /**
     * timerDisposable drives startAnimation, markerDisposable the refresh timer, and
     * tooltipDisposable the request in flight.
     */
    private var timerDisposable: Disposable? = null
    private var markerDisposable: Disposable? = null
    private var tooltipDisposable: Disposable? = null
    /**
     * Counts responses since showTooltip; from the second one on, the collect-data label is
     * hidden.
     */
    private var updateCount: Int = 0
    private var vehicleType: String? = null
    private var lastLatLng: LatLng? = null
    /**
     * Steps since the camera was last re-centred during animation.
     */
    private var smoothCounter: Int = 0

    /**
     * A Google Marker or an osmdroid Marker, depending on the provider. It is null until addMarker
     * succeeds and again after clearMap, and most helpers skip their work while it is null.
     */
    private var marker: Any? = null
    /**
     * Points of the animated track not yet merged into one polyline. Each step appends both ends
     * of its segment, so consecutive entries repeat.
     */
    private val positions = ArrayList<LatLng>()
    /**
     * Per-step two-point segments, replaced by a single polyline built from positions when
     * commitTrackPolyline runs.
     */
    private val trackPolylines = ArrayList<Any>()
    /**
     * Merged polylines, kept so that clearMap can remove them.
     */
    private val polylines = ArrayList<Any>()

    /**
     * Polyline drawn over the history in showTooltip. The first animation step removes it and
     * redraws the same points through commitTrackPolyline.
     */
    private var windowManagerField: Any? = null
    /**
     * Zoom recorded by saveZoom before refreshMap swaps the tiles.
     */
    private var savedZoom: Double = 0.0

    /**
     * Inflates the window, wires the close button, creates a map view for the current provider,
     * attaches drag and tap handling to the touch handle and prepares the window parameters;
     * nothing is shown until showTooltip.
     */
    init {
        floatingView = LayoutInflater.from(context).inflate(R.layout.lay_pop_up_window, null)
        val viewTouch: View? = floatingView.findViewById(R.id.view_touch)
        speedText = floatingView.findViewById(R.id.tv_vehicle_speed)
        val closeBtn: ImageView = floatingView.findViewById(R.id.iv_close)
        collectDataText = floatingView.findViewById(R.id.tv_collect_data)
        vehicleNumberText = floatingView.findViewById(R.id.tv_vehicle_no)
        mapContainer = floatingView.findViewById(R.id.map_view)
        // In smooth mode the label starts visible; animation and later responses hide it.
        if (showStatus) collectDataText.visibility = View.VISIBLE

        // Closing notifies the callback, removes the window, stops both timers and calls clearMap
        // on the application's loading dialog when there is one. The window's own map state is
        // left to the next showTooltip, which resets it because hideWindow empties lastVehicleId.
        closeBtn.setOnClickListener {
            val syncHelper = RootApplication.getInstance().loadingDialog
            if (callback != null) callback!!.onTooltipClick(getCurrentItem())
            hideWindow()
            collectDataText.visibility = View.GONE
            disposeTimer()
            disposeMarkerTimer()
            syncHelper?.clearMap()
        }

        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                // A MapView created outside a fragment needs its lifecycle calls forwarded by
                // hand; getMapAsync later delivers the map to onMapReady.
                googleMapView = GoogleMapView(context)
                googleMapView?.onCreate(null as Bundle?)
                googleMapView?.getMapAsync(this)
                googleMapView?.onStart()
                googleMapView?.onResume()
                googleMapView?.onResume()
                mapContainer.addView(googleMapView!!)
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                // The osmdroid view gets its tile overlay from initMapTiles; addMarker later
                // replaces this view with a fresh one.
                osmMapView = MapView(context)
                osmMapView?.onResume()
                osmMapView?.onPause()
                mapContainer.addView(osmMapView)
                initMapTiles()
            }

            else -> {
            }
        }

        // Used only to detect taps: every touch on the handle is passed to it before the drag
        // logic runs.
        val gesture = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onDown(motionEvent: MotionEvent): Boolean {
                return false
            }

            override fun onShowPress(motionEvent: MotionEvent) {

            }

            // A tap opens the single-vehicle screen for the current item, then hides the window
            // and stops both timers. Both branches dereference the current item with !!, so a tap
            // before any item is set throws.
            override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                collectDataText.visibility = View.GONE
                // When that screen is already alive it receives the whole list and the current
                // item; then every tracked activity is finished and the list is emptied.
                val singleVehicleInstance = SingleVehicleActivity.getInstance()
                if (singleVehicleInstance != null && !singleVehicleInstance.isDestroyed) {
                    singleVehicleInstance.showTooltipData(getTooltipItems(), getCurrentItem()!!)

                    for (activity in RootApplication.getInstance().activities) {
                        if (activity != null && !activity.isDestroyed) activity.finish()
                    }
                    RootApplication.getInstance().activities.clear()
                } else {
                    // Otherwise the current item is copied into a LiveTrackingModel and passed as
                    // an extra, together with the openFromWindow flag.
                    val model=LiveTrackingModel()
                    model.vehicleNumber = getCurrentItem()?.vehiclE_NUMBER.toString()
                    model.vehicleId = getCurrentItem()?.vehiclE_ID!!
                    model.lat = getCurrentItem()?.lat!!
                    model.lon = getCurrentItem()?.lon!!
                    model.insertedTime = getCurrentItem()?.datA_RECEIVED_TIME.toString()
                    model.setVehicletype(getCurrentItem()?.vehicletype.toString())
                    model.setVehiclestatus(getCurrentItem()?.vehiclestatus.toString())

                    context.startActivity(
                        Intent(context, SingleVehicleActivity::class.java)
                            .putExtra("openTooltipModel", model).putExtra("openFromWindow", true)
                    )
                }

                hideWindow()
                collectDataText.visibility = View.GONE
                disposeTimer()
                disposeMarkerTimer()
                // The detector's return value is ignored; the touch listener's own return value
                // decides whether the event is consumed.
                return false
            }

            override fun onScroll(motionEvent: MotionEvent?, motionEvent1: MotionEvent, v: Float, v1: Float): Boolean {
                return false
            }

            override fun onLongPress(motionEvent: MotionEvent) {

            }

            override fun onFling(motionEvent: MotionEvent?, motionEvent1: MotionEvent, v: Float, v1: Float): Boolean {
                return false
            }
        })

        // Dragging the handle moves the floating window
        viewTouch?.setOnTouchListener(object : View.OnTouchListener {
            // Window position and raw touch point captured at ACTION_DOWN. Each move offsets the
            // window by the finger's travel since then: with the window at x 0 and a down at rawX
            // 200, a move to rawX 260 puts the window at x 60.
            var initX: Int = 0
            var initY: Int = 0
            var initTouchX: Float = 0f
            var initTouchY: Float = 0f

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gesture.onTouchEvent(event)
                when (event.action) {
                    // Returning true on down keeps the move and up events of this gesture coming
                    // to the listener.
                    MotionEvent.ACTION_DOWN -> {
                        initX = layoutParams!!.x
                        initY = layoutParams!!.y

                        initTouchX = event.rawX
                        initTouchY = event.rawY
                        return true
                    }
                    MotionEvent.ACTION_UP -> return true
                    MotionEvent.ACTION_MOVE -> {
                        layoutParams?.x = initX + (event.rawX - initTouchX).toInt()
                        layoutParams?.y = initY + (event.rawY - initTouchY).toInt()
                        windowManager?.updateViewLayout(floatingView, layoutParams)
                        return true
                    }
                }
                return false
            }
        })
        // Sets windowManager and layoutParams, which showWindow, hideWindow and dragging use.
        initWindowLayoutParams(context)
    }

    /**
     * Haversine distance in metres between two coordinates; the arguments come as both latitudes,
     * then both longitudes. For 0.001 degree of latitude, latDistance is about 1.745e-5 rad, c
     * equals that, and the result is about 111 m. The final square root of the square returns the
     * absolute value, so the result is never negative.
     */
    private fun distanceMeters(lat1: Double, lat2: Double, lon1: Double, lon2: Double): Double {

        val latDistance = Math.toRadians((lat2 - lat1))
        val lonDistance = Math.toRadians((lon2 - lon1))
        val a: Double = (sin((latDistance / 2)) * sin((latDistance / 2))
                + (cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))
                * sin((lonDistance / 2)) * sin((lonDistance / 2))))

        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        val R = 6371 // Radius of earth in KM
        val distance = R * c * 1000 // convert to meters

        return sqrt(distance.toDouble().pow(2.0))
    }

    /**
     * Adds a blue 6 px two-point line and returns the provider's object for later removal. It
     * returns null when the Google map is not ready or the provider is neither. On OSM both ends
     * are dereferenced with !!, so they must not be null.
     */
    private fun drawSegment(start: LatLng?, end: LatLng?): Any? {
        return when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.let { map ->
                    val opt = PolylineOptions()
                    opt.add(start, end)
                    opt.width(6f)
                    opt.color(Color.BLUE)
                    map.addPolyline(opt)
                }
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                val line = OsmPolyline(osmMapView)
                line.setColor(Color.BLUE)
                line.setWidth(6f)
                line.addPoint(GeoPoint(start!!.latitude, start.longitude))
                line.addPoint(GeoPoint(end!!.latitude, end.longitude))
                // Index 1 places the line just above the tile overlay at index 0, so it draws
                // under the marker, which is appended at the end.
                osmMapView?.overlayManager?.add(1, line)
                line
            }
            else -> null
        }
    }

    /**
     * Same as drawSegment for a whole list of points; for OSM the points are first converted to
     * GeoPoints.
     */
    private fun drawPolyline(points: ArrayList<LatLng>): Any? {
        return when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.let { map ->
                    val opt = PolylineOptions()
                    opt.addAll(points)
                    opt.width(6f)
                    opt.color(Color.BLUE)
                    map.addPolyline(opt)
                }
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                val osmPoints = ArrayList<GeoPoint>()
                for (p in points) osmPoints.add(GeoPoint(p.latitude, p.longitude))
                val line = OsmPolyline(osmMapView)
                line.setColor(Color.BLUE)
                line.setWidth(6f)
                line.setPoints(osmPoints)
                osmMapView?.overlayManager?.add(1, line)
                line
            }
            else -> null
        }
    }

    /**
     * Steps the marker through dummyLatLngs on the main thread, one point per tick every millis
     * ms, with the first tick firing at once. Each tick draws the step's segment, turns and moves
     * the marker, and every 14 steps re-centres the camera. When the list is used up, it either
     * starts the next segment of tooltipItems with a new timer or marks the animation stopped. The
     * subscription replaces timerDisposable, so callers dispose the old timer first (onNext does)
     * or gate the call on stopped (fetchTooltipData does).
     */
    private fun startAnimation(millis: Int) {
        Observable.interval(0, millis.toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                    Log.e("TIME", "Call : onComplete")
                }

                override fun onNext(t: Long) {
                    Log.e("TIME", "Call : $t")
                    // Ticks that arrive after the list was cleared, or before a marker exists, do
                    // nothing.
                    if (dummyLatLngs!!.size > 0) {
                        if (index < dummyLatLngs!!.size && marker != null) {
                            collectDataText.visibility = View.GONE
                            Log.e("TIME", "Marker")
                            // Shifts the segment so the previous end becomes the start; the first
                            // tick after showTooltip therefore draws from the endLatLng set there.
                            startLatLng = endLatLng
                            endLatLng = dummyLatLngs!![index]
                            if (endLatLng != null && startLatLng != null) {
                                // First step only: the history line from showTooltip is removed
                                // and redrawn as a merged polyline through commitTrackPolyline.
                                if (windowManagerField != null) {
                                    removeOverlay(windowManagerField)
                                    windowManagerField = null
                                    commitTrackPolyline()
                                }
                                // Keeps the number of single segments bounded: past 50, they are
                                // merged into one polyline.
                                if (trackPolylines.size > 50) {
                                    commitTrackPolyline()
                                }
                                trackPolylines.add(drawSegment(startLatLng, endLatLng)!!)
                                positions.add(startLatLng!!)
                                positions.add(endLatLng!!)
                                // The heading is only recomputed when the point moved; equal
                                // consecutive points keep the previous bearing.
                                if (startLatLng != endLatLng) {
                                    bearing = SphericalUtil.computeHeading(startLatLng!!, endLatLng!!)
                                    if (MarkerIcons.isNonRotatable(vehicleType!!)) {
                                        bearing = 0.0
                                    }
                                }
                            }

                            smoothCounter++
                            // Re-centre the camera every 14 steps
                            if (smoothCounter == 14) {
                                smoothCounter = 0
                                // Segments of more than 400 points use moveCameraAnimated, shorter
                                // ones use moveCamera. On OSM the first animates for 0 ms and the
                                // second for 1000 ms; on Google both jump to zoom 15.6.
                                if (dummyLatLngs!!.size > 400) {
                                    moveCameraAnimated(dummyLatLngs!![index])
                                } else {
                                    moveCamera(dummyLatLngs!![index])
                                }
                            }

                            val newPos = dummyLatLngs!![index]
                            var status = "RUNNING"
                            // While stepping, the marker always gets the RUNNING icon; the
                            // parameter named speed receives the bearing.
                            updateMarker(newPos, "RUNNING", bearing.toFloat())
                            index++
                            Log.d("start", "ListSize Timer" + dummyLatLngs!!.size + " " + index)

                            // Segment finished: the end fix's status and speed are shown, then
                            // either the next queued segment starts or the animation stops.
                            if (index == dummyLatLngs!!.size) {
                                if (tooltipItems[nextIndex] != null) {
                                    updateMarkerIcon(tooltipItems[nextIndex].vehiclestatus)
                                    updateSpeedText(tooltipItems[nextIndex])
                                }
                                dummyLatLngs?.clear()
                                // Another fix is queued: the pair advances, the new segment is
                                // interpolated and the timer restarts with a period of 30000 ms
                                // divided by the point count. For example, 600 points give 50 ms
                                // per step, about 30 s in all.
                                if (tooltipItems.size > nextIndex + 1) {
                                    Log.d("start", "ListSize Timer" + tooltipItems.size)
                                    prevIndex = nextIndex
                                    nextIndex++
                                    if (tooltipItems[nextIndex].vehiclestatus.equals("RUNNING", true)) {
                                        status = tooltipItems[nextIndex].vehiclestatus
                                    }
                                    // status is RUNNING, or the next fix's own spelling when that
                                    // status equals RUNNING ignoring case.
                                    updateMarkerIcon(status)
                                    updateSpeedText(tooltipItems[nextIndex])
                                    dummyLatLngs = calcUtils.getInterpolatedPoints(
                                        tooltipItems[prevIndex].position,
                                        tooltipItems[nextIndex].position
                                    )
                                    // The old timer is disposed before startAnimation replaces
                                    // timerDisposable, so only one step timer runs.
                                    disposeTimer()
                                    index = 0
                                    delayMillis = 30 * 1000 / dummyLatLngs!!.size
                                    startAnimation(delayMillis)
                                } else {
                                    // No fix is queued: the animation stops and nextIndex moves
                                    // one past the last item. fetchTooltipData then needs a size
                                    // above nextIndex + 1. With 3 items it therefore waits for a
                                    // fifth before animating from item 2 to item 3, counting from
                                    // zero.
                                    Log.d("start", "isStop" + stopped)
                                    stopped = true
                                    prevIndex = nextIndex
                                    nextIndex++
                                    updateMarkerIcon(tooltipItems[tooltipItems.size - 1].vehiclestatus)
                                    updateSpeedText(tooltipItems[tooltipItems.size - 1])
                                    disposeTimer()
                                }
                            }
                        }
                    }
                }

                // Errors are only logged; the step timer ends with them.
                override fun onError(e: Throwable) {
                    Log.d("start", "ListSize " + e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    timerDisposable = d
                }
            })
    }

    /**
     * Builds window parameters anchored at the top left, sized to content, at offset (0, 100). API
     * 26 and later need TYPE_APPLICATION_OVERLAY for overlay windows; older versions use
     * TYPE_SYSTEM_ALERT. FLAG_NOT_FOCUSABLE leaves key input to the app beneath.
     */
    private fun initWindowLayoutParams(activity: Activity) {
        windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val LAYOUT_FLAG: Int
        LAYOUT_FLAG = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        layoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            type = LAYOUT_FLAG
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 100
        }
    }

    /**
     * Centres on a point at zoom 15.6: an immediate jump on Google, a one-second animation on OSM.
     */
    private fun moveCamera(latLng: LatLng) {
        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                osmMapView?.controller
                    ?.animateTo(GeoPoint(latLng.latitude, latLng.longitude), 15.6, 1000L)
            }

            else -> {
            }
        }
    }

    /**
     * Same target and zoom as moveCamera, but OSM animates with a zero duration; on Google the two
     * behave the same.
     */
    private fun moveCameraAnimated(latLng: LatLng) {
        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                osmMapView?.controller
                    ?.animateTo(GeoPoint(latLng.latitude, latLng.longitude), 15.6, 0L)
            }

            else -> {
            }
        }
    }

    /**
     * Moves, re-icons and turns an existing marker, and does nothing while marker is null. Callers
     * pass a heading in degrees as speed. Google uses it as it is; OSM uses 360 minus it, so 90
     * becomes 270. Vehicle types that MarkerIcons reports as non-rotatable, checked on
     * currentItem, stay at 0.
     */
    private fun updateMarker(latLng: LatLng?, iconImage: String, speed: Float) {
        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                if (marker != null) {
                    (marker as Marker).setIcon(
                        BitmapDescriptorFactory.fromBitmap(getBitmapDescriptorFromImageName(iconImage))
                    )
                    (marker as Marker).setPosition(latLng!!)
                    (marker as Marker).setRotation(
                        if (MarkerIcons.isNonRotatable(currentItem?.vehicletype)) 0f else speed
                    )
                }
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                if (marker != null) {
                    (marker as OsmMarker).setIcon(
                        BitmapDrawable(
                            context.resources,
                            getBitmapDescriptorFromImageName(iconImage)
                        )
                    )
                    (marker as OsmMarker).setPosition(GeoPoint(latLng!!.latitude, latLng.longitude))
                    (marker as OsmMarker).setRotation(
                        if (MarkerIcons.isNonRotatable(currentItem?.vehicletype))
                            0f else (360 - speed)
                    )
                }
            }

            else -> {
            }
        }
    }

    /**
     * Direct mode: draws a segment from the previous fix to this one, then remembers this fix. The
     * first call only records the point, and the drawn segment is not kept in any list.
     */
    private fun updateLine(point: TooltipItem?) {
        val lastPos = lastPosition
        if (lastPos != null) {
            drawSegment(lastPos, point?.position)
        }
        lastPosition = point?.position
    }

    /**
     * Requests the latest data for one vehicle and applies the first entry of the response. It
     * runs on every refresh tick; without a network it shows the no-internet dialog instead. The
     * response is observed on the main thread, where the view and map updates below happen.
     */
    private fun fetchTooltipData(vehicleId: String) {
        if (ConnectionHelper.isNetworkAvailable(context)) {
            // The request subscription is stored in tooltipDisposable, so hideWindow can cancel
            // it.
            ApiClient.getClient(context)
                .create(MobileApiService::class.java)
                .getTooltipItems("getToolTipData", prefs.getUserId(), vehicleId, "VTS", "40")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<ArrayList<TooltipItem>>> {
                    override fun onSuccess(t: ApiResponse<ArrayList<TooltipItem>>) {
                        // Empty data leaves everything unchanged; otherwise only the first element
                        // is used, and it replaces currentItem.
                        if (t.data.size > 0) {
                            setCurrentItem(t.data[0])
                            try {
                                // Heading repair. If the vehicle moved since its last fix, the
                                // angle is recomputed from the old to the new position. If it
                                // stayed put and the server angle is 0, the stored angle is
                                // reused. computeHeading gives -180 to 180, so negative values get
                                // 360 added: -90 becomes 270. A missing angle or stored value
                                // throws and is only logged, leaving the item's angle as received.
                                var angle = getCurrentItem()?.angle!!.toInt()

                                if (vehicleLatLngs != null && vehicleAngles != null) {
                                    if (vehicleLatLngs.containsKey(getCurrentItem()?.vehiclE_ID)) {
                                        val oldLatLng = vehicleLatLngs[getCurrentItem()?.vehiclE_ID]

                                        val distance = distanceMeters(
                                            oldLatLng!!.latitude, getCurrentItem()?.lat!!,
                                            oldLatLng.longitude, getCurrentItem()?.lon!!
                                        )

                                        if (distance > 0) {
                                            angle = SphericalUtil.computeHeading(
                                                vehicleLatLngs[getCurrentItem()?.vehiclE_ID],
                                                getCurrentItem()?.position
                                            ).toInt()
                                            if (angle < 0)
                                                angle += 360
                                            vehicleAngles[getCurrentItem()?.vehiclE_ID] = angle
                                        } else {
                                            if (angle == 0) {
                                                angle = vehicleAngles[getCurrentItem()?.vehiclE_ID]!!
                                                    .toInt()
                                            }

                                            if (angle < 0) {
                                                angle += 360
                                            }
                                        }
                                    } else {
                                        // First fix for this vehicle: the server angle is stored
                                        // as it is.
                                        vehicleAngles[getCurrentItem()?.vehiclE_ID] = angle
                                    }

                                    // The position is recorded after the heading is worked out, so
                                    // the next response compares against this fix.
                                    vehicleLatLngs[getCurrentItem()?.vehiclE_ID] =
                                        getCurrentItem()?.position
                                    getCurrentItem()?.angle = angle.toString()
                                }
                            } catch (e: Exception) {
                                Log.e("AngleProblem", e.message.toString())
                            }
                            // startAnimation reads vehicleType to decide whether to rotate.
                            vehicleType = getCurrentItem()?.vehicletype
                            vehicleNumber = getCurrentItem()?.vehiclE_NUMBER!!
                            if (showStatus) {
                                updateCount++
                                if (updateCount > 1) {
                                    collectDataText.visibility = View.GONE
                                }

                                // A fix is queued only when its position differs from the previous
                                // response. While fewer than 3 fixes are queued, a repeated fix
                                // only refreshes the label and the icon.
                                previousLatLng = lastLatLng
                                lastLatLng = getCurrentItem()?.position

                                if (previousLatLng != null) {
                                    if (previousLatLng != lastLatLng) {
                                        tooltipItems.add(getCurrentItem()!!)
                                    } else if (tooltipItems.size < 3) {
                                        updateSpeedText(getCurrentItem()!!)
                                        updateMarkerIcon(getCurrentItem()?.vehiclestatus!!)
                                    }
                                } else if (tooltipItems.size == 0) {
                                    // The first response seeds an empty list.
                                    tooltipItems.add(getCurrentItem()!!)
                                    updateSpeedText(getCurrentItem()!!)
                                }

                                // A segment starts when at least 3 fixes exist, nothing is
                                // animating and a fix beyond nextIndex is queued. nextIndex is
                                // moved off 0, so the first segment runs from fix 0 to fix 1.
                                if (tooltipItems.size > 2 && stopped) {
                                    if (tooltipItems.size > nextIndex + 1) {
                                        index = 0
                                        if (nextIndex == 0) {
                                            nextIndex++
                                        }

                                        dummyLatLngs = calcUtils.getInterpolatedPoints(
                                            tooltipItems[prevIndex].position,
                                            tooltipItems[nextIndex].position
                                        )

                                        // One segment is spread over 30 s: 30000 divided by the
                                        // point count, in whole ms. Below 15000 ms, that is with
                                        // three or more points, the label and the icon are updated
                                        // first.
                                        delayMillis = 30 * 1000 / dummyLatLngs!!.size

                                        if (delayMillis < 15 * 1000) {
                                            var statusShown = "RUNNING"

                                            if (tooltipItems[nextIndex].vehiclestatus.equals("RUNNING", true)) {
                                                statusShown = tooltipItems[nextIndex].vehiclestatus
                                            }

                                            updateSpeedText(getCurrentItem()!!)
                                            updateMarkerIcon(statusShown)
                                        }

                                        // A period of 1 ms or less, that is more than 15000
                                        // points, leaves stopped true and skips the animation.
                                        if (delayMillis > 1) {
                                            stopped = false
                                            startAnimation(delayMillis)
                                        }
                                    } else {
                                        // Nothing new to animate: show the latest fix's speed and
                                        // status.
                                        updateSpeedText(getCurrentItem()!!)
                                        updateMarkerIcon(getCurrentItem()?.vehiclestatus!!)
                                    }
                                }
                            } else {
                                // Direct mode: every response is appended, and the marker, camera,
                                // labels and line jump to the new fix.
                                tooltipItems.add(getCurrentItem()!!)
                                updateMarker(
                                    getCurrentItem()?.position!!,
                                    getCurrentItem()?.vehiclestatus!!,
                                    getCurrentItem()?.angle!!.toFloat()
                                )
                                moveCamera(getCurrentItem()!!.position)
                                updateSpeedText(getCurrentItem()!!)
                                updateMarkerIcon(getCurrentItem()!!.vehiclestatus)
                                updateLine(getCurrentItem())
                            }
                        }
                    }

                    // Request failures are ignored; the next refresh tick calls again.
                    override fun onError(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {
                        tooltipDisposable = d
                    }
                })
        } else {
            ConnectionHelper.showNoInternetDialog(context)
        }
    }

    /**
     * Shows the speed and speedunit joined by a space, together with the vehicle number.
     */
    private fun updateSpeedText(item: TooltipItem) {
        speedText.text = "${item.speed} ${item.speedunit}"
        vehicleNumberText.text = item.vehiclE_NUMBER
    }

    /**
     * Swaps only the icon, keeping position and rotation; skipped while no marker exists.
     */
    private fun updateMarkerIcon(iconImage: String) {
        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE ->
                marker?.let {
                    (it as Marker).setIcon(
                        BitmapDescriptorFactory.fromBitmap(getBitmapDescriptorFromImageName(iconImage))
                    )
                }

            MapProvider.MAP_PROVIDER_OSM -> {
                marker?.let {
                    (it as OsmMarker).setIcon(
                        BitmapDrawable(
                            context.resources,
                            getBitmapDescriptorFromImageName(iconImage)
                        )
                    )
                }
            }

            else -> {
            }
        }
    }

    /**
     * Replaces the per-step segments with one polyline through positions and empties both lists.
     * The merged line is kept in polylines for clearMap, and drawPolyline's result is taken with
     * !!.
     */
    private fun commitTrackPolyline() {
        for (pl in trackPolylines) removeOverlay(pl)
        trackPolylines.clear()
        val poly = drawPolyline(positions)
        positions.clear()
        polylines.add(poly!!)
    }

    /**
     * Adds a tile overlay to osmMapView, using the source stored in preferences as JSON. mapId 3,
     * any other value, or a null parse result use the default source; 4 uses
     * getTileSource(context). The overlay is appended, so it sits at index 0 only when the view
     * has no overlays yet, as with a fresh MapView.
     */
    private fun initMapTiles() {
        val tileProvider = MapTileProviderBasic(context)
        val prefs = SessionPrefs(context)
        val parsedBean = Gson().fromJson(prefs.getMapProvider(), MapTypeBean::class.java)
        var mapTile = MapTileSources.defaultTileSource

        if (parsedBean != null) {
            mapTile = when (parsedBean.mapId) {
                3 -> MapTileSources.defaultTileSource
                4 -> MapTileSources.getTileSource(context)
                else -> {
                    mapTile
                }
            }
        }

        tileProvider.setTileSource(mapTile)
        val tileOverlay = TilesOverlay(tileProvider, context)
        osmMapView?.overlays?.add(tileOverlay)
    }

    /**
     * Creates the vehicle marker for the current provider and returns it as Any for the marker
     * field. It returns null when the Google map is not ready or the provider is neither.
     */
    private fun addMarker(currentItem: TooltipItem): Any? {
        return when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                var mkr: Marker? = null
                googleMap?.let {
                    val options = MarkerOptions()
                    options.position(currentItem.position)
                    // Flat marker anchored at its horizontal centre, 30 percent down, and rotated
                    // by the item's angle unless the type is non-rotatable.
                    options.anchor(0.5f, 0.3f)
                    options.flat(true)
                    options.rotation(if (MarkerIcons.isNonRotatable(currentItem.vehicletype)) 0f else currentItem.angle.toFloat())
                    options.icon(
                        BitmapDescriptorFactory.fromBitmap(
                            getBitmapDescriptorFromImageName(currentItem.vehiclestatus)
                        )
                    )
                    mkr = it.addMarker(options)
                }
                // The camera jumps to zoom 17.6 even when no marker was created.
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentItem.position, 17.6f))
                mkr
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                // Each call replaces the MapView: the old one is removed and detached, the new one
                // is added and bound to osmMapView, so later drawing and clearMap act on it.
                osmMapView?.let { mapContainer.removeView(it); it.onDetach() }
                osmMapView = MapView(context)
                osmMapView?.onResume()
                osmMapView?.onPause()
                initMapTiles()
                mapContainer.addView(osmMapView)
                val marker = OsmMarker(osmMapView)
                // LAT and LON are dereferenced with !!, so both must be set.
                marker.setPosition(GeoPoint(currentItem.LAT!!, currentItem.LON!!))
                marker.setAnchor(.2f, 0.2f)
                // With a null info window, tapping the marker opens no popup.
                marker.setInfoWindow(null as org.osmdroid.views.overlay.infowindow.MarkerInfoWindow?)
                marker.setFlat(true)
                // OSM rotation is 360 minus the angle, as in updateMarker.
                marker.setRotation(if (MarkerIcons.isNonRotatable(currentItem.vehicletype)) 0f else (360 - currentItem.angle.toFloat()))

                marker.setIcon(
                    BitmapDrawable(
                        context.resources,
                        getBitmapDescriptorFromImageName(currentItem.vehiclestatus)
                    )
                )
                // Appended last, so it draws above the tiles and above any lines inserted at index
                // 1.
                osmMapView?.overlays?.add(osmMapView?.overlays!!.size, marker)
                return marker
            }
            else -> {
                return null
            }
        }
    }

    fun setCallback(c: TooltipCallback) {
        this.callback = c
    }

    fun setCurrentItem(item: TooltipItem?) {
        currentItem = item
    }

    /**
     * Opens the window for a vehicle. It resets everything when the id differs from the last one
     * shown, appends items to tooltipItems, draws the marker and a line through the history, and
     * shows the window, which starts the refresh timer. item must be non-null and carry an angle,
     * because both are taken with !!.
     */
    fun showTooltip(item: TooltipItem?, items: ArrayList<TooltipItem>) {
        // A different vehicle, or a window hidden since the last show: stop both timers, remove
        // the window and clear the map.
        if (!lastVehicleId.equals(item?.vehiclE_ID.toString(), true)) {
            disposeTimer()
            disposeMarkerTimer()
            hideWindow()
            clearMap()
        }

        currentItem = item
        vehicleNumber = item?.vehiclE_NUMBER.toString()
        updateCount = 0

        // The collect-data label shows only in smooth mode, for a vehicle whose status is running
        // in any letter case.
        if (showStatus && item?.vehiclestatus.equals("running", true)) {
            collectDataText.visibility = View.VISIBLE
        } else {
            collectDataText.visibility = View.GONE
        }

        currentVehicleId = item?.vehiclE_ID.toString()
        lastVehicleId = currentVehicleId
        // Items are appended rather than replacing the list; after a reset the list is empty.
        tooltipItems.addAll(items)

        // With a history, the line covers every item and animation resumes after the last one.
        // Five items give prevIndex 4 and nextIndex 5, so fetchTooltipData waits until
        // tooltipItems has more than 6 entries. A single item gives 0 and 1.
        if (items.size > 1) {
            for (i in 0..items.size - 1) {
                positions.add(items[i].position)
            }
            prevIndex = items.size - 1
        } else {
            prevIndex = 0
        }

        nextIndex = prevIndex + 1
        vehicleNumberText.text = item?.vehiclE_NUMBER
        speedText.text = "${item?.speed} ${item?.speedunit}"
        startLatLng = item?.position
        // Initial marker heading, parsed from the item's angle string.
        bearing = item?.angle!!.toDouble()

        if (MarkerIcons.isNonRotatable(item.vehicletype)) {
            bearing = 0.0
        }

        // On OSM this also replaces osmMapView; see addMarker.
        marker = addMarker(item)
        val pos = item.position
        moveCameraAnimated(pos)

        // endLatLng is kept when already set, so the first animation step starts from it. After a
        // reset it is null and becomes the item's position.
        if (endLatLng == null)
            endLatLng = item.position
        lastPosition = item.position
        index = 0

        // The history line is kept in windowManagerField until the first animation step redraws
        // it.
        if (positions.size > 0) {
            windowManagerField = drawPolyline(positions)
        }

        // Also starts the refresh timer, whose first fetch runs immediately.
        showWindow()
    }

    fun setVehicleNumber(number: String) {
        vehicleNumber = number
    }

    fun getVehicleNumber(): String {
        return vehicleNumber
    }

    /**
     * Removes the marker and all tracked lines, resets the tracking state and stops the step
     * timer; the refresh timer and the window are left alone. The final googleMap.clear and
     * overlays.clear remove anything else as well, including the OSM tile overlay, which addMarker
     * rebuilds with a new view.
     */
    fun clearMap() {
        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE ->
                (marker as? Marker)?.let { it.remove() }
            MapProvider.MAP_PROVIDER_OSM -> {
                if (marker != null) osmMapView?.overlays?.remove(marker)
            }
            else -> {
            }
        }

        // Removal runs before the lists are cleared, because removeOverlay needs each stored
        // object.
        for (pl in trackPolylines) removeOverlay(pl)
        for (pl in polylines) removeOverlay(pl)
        windowManagerField
            ?.let { removeOverlay(it); windowManagerField = null }

        stopped = true
        marker = null
        currentItem = null
        disposeTimer()
        tooltipItems.clear()
        lastPosition = null
        vehicleLatLngs.clear()
        vehicleAngles.clear()
        dummyLatLngs?.clear()
        trackPolylines.clear()
        polylines.clear()
        positions.clear()
        endLatLng = null
        startLatLng = null
        currentVehicleId = "0"
        previousLatLng = null
        nextIndex = 0
        prevIndex = 0
        googleMap?.clear()
        osmMapView?.overlays?.clear()
    }

    fun getTooltipItems(): ArrayList<TooltipItem> {
        return tooltipItems
    }

    fun getCurrentItem(): TooltipItem? {
        return currentItem
    }

    /**
     * Removes the floating view if it is attached, cancels any pending request and forgets the
     * vehicle id. Timers keep running; callers stop them separately, as the close button and
     * hideAndClear do. Removing a view that is not attached throws IllegalArgumentException, which
     * is caught.
     */
    fun hideWindow() {
        try {
            if (floatingView != null) {
                // isAttachedToWindow exists from API 19; older versions attempt the removal and
                // rely on the catch.
                if (Build.VERSION.SDK_INT >= 19) {
                    if (floatingView.isAttachedToWindow) windowManager?.removeView(floatingView)
                } else
                    windowManager?.removeView(floatingView)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        tooltipDisposable?.dispose()
        lastVehicleId = ""
    }

    /**
     * Adds the view with the prepared parameters and starts the refresh timer; each call
     * subscribes a new timer and overwrites markerDisposable.
     */
    private fun showWindow() {
        windowManager?.addView(floatingView, layoutParams)
        startRefreshTimer()
    }

    /**
     * Calls fetchTooltipData for the current vehicle id at once and then every 29500 ms on the
     * main thread. An exception from a single tick is printed, and the timer continues.
     */
    private fun startRefreshTimer() {
        try {
            Observable.interval(0, 29500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {

                    }

                    override fun onNext(t: Long) {
                        try {
                            fetchTooltipData(getCurrentVehicleId())
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {
                        markerDisposable = d
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops only the step animation timer.
     */
    private fun disposeTimer() {
        timerDisposable?.dispose()
    }

    /**
     * Stops the data refresh timer.
     */
    private fun disposeMarkerTimer() {
        markerDisposable?.dispose()
    }

    /**
     * Removes a line or overlay from the current provider's map. On Google, obj is cast to
     * Polyline without a check; on OSM it is removed from the overlay manager.
     */
    private fun removeOverlay(obj: Any?) {
        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE ->
                (obj as Polyline).remove()

            MapProvider.MAP_PROVIDER_OSM -> {
                osmMapView?.overlayManager?.remove(obj)
            }

            else -> {
            }
        }
    }

    /**
     * Loads the icon that MarkerIcons picks for the currentItem field's vehicle type and the given
     * status name. It scales the icon to fit a 70-pixel box while keeping its proportions: a 140
     * by 100 bitmap gets the factor min(0.5, 0.7) = 0.5 and becomes 70 by 50. The drawable must be
     * a BitmapDrawable, or the cast throws.
     */
    private fun getBitmapDescriptorFromImageName(iconName: String): Bitmap {
        val res = context.resources
        val iconRes =
            res.getDrawable(iconHelper.getMapIconResId(currentItem?.vehicletype, iconName))
        val bitmap = (iconRes as BitmapDrawable).bitmap
        val maxHeight = 70
        val scaleFactor =
            Math.min(maxHeight.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val resizedBitmap = Bitmap.createScaledBitmap(
            bitmap,
            Math.round(bitmap.width * scaleFactor),
            Math.round(bitmap.height * scaleFactor),
            true
        )
        return resizedBitmap
    }

    fun getCurrentVehicleId(): String {
        return currentVehicleId
    }

    /**
     * Reapplies the map style after the stored choice changes. Google gets it from applyMapType.
     * OSM rebuilds the tile overlay with the same selection as initMapTiles and swaps it in at
     * index 0, between saveZoom and restoreZoom.
     */
    fun refreshMap() {
        when (RootApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                calcUtils.applyMapType(googleMap)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                // The tile cache is cleared before the new source is installed.
                saveZoom()
                osmMapView?.tileProvider?.clearTileCache()
                val tileProvider = MapTileProviderBasic(context)
                val parsedBean = Gson().fromJson(prefs.getMapProvider(), MapTypeBean::class.java)
                var mapTile = MapTileSources.defaultTileSource
                if (parsedBean != null) {
                    mapTile = when (parsedBean.mapId) {
                        3 -> MapTileSources.defaultTileSource
                        4 -> MapTileSources.getTileSource(context)
                        else -> {
                            mapTile
                        }
                    }
                }
                tileProvider.setTileSource(mapTile)
                val tileOverlay = TilesOverlay(tileProvider, context)
                if (osmMapView != null) {
                    // The tile overlay always sits at the bottom of the overlay stack
                    if (osmMapView?.overlays?.size!! > 0)
                        osmMapView?.overlays?.removeAt(0)?.onDetach(osmMapView)
                    osmMapView?.overlays?.add(0, tileOverlay)
                }
                restoreZoom()
            }
            else -> {
            }
        }
    }

    /**
     * Restores the zoom saved by saveZoom, but only when the current zoom is above 16. Since
     * saveZoom moved to the maximum, that holds when the view's maximum exceeds 16.
     */
    private fun restoreZoom() {
        if (RootApplication.getInstance()
                .mapProvider == MapProvider.MAP_PROVIDER_OSM && osmMapView?.getZoomLevelDouble() != null
        ) {
            if (osmMapView?.getZoomLevelDouble()!! > 16)
                osmMapView?.controller?.setZoom(savedZoom)
        }
    }

    /**
     * Records the OSM zoom, then zooms to the view's maximum.
     */
    private fun saveZoom() {
        if (RootApplication.getInstance()
                .mapProvider == MapProvider.MAP_PROVIDER_OSM && osmMapView?.getZoomLevelDouble() != null
        ) {
            savedZoom = osmMapView?.getZoomLevelDouble()!!
            osmMapView?.controller?.setZoom(osmMapView?.maxZoomLevel!!.toDouble())
        }
    }

    /**
     * Full teardown: hides the window, stops both timers and clears the map.
     */
    fun hideAndClear() {
        hideWindow()
        collectDataText.visibility = View.GONE
        disposeTimer()
        clearMap()
        disposeMarkerTimer()
    }

    /**
     * Stores the map; until this runs, the Google drawing helpers return null and addMarker
     * creates no marker.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }
}
