package com.welratec.btrackmanager.widget.map.osm

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.google.maps.android.ui.IconGenerator
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker

/**
 * The OSM twin of the Google cluster manager with VehicleClusterRenderer: holds the vehicle
 * markers and, while clustering is enabled, draws every group of more than three markers that
 * lie within 80 dp of one another as one marker labelled with its count.
 */
class OsmVehicleClusterer(private val context: Context) : FolderOverlay() {
    var clusteringEnabled = true
    val markers = ArrayList<Marker>()

    fun addItem(marker: Marker) {
        markers.add(marker)
    }

    fun clearItems() {
        markers.clear()
        items.clear()
    }

    /** Rebuilds what is drawn from the markers at the map's current zoom. */
    fun cluster(mapView: MapView) {
        items.clear()
        if (!clusteringEnabled) {
            markers.forEach { add(it) }
            return
        }
        val radius = 80 * context.resources.displayMetrics.density
        val projection = mapView.projection
        val points = markers.map { projection.toPixels(it.position, null) }
        val taken = BooleanArray(markers.size)
        for (i in markers.indices) {
            if (taken[i]) continue
            // Every marker not yet grouped within radius pixels of this one joins its group.
            val group = ArrayList<Marker>()
            for (j in markers.indices) {
                if (taken[j]) continue
                val dx = (points[i].x - points[j].x).toDouble()
                val dy = (points[i].y - points[j].y).toDouble()
                if (Math.hypot(dx, dy) <= radius) {
                    taken[j] = true
                    group.add(markers[j])
                }
            }
            if (group.size > 3) add(clusterMarker(mapView, group)) else group.forEach { add(it) }
        }
    }

    private fun clusterMarker(mapView: MapView, group: List<Marker>): Marker {
        val points = group.map { GeoPoint(it.position.latitude, it.position.longitude) }
        val marker = Marker(mapView)
        marker.position = GeoPoint(points.map { it.latitude }.average(), points.map { it.longitude }.average())
        marker.icon = BitmapDrawable(context.resources, IconGenerator(context).makeIcon(group.size.toString()))
        marker.title = group.size.toString()
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
        marker.setOnMarkerClickListener { _, map ->
            map.zoomToBoundingBox(BoundingBox.fromGeoPoints(points), true, 100)
            true
        }
        return marker
    }
}
