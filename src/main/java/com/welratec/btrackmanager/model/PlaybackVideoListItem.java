/*
 * Describes one recorded video clip for playback: its duration, its from and to times as both
 * display strings and longs, the file name, the video URL, the channel number and a channel status
 * URL. Every string field is kept non-null. The full constructor and each string setter pass their
 * argument to Intrinsics.checkParameterIsNotNull, which throws on null. The no-argument
 * constructor fills every field with an empty string or 0. The class implements Serializable, so
 * an instance can be written out whole.
 */
package com.welratec.btrackmanager.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PlaybackVideoListItem implements Serializable {
    private String duration;
    private String fromDateTime;
    private String toDateTime;
    private String fileName;
    private long fromTime;
    private long toTime;
    private String videoUrl;
    private String channelNumber;
    private String channelStatusUrl;

    public PlaybackVideoListItem() {
        // 511 is 1+2+4+…+256, so all nine mask bits are set. The defaulting constructor therefore
        // swaps every argument, including the nulls passed here, for "" or 0 before the null
        // checks run, and new PlaybackVideoListItem() ends with all strings empty and both times
        // 0.
        this(null, null, null, null, 0, 0, null, null, null, 511, null);
    }

    /**
     * Throws before any field is assigned if any of the seven strings is null, so no half-built
     * object is left behind. The two long times take any value, and nothing checks that fromTime
     * comes before toTime.
     */
    public PlaybackVideoListItem(String duration, String fromDateTime, String toDateTime, String fileName, long fromTime, long toTime, String videoUrl, String channelNumber, String channelStatusUrl) {
        Intrinsics.checkParameterIsNotNull(duration, "duration");
        Intrinsics.checkParameterIsNotNull(fromDateTime, "fromDateTime");
        Intrinsics.checkParameterIsNotNull(toDateTime, "toDateTime");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(videoUrl, "videoUrl");
        Intrinsics.checkParameterIsNotNull(channelNumber, "channelNumber");
        Intrinsics.checkParameterIsNotNull(channelStatusUrl, "channelStatusUrl");
        this.duration = duration;
        this.fromDateTime = fromDateTime;
        this.toDateTime = toDateTime;
        this.fileName = fileName;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.videoUrl = videoUrl;
        this.channelNumber = channelNumber;
        this.channelStatusUrl = channelStatusUrl;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public PlaybackVideoListItem(String duration, String fromDateTime, String toDateTime, String fileName, long fromTime, long toTime, String videoUrl, String channelNumber, String channelStatusUrl, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits follow the parameter order: 1 duration, 2 fromDateTime, 4 toDateTime, 8 fileName,
        // 16 fromTime, 32 toTime, 64 videoUrl, 128 channelNumber, 256 channelStatusUrl. For
        // example, mask 3 defaults only duration and fromDateTime. The marker argument is never
        // read.
        this((defaultsMask & 1) != 0 ? "" : duration, (defaultsMask & 2) != 0 ? "" : fromDateTime, (defaultsMask & 4) != 0 ? "" : toDateTime, (defaultsMask & 8) != 0 ? "" : fileName, (defaultsMask & 16) != 0 ? 0 : fromTime, (defaultsMask & 32) != 0 ? 0 : toTime, (defaultsMask & 64) != 0 ? "" : videoUrl, (defaultsMask & 128) != 0 ? "" : channelNumber, (defaultsMask & 256) != 0 ? "" : channelStatusUrl);
    }

    public final String getChannelNumber() {
        return this.channelNumber;
    }

    public final String getChannelStatusUrl() {
        return this.channelStatusUrl;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getFromDateTime() {
        return this.fromDateTime;
    }

    public final long getFromTime() {
        return this.fromTime;
    }

    public final String getToDateTime() {
        return this.toDateTime;
    }

    public final long getToTime() {
        return this.toTime;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setChannelNumber(String channelNumber) {
        // Same null rule as the constructor: a null argument throws instead of being stored, which
        // is why the string getters never return null.
        Intrinsics.checkParameterIsNotNull(channelNumber, "<set-?>");
        this.channelNumber = channelNumber;
    }

    public final void setChannelStatusUrl(String channelStatusUrl) {
        Intrinsics.checkParameterIsNotNull(channelStatusUrl, "<set-?>");
        this.channelStatusUrl = channelStatusUrl;
    }

    public final void setDuration(String duration) {
        Intrinsics.checkParameterIsNotNull(duration, "<set-?>");
        this.duration = duration;
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setFromDateTime(String fromDateTime) {
        Intrinsics.checkParameterIsNotNull(fromDateTime, "<set-?>");
        this.fromDateTime = fromDateTime;
    }

    /**
     * The long setters have no check, since a primitive cannot be null.
     */
    public final void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public final void setToDateTime(String toDateTime) {
        Intrinsics.checkParameterIsNotNull(toDateTime, "<set-?>");
        this.toDateTime = toDateTime;
    }

    public final void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public final void setVideoUrl(String videoUrl) {
        Intrinsics.checkParameterIsNotNull(videoUrl, "<set-?>");
        this.videoUrl = videoUrl;
    }
}
