/*
 * Holds app-wide strings (a platform name, a privacy page address, time-zone and format settings,
 * and key names) as static fields that the static initializer fills once. The getters read those
 * statics through the single INSTANCE. The fields are public and not final, so any code may
 * reassign them, and every getter then returns the new value. DeviceType pairs each device kind
 * with a lowercase label.
 */
package com.welratec.btrackmanager.extra;

public final class AppConstants {
    /**
     * The private constructor makes this the only instance; getters read static fields, so
     * INSTANCE.getX() and AppConstants.x always agree.
     */
    public static final AppConstants INSTANCE = new AppConstants();

    public static String datePositionKey;
    public static String platform;
    public static String privacyPolicyUrl;


    public static String defaultTimeZone;
    public static String timeFormat;
    public static String dateFormat;
    public static String fromKey;
    public static String toKey;
    public static String locationKey;
    public static String toolTipKey;
    public static String latKey;
    public static String longKey;
    public static String isEmailKey;
    public static String isSmsKey;


    public final String getDatePositionKey() {
        return this.datePositionKey;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    public final String getDefaultTimeZone() {
        return this.defaultTimeZone;
    }

    public final String getTimeFormat() {
        return this.timeFormat;
    }


    public final String getDateFormat() {
        return this.dateFormat;
    }

    public final String getFromKey() {
        return this.fromKey;
    }

    public final String getToKey() {
        return this.toKey;
    }

    public final String getLocationKey() {
        return this.locationKey;
    }

    public final String getToolTipKey() {
        return this.toolTipKey;
    }

    public final String getLatKey() {
        return this.latKey;
    }

    public final String getLongKey() {
        return this.longKey;
    }

    public final String getIsEmailKey() {
        return this.isEmailKey;
    }

    public final String getIsSmsKey() {
        return this.isSmsKey;
    }

    private AppConstants() {
    }

    /**
     * Each constant's label is set once by the enum constructor and read through getLabel; nothing
     * shown writes it afterwards.
     */
    public static enum DeviceType {
        PERSONAL("personal"),
        VEHICLE("vehicle"),
        DASHCAM("dashcam"),
        MDVR("mdvr");

        private String label;

        public final String getLabel() {
            return this.label;
        }

        DeviceType(String label) {
            this.label = label;
        }
    }

    static {
        String[] tabNames = new String[]{"DashBoard", "Tracking", "Actual Trip", "Unplanned Usage", "Trip Attendance", "Emergency Trip", "Settings", "Privacy Policy", "Logout"};
        datePositionKey = "datePosition";
        platform = "android";
        privacyPolicyUrl = "http://app.example/privacy_policy.html";

        // An IANA zone id, in the form java.util.TimeZone.getTimeZone accepts.
        defaultTimeZone = "Asia/Kolkata";
        timeFormat = "12 hour";

        // A SimpleDateFormat pattern: two-digit day, abbreviated month name and four-digit year,
        // joined by hyphens.
        dateFormat = "dd-MMM-yyyy";

        fromKey = "from";
        toKey = "to";
        locationKey = "location";
        toolTipKey = "toolTipModel";

        // latKey and longKey name the latitude and longitude entries as separate string keys.
        latKey = "lat";
        longKey = "long";
        isEmailKey = "isEmail";
        isSmsKey = "isSMS";
    }
}
