/*
 * Names of the SharedPreferences entries that SessionPrefs reads and writes. Each value is the
 * same text as its field name, so changing a value moves that setting to a new key and leaves data
 * saved under the old key unread.
 */
package app.storage;

public class PrefKeys {
    /**
     * getCenterLatLng reads regionLat and regionLng through getDouble, so they must be stored with
     * putDouble as long bits, not as strings.
     */
    public static String regionLat = "regionLat";
    public static String regionLng = "regionLng";
    public static String UserRights = "UserRights";
    public static String isShowChangePassword = "isShowChangePassword";
    public static String mapProviderData = "mapProviderData";
    public static String mapProvider = "mapProvider";
    public static String isCluster = "isCluster";
    public static String isSmooth = "isSmooth";
    public static String supportCall = "supportCall";
    public static String supportEmail = "supportEmail";
    public static String supportName = "supportName";
    public static String supportLogo = "supportLogo";
    public static String timeZone = "timeZone";
    /**
     * Read as a string set, not a string.
     */
    public static String screenRights = "screenRights";
    public static String fcmKey = "fcmKey";
    public static String isUserActivated = "isUserActivated";
    /**
     * saveActivation writes activationKey, serverName, ipAddress and fcmSenderId, and
     * clearLoginState carries them across its wipe.
     */
    public static String activationKey = "activationKey";
    public static String serverName = "serverName";
    public static String ipAddress = "ipAddress";
    public static String fcmSenderId = "fcmSenderId";
    public static String userName = "userName";
    public static String password = "password";
    public static String userId = "userId";
    public static String userLevelId = "userLevelId";
    public static String baseUrl = "baseUrl";
    public static String imeiNo = "imeiNo";
    public static String userGroupId = "userGroupId";
    public static String userType = "userType";
    public static String resellerId = "resellerId";
    /**
     * saveLogin sets this to true; logout and clearLoginState set it to false.
     */
    public static String isLogin = "isLogin";
    public static String vibrate = "vibrate";
    public static String sound = "sound";
    public static String swState = "swState";
    public static String speedValue = "speedValue";
    public static String speedTabPosition = "speedTabPosition";
    public static String mapTypePosition = "mapTypePosition";
    public static String portInfo = "portInfo";
    public static String timeFormat = "timeFormat";
    public static String dateFormat = "dateFormat";
    /** The streaming server's status page (PublicApiClient); the fixed address is its default. */
    public static String statsUrl = "statsUrl";
}
