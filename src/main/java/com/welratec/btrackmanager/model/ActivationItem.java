/*
 * Holds one activation record parsed by Gson, where each upper-case @SerializedName key fills one
 * string field: a logo URL, an IP address, two server names, a server URL, a sender id and a
 * server key. Every field starts with an initial value, so a key absent from the JSON leaves that
 * value in place. The setters pass their argument through the Kotlin intrinsics null check, which
 * throws on null, so values set through them are never null. The getters return each field
 * unchanged.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ActivationItem implements Serializable {
    @SerializedName("LOGOURL")
    private String logoUrl = "";

    @SerializedName("IPADDRESS")
    private String ipAddress = "";

    @SerializedName("SERVERNAME")
    private String serverName = "";

    @SerializedName("SERVERNAME1")
    private String serverName1 = "";

    @SerializedName("SERVERURL")
    private String serverUrl = "";

    /**
     * Unlike the other fields, senderId starts with a fixed non-empty text, and that text stays
     * whenever the JSON has no SENDERID key.
     */
    @SerializedName("SENDERID")
    private String senderId = "YOUR_FCM_SENDER_ID";

    @SerializedName("SERVERKEY")
    private String serverKey = "";


    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getSenderId() {
        return this.senderId;
    }

    public final String getServerKey() {
        return this.serverKey;
    }

    public final String getServerName() {
        return this.serverName;
    }

    public final String getServerName1() {
        return this.serverName1;
    }

    public final String getServerUrl() {
        return this.serverUrl;
    }

    public final void setIpAddress(String ipAddress) {
        // checkParameterIsNotNull throws when the argument is null and names the parameter
        // "<set-?>" in its message; each setter below uses the same check.
        Intrinsics.checkParameterIsNotNull(ipAddress, "<set-?>");
        this.ipAddress = ipAddress;
    }

    public final void setLogoUrl(String logoUrl) {
        Intrinsics.checkParameterIsNotNull(logoUrl, "<set-?>");
        this.logoUrl = logoUrl;
    }

    public final void setSenderId(String senderId) {
        Intrinsics.checkParameterIsNotNull(senderId, "<set-?>");
        this.senderId = senderId;
    }

    public final void setServerKey(String serverKey) {
        Intrinsics.checkParameterIsNotNull(serverKey, "<set-?>");
        this.serverKey = serverKey;
    }

    public final void setServerName(String serverName) {
        Intrinsics.checkParameterIsNotNull(serverName, "<set-?>");
        this.serverName = serverName;
    }

    public final void setServerName1(String serverName1) {
        Intrinsics.checkParameterIsNotNull(serverName1, "<set-?>");
        this.serverName1 = serverName1;
    }

    public final void setServerUrl(String serverUrl) {
        Intrinsics.checkParameterIsNotNull(serverUrl, "<set-?>");
        this.serverUrl = serverUrl;
    }
}
