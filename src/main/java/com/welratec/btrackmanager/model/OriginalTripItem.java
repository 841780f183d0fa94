/*
 * Gson model of a trip's route: a source and a destination point, two ordered coordinate lists
 * under original_path and trip_path, and named stops under trip_points. Each nested type holds a
 * latitude and longitude pair and a method that wraps it in a Maps LatLng, so callers can pass the
 * lists to map markers or polylines directly. The list fields stay null when their key is missing,
 * since none has an initializer.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class OriginalTripItem {
    /**
     * Each field shares its name with its nested type. Java keeps type and variable names apart,
     * so Destination in a declaration or return type means the class, and this.Destination means
     * the field.
     */
    @SerializedName("destination")
    private Destination Destination;
    @SerializedName("original_path")
    private ArrayList<OriginalPath> OriginalPath;
    @SerializedName("source")
    private Source Source;
    @SerializedName("trip_path")
    private ArrayList<TripPath> TripPath;
    @SerializedName("trip_points")
    private ArrayList<TripPoints> TripPoints;

    /**
     * Endpoint of the trip; the numeric fields default to 0.0 when the JSON omits them, which
     * getDestinationLatLng turns into the point 0,0.
     */
    public static class Destination {
        @SerializedName("latitude")
        private double Latitude;
        @SerializedName("longitude")
        private double Longitude;

        /**
         * Builds a new LatLng on every call; LatLng clamps latitude to -90..90 and wraps longitude
         * into -180..180.
         */
        public LatLng getDestinationLatLng() {
            return new LatLng(getLatitude(), getLongitude());
        }

        public double getLatitude() {
            return this.Latitude;
        }

        public double getLongitude() {
            return this.Longitude;
        }

        public void setLatitude(double latitude) {
            this.Latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.Longitude = longitude;
        }
    }

    /**
     * One vertex of the original_path polyline; the list keeps the order in which Gson reads the
     * JSON array.
     */
    public static class OriginalPath {
        @SerializedName("latitude")
        private double Latitude;
        @SerializedName("longitude")
        private double Longitude;

        public double getLatitude() {
            return this.Latitude;
        }

        public double getLongitude() {
            return this.Longitude;
        }

        public LatLng getOriginalPathLatLng() {
            return new LatLng(getLatitude(), getLongitude());
        }

        public void setLatitude(double latitude) {
            this.Latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.Longitude = longitude;
        }
    }

    /**
     * Start point of the trip, with the same shape as Destination.
     */
    public static class Source {
        @SerializedName("latitude")
        private double Latitude;
        @SerializedName("longitude")
        private double Longitude;

        public double getLatitude() {
            return this.Latitude;
        }

        public double getLongitude() {
            return this.Longitude;
        }

        public LatLng getSourceLatLng() {
            return new LatLng(getLatitude(), getLongitude());
        }

        public void setLatitude(double latitude) {
            this.Latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.Longitude = longitude;
        }
    }

    /**
     * One vertex of the trip_path polyline, a second coordinate list beside original_path with the
     * same shape.
     */
    public static class TripPath {
        @SerializedName("latitude")
        private double Latitude;
        @SerializedName("longitude")
        private double Longitude;

        public double getLatitude() {
            return this.Latitude;
        }

        public double getLongitude() {
            return this.Longitude;
        }

        public LatLng getTripPathLatLng() {
            return new LatLng(getLatitude(), getLongitude());
        }

        public void setLatitude(double latitude) {
            this.Latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.Longitude = longitude;
        }
    }

    /**
     * A named point on the trip: coordinates plus point_id, point_name and location strings, each
     * of the three strings null when absent.
     */
    public static class TripPoints {
        @SerializedName("latitude")
        private double Latitude;
        @SerializedName("location")
        private String Location;
        @SerializedName("longitude")
        private double Longitude;
        @SerializedName("point_id")
        private String PointId;
        @SerializedName("point_name")
        private String PointName;

        public double getLatitude() {
            return this.Latitude;
        }

        public String getLocation() {
            return this.Location;
        }

        public double getLongitude() {
            return this.Longitude;
        }

        public String getPointId() {
            return this.PointId;
        }

        /**
         * Built from getLatitude and getLongitude, so a subclass that overrides those getters also
         * changes the position.
         */
        public LatLng getPointLatLng() {
            return new LatLng(getLatitude(), getLongitude());
        }

        public String getPointName() {
            return this.PointName;
        }

        public void setLatitude(double latitude) {
            this.Latitude = latitude;
        }

        public void setLocation(String location) {
            this.Location = location;
        }

        public void setLongitude(double longitude) {
            this.Longitude = longitude;
        }

        public void setPointId(String pointId) {
            this.PointId = pointId;
        }

        public void setPointName(String pointName) {
            this.PointName = pointName;
        }
    }

    /**
     * Getters return the stored objects and lists themselves, so changes a caller makes to a
     * returned list show up in this item.
     */
    public Destination getDestination() {
        return this.Destination;
    }

    public ArrayList<OriginalPath> getOriginalPath() {
        return this.OriginalPath;
    }

    public Source getSource() {
        return this.Source;
    }

    public ArrayList<TripPath> getTripPath() {
        return this.TripPath;
    }

    public ArrayList<TripPoints> getTripPoints() {
        return this.TripPoints;
    }

    public void setDestination(Destination destination) {
        this.Destination = destination;
    }

    public void setOriginalPath(ArrayList<OriginalPath> originalPath) {
        this.OriginalPath = originalPath;
    }

    public void setSource(Source source) {
        this.Source = source;
    }

    public void setTripPath(ArrayList<TripPath> tripPath) {
        this.TripPath = tripPath;
    }

    public void setTripPoints(ArrayList<TripPoints> tripPoints) {
        this.TripPoints = tripPoints;
    }
}
