/*
 * Draws geofence shapes and moves the camera on either the Google map or the OSM MapView, checking
 * RootApplication's mapProvider again on every call rather than storing it. The host first hands
 * in its map: googleMap is assigned directly, while mOsmMap is set by setUpOsmMap, which has to
 * run before any OSM call. drawGeoShape records each shape it adds in a per-provider list,
 * setShapesVisible walks those lists, and clearOsmGeoShapes removes the OSM ones from the map.
 * zoomToLocation, animateCameraWithZoom and fitBounds only move the camera and keep no state.
 */
package com.welratec.btrackmanager.widget.map

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.RootApplication
import lib.map.provider.MapProvider
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.util.StorageUtils
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint

/**
 * The geofence shapes and camera moves of BaseMapActivity and BaseMapFragment, on whichever map
 * RootApplication's mapProvider picks. Each host hands its map in once the map is ready.
 */
class MapHelper(private val context: Context) {
    /**
     * Stays null until the Google host assigns it; every Google call goes through ?., so before
     * then camera moves do nothing.
     */
    var googleMap: GoogleMap? = null
    /**
     * Set only by setUpOsmMap; reading it earlier throws UninitializedPropertyAccessException,
     * which the try blocks in setShapesVisible, drawGeoShape and clearOsmGeoShapes catch but the
     * camera methods do not.
     */
    lateinit var mOsmMap: MapView

    /**
     * These six lists hold only shapes made by drawGeoShape. Circles from addCircle and all
     * markers are not tracked. clearOsmGeoShapes empties the three OSM lists.
     */
    private val alGeoCircle = ArrayList<Circle>()
    /**
     * Rectangles are kept as closed polylines rather than polygons, so they have an outline and no
     * fill.
     */
    private val alGeoPolyLine = ArrayList<Polyline>()
    private val alGeoPolyGon = ArrayList<Polygon>()
    /**
     * An OSM circle is a Polygon whose points trace the circle, hence the Polygon type in this
     * list.
     */
    private val alGeoCircleOsm = ArrayList<org.osmdroid.views.overlay.Polygon>()
    private val alGeoPolyLineOsm = ArrayList<org.osmdroid.views.overlay.Polyline>()
    private val alGeoPolyGonOsm = ArrayList<org.osmdroid.views.overlay.Polygon>()

    /**
     * osmdroid's Configuration is a single shared instance for the whole process. These settings
     * therefore apply to every MapView, and are to be in place before the fragment that creates
     * one is added.
     */
    fun configureOsm() {
        val provider = Configuration.getInstance()
        provider.setUserAgentValue("com.example.mapapp")
        provider.setOsmdroidBasePath(StorageUtils.getStorage())
        provider.setOsmdroidTileCache(StorageUtils.getStorage())
    }

    /**
     * The OSM ready setup of both map hosts. Zoom is limited to 3–18, and saveZoom relies on that 18
     * maximum. The events overlay is added here, before any shape or marker.
     */
    fun setUpOsmMap(mapView: MapView, receiver: MapEventsReceiver) {
        mOsmMap = mapView
        mOsmMap.setMinZoomLevel(3.0)
        mOsmMap.setMaxZoomLevel(18.0)
        mOsmMap.setMultiTouchControls(true)

        // The built-in zoom buttons never show; zooming is by the multitouch gestures enabled
        // above.
        mOsmMap.getZoomController()
            .setVisibility(CustomZoomButtonsController.Visibility.NEVER)

        val infoWindowHelper = OsmTileListener(mOsmMap)
        mOsmMap.addMapListener(infoWindowHelper)
        // Appended to the end of the overlay list, after whatever overlays the MapView already
        // holds.
        mOsmMap.getOverlays().add(
            MapEventsOverlay(receiver))
    }

    fun zoomToLocation(latLng: LatLng) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                // Fixed zoom of 15.6; moveCamera jumps without animation, while the OSM branch
                // goes through animateTo.
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val controller = mOsmMap.getController()
                controller?.animateTo(GeoPoint(latLng.latitude, latLng.longitude), 15.6, 0L)
            }
        }
    }

    /**
     * Like zoomToLocation but with the caller's zoom and an animated Google camera;
     * BaseMapFragment.resetZoom calls it with zoom 10.
     */
    fun animateCameraWithZoom(latLng: LatLng, zoom: Double) {
        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val controller = mOsmMap.getController()
                controller?.animateTo(GeoPoint(latLng.latitude, latLng.longitude), zoom, 0L)
            }
        }
    }

    /**
     * Changes only the shapes recorded by drawGeoShape for the current provider. On OSM the caller
     * invalidates the MapView afterwards (BaseMapFragment does) so the change is drawn.
     */
    fun setShapesVisible(visible: Boolean) {
        try {
            val useMapProvider = RootApplication.getInstance().mapProvider
            when (useMapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    for (circle in alGeoCircle) {
                        circle.isVisible = visible
                    }
                    for (polyline in alGeoPolyLine) {
                        polyline.isVisible = visible
                    }
                    for (polygon in alGeoPolyGon) {
                        polygon.isVisible = visible
                    }
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    for (circle in alGeoCircleOsm) {
                        circle.setVisible(visible)
                    }
                    for (polyline in alGeoPolyLineOsm) {
                        polyline.setVisible(visible)
                    }
                    for (polygon in alGeoPolyGonOsm) {
                        polygon.setVisible(visible)
                    }
                }
            }
        } catch (e: Exception) {
            // The error is logged and swallowed, so an interrupted pass can leave some shapes
            // changed and others not.
            e.printStackTrace()
        }
    }

    /**
     * type picks the shape: 1 is a circle centred on points[0] with radius in km, 2 a four-corner
     * outline, 3 a filled polygon through all points, and any other value draws nothing. Any
     * Exception, including the one thrown by !! on a null points list or on a null googleMap, is
     * caught and logged, leaving that shape neither drawn nor tracked.
     */
    fun drawGeoShape(points: ArrayList<LatLng>?, radius: Double, type: Int, geoName: String) {
        try {
            val useMapProvider = RootApplication.getInstance().mapProvider
            when (useMapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    if (type == 1) {
                        val circleOptions = CircleOptions()
                        circleOptions.center(points!![0])
                        // Google takes the radius in metres: radius 0.25 km gives 250 m.
                        circleOptions.radius(1000 * radius)
                        circleOptions.fillColor(ContextCompat.getColor(context, R.color.transparent_red))
                        circleOptions.strokeColor(Color.RED)
                        circleOptions.clickable(true)
                        circleOptions.strokeWidth(5f)
                        val circle = googleMap?.addCircle(circleOptions)
                        circle?.tag = geoName
                        alGeoCircle.add(circle!!)
                    } else if (type == 2) {
                        if (points != null) {
                            // A rectangle needs at least four corners; the first four are joined
                            // and the line returns to points[0], so five vertices close it. A list
                            // of three points draws nothing, and corners past the fourth are
                            // ignored.
                            if (points.size > 3) {
                                val polylineOptions = PolylineOptions()
                                polylineOptions.add(points[0])
                                polylineOptions.add(points[1])
                                polylineOptions.add(points[2])
                                polylineOptions.add(points[3])
                                polylineOptions.add(points[0])
                                polylineOptions.color(Color.BLUE)
                                polylineOptions.width(5f)
                                polylineOptions.clickable(true)
                                val polyline = googleMap?.addPolyline(polylineOptions)
                                polyline?.tag = geoName
                                alGeoPolyLine.add(polyline!!)
                            }
                        }
                    } else if (type == 3) {
                        val polygonOptions = PolygonOptions()
                        polygonOptions.fillColor((ContextCompat.getColor(context,
                            R.color.transparent_blue)))
                        polygonOptions.strokeColor(Color.BLUE)
                        polygonOptions.clickable(true)
                        polygonOptions.strokeWidth(5f)
                        // Every point is used; Google closes the ring itself, so points[0] is not
                        // repeated here.
                        polygonOptions.addAll(points!!)
                        val polygon = googleMap?.addPolygon(polygonOptions)
                        polygon?.tag = geoName
                        alGeoPolyGon.add(polygon!!)
                    }
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    if (type == 1) {
                        val circle = org.osmdroid.views.overlay.Polygon()
                        val center = GeoPoint(points!![0].latitude, points[0].longitude)
                        // pointsAsCircle also takes metres, so for the same km value both
                        // providers show the same radius.
                        circle.setPoints(org.osmdroid.views.overlay.Polygon.pointsAsCircle(center, 1000 * radius))
                        circle.setStrokeWidth(5f)
                        circle.setStrokeColor(Color.RED)
                        circle.setFillColor(ContextCompat.getColor(context, R.color.transparent_red))
                        circle.setTitle(geoName)

                        // The bubble shows the title set above (geoName) when the shape's info
                        // window is opened.
                        circle.setInfoWindow(BasicInfoWindow(R.layout.bonuspack_bubble, mOsmMap))
                        // Inserted at index 2 instead of appended, so overlays added later, such
                        // as vehicle markers, draw on top of the shape. The list must already hold
                        // at least two overlays; with fewer the insert throws and the catch logs
                        // it.
                        mOsmMap.getOverlayManager().add(2, circle)
                        alGeoCircleOsm.add(circle)
                    } else if (type == 2) {
                        if (points != null && points.size > 3) {
                            val polyline = org.osmdroid.views.overlay.Polyline()
                            polyline.setColor(Color.BLUE)
                            polyline.setWidth(5f)
                            // subList(0, 4) takes the same four corners as the Google branch, and
                            // points[0] is added once more to close the outline.
                            for (point in points.subList(0, 4)) {
                                polyline.addPoint(GeoPoint(point.latitude, point.longitude))
                            }
                            polyline.addPoint(GeoPoint(points[0].latitude, points[0].longitude))
                            polyline.setTitle(geoName)

                            polyline.setInfoWindow(BasicInfoWindow(R.layout.bonuspack_bubble, mOsmMap))
                            mOsmMap.getOverlayManager().add(2, polyline)
                            alGeoPolyLineOsm.add(polyline)
                        }
                    } else if (type == 3) {
                        val geoPoints = ArrayList<GeoPoint>()
                        for (item in points!!) {
                            geoPoints.add(GeoPoint(item.latitude, item.longitude))
                        }
                        val polygon = org.osmdroid.views.overlay.Polygon()
                        polygon.setPoints(geoPoints)
                        polygon.setStrokeColor(Color.BLUE)
                        // The OSM polygon outline is 3 px wide, thinner than the 5 px of the other
                        // shapes.
                        polygon.setStrokeWidth(3f)
                        polygon.setFillColor(ContextCompat.getColor(context, R.color.transparent_blue))
                        polygon.setTitle(geoName)

                        polygon.setInfoWindow(BasicInfoWindow(R.layout.bonuspack_bubble, mOsmMap))
                        mOsmMap.getOverlayManager().add(2, polygon)
                        alGeoPolyGonOsm.add(polygon)
                    }
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * A Google LatLngBounds and an OSM point list are both built from the same positions, and only
     * the one for the current provider is used. build() throws on an empty list, which is why
     * BaseMapFragment.zoomToBounds returns early when there are no positions. padding is in pixels
     * for both providers.
     */
    fun fitBounds(padding: Int, data: ArrayList<LatLng>, animate: Boolean) {
        val locations = ArrayList<LabelledGeoPoint>()
        val heatMapBounds = LatLngBounds.Builder()
        for (latLng in data) {
            heatMapBounds.include(latLng)
            locations.add(LabelledGeoPoint(latLng.latitude, latLng.longitude))
        }

        val useMapProvider = RootApplication.getInstance().mapProvider
        when (useMapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                if (animate)
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(heatMapBounds.build(), padding))
                else googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(heatMapBounds.build(), padding))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                // The box spans the lowest to the highest latitude and longitude among the points.
                val heatMapBoundingBox = BoundingBox.fromGeoPoints(locations)
                mOsmMap.zoomToBoundingBox(heatMapBoundingBox, animate, padding)
            }
        }
    }

    /**
     * Does nothing under Google. The OSM shape lists are emptied along with the removed overlays.
     */
    fun clearOsmGeoShapes() {
        try {
            if (RootApplication.getInstance().mapProvider != MapProvider.MAP_PROVIDER_OSM) {
                return
            }
            // The overlays are taken out of the MapView before the lists are cleared; clearing
            // first would leave the shapes drawn with no references left to remove them.
            mOsmMap.getOverlayManager().removeAll(alGeoCircleOsm)
            mOsmMap.getOverlayManager().removeAll(alGeoPolyLineOsm)
            mOsmMap.getOverlayManager().removeAll(alGeoPolyGonOsm)
            alGeoCircleOsm.clear()
            alGeoPolyLineOsm.clear()
            alGeoPolyGonOsm.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
