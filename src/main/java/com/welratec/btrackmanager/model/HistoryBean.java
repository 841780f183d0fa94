/*
 * Gson model of one command-history entry: the command, who sent it, when, its status and a remark
 * or failure reason, each kept as the raw JSON string.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class HistoryBean {
    @SerializedName("command")
    private String command;
    @SerializedName("fail_reason")
    private String failReason;
    @SerializedName("remark")
    private String remark;
    @SerializedName("status")
    private String status;
    @SerializedName("time")
    private String time;
    @SerializedName("user_name")
    private String userName;

    public String getCommand() {
        return this.command;
    }

    public String getFailReason() {
        return this.failReason;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTime() {
        return this.time;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
