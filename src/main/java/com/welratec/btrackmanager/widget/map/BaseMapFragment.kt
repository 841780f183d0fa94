package com.welratec.btrackmanager.widget.map

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.maps.sdk.osm.base.view.callback.OnMapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.android.clustering.ClusterManager
import com.mapkit.android.ui.map.base.listener.BaseMapCallback
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.LiveTrackingModel
import com.welratec.btrackmanager.model.MapTypeBean
import com.welratec.btrackmanager.widget.BaseFragment
import com.welratec.btrackmanager.widget.cluster.map.VehicleMapFragment
import com.welratec.btrackmanager.widget.map.osm.MapFragment
import com.welratec.btrackmanager.widget.map.osm.OsmVehicleClusterer
import lib.map.provider.MapProvider
import maptiles.osm.source.MapTileSources
import org.osmdroid.config.Configuration
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay
import java.io.File

/**
 * Fragment twin of BaseMapActivity: hosts the Google map (VehicleMapFragment) or the OSM map
 * (osm.MapFragment) in getMapContainerId(), picked from RootApplication's mapProvider, and draws
 * vehicles (clustered by ClusterManager/VehicleClusterRenderer or OsmVehicleClusterer) and
 * geofences on it. onMapReady() runs once the map of either provider is ready.
 */
abstract class BaseMapFragment : BaseFragment(), BaseMapCallback, OnMapReadyCallback {
    private var googleMap: GoogleMap? = null
    lateinit var osmMap: MapView
    var osmClusterManager: OsmVehicleClusterer? = null
    private var clusterManager: ClusterManager<VehicleClusterItem>? = null
    private var clusterRenderer: VehicleClusterRenderer? = null
    private var refreshMarkersListener: (() -> Unit)? = null
    private var tooltipClickListener: ((Any) -> Unit)? = null
    private val geofences = ArrayList<Any>()
    private var savedZoom: Double? = null

    abstract fun getMapContainerId(): Int

    abstract fun onMapReady()

    private val provider: MapProvider
        get() = RootApplication.getInstance().mapProvider

    fun clusterManager() = clusterManager

    fun clusterRenderer() = clusterRenderer

    /** Called when the map's zoom or camera settles, so the markers can be drawn again. */
    fun setRefreshMarkersListener(listener: () -> Unit) {
        refreshMarkersListener = listener
    }

    /** Called with the vehicle (LiveTrackingModel) whose marker was tapped. */
    fun setOnTooltipClickListener(listener: (Any) -> Unit) {
        tooltipClickListener = listener
    }

    /** osmdroid keeps its tile cache in the app's cache folder and names the app to tile servers. */
    fun setupOsmMap() {
        if (provider != MapProvider.MAP_PROVIDER_OSM) return
        val config = Configuration.getInstance()
        config.userAgentValue = myContext.packageName
        config.osmdroidBasePath = File(myContext.cacheDir, "osmdroid")
        config.osmdroidTileCache = File(config.osmdroidBasePath, "tiles")
    }

    fun loadMap() {
        val fragment: Fragment = when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> VehicleMapFragment().also {
                it.setMapCallback(this)
                it.setReadyCallback {
                    clusterManager?.onCameraIdle()
                    refreshMarkersListener?.invoke()
                }
            }
            MapProvider.MAP_PROVIDER_OSM -> MapFragment().also { it.setOnMapReadyCallback(this) }
        }
        childFragmentManager.beginTransaction().replace(getMapContainerId(), fragment).commit()
    }

    override fun onMapInitialized(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val manager = ClusterManager<VehicleClusterItem>(myContext, googleMap)
        clusterRenderer = VehicleClusterRenderer(myContext, googleMap, manager)
        manager.renderer = clusterRenderer
        manager.setOnClusterItemClickListener { item ->
            tooltipClickListener?.invoke(item)
            true
        }
        manager.setOnClusterClickListener { cluster ->
            zoomToBounds(100, ArrayList(cluster.items.map { it.position }), true)
            true
        }
        googleMap.setOnMarkerClickListener(manager)
        clusterManager = manager
        onMapReady()
    }

    override fun onMapReady(mapView: MapView) {
        osmMap = mapView
        osmMap.minZoomLevel = 3.0
        osmMap.maxZoomLevel = 18.0
        osmMap.setMultiTouchControls(true)
        osmMap.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        osmClusterManager = OsmVehicleClusterer(myContext)
        osmMap.addMapListener(DelayedMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent?) = false

            override fun onZoom(event: ZoomEvent?): Boolean {
                refreshMarkersListener?.invoke()
                return false
            }
        }, 300))
        onMapReady()
    }

    /** Applies the saved map type (Google) or the saved map source's tiles (OSM). */
    fun setupMap() {
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> googleMap?.let {
                CommonUtils(myContext).applyMapType(it)
                it.isTrafficEnabled = sessionHelper.isTrafficLayerEnabled
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val bean = Gson().fromJson(sessionHelper.getMapProvider(), MapTypeBean::class.java)
                val tiles = MapTileProviderBasic(myContext)
                tiles.tileSource = if (bean?.mapId == 4) MapTileSources.getTileSource(myContext)
                else MapTileSources.defaultTileSource
                if (osmMap.overlays.isNotEmpty() && osmMap.overlays[0] is TilesOverlay) osmMap.overlays.removeAt(0)
                osmMap.overlays.add(0, TilesOverlay(tiles, myContext))
                osmMap.invalidate()
            }
        }
    }

    val visibleBounds: LatLngBounds?
        get() = googleMap?.projection?.visibleRegion?.latLngBounds

    val zoomLevel: Double
        get() = when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> googleMap?.cameraPosition?.zoom?.toDouble() ?: 0.0
            MapProvider.MAP_PROVIDER_OSM -> osmMap.zoomLevelDouble
        }

    /**
     * Google: only vehicles inside bounds (the visible part of the map, when known) are handed to
     * the cluster manager. OSM: every vehicle gets a marker in the clusterer.
     */
    fun addVehicleMarker(bounds: LatLngBounds?, model: LiveTrackingModel) {
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                if (bounds == null || bounds.contains(model.position)) clusterManager?.addItem(model)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = Marker(osmMap)
                marker.position = GeoPoint(model.position.latitude, model.position.longitude)
                marker.icon = ContextCompat.getDrawable(
                    myContext, MarkerIcons(myContext).getMapIconResId(model.vehicleType, model.vehicleStatus)
                )
                marker.rotation = if (MarkerIcons.isNonRotatable(model.vehicleType)) 0f else 360 - model.angle
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                marker.title = model.vehicleNumber
                marker.setInfoWindow(null)
                marker.setOnMarkerClickListener { _, _ ->
                    tooltipClickListener?.invoke(model)
                    true
                }
                osmClusterManager?.addItem(marker)
            }
        }
    }

    fun clearClusters() {
        clusterManager?.clearItems()
        clusterManager?.cluster()
        osmClusterManager?.let {
            it.clearItems()
            osmMap.overlays.remove(it)
            osmMap.invalidate()
        }
    }

    /** Switches the grouping of near vehicles into one counted marker on or off. */
    fun setMarkersVisible(clustered: Boolean) {
        clusterRenderer?.setClusteringEnabled(clustered)
        osmClusterManager?.clusteringEnabled = clustered
    }

    fun moveCameraTo(latLng: LatLng) {
        val zoom = Math.max(zoomLevel, 15.6)
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE ->
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
            MapProvider.MAP_PROVIDER_OSM -> {
                osmMap.controller.setZoom(zoom)
                osmMap.controller.setCenter(GeoPoint(latLng.latitude, latLng.longitude))
            }
        }
    }

    fun zoomToBounds(padding: Int, positions: ArrayList<LatLng>, animate: Boolean) {
        if (positions.isEmpty()) return
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val builder = LatLngBounds.Builder()
                positions.forEach { builder.include(it) }
                val update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
                if (animate) googleMap?.animateCamera(update) else googleMap?.moveCamera(update)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val box = BoundingBox.fromGeoPoints(positions.map { GeoPoint(it.latitude, it.longitude) })
                // osmdroid can only fit a box into a map that has been laid out.
                // A padding that leaves no room for the box makes osmdroid's zoom NaN and its projection loop forever.
                val border = { Math.max(0, Math.min(padding, (Math.min(osmMap.width, osmMap.height) - 1) / 2)) }
                if (osmMap.width > 0 && osmMap.height > 0) osmMap.zoomToBoundingBox(box, animate, border())
                else osmMap.addOnFirstLayoutListener { _, _, _, _, _ -> osmMap.zoomToBoundingBox(box, false, border()) }
            }
        }
    }

    /** With no vehicle to show, the map goes back to the user's region. */
    fun resetZoom() {
        val center = sessionHelper.getCenterLatLng()
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE ->
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 10f))
            MapProvider.MAP_PROVIDER_OSM -> {
                osmMap.controller.setZoom(10.0)
                osmMap.controller.setCenter(GeoPoint(center.latitude, center.longitude))
            }
        }
    }

    /** Keeps the zoom so that the redraw after a settings change can put it back. */
    fun saveZoomLevel() {
        savedZoom = zoomLevel
    }

    /** Puts back the zoom kept by saveZoomLevel, once; without one the zoom stays. */
    fun restoreZoomLevel() {
        val zoom = savedZoom ?: return
        savedZoom = null
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> googleMap?.moveCamera(CameraUpdateFactory.zoomTo(zoom.toFloat()))
            MapProvider.MAP_PROVIDER_OSM -> osmMap.controller.setZoom(zoom)
        }
    }

    /**
     * Draws one geofence: type 1 a circle of radius km around points[0], type 2 the rectangle of
     * the first four points, type 3 the polygon of all points. Shapes go below the markers.
     */
    fun addPolyLine(points: ArrayList<LatLng>, radius: Double, type: Int, name: String) {
        val red = ContextCompat.getColor(myContext, R.color.transparent_red)
        val blue = ContextCompat.getColor(myContext, R.color.transparent_blue)
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val map = googleMap ?: return
                val shape: Any? = when (type) {
                    1 -> map.addCircle(CircleOptions().center(points[0]).radius(1000 * radius)
                        .fillColor(red).strokeColor(Color.RED).strokeWidth(5f))
                    2 -> if (points.size > 3) map.addPolyline(PolylineOptions()
                        .add(points[0], points[1], points[2], points[3], points[0]).color(Color.BLUE).width(5f)) else null
                    3 -> map.addPolygon(PolygonOptions().addAll(points).fillColor(blue).strokeColor(Color.BLUE).strokeWidth(5f))
                    else -> null
                }
                shape?.let { geofences.add(it) }
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val geoPoints = points.map { GeoPoint(it.latitude, it.longitude) }
                val shape: Overlay? = when (type) {
                    1 -> Polygon(osmMap).apply {
                        this.points = Polygon.pointsAsCircle(geoPoints[0], 1000 * radius)
                        fillPaint.color = red
                        outlinePaint.color = Color.RED
                    }
                    2 -> if (geoPoints.size > 3) Polyline(osmMap).apply {
                        setPoints(geoPoints.subList(0, 4) + geoPoints[0])
                        outlinePaint.color = Color.BLUE
                    } else null
                    3 -> Polygon(osmMap).apply {
                        this.points = geoPoints
                        fillPaint.color = blue
                        outlinePaint.color = Color.BLUE
                    }
                    else -> null
                }
                if (shape != null) {
                    (shape as? org.osmdroid.views.overlay.OverlayWithIW)?.title = name
                    osmMap.overlays.add(Math.min(1, osmMap.overlays.size), shape)
                    geofences.add(shape)
                    osmMap.invalidate()
                }
            }
        }
    }

    fun setGeofencesVisible(visible: Boolean) {
        for (shape in geofences) {
            when (shape) {
                is com.google.android.gms.maps.model.Circle -> shape.isVisible = visible
                is com.google.android.gms.maps.model.Polyline -> shape.isVisible = visible
                is com.google.android.gms.maps.model.Polygon -> shape.isVisible = visible
                is Overlay -> shape.isEnabled = visible
            }
        }
        if (provider == MapProvider.MAP_PROVIDER_OSM && geofences.isNotEmpty()) osmMap.invalidate()
    }

    fun clearGeofences() {
        for (shape in geofences) {
            when (shape) {
                is com.google.android.gms.maps.model.Circle -> shape.remove()
                is com.google.android.gms.maps.model.Polyline -> shape.remove()
                is com.google.android.gms.maps.model.Polygon -> shape.remove()
                is Overlay -> osmMap.overlays.remove(shape)
            }
        }
        geofences.clear()
    }
}
