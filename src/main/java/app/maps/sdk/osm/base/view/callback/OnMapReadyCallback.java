package app.maps.sdk.osm.base.view.callback;

import org.osmdroid.views.MapView;

/**
 * Told by the OSM map fragment (widget.map.osm.MapFragment) once its MapView has its tile overlay.
 */
public interface OnMapReadyCallback {
    void onMapReady(MapView mapView);
}
