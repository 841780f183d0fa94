/*
 * Gson-mapped report row holding a start time, location text, duration text, coordinates and total
 * distance, all read through getters. getTrimmedLocation returns the location with leading and
 * trailing characters at or below code 32 removed.
 */
package app.model.holder;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class ReportRow {
    /**
     * Filled from the JSON key mstarttime; it stays 0 when the key is absent.
     */
    @SerializedName("mstarttime")
    private long startTime;

    private String extraInfo;

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    @SerializedName("location")
    private String location;

    @SerializedName("duration")
    private String duration;

    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    @SerializedName("total_distance")
    private double totalDistance;

    public final void setLegacyValue(Object value) {
        // no-op
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final double getTotalDistance() {
        return this.totalDistance;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final LatLng getLatLng() {
        return new LatLng(this.lat, this.lon);
    }

    public final long getStartTime() {
        return this.startTime;
    }

    // Strips characters up to and including the space character from both ends of the location
    public final String getTrimmedLocation() {
        String value = this.location;
        // A null location raises a NullPointerException rather than returning empty text.
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int startIndex = 0;
        int endIndex = value.length() - 1;
        boolean startFound = false;
        // The left end is scanned first, and once a character above 32 is found the scan switches
        // to the right end. Example: for two spaces, Depot, a space and a newline (length 9),
        // startIndex stops at 2 and endIndex falls from 8 to 6, giving Depot.
        while (startIndex <= endIndex) {
            char currentChar = value.charAt(!startFound ? startIndex : endIndex);
            boolean isWhitespace = currentChar <= 32;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    startIndex++;
                }
            } else {
                if (!isWhitespace) break;
                endIndex--;
            }
        }
        // Empty or all-space text leaves startIndex one past endIndex, so subSequence returns an
        // empty string.
        return value.subSequence(startIndex, endIndex + 1).toString();
    }
}
