package com.mapkit.android.ui.map.base.listener;

import com.google.android.gms.maps.GoogleMap;

/**
 * Told by the Google map fragment (VehicleMapFragment) once its map is ready and set up.
 */
public interface BaseMapCallback {
    void onMapInitialized(GoogleMap googleMap);
}
