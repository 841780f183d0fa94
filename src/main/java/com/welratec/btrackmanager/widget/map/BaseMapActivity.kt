/*
 * Hosts a map that runs on either the Google Maps SDK or osmdroid, chosen on each call from
 * RootApplication's mapProvider, and gives subclasses one set of methods to draw and change
 * markers, lines and circles on it. onCreate places the provider's map fragment. That fragment's
 * ready callback, onMapInitialized(GoogleMap) or onMapReady, stores the map and then calls the
 * abstract onMapInitialized(), after which the drawing methods may be used. Drawing methods return
 * Any handles, either a Google Marker/Polyline/Circle or an osmdroid overlay, and the remove,
 * update and visibility methods cast those handles back to the current provider's type. Clicks,
 * taps and drags from both maps are routed to the public listener properties, while some camera
 * moves and the geofence shapes are delegated to mapHelper.
 */
package com.welratec.btrackmanager.widget.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.cluster.map.VehicleMapFragment
import com.welratec.btrackmanager.widget.map.osm.MapFragment
import app.ui.dialog.DialogHelper
import app.model.holder.ItemWrapper
import lib.map.provider.MapProvider

import java.util.ArrayList
import java.util.LinkedHashMap

import org.osmdroid.api.IGeoPoint
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.util.StorageUtils
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow
import org.osmdroid.views.overlay.infowindow.InfoWindow
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint

/**
 * Implements the callbacks of both map libraries at once; which set receives events depends on
 * which fragment initMapFragment created and which listeners were registered on its map.
 */
abstract class BaseMapActivity :
    BaseActivity(),
    MapOperations,
    com.mapkit.android.ui.map.base.listener.BaseMapCallback,
    app.maps.sdk.osm.base.view.callback.OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener,
    MapEventsReceiver,
    ClusterManager.OnClusterClickListener<VehicleClusterItem>,
    ClusterManager.OnClusterItemClickListener<VehicleClusterItem> {

    /**
     * Created in onMapInitialized(GoogleMap) and left null under OSM, so every call made through
     * it with ?. is skipped there.
     */
    private var clusterManager: ClusterManager<VehicleClusterItem>? = null
    /**
     * Grows by one on each Google marker click and becomes that marker's z-index; see
     * onMarkerClick.
     */
    private var clickCount = 0
    /**
     * OSM zoom recorded by saveZoom for restoreZoom; it stays 0.0 until saveZoom first runs.
     */
    private var savedZoom = 0.0
    /**
     * The single label marker shown for the last clicked polygon or polyline; each such click
     * removes it and puts a new one in its place.
     */
    private var selectedMarker: Marker? = null
    /**
     * Assigned only in requestStoragePermission; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions
    /**
     * Marker height in pixels that animateCamera passes to getOffsetPoint; at 0 the offset point
     * is the target itself.
     */
    private var mapOffset = 0
    /**
     * Holds either a VehicleMapFragment or an osmdroid MapFragment, set in initMapFragment;
     * onMapInitialized(GoogleMap) casts it back to the Google type.
     */
    private lateinit var mapFragment: Fragment
    /**
     * Set in onMapReady; any OSM branch that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOsmMap: MapView
    /**
     * Null until onMapInitialized(GoogleMap), and only this class can assign it.
     */
    var googleMap: GoogleMap? = null
        private set
    /** Draws the geofence shapes and moves the camera on either map, as BaseMapFragment does. */
    val mapHelper = MapHelper(this)
    /**
     * Receives the clicked marker object, a Google Marker or an osmdroid Marker, together with the
     * ItemWrapper attached to it.
     */
    var markerClickListener: ((Any, ItemWrapper<Any>) -> Unit)? = null
    /**
     * Fed both by Google map clicks and by OSM single taps, in each case as a LatLng.
     */
    var mapClickListener: ((LatLng) -> Unit)? = null
    /**
     * Receives the marker position at every drag stage on both providers.
     */
    var markerDragListener: ((LatLng) -> Unit)? = null
    /**
     * Invoked when VehicleMapFragment reports that it is ready; it is registered only on the
     * Google path.
     */
    var readyCallback: (() -> Unit)? = null
    /**
     * Called with the VehicleClusterItem the user tapped.
     */
    var markerItemClickListener: ((Any) -> Unit)? = null
    private var clusterRenderer: VehicleClusterRenderer? = null
    /**
     * requestStoragePermission checks and requests these two permissions together.
     */
    val storagePermissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    /**
     * Moves the OSM centre onto the given point at once, then reads the geographic point under mid
     * width and row offsetY. With a 1000 px tall map and markerHeight 80, offsetY is 460 when
     * isShowInfoWindow is true (40 px above centre, since screen y grows downward) and 540
     * otherwise. With markerHeight 0 both cases give 500, and the result is the given point.
     */
    private fun getOffsetPoint(latitude: Double, longitude: Double, isShowInfoWindow: Boolean, markerHeight: Int): GeoPoint {
        // Screen row half a marker height above or below the map centre
        val offsetY: Int
        if (isShowInfoWindow) {
            offsetY = mOsmMap.height / 2 - markerHeight / 2
        } else {
            offsetY = mOsmMap.height / 2 + markerHeight / 2
        }

        // Centring comes first because fromPixels reads the projection of the current view, which
        // must already be around the target.
        mOsmMap.getController()
            .setCenter(GeoPoint(latitude, longitude))

        val projection = mOsmMap.getProjection()
        val offset = projection.fromPixels(mOsmMap.width / 2, offsetY)
        return toGeoPoint(offset)
    }

    /**
     * Copies an IGeoPoint's latitude and longitude into a new GeoPoint.
     */
    private fun toGeoPoint(offset: IGeoPoint): GeoPoint {
        return GeoPoint(offset.latitude, offset.longitude)
    }

    /**
     * Google zoom comes from the camera position, so googleMap must already be set for the !! to
     * pass. OSM zoom is read as a Double and narrowed to Float.
     */
    fun getZoomLevel(): Float {
        val useMapProvider = RootApplication.getInstance().mapProvider
        // This when is used as an expression and so must be exhaustive, which means its two
        // branches cover every MapProvider value; the other provider switches below follow the
        // same pattern.
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.cameraPosition?.zoom!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mOsmMap.getZoomLevelDouble().toFloat()
            }
        }
    }

    /**
     * Returns the id of the container view for the map fragment; initMapFragment uses it both to
     * look up a restored fragment and to add a new one.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * The map fragment is set up on every create, so a recreated activity re-attaches its
     * callbacks to a fragment the FragmentManager restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMapFragment()
    }

    /**
     * An override that skips super leaves mapFragment unset.
     */
    open fun initMapFragment() {
        val useMapProvider = RootApplication.getInstance().mapProvider
        // A fragment already in the container, for example one restored after recreation, is
        // reused so that a second map is not stacked on top of it.
        val restored = supportFragmentManager.findFragmentById(getLayoutId())
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                // A restored fragment of the other provider's type fails the as? cast, and a new
                // fragment is made instead. The callback is set on restored and new fragments
                // alike, so it points at this activity instance.
                mapFragment = restored as? VehicleMapFragment ?: VehicleMapFragment()
                (mapFragment as VehicleMapFragment).setMapCallback(this)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                // The osmdroid configuration is applied before its fragment is created.
                mapHelper.configureOsm()
                mapFragment = restored as? MapFragment ?: MapFragment()
                (mapFragment as MapFragment).setOnMapReadyCallback(this)
            }
        }

        // Only a newly created fragment is added, because a restored one is already attached to
        // the container.
        if (mapFragment !== restored) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(getLayoutId(), mapFragment)
            // commit() schedules the transaction, so the map is not ready when onCreate returns;
            // the ready callbacks below mark that point.
            transaction.commit()
        }
    }

    /**
     * Runs once the Google map is ready. It stores the map for this class and for mapHelper,
     * applies the raw style and the traffic setting, wires clustering and every click and drag
     * listener, and finally calls the subclass's onMapInitialized().
     */
    override fun onMapInitialized(googleMap: GoogleMap) {
        this.googleMap = googleMap
        mapHelper.googleMap = googleMap
        this.googleMap!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.custom_map_style))
        this.googleMap?.isTrafficEnabled = settingsHelper.isTrafficLayerEnabled
        // The ClusterManager needs the map, so it can only be built here.
        clusterManager = ClusterManager(this, googleMap)
        clusterRenderer = VehicleClusterRenderer(this, this.googleMap!!, clusterManager!!)
        // Clusters are recomputed each time the camera stops moving.
        this.googleMap?.setOnCameraIdleListener(clusterManager)
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        // The cluster manager sees each marker click first, and onMarkerClick runs only when the
        // cluster manager does not consume it. Because onMarkerClick returns false, the map's own
        // click handling still runs after it.
        this.googleMap?.setOnMarkerClickListener { marker -> clusterManager?.onMarkerClick(marker) == true || onMarkerClick(marker) }
        clusterManager?.setOnClusterClickListener(this)
        clusterManager?.setOnClusterItemClickListener(this)
        clusterManager?.setRenderer(clusterRenderer)

        this.googleMap?.setOnMapClickListener {
            mapClickListener?.invoke(it)
        }

        // All three drag stages send the marker's current position, so the listener cannot tell
        // start, move and end apart.
        googleMap.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {
                markerDragListener?.invoke(marker?.position!!)
            }

            override fun onMarkerDrag(marker: Marker) {
                markerDragListener?.invoke(marker?.position!!)
            }

            override fun onMarkerDragEnd(marker: Marker) {
                markerDragListener?.invoke(marker?.position!!)
            }
        })

        // Removes the previous label, then labels the clicked polygon with its tag text at the
        // LatLng that CommonUtils.findClosestLatLng picks from the polygon's bounds and points.
        // Every clickable polygon must carry a tag, since the tag is read with !!.
        googleMap.setOnPolygonClickListener { polygon ->
            if (selectedMarker != null) {
                selectedMarker?.remove()
            }
            // The bounds include every vertex of the clicked polygon.
            val builder = LatLngBounds.Builder()
            val points = polygon.points as ArrayList<LatLng>
            for (point in points) {
                builder.include(point)
            }
            val bounds = builder.build()
            val center = CommonUtils.findClosestLatLng(bounds, points)
            selectedMarker = CommonUtils.addLabelMarker(
                center,
                this@BaseMapActivity,
                this@BaseMapActivity.googleMap!!,
                "${polygon.tag!!}",
                4
            )
        }

        // The label goes on the second vertex, so the polyline needs at least two points; for a
        // line from the two-point addPolyLine, that vertex is its end point.
        googleMap.setOnPolylineClickListener { polyline ->
            if (selectedMarker != null) {
                selectedMarker?.remove()
            }
            val center = polyline.points[1]
            selectedMarker = CommonUtils.addLabelMarker(
                center,
                this@BaseMapActivity,
                this@BaseMapActivity.googleMap!!,
                "${polyline.tag!!}"
            )
        }

        (mapFragment as VehicleMapFragment).setReadyCallback { readyCallback?.invoke() }

        // Subclasses start drawing here, and both providers end their set-up with this call.
        onMapInitialized()
    }

    /**
     * Called once the current provider's map has been stored, so a subclass's Google or OSM map
     * access belongs in this method or after it.
     */
    abstract fun onMapInitialized()

    /**
     * Draws a line through data in order and returns the provider's polyline object.
     * removePolyline, setLineVisible and removePolylines later cast that handle back, so it must
     * be used with the provider that made it.
     */
    override fun addPolyLine(color: Int, width: Int, data: ArrayList<LatLng>): Any {
        val useMapProvider = RootApplication.getInstance().mapProvider
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val polylineOptions = PolylineOptions()
                polylineOptions.addAll(data)
                polylineOptions.width(width.toFloat())
                polylineOptions.color(color)
                googleMap?.addPolyline(polylineOptions)!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                // Each LatLng becomes a GeoPoint, kept in the same order as data.
                val geoPoints = ArrayList<GeoPoint>()
                val itemWrapperGeoPointMap = LinkedHashMap<Boolean, LatLng>()
                for (latLng in data) {
                    itemWrapperGeoPointMap[geoPoints.add(GeoPoint(latLng.latitude, latLng.longitude))] =
                        latLng
                }

                // Fully qualified because the Google Polyline type is imported under the same
                // simple name.
                val polyline = org.osmdroid.views.overlay.Polyline()
                polyline.setColor(color)
                polyline.setWidth(width.toFloat())
                polyline.setPoints(geoPoints)

                // osmdroid draws overlays in list order, so this line sits above everything added
                // before it.
                mOsmMap.getOverlays().add(polyline)
                polyline
            }
        }
    }

    /**
     * Draws a single segment from prevLatLag to nextLatLag and returns a handle treated the same
     * way as the list form's.
     */
    override fun addPolyLine(prevLatLag: LatLng, nextLatLag: LatLng, color: Int, width: Int): Any {
        val useMapProvider = RootApplication.getInstance().mapProvider
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val polylineOptions = PolylineOptions()
                polylineOptions.add(prevLatLag, nextLatLag)
                polylineOptions.width(width.toFloat())
                polylineOptions.color(color)
                googleMap?.addPolyline(polylineOptions)!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val polyline = org.osmdroid.views.overlay.Polyline()
                polyline.setColor(color)
                polyline.setWidth(width.toFloat())
                polyline.addPoint(GeoPoint(prevLatLag.latitude, prevLatLag.longitude))
                polyline.addPoint(GeoPoint(nextLatLag.latitude, nextLatLag.longitude))
                mOsmMap.getOverlays().add(polyline)
                polyline
            }
        }
    }

    /**
     * Converts an OSM single tap to a LatLng for mapClickListener and returns true, which marks
     * the tap as handled.
     */
    override fun singleTapConfirmedHelper(point: GeoPoint?): Boolean {
        mapClickListener?.invoke(LatLng(point?.latitude!!, point!!.longitude))
        return true
    }

    /**
     * Runs when the osmdroid fragment's map is ready; mOsmMap must be stored before setUpOsmMap
     * and the subclass hook use it.
     */
    override fun onMapReady(mapView: MapView) {
        mOsmMap = mapView
        mapHelper.setUpOsmMap(mOsmMap, this)

        onMapInitialized()
    }

    /**
     * Zooms to fit every vehicle in the tapped cluster, with 100 px padding and animation;
     * returning true stops the cluster manager's default handling.
     */
    override fun onClusterClick(cluster: Cluster<VehicleClusterItem>?): Boolean {
        val builder = ArrayList<LatLng>()
        for (item in cluster?.items!!) {
            builder.add(item.getPosition())
        }

        fitBounds(100, builder, true)
        return true
    }

    /**
     * Calls markerClickListener only for markers that carry an ItemWrapper tag, as
     * addPlaybackMarker and addPlaybackMarkerSimple set, and then raises the marker's z-index to
     * the running click count. Markers added here start at z-index 2, so the first two clicks set
     * it to 1 and 2 and leave it at or below them. From the third click on, the clicked marker
     * draws above them. Returning false lets the map run its default click handling.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val wrapper = marker?.tag as ItemWrapper<Any>?
        if (wrapper != null) {
            markerClickListener?.invoke(marker!!, wrapper)
        }
        clickCount++
        marker?.setZIndex(clickCount.toFloat())
        return false
    }

    /**
     * Returning true keeps the cluster manager from running its default handling of the item
     * click.
     */
    override fun onClusterItemClick(markerItem: VehicleClusterItem): Boolean {
        markerItemClickListener?.invoke(markerItem)
        return true
    }

    /**
     * OSM long presses are not handled, and returning false leaves them unconsumed.
     */
    override fun longPressHelper(point: GeoPoint?): Boolean {
        return false
    }

    /**
     * Acts only on OSM, and only while zoom is above 16, returning to the level saveZoom stored.
     * For example, if 12 was saved and saveZoom jumped to 19, this sets 12 again; if the user has
     * meanwhile zoomed out to 15, nothing changes.
     */
    fun restoreZoom() {
        if (RootApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_OSM && mOsmMap.getZoomLevelDouble() > 16) {
            mOsmMap.getController().setZoom(savedZoom)
        }
    }

    /**
     * On OSM, remembers the current zoom and then jumps to the map's maximum zoom; on Google
     * nothing happens.
     */
    fun saveZoom() {
        if (RootApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            savedZoom = mOsmMap.getZoomLevelDouble()
            val controller = mOsmMap.getController()
            controller.setZoom(mOsmMap.getMaxZoomLevel())
        }
    }

    open fun zoomToLocation(latLng: LatLng) = mapHelper.zoomToLocation(latLng)

    /**
     * Re-centres without changing zoom: Google moves at once, and OSM animates with a duration of
     * 0 ms. On Google nothing happens until the map exists.
     */
    open fun moveCameraTo(latLng: LatLng) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                if (googleMap != null) {
                    val zoom = googleMap?.cameraPosition?.zoom!!
                    googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
                }
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val controller = mOsmMap.getController()
                controller?.animateTo(GeoPoint(latLng.latitude, latLng.longitude), mOsmMap.getZoomLevelDouble(), 0L)
            }
        }
    }

    /**
     * Google animates to the point at the current zoom. OSM first centres at once through
     * getOffsetPoint, then animates for 1000 ms to the offset point, which is the point itself
     * while mapOffset is 0.
     */
    open fun animateCamera(latLng: LatLng) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                if (googleMap != null) {
                    googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap?.cameraPosition?.zoom!!))
                }
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val geoPoint =
                    getOffsetPoint(latLng.latitude, latLng.longitude, false, mapOffset)
                val controller = mOsmMap.getController()
                controller?.animateTo(
                    GeoPoint(geoPoint.latitude, geoPoint.longitude), mOsmMap.getZoomLevelDouble(), 1000L)
            }
        }
    }

    override fun animateCameraWithZoom(latLng: LatLng, zoom: Double) = mapHelper.animateCameraWithZoom(latLng, zoom)

    fun setShapesVisible(visible: Boolean) = mapHelper.setShapesVisible(visible)

    /**
     * Google handles must be Circles, as addCircle returns them, and OSM handles must be osmdroid
     * Polygons. Any exception, including one from a handle of the wrong type, is printed and
     * swallowed.
     */
    fun removeShape(polygon: Any?) {
        try {
            val useMapProvider = RootApplication.getInstance().mapProvider
            when (useMapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    (polygon as Circle).remove()
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    mOsmMap.getOverlays().remove(polygon as org.osmdroid.views.overlay.Polygon)
                    val controller = mOsmMap.getController()
                    // Nudging the zoom by 0.01 changes the view imperceptibly and makes it redraw
                    // without the removed polygon.
                    controller.setZoom(mOsmMap.getZoomLevelDouble() + 0.01)
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Sets a new icon, position and rotation on a marker made by this class and makes it visible
     * again. On OSM the angle is mirrored as 360 - rotation, so 90 becomes 270, and every OSM
     * marker method here treats bearing the same way. Errors, such as those from a handle made by
     * the other provider, are logged rather than thrown.
     */
    open fun updateMarker(marker: Any, position: LatLng, icon: Int, rotation: Float) {
        try {
            val useMapProvider = RootApplication.getInstance().mapProvider
            when (useMapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    (marker as Marker).setIcon(BitmapDescriptorFactory.fromResource(icon))
                    marker.setPosition(position)
                    marker.rotation = rotation
                    marker.isVisible = true
                }

                MapProvider.MAP_PROVIDER_OSM -> {
                    (marker as org.osmdroid.views.overlay.Marker)
                        .setIcon(
                            BitmapDrawable(
                                resources,
                                BitmapFactory.decodeResource(resources, icon))
                        )
                    marker.setPosition(GeoPoint(position.latitude, position.longitude))
                    marker.setRotation(360 - rotation)
                    marker.setVisible(true)
                }
            }
        } catch (e: Exception) {
            Log.e("error", e.message.toString())
        }
    }

    /**
     * Google handles are cast to Marker and removed. On OSM the object is simply taken out of the
     * overlay list, so an object that is not in the list leaves the map unchanged.
     */
    open fun removeMarker(marker: Any?) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (marker as Marker).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mOsmMap.getOverlays().remove(marker)
            }
        }
    }

    /**
     * Removes a line made by either addPolyLine overload.
     */
    open fun removePolyline(polyline: Any?) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (polyline as Polyline).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val overlays = mOsmMap.getOverlays()
                overlays.remove(polyline as org.osmdroid.views.overlay.Polyline)
            }
        }
    }

    /**
     * Hidden markers stay on the map and keep their handles, so this method or updateMarker can
     * show them again.
     */
    open fun setMarkerVisible(marker: Any, visibility: Boolean) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (marker as Marker).isVisible = visibility
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (marker as org.osmdroid.views.overlay.Marker).setVisible(visibility)
            }
        }
    }

    /**
     * Hides or shows a line from addPolyLine without removing it, so the same handle stays valid.
     */
    open fun setLineVisible(line: Any?, visible: Boolean) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (line as Polyline).isVisible = visible
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (line as org.osmdroid.views.overlay.Polyline).setVisible(visible)
            }
        }
    }

    /**
     * Removes every listed overlay in one call on OSM; on Google the lines are left on the map.
     */
    fun removePolylines(polyLines: ArrayList<Any>) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_OSM -> {
                mOsmMap.getOverlays().removeAll(polyLines)
            }
            else -> {
            }
        }
    }

    fun drawGeoShape(points: ArrayList<LatLng>?, radius: Double, type: Int, geoName: String) =
        mapHelper.drawGeoShape(points, radius, type, geoName)

    /**
     * Hands the same padding to the active map: GoogleMap.setPadding on Google, and the MapView's
     * view padding on OSM.
     */
    open fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.setPadding(left, top, right, bottom)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mOsmMap.setPadding(left, top, right, bottom)
            }
        }
    }

    open fun fitBounds(padding: Int, data: ArrayList<LatLng>, animate: Boolean) = mapHelper.fitBounds(padding, data, animate)

    /**
     * Adds a flat playback marker at z-index 2 that carries playBackMarkerData. On Google the data
     * becomes the marker tag, which onMarkerClick reads back. On OSM a dedicated click listener
     * reports the marker and data to markerClickListener and consumes the click, and the marker
     * gets no info window.
     */
    fun addPlaybackMarkerSimple(
        playBackMarkerData: ItemWrapper<Any>,
        latLng: LatLng,
        bitmap: Bitmap,
        anchorX: Float,
        anchorY: Float,
        bearing: Float
    ): Any {
        val useMapProvider = RootApplication.getInstance().mapProvider
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val marker = googleMap?.addMarker(
                    MarkerOptions().run {
                        position(latLng)
                        draggable(false)
                        rotation(bearing)
                        zIndex(2f)
                        icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        anchor(anchorX, anchorY)
                    }
                )
                marker?.tag = playBackMarkerData
                marker!!
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = org.osmdroid.views.overlay.Marker(mOsmMap)
                marker.setPosition(GeoPoint(latLng.latitude, latLng.longitude))
                marker.setIcon(resources.let { res -> BitmapDrawable(res, bitmap) })
                marker.setDraggable(false)
                marker.setRotation(360 - bearing)
                marker.setInfoWindow(null as MarkerInfoWindow?)
                marker.setAnchor(anchorX, anchorY)
                marker.setOnMarkerClickListener { marker1, _ ->
                    markerClickListener?.invoke(marker1, playBackMarkerData)
                    true
                }
                mOsmMap.getOverlays().add(marker)
                marker
            }
        }
    }

    /**
     * Works like addPlaybackMarkerSimple but also sets up an info window. On Google that window
     * comes from an adapter built on lay_info_window. On OSM it is a window built from
     * lay_info_window_osm, which the marker's click listener opens.
     */
    fun addPlaybackMarker(
        playBackMarkerData: ItemWrapper<Any>,
        latLng: LatLng,
        bitmap: Bitmap,
        anchorX: Float,
        anchorY: Float,
        bearing: Float
    ): Any {

        val useMapProvider = RootApplication.getInstance().mapProvider
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val marker = googleMap?.addMarker(
                    MarkerOptions().run {
                        position(latLng)
                        draggable(false)
                        rotation(bearing)
                        zIndex(2f)
                        icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        anchor(anchorX, anchorY)
                    })
                marker?.tag = playBackMarkerData
                val infoWindow = LayoutInflater.from(this)
                    .inflate(R.layout.lay_info_window, null)
                val tv_alert = infoWindow.findViewById<TextView>(R.id.tv_alerttype)
                val tv_location = infoWindow.findViewById<TextView>(R.id.tv_location)
                // setInfoWindowAdapter applies to the whole map, so the last call decides the info
                // window for every marker on it.
                googleMap?.setInfoWindowAdapter(InfoWindowAdapter(tv_alert, tv_location, infoWindow))

                marker!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = org.osmdroid.views.overlay.Marker(mOsmMap)
                marker.setPosition(GeoPoint(latLng.latitude, latLng.longitude))
                marker.setIcon(
                    resources.let { res ->
                        BitmapDrawable(
                            res,
                            bitmap
                        )
                    }
                )
                marker.setDraggable(false)
                marker.setRotation(360 - bearing)
                marker.setAnchor(anchorX, anchorY)
                marker.setInfoWindow(object :
                    InfoWindow(R.layout.lay_info_window_osm, mOsmMap) {
                    override fun onOpen(item: Any) {
                        val tv_alert = mView.findViewById<View>(R.id.tv_alerttype) as TextView
                        val tv_location = mView.findViewById<View>(R.id.tv_location) as TextView
                    }

                    override fun onClose() {}
                })

                // Reports the click, opens this marker's info window and consumes the click.
                marker.setOnMarkerClickListener { marker1, _ ->
                    markerClickListener?.invoke(marker1, playBackMarkerData)
                    marker.showInfoWindow()
                    true
                }
                mOsmMap.getOverlays().add(marker)
                marker
            }
        }
    }

    /**
     * Works like addMarker but takes a ready Bitmap. The Google marker carries no tag, so a click
     * on it reaches onMarkerClick without calling markerClickListener. On OSM, a drag listener
     * reports each drag stage's position as a LatLng.
     */
    open fun addBitmapMarker(latLng: LatLng, image: Bitmap, anchorX: Float, anchorY: Float, bearing: Float): Any {
        val useMapProvider = RootApplication.getInstance().mapProvider
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.addMarker(MarkerOptions().run {
                    position(latLng)
                    draggable(false)
                    rotation(bearing)
                    icon(BitmapDescriptorFactory.fromBitmap(image))
                    zIndex(2f)
                    anchor(anchorX, anchorY)
                })!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = org.osmdroid.views.overlay.Marker(mOsmMap)
                marker.setPosition(GeoPoint(latLng.latitude, latLng.longitude))
                marker.setIcon(resources.let { res -> BitmapDrawable(res, image) })
                marker.setDraggable(false)
                marker.setRotation(360 - bearing)
                marker.setInfoWindow(null as InfoWindow?)
                marker.setAnchor(anchorX, anchorY)

                marker.setOnMarkerDragListener(object : org.osmdroid.views.overlay.Marker.OnMarkerDragListener {
                    override fun onMarkerDrag(draggedMarker: org.osmdroid.views.overlay.Marker?) {
                        markerDragListener?.invoke(
                            LatLng(draggedMarker?.position?.latitude!!, draggedMarker!!.position?.longitude!!))
                    }

                    override fun onMarkerDragEnd(draggedMarker: org.osmdroid.views.overlay.Marker?) {
                        markerDragListener?.invoke(
                            LatLng(draggedMarker?.position?.latitude!!, draggedMarker!!.position?.longitude!!))
                    }

                    override fun onMarkerDragStart(draggedMarker: org.osmdroid.views.overlay.Marker?) {
                        markerDragListener?.invoke(
                            LatLng(draggedMarker?.position?.latitude!!, draggedMarker!!.position?.longitude!!))
                    }
                })
                mOsmMap.getOverlays().add(marker)
                marker
            }
        }
    }

    /**
     * Adds a marker from a drawable resource. Google reads the resource through
     * BitmapDescriptorFactory.fromResource, while OSM first decodes it to a Bitmap and gives the
     * marker no info window.
     */
    override fun addMarker(latLng: LatLng, resource: Int, anchorX: Float, anchorY: Float, bearing: Float): Any {
        val useMapProvider = RootApplication.getInstance().mapProvider
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.addMarker(MarkerOptions().run {
                    position(latLng)
                    draggable(false)
                    rotation(bearing)
                    zIndex(2f)
                    icon(BitmapDescriptorFactory.fromResource(resource))
                    anchor(anchorX, anchorY)
                })!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = org.osmdroid.views.overlay.Marker(mOsmMap)
                marker.setPosition(GeoPoint(latLng.latitude, latLng.longitude))
                marker.setIcon(
                    resources.let { res ->
                        BitmapDrawable(
                            res,
                            BitmapFactory.decodeResource(
                                resources,
                                resource
                            )
                        )
                    }
                )
                marker.setDraggable(false)
                marker.setRotation(360 - bearing)
                marker.setInfoWindow(null as MarkerInfoWindow?)
                marker.setAnchor(anchorX, anchorY)
                mOsmMap.getOverlays().add(marker)
                marker
            }
        }
    }

    /**
     * Adds a titled marker from a Bitmap; on OSM the title's info window is anchored at the icon
     * centre (0.5, 0.5).
     */
    open fun addLabelMarker(title: String, latLng: LatLng, imageId: Bitmap, anchorX: Float, anchorY: Float, bearing: Float): Any {
        val useMapProvider = RootApplication.getInstance().mapProvider
        return when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.addMarker(MarkerOptions().run {
                    position(latLng)
                    draggable(false)
                    title(title)
                    rotation(bearing)
                    zIndex(2f)
                    icon(BitmapDescriptorFactory.fromBitmap(imageId))
                    anchor(anchorX, anchorY)
                })!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = org.osmdroid.views.overlay.Marker(mOsmMap)
                marker.setPosition(GeoPoint(latLng.latitude, latLng.longitude))
                marker.setIcon(BitmapDrawable(resources, imageId))
                marker.setDraggable(false)
                marker.setTitle(title)
                marker.setInfoWindowAnchor(0.5f, 0.5f)
                marker.setRotation(360 - bearing)
                marker.setAnchor(anchorX, anchorY)
                mOsmMap.getOverlays().add(marker)
                marker
            }
        }
    }

    /**
     * Draws a red ring of radius metres around lng and returns the provider's shape, or null if
     * anything fails or the Google map is not ready. Google draws a clickable Circle at z-index 2,
     * and OSM approximates the circle with a Polygon built from pointsAsCircle.
     */
    fun addCircle(lng: LatLng?, radius: Double): Any? {
        var circle: Any? = null
        try {
            val useMapProvider = RootApplication.getInstance().mapProvider
            when (useMapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    val circleOptions = CircleOptions()
                    circleOptions.center(lng!!)
                    circleOptions.radius(radius)
                    circleOptions.fillColor(ContextCompat.getColor(this, R.color.transparent_red))
                    circleOptions.strokeColor(Color.RED)
                    circleOptions.clickable(true)
                    circleOptions.zIndex(2f)
                    circleOptions.strokeWidth(2f)
                    circle = googleMap?.addCircle(circleOptions)
                    return circle
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    val osmCircle = org.osmdroid.views.overlay.Polygon()
                    circle = osmCircle
                    osmCircle.setPoints(
                        org.osmdroid.views.overlay.Polygon.pointsAsCircle(GeoPoint(lng!!.latitude, lng.longitude), radius))
                    osmCircle.setStrokeWidth(2f)
                    osmCircle.setStrokeColor(Color.RED)
                    osmCircle.setFillColor(ContextCompat.getColor(this, R.color.transparent_red))
                    // Inserted at overlay index 1 rather than appended, so it draws above index 0
                    // and below markers and lines added later; clearMapOverlays also clears from
                    // index 1 upward.
                    mOsmMap.getOverlayManager().add(1, osmCircle)
                    return osmCircle
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return circle
    }

    /**
     * Creates a new RxPermissions helper on every call. Only when a storage permission is missing
     * does it show a one-button dialog, whose button requests both permissions.
     */
    fun requestStoragePermission() {
        rxPermissions = com.tbruyelle.rxpermissions2.RxPermissions(this)
        if (!mainUtility.hasPermissions(this, storagePermissions)) {
            DialogHelper.instance.showSingleButtonDialog(
                this,
                getString(R.string.storage_permission),
                getString(R.string.storage_permission_application),
                getString(R.string.allow),
                false,
                object : DialogHelper.SingleCallback {
                    override fun onButtonClick() {
                        rxPermissions.requestEach(*storagePermissions).subscribe()
                    }
                })
        }
    }

    fun clearOsmGeoShapes() = mapHelper.clearOsmGeoShapes()

    /**
     * Clears only the Google map; OSM overlays stay in place, and clearMapOverlays handles those.
     */
    fun clearMap() {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.clear()
            }
            else -> {
            }
        }
    }

    /**
     * On Google, clears everything. On OSM, keeps the overlay at index 0 and removes the rest by
     * taking out index 1 again and again: with 4 overlays, lastIndex is 3, index 1 is removed
     * three times and one overlay remains. With one overlay or none, nothing happens.
     */
    fun clearMapOverlays() {
        try {
            val useMapProvider = RootApplication.getInstance().mapProvider
            when (useMapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    googleMap?.clear()
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    if (mOsmMap.getOverlays().size > 1) {
                        val lastIndex = mOsmMap.getOverlays().size - 1
                        for (index in 1..lastIndex) {
                            val removed = mOsmMap.getOverlays().removeAt(1).toString()
                            Log.e("map", removed + (mOsmMap.getOverlays().size - 1))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
