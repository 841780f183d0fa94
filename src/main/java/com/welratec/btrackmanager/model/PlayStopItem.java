/*
 * Holds one stoppage on a played-back route, filled from JSON by Gson through the @SerializedName
 * keys and read back through plain getters and setters. The coordinates arrive as two doubles, and
 * getLatlng joins them into a map LatLng on demand. The students list nests one Students object
 * per student, with attendance, class, division and name. A marker slot and a tolerance string
 * travel with the stop for callers to use, and isHistoryStoppage reads the data_status flag.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class PlayStopItem {
    @SerializedName("departure_time")
    private long departureTime;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("location")
    private String location;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("point_name")
    private String pointName;
    @SerializedName("reached_time")
    private long reachedTime;
    @SerializedName("stoppage_duration")
    private String stoppageDuration;
    @SerializedName("max_speed")
    private String maxSpeed;
    @SerializedName("students")
    private ArrayList<Students> students;
    @SerializedName("total_students")
    private int totalStudents;
    @SerializedName("type")
    private String type;

    private Object marker;

    @SerializedName("data_status")
    private String dataStatus;

    @SerializedName("stoppage_distance_tolerance")
    private String tolerance =String.valueOf(100.0);

    public long getDepartureTime() {
        return departureTime;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Builds a fresh LatLng from the two stored doubles on every call, so later setLatitude or
     * setLongitude calls show up in the next result; unset coordinates give 0.0, 0.0.
     */
    public LatLng getLatlng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }


    public Object getMarker() {
        return marker;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getPointName() {
        return pointName;
    }

    public long getReachedTime() {
        return reachedTime;
    }

    public String getStoppageDuration() {
        return stoppageDuration;
    }

    public ArrayList<Students> getStudents() {
        return students;
    }

    public String getTolerance() {
        return tolerance;
    }

    public int getTotalStudents() {
        return totalStudents;
    }

    public String getType() {
        return type;
    }

    /**
     * Case-insensitive: "H" and "h" give true, while null or any other value gives false without
     * throwing.
     */
    public boolean isHistoryStoppage() {
        return dataStatus != null && dataStatus.equalsIgnoreCase("H");
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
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

    public void setMarker(Object marker) {
        this.marker = marker;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setReachedTime(long reachedTime) {
        this.reachedTime = reachedTime;
    }

    public void setStoppageDuration(String stoppageDuration) {
        this.stoppageDuration = stoppageDuration;
    }

    public void setStudents(ArrayList<Students> students) {
        this.students = students;
    }

    public void setTolerance(String tolerance) {
        this.tolerance = tolerance;
    }

    public void setTotalStudents(int totalStudents) {
        this.totalStudents = totalStudents;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Non-static inner class, so each Students instance is tied to an enclosing PlayStopItem. Its
     * JSON keys are camel case, unlike the outer object's snake case keys.
     */
    public class Students{
        @SerializedName("attendance")
        private String attendance;
        @SerializedName("division")
        private String division;
        @SerializedName("studentClass")
        private String studentclass;
        @SerializedName("studentName")
        private String studentname;

        public String getAttendance() {
            return attendance;
        }

        public String getDivision() {
            return division;
        }

        public String getStudentclass() {
            return studentclass;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setAttendance(String attendance) {
            this.attendance = attendance;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public void setStudentclass(String studentclass) {
            this.studentclass = studentclass;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }
    }
}
