/*
 * Holds one snapshot record parsed by Gson: a file path, an inserted time, from and to text and a
 * duration. It also holds a file_list of nested records of the same type and an in-memory Bitmap.
 */
package com.welratec.btrackmanager.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class DashCamSnapshotItem implements Serializable {

    @Expose
    @SerializedName("duration")
    private long duration;

    /**
     * Starts as an empty list, so a record whose JSON lacks file_list still returns a non-null
     * list. An explicit null in the JSON or in setSnapShotList replaces it with null.
     */
    @Expose
    @SerializedName("file_list")
    private ArrayList<DashCamSnapshotItem> snapShotList = new ArrayList<>();

    /**
     * transient keeps the image out of both Java serialization and Gson, so it is null after
     * either kind of deserialization until setBitmap runs.
     */
    private transient Bitmap bitmap;

    @Expose
    @SerializedName("file_path")
    private String snapShotUrl = "";

    @Expose
    @SerializedName("inserted_time")
    private String insertedTime = "";

    @Expose
    @SerializedName("from")
    private String from = "";

    @Expose
    @SerializedName("to")
    private String to = "";


    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getInsertedTime() {
        return this.insertedTime;
    }

    public final ArrayList<DashCamSnapshotItem> getSnapShotList() {
        return this.snapShotList;
    }

    public final String getSnapShotUrl() {
        return this.snapShotUrl;
    }

    public final String getTo() {
        return this.to;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final void setInsertedTime(String insertedTime) {
        this.insertedTime = insertedTime;
    }

    public final void setSnapShotList(ArrayList<DashCamSnapshotItem> snapShotList) {
        this.snapShotList = snapShotList;
    }

    public final void setSnapShotUrl(String snapShotUrl) {
        this.snapShotUrl = snapShotUrl;
    }

    public final void setTo(String to) {
        this.to = to;
    }
}
