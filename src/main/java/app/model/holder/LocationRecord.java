/*
 * Gson-mapped, Serializable record of one tracked position. The JSON keys LOCATION, LAT, LON,
 * CONNECTEDENTITY, MILLISECOND and total_distance fill the annotated fields, the getters expose
 * them, and the two coordinates are combined into a LatLng.
 */
package app.model.holder;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public final class LocationRecord implements Serializable {
    /**
     * Has no SerializedName, so Gson matches it by its own field name; setExtraInfo can also fill
     * it after parsing.
     */
    private String extraInfo;

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    @SerializedName("LOCATION")
    private String location;

    @SerializedName("LAT")
    private double lat;

    @SerializedName("LON")
    private double lon;

    @SerializedName("CONNECTEDENTITY")
    private String connectedEntity;

    @SerializedName("MILLISECOND")
    private long millisecond;
    @SerializedName("total_distance")
    private double totalDistance;

    public final void setLegacyValue(Object value) {
        // no-op
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final String getConnectedEntity() {
        return this.connectedEntity;
    }

    public final double getTotalDistance() {
        return this.totalDistance;
    }

    public final String getLocation() {
        return this.location;
    }

    /**
     * Builds a fresh LatLng on every call; if LAT and LON were absent from the JSON, they stay
     * 0.0.
     */
    public final LatLng getLatLng() {
        return new LatLng(this.lat, this.lon);
    }

    public final long getMillisecond() {
        return this.millisecond;
    }
}
