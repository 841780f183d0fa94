package com.welratec.btrackmanager.widget.map

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.maps.sdk.osm.base.view.callback.OnMapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.maps.android.clustering.ClusterManager
import com.mapkit.android.ui.map.base.listener.BaseMapCallback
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
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.TilesOverlay

/**
 * Fragment twin of BaseMapActivity: hosts the Google map (VehicleMapFragment) or the OSM map
 * (osm.MapFragment) in getMapContainerId(), picked from RootApplication's mapProvider, and draws
 * vehicles (clustered by ClusterManager/VehicleClusterRenderer or OsmVehicleClusterer) and
 * geofences on it, through the MapHelper that BaseMapActivity uses too. onMapReady() runs once the
 * map of either provider is ready.
 */
abstract class BaseMapFragment : BaseFragment(), BaseMapCallback, OnMapReadyCallback, MapEventsReceiver {
    private val googleMap: GoogleMap?
        get() = mapHelper.googleMap
    val osmMap: MapView
        get() = mapHelper.mOsmMap
    var osmClusterManager: OsmVehicleClusterer? = null
    private var clusterManager: ClusterManager<VehicleClusterItem>? = null
    private var clusterRenderer: VehicleClusterRenderer? = null
    private var refreshMarkersListener: (() -> Unit)? = null
    private var tooltipClickListener: ((Any) -> Unit)? = null
    private val mapHelper by lazy { MapHelper(myContext) }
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

    fun setupOsmMap() {
        if (provider == MapProvider.MAP_PROVIDER_OSM) mapHelper.configureOsm()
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
        mapHelper.googleMap = googleMap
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
        mapHelper.setUpOsmMap(mapView, this)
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

    /** Taps on the map itself do nothing here; markers and geofences take their own taps. */
    override fun singleTapConfirmedHelper(p: GeoPoint?) = false

    override fun longPressHelper(p: GeoPoint?) = false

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
                if (osmMap.overlays.isNotEmpty() && osmMap.overlays[0] is TilesOverlay) osmMap.overlays.removeAt(0).onDetach(osmMap)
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

    fun moveCameraTo(latLng: LatLng) = mapHelper.zoomToLocation(latLng)

    fun zoomToBounds(padding: Int, positions: ArrayList<LatLng>, animate: Boolean) {
        if (positions.isEmpty()) return
        if (provider == MapProvider.MAP_PROVIDER_GOOGLE) return mapHelper.fitBounds(padding, positions, animate)
        // osmdroid can only fit a box into a map that has been laid out.
        // A padding that leaves no room for the box makes osmdroid's zoom NaN and its projection loop forever.
        val border = { Math.max(0, Math.min(padding, (Math.min(osmMap.width, osmMap.height) - 1) / 2)) }
        if (osmMap.width > 0 && osmMap.height > 0) mapHelper.fitBounds(border(), positions, animate)
        else osmMap.addOnFirstLayoutListener { _, _, _, _, _ -> mapHelper.fitBounds(border(), positions, false) }
    }

    /** With no vehicle to show, the map goes back to the user's region. */
    fun resetZoom() = mapHelper.animateCameraWithZoom(sessionHelper.getCenterLatLng(), 10.0)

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

    /** Draws one geofence as BaseMapActivity.drawGeoShape does: radius in km, type 1 circle, 2 rectangle, 3 polygon. */
    fun addPolyLine(points: ArrayList<LatLng>, radius: Double, type: Int, name: String) =
        mapHelper.drawGeoShape(points, radius, type, name)

    fun setGeofencesVisible(visible: Boolean) {
        mapHelper.setShapesVisible(visible)
        if (provider == MapProvider.MAP_PROVIDER_OSM) osmMap.invalidate()
    }

    fun clearGeofences() = mapHelper.clearOsmGeoShapes()
}
