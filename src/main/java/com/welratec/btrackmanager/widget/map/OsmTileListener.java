package com.welratec.btrackmanager.widget.map;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Listens to the OSM map's moves: when the shown tiles change by a zoom, the open info windows
 * of the map are closed, as their bubbles no longer sit over their markers.
 */
public class OsmTileListener implements MapListener {
    private final MapView mapView;

    public OsmTileListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        return false;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        InfoWindow.closeAllInfoWindowsOn(mapView);
        return false;
    }
}
