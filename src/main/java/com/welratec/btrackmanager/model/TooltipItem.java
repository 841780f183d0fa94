/*
 * Describes one vehicle's live status for a map tooltip, filled by Gson from upper-case JSON keys,
 * with a nested list of drivers. It is Serializable so it can be passed as one object. Most string
 * getters replace null with a fixed placeholder, so views can print text without null checks: "na"
 * for ports, "0" for readings, "00:00" for durations, "--" for location, and unit defaults. Some
 * getters (angle, gender, immobilize, security, vehicle status, type, number, port count) return
 * null unchanged. Two getters turn port presence into View visibility constants, and one builds a
 * map position from the coordinates. The fields are public, so reading them directly skips every
 * placeholder.
 */
package com.welratec.btrackmanager.model;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class TooltipItem implements Serializable {
    @SerializedName("ALERT")
    public String ALERT;
    @SerializedName("ANGLE")
    public String ANGLE;
    /**
     * LAT and LON are primitives, so a record missing them reads as 0.0, and getPosition then
     * gives the point (0, 0) instead of failing.
     */
    @SerializedName("LAT")
    public double LAT;
    @SerializedName("LON")
    public double LON;
    @SerializedName("SPEEDUNIT")
    public String SPEEDUNIT;
    /**
     * Primitive int, so an absent VEHICLE_ID parses as 0, and a missing id cannot be told apart
     * from id 0.
     */
    @SerializedName("VEHICLE_ID")
    public int VEHICLE_ID;
    @SerializedName("VEHICLE_NUMBER")
    public String VEHICLE_NUMBER;
    @SerializedName("IGNITIONPORT")
    public String IGNITIONPORT;
    @SerializedName("ACPORT")
    public String ACPORT;
    @SerializedName("GPSPORT")
    public String GPSPORT;
    @SerializedName("DOORPORT")
    public String DOORPORT;
    @SerializedName("FUELPORT")
    public String FUELPORT;
    @SerializedName("POWERPORT")
    public String POWERPORT;
    @SerializedName("IMEINO")
    public String IMEINO;
    @SerializedName("DEVICEMODEL")
    public String DEVICEMODEL;
    @SerializedName("NOOFPORT")
    public String NOOFPORT;
    @SerializedName("SPEED")
    public String SPEED;
    @SerializedName("TRAVELDURATION")
    public String TRAVELDURATION;
    @SerializedName("LASTRUNNINGDURATION")
    public String LASTRUNNINGDURATION;
    @SerializedName("TRAVELDISTANCE")
    public String TRAVELDISTANCE;
    @SerializedName("LOCATION")
    public String LOCATION;
    @SerializedName("STOPDURATION")
    public String STOPDURATION;
    @SerializedName("LASTPARKDURATION")
    public String LASTPARKDURATION;
    @SerializedName("ODOMETER")
    public String ODOMETER;
    @SerializedName("VEHICLESTATUS")
    public String VEHICLESTATUS;
    @SerializedName("LASTRUNNINGDISTANCE")
    public String LASTRUNNINGDISTANCE;
    @SerializedName("FUEL")
    public String FUEL;
    @SerializedName("IMMOBILIZE")
    public String IMMOBILIZE;
    @SerializedName("IMMOBILIZESTATUS")
    public String IMMOBILIZESTATUS;
    @SerializedName("BATTERYPERCENT")
    public String BATTERYPERCENT;
    @SerializedName("ISCLUSTER")
    public String ISCLUSTER;
    @SerializedName("ISSECURITY")
    public String ISSECURITY;
    @SerializedName("SECURITY")
    public String SECURITY;
    @SerializedName("SECURITYSTATUS")
    public String SECURITYSTATUS;
    @SerializedName("ISIMMOBILIZE")
    public String ISIMMOBILIZE;
    @SerializedName("GENDER")
    public String GENDER;
    @SerializedName("VEHICLETYPE")
    public String VEHICLETYPE;
    /**
     * The field and the nested type share the name DRIVER_INFO; inside the generic argument the
     * name means the type. The list stays null when the key is absent.
     */
    @SerializedName("DRIVER_INFO")
    public List<DRIVER_INFO> DRIVER_INFO;
    @SerializedName("DATA_RECEIVED_TIME")
    public String DATA_RECEIVED_TIME;
    @SerializedName("FUELUNIT")
    public String FUELUNIT;
    /**
     * These flags use snake_case keys, unlike most of the class, and default to false when the key
     * is missing.
     */
    @SerializedName("is_email_configured")
    public boolean ISEMAILCONFIGURED;
    @SerializedName("is_sms_configured")
    public boolean ISSMSCONFIGURED;
    @SerializedName("trip_type")
    public String tripType;

    /**
     * The field, the JSON key "isSpeed" and the getter isSpeed() all share one name; setSpeed
     * writes this field.
     */
    @SerializedName("isSpeed")
    public boolean isSpeed;

    /**
     * isVideo and videoData are read from JSON but have no accessors here, so code that needs them
     * reads the public fields.
     */
    @SerializedName("is_video")
    public boolean isVideo;

    @SerializedName("video_data")
    public VideoData videoData;

    /**
     * Null becomes "na". The other five port getters use the same placeholder, so a view shows
     * "na" for any port the device did not report.
     */
    public String getACPORT() {
        return ACPORT == null ? "na" : ACPORT;
    }

    public String getALERT() {
        return ALERT == null ? "0" : ALERT;
    }

    public String getANGLE() {
        return ANGLE;
    }

    /**
     * Returns View.GONE only when all six port fields are null, otherwise View.VISIBLE; for
     * example, a record with only FUELPORT set yields VISIBLE. The check reads the raw fields
     * rather than the "na" getters, and NOOFPORT plays no part in it.
     */
    public int getAllPortCheck() {
        if (IGNITIONPORT == null && ACPORT == null && POWERPORT == null && GPSPORT == null && DOORPORT == null && FUELPORT == null)
            return View.GONE;
        else return View.VISIBLE;
    }

    public String getBATTERYPERCENT() {
        return BATTERYPERCENT == null ? "0" : BATTERYPERCENT;
    }

    /**
     * Null time reads as "00:00", the same placeholder the duration getters use.
     */
    public String getDATA_RECEIVED_TIME() {
        return DATA_RECEIVED_TIME == null ? "00:00" : DATA_RECEIVED_TIME;
    }

    /**
     * Null model reads as "NODATA", the only getter with this placeholder.
     */
    public String getDEVICEMODEL() {
        return DEVICEMODEL == null ? "NODATA" : DEVICEMODEL;
    }

    public String getDOORPORT() {
        return DOORPORT == null ? "na" : DOORPORT;
    }

    /**
     * Returns the stored list itself, which may be null; changes made through it change this
     * object.
     */
    public List<DRIVER_INFO> getDRIVER_INFO() {
        return DRIVER_INFO;
    }

    public String getFUEL() {
        return FUEL == null ? "0" : FUEL;
    }

    public String getFUELPORT() {
        return FUELPORT == null ? "na" : FUELPORT;
    }

    /**
     * Null unit reads as "Ltr", paired with getFUEL giving "0", so an empty record displays as 0
     * Ltr.
     */
    public String getFUELUNIT() {
        return FUELUNIT == null ? "Ltr" : FUELUNIT;
    }

    /**
     * VISIBLE whenever FUELPORT is non-null, even if it is empty; this is the single-port
     * counterpart of getAllPortCheck.
     */
    public int getFuelportCheck() {
        if (FUELPORT != null) return View.VISIBLE;
        else return View.GONE;
    }

    public String getGENDER() {
        return GENDER;
    }

    public String getGPSPORT() {
        return GPSPORT == null ? "na" : GPSPORT;
    }

    public String getIGNITIONPORT() {
        return IGNITIONPORT == null ? "na" : IGNITIONPORT;
    }

    /**
     * A missing IMEI reads as "0", like the numeric readings.
     */
    public String getIMEINO() {
        return IMEINO == null ? "0" : IMEINO;
    }

    public String getIMMOBILIZE() {
        return IMMOBILIZE;
    }

    public String getIMMOBILIZESTATUS() {
        return IMMOBILIZESTATUS;
    }

    public String getISCLUSTER() {
        return ISCLUSTER;
    }

    public String getISIMMOBILIZE() {
        return ISIMMOBILIZE;
    }

    public String getISSECURITY() {
        return ISSECURITY;
    }

    /**
     * The duration getters here and below all map null to "00:00".
     */
    public String getLASTPARKDURATION() {
        return LASTPARKDURATION == null ? "00:00" : LASTPARKDURATION;
    }

    public String getLASTRUNNINGDISTANCE() {
        return LASTRUNNINGDISTANCE == null ? "0" : LASTRUNNINGDISTANCE;
    }

    public String getLASTRUNNINGDURATION() {
        return LASTRUNNINGDURATION == null ? "00:00" : LASTRUNNINGDURATION;
    }

    public double getLAT() {
        return LAT;
    }

    /**
     * Null location reads as "--".
     */
    public String getLOCATION() {
        return LOCATION == null ? "--" : LOCATION;
    }

    public double getLON() {
        return LON;
    }

    public String getNOOFPORT() {
        return NOOFPORT;
    }

    public String getODOMETER() {
        return ODOMETER == null ? "0" : ODOMETER;
    }

    public String getPOWERPORT() {
        return POWERPORT == null ? "na" : POWERPORT;
    }

    /**
     * Builds a new LatLng on every call from the current LAT and LON, so it reflects later setLAT
     * or setLON calls. The Maps LatLng constructor clamps latitude into -90..90 and wraps
     * longitude into the -180..180 range.
     */
    public LatLng getPosition() {
        return new LatLng(this.LAT, this.LON);
    }

    public String getSECURITY() {
        return SECURITY;
    }

    public String getSECURITYSTATUS() {
        return SECURITYSTATUS;
    }

    public String getSPEED() {
        return SPEED == null ? "0" : SPEED;
    }

    public String getSPEEDUNIT() {
        // Null unit reads as "Km/h"; together with getSPEED an empty record displays as 0 Km/h.
        return SPEEDUNIT == null ? "Km/h" : SPEEDUNIT;
    }

    public String getSTOPDURATION() {
        return STOPDURATION == null ? "00:00" : STOPDURATION;
    }

    public String getTRAVELDISTANCE() {
        return TRAVELDISTANCE == null ? "0" : TRAVELDISTANCE;
    }

    public String getTRAVELDURATION() {
        return TRAVELDURATION == null ? "00:00" : TRAVELDURATION;
    }

    /**
     * Null trip type becomes "", not a placeholder word, so it can be compared directly.
     */
    public String getTripType() {
        return tripType == null ? "" : tripType;
    }

    public String getVEHICLESTATUS() {
        return VEHICLESTATUS;
    }

    public String getVEHICLETYPE() {
        return VEHICLETYPE;
    }

    public int getVEHICLE_ID() {
        return VEHICLE_ID;
    }

    public String getVEHICLE_NUMBER() {
        return VEHICLE_NUMBER;
    }

    public boolean isEMAILCONFIGURED() {
        return ISEMAILCONFIGURED;
    }

    public boolean isSMSCONFIGURED() {
        return ISSMSCONFIGURED;
    }

    public boolean isSpeed() {
        return isSpeed;
    }

    /**
     * Setters store values unchanged. Storing null brings back the getter's placeholder:
     * setACPORT(null) makes getACPORT return "na", and if the other five ports are also null,
     * getAllPortCheck turns to GONE.
     */
    public void setACPORT(String ACPORT) {
        this.ACPORT = ACPORT;
    }

    public void setALERT(String ALERT) {
        this.ALERT = ALERT;
    }

    public void setANGLE(String ANGLE) {
        this.ANGLE = ANGLE;
    }

    public void setBATTERYPERCENT(String BATTERYPERCENT) {
        this.BATTERYPERCENT = BATTERYPERCENT;
    }

    public void setDATA_RECEIVED_TIME(String DATA_RECEIVED_TIME) {
        this.DATA_RECEIVED_TIME = DATA_RECEIVED_TIME;
    }

    public void setDEVICEMODEL(String DEVICEMODEL) {
        this.DEVICEMODEL = DEVICEMODEL;
    }

    public void setDOORPORT(String DOORPORT) {
        this.DOORPORT = DOORPORT;
    }

    public void setDRIVER_INFO(List<DRIVER_INFO> DRIVER_INFO) {
        this.DRIVER_INFO = DRIVER_INFO;
    }

    /**
     * The method name drops the IS prefix that the field keeps; setSMSCONFIGURED follows the same
     * pattern.
     */
    public void setEMAILCONFIGURED(boolean ISEMAILCONFIGURED) {
        this.ISEMAILCONFIGURED = ISEMAILCONFIGURED;
    }

    public void setFUEL(String FUEL) {
        this.FUEL = FUEL;
    }

    public void setFUELPORT(String FUELPORT) {
        this.FUELPORT = FUELPORT;
    }

    public void setFUELUNIT(String FUELUNIT) {
        this.FUELUNIT = FUELUNIT;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public void setGPSPORT(String GPSPORT) {
        this.GPSPORT = GPSPORT;
    }

    public void setIGNITIONPORT(String IGNITIONPORT) {
        this.IGNITIONPORT = IGNITIONPORT;
    }

    public void setIMEINO(String IMEINO) {
        this.IMEINO = IMEINO;
    }

    public void setIMMOBILIZE(String IMMOBILIZE) {
        this.IMMOBILIZE = IMMOBILIZE;
    }

    public void setIMMOBILIZESTATUS(String IMMOBILIZESTATUS) {
        this.IMMOBILIZESTATUS = IMMOBILIZESTATUS;
    }

    public void setISCLUSTER(String ISCLUSTER) {
        this.ISCLUSTER = ISCLUSTER;
    }

    public void setISIMMOBILIZE(String ISIMMOBILIZE) {
        this.ISIMMOBILIZE = ISIMMOBILIZE;
    }

    public void setISSECURITY(String ISSECURITY) {
        this.ISSECURITY = ISSECURITY;
    }

    public void setLASTPARKDURATION(String LASTPARKDURATION) {
        this.LASTPARKDURATION = LASTPARKDURATION;
    }

    public void setLASTRUNNINGDISTANCE(String LASTRUNNINGDISTANCE) {
        this.LASTRUNNINGDISTANCE = LASTRUNNINGDISTANCE;
    }

    public void setLASTRUNNINGDURATION(String LASTRUNNINGDURATION) {
        this.LASTRUNNINGDURATION = LASTRUNNINGDURATION;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    public void setLON(double LON) {
        this.LON = LON;
    }

    public void setNOOFPORT(String NOOFPORT) {
        this.NOOFPORT = NOOFPORT;
    }

    public void setODOMETER(String ODOMETER) {
        this.ODOMETER = ODOMETER;
    }

    public void setPOWERPORT(String POWERPORT) {
        this.POWERPORT = POWERPORT;
    }

    public void setSECURITY(String SECURITY) {
        this.SECURITY = SECURITY;
    }

    public void setSECURITYSTATUS(String SECURITYSTATUS) {
        this.SECURITYSTATUS = SECURITYSTATUS;
    }

    public void setSMSCONFIGURED(boolean ISSMSCONFIGURED) {
        this.ISSMSCONFIGURED = ISSMSCONFIGURED;
    }

    public void setSPEED(String SPEED) {
        this.SPEED = SPEED;
    }

    public void setSPEEDUNIT(String SPEEDUNIT) {
        this.SPEEDUNIT = SPEEDUNIT;
    }

    public void setSTOPDURATION(String STOPDURATION) {
        this.STOPDURATION = STOPDURATION;
    }

    public void setSpeed(boolean speed) {
        isSpeed = speed;
    }

    public void setTRAVELDISTANCE(String TRAVELDISTANCE) {
        this.TRAVELDISTANCE = TRAVELDISTANCE;
    }

    public void setTRAVELDURATION(String TRAVELDURATION) {
        this.TRAVELDURATION = TRAVELDURATION;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setVEHICLESTATUS(String VEHICLESTATUS) {
        this.VEHICLESTATUS = VEHICLESTATUS;
    }

    public void setVEHICLETYPE(String VEHICLETYPE) {
        this.VEHICLETYPE = VEHICLETYPE;
    }

    public void setVEHICLE_ID(int VEHICLE_ID) {
        this.VEHICLE_ID = VEHICLE_ID;
    }

    public void setVEHICLE_NUMBER(String VEHICLE_NUMBER) {
        this.VEHICLE_NUMBER = VEHICLE_NUMBER;
    }

    /**
     * One entry of the driver array; its getters return raw values with no placeholders.
     * DRIVER_NO2 is package-private, unlike the other two fields, and Gson still fills it from its
     * annotated key.
     */
    public static class DRIVER_INFO implements Serializable {

        @SerializedName("DRIVER_NAME")
        public String DRIVER_NAME;
        @SerializedName("DRIVER_NO")
        public String DRIVER_NO;
        @SerializedName("DRIVER_NO2")
        String DRIVER_NO2;

        public String getDRIVER_NAME() {
            return DRIVER_NAME;
        }

        public String getDRIVER_NO() {
            return DRIVER_NO;
        }

        public String getDRIVER_NO2() {
            return DRIVER_NO2;
        }

        public void setDRIVER_NAME(String DRIVER_NAME) {
            this.DRIVER_NAME = DRIVER_NAME;
        }

        public void setDRIVER_NO(String DRIVER_NO) {
            this.DRIVER_NO = DRIVER_NO;
        }

        public void setDRIVER_NO2(String DRIVER_NO2) {
            this.DRIVER_NO2 = DRIVER_NO2;
        }
    }

}
