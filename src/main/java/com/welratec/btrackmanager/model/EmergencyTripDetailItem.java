/*
 * Holds a trip's route data as parsed by Gson: a source, a destination, a path list, a trip-points
 * list and a stoppages list. Each nested class mirrors one JSON object. Source and Destination
 * read the keys lat and lng, while TripPath and TripPoints read latitude and longitude. The latLng
 * fields in those four classes are never derived from the coordinates here, so callers fill them
 * through setLatLng, whereas TripStoppages builds its LatLng on demand in getPosition.
 */
package com.welratec.btrackmanager.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmergencyTripDetailItem {
    @Expose
    @SerializedName(value = "destination")
    private Destination destination;
    @Expose
    @SerializedName(value = "source")
    private Source source;
    /**
     * None of the three lists has an initializer, so each one is null, not empty, when its key is
     * missing from the JSON.
     */
    @Expose
    @SerializedName(value = "path")
    private ArrayList<TripPath> tripPath;
    @SerializedName(value = "trip_points")
    @Expose
    private ArrayList<TripPoints> tripPoints;
    @Expose
    @SerializedName(value = "stoppages")
    private ArrayList<TripStoppages> tripStoppages;

    /**
     * Destination and Source have the same fields and accessors and differ only in the JSON key
     * that holds them.
     */
    public static class Destination {
        @Expose
        @SerializedName(value = "lat")
        private double lat;
        private LatLng latLng;
        @Expose
        @SerializedName(value = "lng")
        private double lng;

        public double getLat() {
            return this.lat;
        }

        public LatLng getLatLng() {
            return this.latLng;
        }

        public double getLng() {
            return this.lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    public static class Source {
        @Expose
        @SerializedName(value = "lat")
        private double lat;
        private LatLng latLng;
        @Expose
        @SerializedName(value = "lng")
        private double lng;

        public double getLat() {
            return this.lat;
        }

        public LatLng getLatLng() {
            return this.latLng;
        }

        public double getLng() {
            return this.lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * Reads latitude and longitude rather than lat and lng, so the keys differ from Source and
     * Destination.
     */
    public static class TripPath {
        private LatLng latLng;
        @Expose
        @SerializedName(value = "latitude")
        private double latitude;
        @Expose
        @SerializedName(value = "longitude")
        private double longitude;

        public LatLng getLatLng() {
            return this.latLng;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Adds a location, a point id and a point name to a coordinate. pointId is kept as text, not
     * as a number.
     */
    public static class TripPoints {
        private LatLng latLng;
        @Expose
        @SerializedName(value = "latitude")
        private double latitude;
        @Expose
        @SerializedName(value = "location")
        private String location;
        @Expose
        @SerializedName(value = "longitude")
        private double longitude;
        @Expose
        @SerializedName(value = "point_id")
        private String pointId;
        @Expose
        @SerializedName(value = "point_name")
        private String pointName;

        public LatLng getLatLng() {
            return this.latLng;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public String getLocation() {
            return this.location;
        }

        public double getLongitude() {
            return this.longitude;
        }

        public String getPointId() {
            return this.pointId;
        }

        public String getPointName() {
            return this.pointName;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }
    }

    /**
     * Halt and reach times stay as the strings received; nothing here parses them.
     */
    public static class TripStoppages {
        @Expose
        @SerializedName(value = "halt_time")
        private String halt;
        @Expose
        @SerializedName(value = "lat")
        private double lat;
        @Expose
        @SerializedName(value = "lng")
        private double lng;
        @Expose
        @SerializedName(value = "reach_time")
        private String reachedTime;
        @Expose
        @SerializedName(value = "stoppage_type")
        private String stoppageType;

        public String getHalt() {
            return this.halt;
        }

        public double getLat() {
            return this.lat;
        }

        public double getLng() {
            return this.lng;
        }

        /**
         * Creates a new LatLng from lat and lng on each call, so changes made through setLat or
         * setLng appear in the next result. Coordinates missing from the JSON default to 0.0.
         */
        public LatLng getPosition() {
            return new LatLng(getLat(), getLng());
        }

        public String getReachedTime() {
            return this.reachedTime;
        }

        public String getStoppageType() {
            return this.stoppageType;
        }

        public void setHalt(String halt) {
            this.halt = halt;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setReachedTime(String reachedTime) {
            this.reachedTime = reachedTime;
        }

        public void setStoppageType(String stoppageType) {
            this.stoppageType = stoppageType;
        }
    }

    /**
     * Getters return the stored objects and lists themselves, so changes made to a returned list
     * alter this item.
     */
    public Destination getDestination() {
        return this.destination;
    }

    public Source getSource() {
        return this.source;
    }

    public ArrayList<TripPath> getTripPath() {
        return this.tripPath;
    }

    public ArrayList<TripPoints> getTripPoints() {
        return this.tripPoints;
    }

    public ArrayList<TripStoppages> getTripStoppages() {
        return this.tripStoppages;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setTripPath(ArrayList<TripPath> tripPath) {
        this.tripPath = tripPath;
    }

    public void setTripPoints(ArrayList<TripPoints> tripPoints) {
        this.tripPoints = tripPoints;
    }

    public void setTripStoppages(ArrayList<TripStoppages> tripStoppages) {
        this.tripStoppages = tripStoppages;
    }
}
