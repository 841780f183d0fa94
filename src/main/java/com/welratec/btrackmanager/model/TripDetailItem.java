/*
 * Groups one trip's route: source and destination, the traced path, the stoppage records, a status
 * string and optional video data, all read by Gson from snake_case keys. The getters hand back the
 * stored lists themselves, so a caller that adds or removes stoppages or path points changes this
 * object. A missing key leaves the list null rather than empty.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TripDetailItem implements Serializable {
    @SerializedName("destination")
    private Destination destination;
    @SerializedName("path")
    private ArrayList<Path> path;
    @SerializedName("source")
    private Source source;
    @SerializedName("stoppages")
    private ArrayList<Stoppages> stoppages;
    @SerializedName("trip_status")
    private String tripStatus;

    /**
     * Primitive boolean, so a response without "is_video" reads as false; setVideo writes it.
     */
    @SerializedName("is_video")
    private boolean isVideo;

    @SerializedName("video_data")
    private VideoData videoData;

    public Destination getDestination() {
        return destination;
    }

    public ArrayList<Path> getPath() {
        return path;
    }

    public Source getSource() {
        return source;
    }

    public ArrayList<Stoppages> getStoppages() {
        return stoppages;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public VideoData getVideoData() {
        return videoData;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public void setPath(ArrayList<Path> path) {
        this.path = path;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setStoppages(ArrayList<Stoppages> stoppages) {
        this.stoppages = stoppages;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoData(VideoData videoData) {
        this.videoData = videoData;
    }
}
