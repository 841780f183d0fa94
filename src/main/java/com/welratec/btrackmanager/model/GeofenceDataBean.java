/*
 * Gson model of one geofence: its name, an integer type, a double region value and an ordered list
 * of LAT/LON points in GEOPOINT. Every field is marked @Expose, so the bean is also read by a Gson
 * instance that excludes unexposed fields.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GeofenceDataBean {
    /**
     * Starts as "" so a response without GEONAME yields an empty name rather than null; geopoint
     * has no initializer and stays null when GEOPOINT is absent.
     */
    @Expose
    @SerializedName("GEONAME")
    private String geoname = "";
    @Expose
    @SerializedName("GEOPOINT")
    private List<GEOPOINT> geopoint;
    @Expose
    @SerializedName("GEOTYPE")
    private int geotype;
    @Expose
    @SerializedName("REGION")
    private double region;

    /**
     * One vertex of the geofence, read from the LAT and LON keys.
     */
    public static final class GEOPOINT {
        @Expose
        @SerializedName("LAT")
        private double lat;
        @Expose
        @SerializedName("LON")
        private double lon;

        public final double getLat() {
            return this.lat;
        }

        public final double getLon() {
            return this.lon;
        }

        public final void setLat(double lat) {
            this.lat = lat;
        }

        public final void setLon(double lon) {
            this.lon = lon;
        }
    }

    public final String getGeoname() {
        return this.geoname;
    }

    public final List<GEOPOINT> getGeopoint() {
        return this.geopoint;
    }

    public final int getGeotype() {
        return this.geotype;
    }

    public final double getRegion() {
        return this.region;
    }

    public final void setGeoname(String geoname) {
        this.geoname = geoname;
    }

    public final void setGeopoint(List<GEOPOINT> geopoint) {
        this.geopoint = geopoint;
    }

    public final void setGeotype(int geotype) {
        this.geotype = geotype;
    }

    public final void setRegion(double region) {
        this.region = region;
    }
}
