package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * One unplanned trip for the map: its path, the stops on the way, both ends and its totals. The
 * latLng fields have no JSON key: the caller fills them from latitude and longitude.
 */
public class UnplannedTripMapItem {
    @SerializedName("trip_path")
    private ArrayList<TripPath> tripPath;
    @SerializedName("trip_points")
    private ArrayList<TripPoints> tripPoints;
    @SerializedName("source")
    private Source source;
    @SerializedName("destination")
    private Destination destination;
    @SerializedName("trip_duration")
    private String tripDuration;
    @SerializedName("trip_distance")
    private String tripDistance;
    @SerializedName("distance_unit")
    private String distanceUnit;
    @SerializedName("trip_alert")
    private String tripAlert;
    @SerializedName("running")
    private String running;

    public ArrayList<TripPath> getTripPath() {
        return tripPath;
    }

    public ArrayList<TripPoints> getTripPoints() {
        return tripPoints;
    }

    public Source getSource() {
        return source;
    }

    public Destination getDestination() {
        return destination;
    }

    public String getTripDuration() {
        return tripDuration;
    }

    public String getTripDistance() {
        return tripDistance;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public String getTripAlert() {
        return tripAlert;
    }

    public String getRunning() {
        return running;
    }

    /**
     * A point with coordinates and the LatLng that its caller fills in; the parts of the trip
     * below, model.Path and AttendanceTripMapItem.Path add what they carry.
     */
    public static class Point {
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        private LatLng latLng;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    public static class TripPath extends Point {
    }

    public static class TripPoints extends Point {
    }

    public static class Source extends Point {
        @SerializedName("location")
        private String location;

        public String getLocation() {
            return location;
        }
    }

    public static class Destination extends Point {
        @SerializedName("location")
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
