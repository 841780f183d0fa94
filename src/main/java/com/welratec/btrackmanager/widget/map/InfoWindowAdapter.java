package com.welratec.btrackmanager.widget.map;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Google info window made from one inflated view: the marker's title goes in the alert label and
 * its snippet in the location label, and the whole view replaces the default window frame.
 */
public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final TextView tvAlert;
    private final TextView tvLocation;
    private final View infoWindow;

    public InfoWindowAdapter(TextView tvAlert, TextView tvLocation, View infoWindow) {
        this.tvAlert = tvAlert;
        this.tvLocation = tvLocation;
        this.infoWindow = infoWindow;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        tvAlert.setText(marker.getTitle());
        tvLocation.setText(marker.getSnippet());
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
