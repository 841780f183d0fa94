/*
 * Declares the backend HTTP endpoints the app calls through Retrofit, which builds an
 * implementation of the interface at runtime. Every operation except postData and
 * getChannelStatusXml is a form-encoded POST to the relative path "mobileservice". For those, the
 * server operation is chosen by the "method" field, not by the URL, so two calls differ only in
 * that string, the other fields they send and the type the reply is parsed into. The return type
 * decides when a request runs: Observable and Single are deferred and send one request per
 * subscription, while Call must be executed or enqueued explicitly. Many calls also carry the same
 * five fields, Action, ScreenId, ScreenType, SubAction and EntityId, which the caller fills and
 * which are forwarded unchanged.
 */
package app.api.model;

import app.model.holder.ReportRow;

import com.welratec.btrackmanager.model.ActualTripItem;
import com.welratec.btrackmanager.model.AlertItemMasterReport;
import com.welratec.btrackmanager.model.AttendanceTripDetailItem;
import com.welratec.btrackmanager.model.AttendanceTripItem;
import com.welratec.btrackmanager.model.AttendanceTripMapItem;
import com.welratec.btrackmanager.model.ChannelStatusXML;
import com.welratec.btrackmanager.model.DashCamSnapshotItem;
import com.welratec.btrackmanager.model.DashboardItem;
import com.welratec.btrackmanager.model.FilterItems;
import com.welratec.btrackmanager.model.GeofenceDataBean;
import com.welratec.btrackmanager.model.HistoryBean;
import com.welratec.btrackmanager.model.LiveTrackingItems;
import com.welratec.btrackmanager.model.PlaybackTripsItem;
import com.welratec.btrackmanager.model.StatusCommandBean;
import com.welratec.btrackmanager.model.TooltipItem;
import com.welratec.btrackmanager.model.TripDetailItem;
import com.welratec.btrackmanager.model.UnplannedTripDetailItem;
import com.welratec.btrackmanager.model.UnplannedTripMapItem;
import com.welratec.btrackmanager.model.UnplannedTripSummaryItem;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import data.model.UserInfo;

public interface MobileApiService {

    /**
     * Example: getRequestResult("m", 7, 3) posts the body method=m&request_id=7&UserId=3. The
     * JsonObject inside ApiResponse is not mapped to a model, so the caller reads its fields by
     * key.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<JsonObject>> getRequestResult(
            @Field("method") String method,
            @Field("request_id") int requestId,
            @Field("UserId") int userId
    );

    /**
     * fromMobile is converted with toString, so true goes out as FromMobile=true. Rows come back
     * as raw JsonObject, unlike getVehicleHistory, which maps rows to ReportRow. The dates are
     * plain strings, so their format is entirely up to the caller.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<JsonObject>>> getActualTripRecords(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("vehicleId") int vehicleId,
            @Field("ActualTripId") int tripId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("FromMobile") boolean fromMobile
    );

    /**
     * Sends the same fields as getActualTripRecords without the trip id and the mobile flag. Each
     * row of the reply list is mapped into a ReportRow, so a row field is only filled when its
     * name matches that mapping.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<ReportRow>>> getVehicleHistory(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate
    );

    /**
     * imeiNo is a primitive long, so it is always sent, written in decimal. The key here is
     * "userId" with a lowercase u, unlike the "UserId" used by most other calls.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<DashCamSnapshotItem>> getDashCamSnapshot(
            @Field("method") String method,
            @Field("userId") int userId,
            @Field("date") String date,
            @Field("imeiNo") long imeiNo,
            @Field("type") String type
    );
    /**
     * fromTime, toTime and imeiNo are boxed Long, so passing null drops that key from the request
     * instead of sending 0. requestVideoStream, requestLiveVideo and requestVideoAtTime take a
     * primitive imeino that is always present.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<JsonObject>> getVideoPlaybackUrl(
            @Field("method") String method,
            @Field("vehicleid") int vehicleId,
            @Field("videotype") String videoType,
            @Field("fromtime") Long fromTime,
            @Field("totime") Long toTime,
            @Field("channelid") String channelId,
            @Field("ip_device_media_service") String ipDeviceMediaService,
            @Field("device_type") String deviceType,
            @Field("imeino") Long imeiNo,
            @Field("UserId") int userId
    );

    /**
     * Sends no channel id and no user id: only the vehicle, video type, device type and IMEI.
     * Unlike the three bare-JsonObject video calls, the result arrives inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<JsonObject>> requestVideoStream(
            @Field("method") String method,
            @Field("vehicleid") int vehicleId,
            @Field("videotype") String videoType,
            @Field("device_type") String deviceType,
            @Field("imeino") long imeiNo
    );

    /**
     * Unlike requestVideoStream, this returns JsonObject directly rather than inside ApiResponse, so
     * callers read the result without the ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<JsonObject> requestLiveVideo(
            @Field("method") String method,
            @Field("vehicleid") int vehicleId,
            @Field("videotype") String videoType,
            @Field("channelid") String channelId,
            @Field("imeino") long imeiNo,
            @Field("device_type") String deviceType
    );
    /**
     * Like requestLiveVideo but without device_type. The imeino here is a boxed Long, so it is
     * left out of the body when null. The result is a bare JsonObject with no ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<JsonObject> requestVideoByChannel(
            @Field("method") String method,
            @Field("vehicleid") int vehicleId,
            @Field("videotype") String videoType,
            @Field("channelid") String channelId,
            @Field("imeino") Long imeiNo
    );

    /**
     * The Java parameter names differ from the keys sent: networkLocation goes out as "location",
     * userMobile as "mobile" and userEmail as "email". Only the keys reach the server. Here imei
     * is a String, while the video calls send a numeric imeino.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<JsonObject>> updateDeviceDetails(
            @Field("method") String method,
            @Field("userId") int userId,
            @Field("imei") String imei,
            @Field("location") String networkLocation,
            @Field("validity") String validity,
            @Field("vehicleId") int vehicleId,
            @Field("mobile") String userMobile,
            @Field("email") String userEmail,
            @Field("type") String type
    );

    /**
     * The requested moment goes out as one int under the key "time". A long timestamp has to be
     * narrowed to int before the call, and values above 2147483647 cannot be expressed.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<JsonObject> requestVideoAtTime(
            @Field("method") String method,
            @Field("vehicleid") int vehicleId,
            @Field("videotype") String videoType,
            @Field("channelid") String channelId,
            @Field("ip_device_media_service") String ipDeviceMediaService,
            @Field("device_type") String deviceType,
            @Field("time") int timeEpochSeconds,
            @Field("imeino") long imeiNo
    );

    /**
     * Sends the same fields as getVideoPlaybackUrl minus fromtime and totime. imeino is again a
     * boxed Long and is omitted when null, and the reply is wrapped in ApiResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<JsonObject>> requestVideoStreamSession(
            @Field("method") String method,
            @Field("vehicleid") int vehicleId,
            @Field("videotype") String videoType,
            @Field("channelid") String channelId,
            @Field("ip_device_media_service") String ipDeviceMediaService,
            @Field("device_type") String deviceType,
            @Field("imeino") Long imeiNo,
            @Field("UserId") int userId
    );

    /**
     * Besides UserId, only the five trailing fields are sent. They are plain strings passed
     * through untouched, so any that is null is omitted from the form. The reply is parsed into a
     * list of GeofenceDataBean.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<GeofenceDataBean>>> getGeofenceList(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * FromDate and ToDate are capitalised here but lowercase in getVehicleHistory and
     * getAlertMasterReport, so each call must keep its own spelling when edited.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<UnplannedTripSummaryItem>>> getUnplannedTripSummary(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * The old and new passwords travel as ordinary form fields in the request body, next to
     * user_id and user_name, which use snake_case keys here.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse> changePassword(
            @Field("method") String method,
            @Field("user_id") int userId,
            @Field("user_name") String userName,
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * TripId and VehicleId are Strings here, while getPlaybackTrips takes VehicleId as an int. The
     * body carries the same characters either way: String.valueOf(42) and 42 both produce
     * VehicleId=42.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<UnplannedTripDetailItem>>> getUnplannedTripDetails(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("TripId") String tripId,
            @Field("VehicleId") String vehicleId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * ShowGeofence goes out as the text true or false. The reply is parsed into ApiResult rather
     * than ApiResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResult> setGeofenceVisibility(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("ShowGeofence") boolean showGeofence
    );

    /**
     * Sends only the method and the activation key, with no user id or trailing fields.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResult> activateAccount(
            @Field("method") String method,
            @Field("activationkey") String activationKey
    );

    /**
     * The push token goes out under "FCMKEY", the same key loginUser uses for its fcmKey argument.
     * The reply body is typed as Object, so callers get no specific model for it.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<Object>> registerDeviceToken(
            @Field("method") String method,
            @Field("MobileIMEI") String mobileIMEI,
            @Field("UserId") int userId,
            @Field("AppName") String appName,
            @Field("FCMKEY") String fcmToken,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * Sends no user id and no trailing fields: only the date range and an int VehicleId. The reply
     * is a list of PlaybackTripsItem.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<PlaybackTripsItem>>> getPlaybackTrips(
            @Field("method") String method,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("VehicleId") int vehicleId
    );

    /**
     * UserId is a String here while most calls take an int, so the caller must turn an int id into
     * text; "42" and 42 both send UserId=42. Returns one DashboardItem, not a list.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<DashboardItem>> getDashboardData(
            @Field("method") String method,
            @Field("UserId") String userId,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * Keyed by ActualTripId and StudentId rather than a user id. Returns a single
     * AttendanceTripMapItem, not a list.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<AttendanceTripMapItem>> getAttendanceTripMap(
            @Field("method") String method,
            @Field("ActualTripId") String actualTripId,
            @Field("StudentId") String studentId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * Posts to the relative path "data" instead of "mobileservice", with one field also named
     * "data" and no method selector. The reply is read as a plain String in a Single, which either
     * emits once or fails.
     */
    @FormUrlEncoded
    @POST("data")
    Single<String> postData(@Field("data") String data);

    /**
     * getHistoryRecords, getProjectFilters, getTooltipItems and getVehicleStatusCommand return
     * Single rather than Observable, so their callers consume a different type from the rest.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<HistoryBean>>> getHistoryRecords(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("VehicleId") int vehicleId,
            @Field("For") String type
    );

    /**
     * ProjectName is sent as given; a null project name leaves that key out of the body entirely.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<FilterItems>>> getProjectFilters(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("ProjectName") String projectName
    );

    /**
     * Mixes key styles: lowercase "userid", camel-case "vehicleId", "AppName" and snake_case
     * "project_id". vehicleId is a String here rather than an int.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<TooltipItem>>> getTooltipItems(
            @Field("method") String method,
            @Field("userid") int userId,
            @Field("vehicleId") String vehicleId,
            @Field("AppName") String appName,
            @Field("project_id") String projectId
    );

    /**
     * Returns a Retrofit Call instead of a reactive type, so nothing is sent until execute() or
     * enqueue() runs. A Call instance runs only once, and clone() gives a fresh one for a retry.
     * Both boolean flags go out as true/false text, and loginUserDetailed sends the same sixteen
     * fields.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> loginUser(
            @Field("method") String method,
            @Field("UserName") String userName,
            @Field("Password") String password,
            @Field("FCMKEY") String fcmKey,
            @Field("MobileIMEI") String imei,
            @Field("version") String versionName,
            @Field("package") String packageName,
            @Field("devicetype") String deviceType,
            @Field("insert_fcm") boolean insertFcm,
            @Field("islicence") boolean isLicence,
            @Field("project_id") String projectId,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    @GET
    Observable<ChannelStatusXML> getChannelStatusXml(@Url String url);

    /**
     * Uses "userId" with a lowercase u and lowercase fromDate/toDate, unlike the attendance and
     * trip calls, which send UserId, FromDate and ToDate.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<AlertItemMasterReport>>> getAlertMasterReport(
            @Field("method") String method,
            @Field("userId") int userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * Sends the same fields as getAttendanceTrips plus a String TripId. The reply is a list of
     * AttendanceTripDetailItem.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<AttendanceTripDetailItem>>> getAttendanceTripDetails(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("TripId") String tripId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * company, group and vehicle are Strings, and any null one is dropped from the body, so only
     * the supplied filters are sent. The Java parameter vehicleId goes out under the key
     * "vehicle". Returns one LiveTrackingItems object.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<LiveTrackingItems>> getLiveTracking(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("company") String company,
            @Field("group") String group,
            @Field("vehicle") String vehicleId,
            @Field("ProjectName") String projectName,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * The result is LocalizedApiResponse over a list of UserInfo, not the ApiResult that loginUser
     * returns.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<LocalizedApiResponse<ArrayList<UserInfo>>> loginUserDetailed(
            @Field("method") String method,
            @Field("UserName") String userName,
            @Field("Password") String password,
            @Field("FCMKEY") String fcmKey,
            @Field("MobileIMEI") String imei,
            @Field("version") String versionName,
            @Field("package") String packageName,
            @Field("devicetype") String deviceType,
            @Field("insert_fcm") boolean insertFcm,
            @Field("islicence") boolean isLicence,
            @Field("project_id") String projectId,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );


    /**
     * As a Single, each subscription sends one request and yields one value or an error. Only the
     * user and vehicle ints are sent, with no trailing fields.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<StatusCommandBean>> getVehicleStatusCommand(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("VehicleId") int vehicleId
    );

    /**
     * Sends the date range and the five trailing fields, with no trip or vehicle filter. The reply
     * is a list of AttendanceTripItem.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<AttendanceTripItem>>> getAttendanceTrips(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * Takes ActualTripId as a String, while getActualTripRecords sends it as an int. Returns one
     * TripDetailItem, not a list.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<TripDetailItem>> getTripDetail(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("ActualTripId") String actualTripId,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * Sends the same fields in the same order as getUnplannedTripDetails, but the reply is parsed
     * into one UnplannedTripMapItem instead of a list. The two calls differ only in the method
     * string and the result type.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<UnplannedTripMapItem>> getUnplannedTripMap(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("TripId") String tripId,
            @Field("VehicleId") String vehicleId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * TripCategory is a free-form String passed straight through. It is the only field besides the
     * date range and the five trailing fields.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<ActualTripItem>>> getActualTrips(
            @Field("method") String method,
            @Field("UserId") int userId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate,
            @Field("TripCategory") String tripCategory,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );

    /**
     * The name of the attribute and its new value both travel as strings under "field" and
     * "value", so this one signature covers updates to different user attributes. Like loginUser
     * it returns a Call, which needs execute() or enqueue() and runs once.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> updateUserField(
            @Field("method") String method,
            @Field("userid") int userId,
            @Field("field") String field,
            @Field("value") String value,
            @Field("Action") String action,
            @Field("ScreenId") String screenId,
            @Field("ScreenType") String screenType,
            @Field("SubAction") String subAction,
            @Field("EntityId") String entityId
    );
}
