/*
 * Has only getters and no setters, so each field keeps what it was given when the object was
 * filled. A field never given a value stays 0, false or null.
 */
package data.model;

import com.google.gson.JsonElement;

/**
 * One entry of the login answer (DATA of doLogin): who the user is and the settings the app keeps
 * for the session.
 */
public class UserInfo {
    private int userId;
    private String userName;
    private int userLevelId;
    private String userType;
    private int userGroupId;
    private int resellerId;
    private String timeZone;
    private boolean smooth;
    private boolean showChangePassword;
    /**
     * userRights and mapProviderData stay as raw JSON elements, not parsed here, so their shape is
     * left to the code that reads them.
     */
    private JsonElement userRights;
    private JsonElement mapProviderData;
    private String portInfo;
    private String timeFormat;
    private String supportLogo;
    private String supportName;
    private String supportEmail;
    private String supportCall;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserLevelId() {
        return userLevelId;
    }

    public String getUserType() {
        return userType;
    }

    public int getUserGroupId() {
        return userGroupId;
    }

    public int getResellerId() {
        return resellerId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * This boolean getter is named getSmooth rather than isSmooth, and callers must use that name.
     */
    public boolean getSmooth() {
        return smooth;
    }

    public boolean getShowChangePassword() {
        return showChangePassword;
    }

    public JsonElement getUserRights() {
        return userRights;
    }

    public JsonElement getMapProviderData() {
        return mapProviderData;
    }

    public String getPortInfo() {
        return portInfo;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getSupportLogo() {
        return supportLogo;
    }

    public String getSupportName() {
        return supportName;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSupportCall() {
        return supportCall;
    }
}
