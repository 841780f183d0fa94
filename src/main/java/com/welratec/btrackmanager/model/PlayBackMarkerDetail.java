/*
 * Wraps one playback marker: a time in milliseconds, a type string, a marker index and a payload
 * whose class the caller chooses through T.
 */
package com.welratec.btrackmanager.model;

import app.model.holder.ReportRow;

public class PlayBackMarkerDetail<T> {
    private T data;
    private int markerIndex;
    private long milliSecond;
    private String type;

    public PlayBackMarkerDetail(long milliSecond, String type, T data) {
        this.milliSecond = milliSecond;
        this.type = type;
        this.data = data;
    }

    /**
     * Each typed getter casts data to one class. The cast is checked at run time, so calling a
     * getter that does not match the stored payload throws ClassCastException.
     */
    public Stoppages getActualDetailItem() {
        return (Stoppages) data;
    }

    public AlertDetailItem getAlertDetail() {
        return (AlertDetailItem) data;
    }

    public T getData() {
        return data;
    }

    public PlaybackFlag getFlagItem() {
        return (PlaybackFlag) data;
    }

    public ReportRow getIdleItem() {
        return (ReportRow) data;
    }

    /**
     * Returns the index as decimal text; it is 0 until setMarkerIndex runs, because the
     * constructor does not set it.
     */
    public String getMarkerIndex() {
        return String.valueOf(markerIndex);
    }

    public long getMilliSecond() {
        return milliSecond;
    }

    public PlayStopItem getStopItem() {
        return (PlayStopItem) data;
    }

    public String getType() {
        String type = this.type;
        // A null type reads as "typeStop".
        return type == null ? "typeStop" : type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMarkerIndex(int markerIndex) {
        this.markerIndex = markerIndex;
    }

    public void setMilliSecond(long milliSecond) {
        this.milliSecond = milliSecond;
    }

    public void setType(String type) {
        this.type = type;
    }
}
