/*
 * Holds video settings received through Gson: server addresses, broadcast and receiver URLs,
 * camera type, channel count and a list of CameraFeature entries. Four fields carry no
 * annotations: channelNumber, channelTitle, videoUrl and isSelected. They are set through setters
 * by the code that uses the object. The class and its nested CameraFeature are both Serializable,
 * so the whole object, feature list included, can pass through Java serialization.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class VideoData implements Serializable {
    @Expose
    @SerializedName("broadcast_url")

    private String broadcastUrl = "";
    /**
     * Starts as an empty list, so getCameraFeature returns a usable list even when the key is
     * absent from the JSON.
     */
    @Expose
    @SerializedName("camera_feature")

    private ArrayList<CameraFeature> cameraFeature = new ArrayList<>();
    /**
     * Kept as the raw string from JSON; nothing here keeps it consistent with the cameraFeature
     * list.
     */
    @Expose
    @SerializedName("camera_feature_ids")

    private String cameraFeatureIds = "";
    @Expose
    @SerializedName("camera_type_id")

    private int cameraTypeId = 0;
    @Expose
    @SerializedName("camera_type_name")

    private String cameraTypeName = "";
    private String channelNumber = "";
    private String channelTitle = "";
    @Expose
    @SerializedName("receiver_url")

    private String receiverUrl = "";
    /**
     * Defaults to true, so a newly created object counts as selected until setSelected(false) is
     * called.
     */
    private boolean isSelected = true;
    @Expose
    @SerializedName("storage_server_ip")

    private String storageServer = "";
    /**
     * Gson matches this key literally, so the server's JSON must use exactly this spelling for
     * streamingServer to be filled.
     */
    @Expose
    @SerializedName("streaming_serevre_ip")

    private String streamingServer = "";
    @Expose
    @SerializedName("total_channel")

    private int totalChannel = 0;
    private String videoUrl = "";

    /**
     * One feature entry; featureId stays 0 and featureName stays "" when their keys are missing.
     */
    public static final class CameraFeature implements Serializable {
        @Expose
        @SerializedName("feature_id")

        private int featureId = 0;
        @Expose
        @SerializedName("feature_name")

        private String featureName = "";

        public final int getFeatureId() {
            return this.featureId;
        }

        public final String getFeatureName() {
            return this.featureName;
        }

        public final void setFeatureId(int featureId) {
            this.featureId = featureId;
        }

        public final void setFeatureName(String featureName) {
            this.featureName = featureName;
        }
    }

    public final String getBroadcastUrl() {
        return this.broadcastUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public final ArrayList<CameraFeature> getCameraFeature() {
        return this.cameraFeature;
    }

    public final String getCameraFeatureIds() {
        return this.cameraFeatureIds;
    }

    public final int getCameraTypeId() {
        return this.cameraTypeId;
    }

    public final String getCameraTypeName() {
        return this.cameraTypeName;
    }

    public final String getChannelNumber() {
        return this.channelNumber;
    }

    public final String getChannelTitle() {
        return this.channelTitle;
    }

    public final String getReceiverUrl() {
        return this.receiverUrl;
    }

    public final String getStorageServer() {
        return this.storageServer;
    }

    public final String getStreamingServer() {
        return this.streamingServer;
    }

    public final int getTotalChannel() {
        return this.totalChannel;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setBroadcastUrl(String broadcastUrl) {
        this.broadcastUrl = broadcastUrl;
    }

    /**
     * Stores the given reference without copying; passing null makes getCameraFeature return null.
     */
    public final void setCameraFeature(ArrayList<CameraFeature> cameraFeature) {
        this.cameraFeature = cameraFeature;
    }

    public final void setCameraFeatureIds(String cameraFeatureIds) {
        this.cameraFeatureIds = cameraFeatureIds;
    }

    public final void setCameraTypeId(int cameraTypeId) {
        this.cameraTypeId = cameraTypeId;
    }

    public final void setCameraTypeName(String cameraTypeName) {
        this.cameraTypeName = cameraTypeName;
    }

    public final void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public final void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public final void setReceiverUrl(String receiverUrl) {
        this.receiverUrl = receiverUrl;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setStorageServer(String storageServer) {
        this.storageServer = storageServer;
    }

    public final void setStreamingServer(String streamingServer) {
        this.streamingServer = streamingServer;
    }

    public final void setTotalChannel(int totalChannel) {
        this.totalChannel = totalChannel;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
