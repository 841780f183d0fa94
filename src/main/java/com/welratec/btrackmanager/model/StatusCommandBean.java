/*
 * Holds the state of two device commands, immobilize and security, each as a nested Status read
 * from JSON. Status keeps the current state, the last action, a message and a command status. Its
 * two helpers turn these strings into a yes or no for enabling a switch and into the label of the
 * next command to send.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class StatusCommandBean {

    @SerializedName("immobilize")
    private Status statusImmobilize;
    @SerializedName("security")
    private Status statusSecurity;

    public Status getStatusImmobilize() {
        return statusImmobilize;
    }

    public Status getStatusSecurity() {
        return statusSecurity;
    }

    public void setStatusImmobilize(Status statusImmobilize) {
        this.statusImmobilize = statusImmobilize;
    }

    public void setStatusSecurity(Status statusSecurity) {
        this.statusSecurity = statusSecurity;
    }

    public static class Status{
        @SerializedName("current_status")
        private String currentStatus;
        @SerializedName("last_action")
        private String lastAction;
        @SerializedName("message")
        private String message;
        @SerializedName("status")
        private String status;

        public String getCurrentStatus() {
            return currentStatus;
        }

        public String getLastAction() {
            return lastAction;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        /**
         * True when status is "--", "success", "fail" or "send" in any case: "SUCCESS" gives true
         * and "pending" gives false. status must be non-null, since equalsIgnoreCase is called on
         * it.
         */
        public boolean isSwitchEnable(){
            return status.equalsIgnoreCase("--") || status.equalsIgnoreCase("success") || status.equalsIgnoreCase("fail") || status.equalsIgnoreCase("send");
        }

        /**
         * Returns the opposite label of currentStatus: "on" in any case gives "Off", and every
         * other value, "off" included, gives "On". currentStatus must be non-null.
         */
        public String sendNewCommandStatus(){
            if(currentStatus.equalsIgnoreCase("on"))
                return "Off";
            currentStatus.equalsIgnoreCase("off");
            return "On";
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public void setLastAction(String lastAction) {
            this.lastAction = lastAction;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
