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

import d.b.i_2;

import java.util.ArrayList;

import k.y.b_2;
import k.y.d_2;
import k.y.l_2;
import k.y.u;

import l.a.c.a_2;

public interface MobileApiService {

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<c.c.c.o>> getRequestResult(
            @b_2("method") String method,
            @b_2("request_id") int requestId,
            @b_2("UserId") int userId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<c.c.c.o>>> getActualTripRecords(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("vehicleId") int vehicleId,
            @b_2("ActualTripId") int tripId,
            @b_2("fromDate") String fromDate,
            @b_2("toDate") String toDate,
            @b_2("FromMobile") boolean fromMobile
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<ReportRow>>> getVehicleHistory(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("vehicleId") int vehicleId,
            @b_2("fromDate") String fromDate,
            @b_2("toDate") String toDate
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<DashCamSnapshotItem>> getDashCamSnapshot(
            @b_2("method") String method,
            @b_2("userId") int userId,
            @b_2("date") String date,
            @b_2("imeiNo") long imeiNo,
            @b_2("type") String type
    );
    /**
     * fromTime, toTime and imeiNo are boxed Long, so callers may pass null here, unlike the
     * primitive long imeiNo of requestVideoStream, requestLiveVideo and requestVideoAtTime, where
     * null cannot be passed.
     */
    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<c.c.c.o>> getVideoPlaybackUrl(
            @b_2("method") String method,
            @b_2("vehicleid") int vehicleId,
            @b_2("videotype") String videoType,
            @b_2("fromtime") Long fromTime,
            @b_2("totime") Long toTime,
            @b_2("channelid") String channelId,
            @b_2("ip_device_media_service") String ipDeviceMediaService,
            @b_2("device_type") String deviceType,
            @b_2("imeino") Long imeiNo,
            @b_2("UserId") int userId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<c.c.c.o>> requestVideoStream(
            @b_2("method") String method,
            @b_2("vehicleid") int vehicleId,
            @b_2("videotype") String videoType,
            @b_2("device_type") String deviceType,
            @b_2("imeino") long imeiNo
    );

    /**
     * Unlike requestVideoStream, this returns c.c.c.o directly rather than inside ApiResponse, so
     * callers read the result without the ApiResponse wrapper.
     */
    @d_2
    @l_2("mobileservice")
    i_2<c.c.c.o> requestLiveVideo(
            @b_2("method") String method,
            @b_2("vehicleid") int vehicleId,
            @b_2("videotype") String videoType,
            @b_2("channelid") String channelId,
            @b_2("imeino") long imeiNo,
            @b_2("device_type") String deviceType
    );
    /**
     * imeiNo is a boxed Long here but a primitive long in requestLiveVideo, which takes the same
     * other fields plus device_type.
     */
    @d_2
    @l_2("mobileservice")
    i_2<c.c.c.o> requestVideoByChannel(
            @b_2("method") String method,
            @b_2("vehicleid") int vehicleId,
            @b_2("videotype") String videoType,
            @b_2("channelid") String channelId,
            @b_2("imeino") Long imeiNo
    );

    /**
     * Several Java names differ from their keys: networkLocation goes out as "location",
     * userMobile as "mobile" and userEmail as "email". imei is a String here, while the video
     * methods take it as a number.
     */
    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<c.c.c.o>> updateDeviceDetails(
            @b_2("method") String method,
            @b_2("userId") int userId,
            @b_2("imei") String imei,
            @b_2("location") String networkLocation,
            @b_2("validity") String validity,
            @b_2("vehicleId") int vehicleId,
            @b_2("mobile") String userMobile,
            @b_2("email") String userEmail,
            @b_2("type") String type
    );

    /**
     * timeEpochSeconds is an int, so it can hold epoch seconds only up to 2147483647. Widening it
     * to long changes the method signature for every caller.
     */
    @d_2
    @l_2("mobileservice")
    i_2<c.c.c.o> requestVideoAtTime(
            @b_2("method") String method,
            @b_2("vehicleid") int vehicleId,
            @b_2("videotype") String videoType,
            @b_2("channelid") String channelId,
            @b_2("ip_device_media_service") String ipDeviceMediaService,
            @b_2("device_type") String deviceType,
            @b_2("time") int timeEpochSeconds,
            @b_2("imeino") long imeiNo
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<c.c.c.o>> requestVideoStreamSession(
            @b_2("method") String method,
            @b_2("vehicleid") int vehicleId,
            @b_2("videotype") String videoType,
            @b_2("channelid") String channelId,
            @b_2("ip_device_media_service") String ipDeviceMediaService,
            @b_2("device_type") String deviceType,
            @b_2("imeino") Long imeiNo,
            @b_2("UserId") int userId
    );

    /**
     * The trailing Action, ScreenId, ScreenType, SubAction and EntityId strings recur in this
     * order on many methods below, always after the method-specific fields.
     */
    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<GeofenceDataBean>>> getGeofenceList(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<UnplannedTripSummaryItem>>> getUnplannedTripSummary(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    /**
     * The return type is raw ApiResponse with no type argument, so the result carries no declared
     * payload type, unlike the other ApiResponse methods.
     */
    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse> changePassword(
            @b_2("method") String method,
            @b_2("user_id") int userId,
            @b_2("user_name") String userName,
            @b_2("old_password") String oldPassword,
            @b_2("new_password") String newPassword,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<UnplannedTripDetailItem>>> getUnplannedTripDetails(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("TripId") String tripId,
            @b_2("VehicleId") String vehicleId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    /**
     * This returns ApiResult rather than ApiResponse, as do activateAccount, loginUser and
     * updateUserField.
     */
    @d_2
    @l_2("mobileservice")
    i_2<ApiResult> setGeofenceVisibility(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("ShowGeofence") boolean showGeofence
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResult> activateAccount(
            @b_2("method") String method,
            @b_2("activationkey") String activationKey
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<Object>> registerDeviceToken(
            @b_2("method") String method,
            @b_2("MobileIMEI") String mobileIMEI,
            @b_2("UserId") int userId,
            @b_2("AppName") String appName,
            @b_2("FCMKEY") String fcmToken,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<PlaybackTripsItem>>> getPlaybackTrips(
            @b_2("method") String method,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("VehicleId") int vehicleId
    );

    /**
     * UserId is a String here, while most other methods take it as an int, so an int caller must
     * convert it first.
     */
    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<DashboardItem>> getDashboardData(
            @b_2("method") String method,
            @b_2("UserId") String userId,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<AttendanceTripMapItem>> getAttendanceTripMap(
            @b_2("method") String method,
            @b_2("ActualTripId") String actualTripId,
            @b_2("StudentId") String studentId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("data")
    d.b.n<String> postData(@b_2("data") String data);

    /**
     * getHistoryRecords, getProjectFilters, getTooltipItems and getVehicleStatusCommand return
     * d.b.n rather than i_2, so their callers consume a different type from the rest.
     */
    @d_2
    @l_2("mobileservice")
    d.b.n<ApiResponse<ArrayList<HistoryBean>>> getHistoryRecords(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("VehicleId") int vehicleId,
            @b_2("For") String type
    );

    @d_2
    @l_2("mobileservice")
    d.b.n<ApiResponse<ArrayList<FilterItems>>> getProjectFilters(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("ProjectName") String projectName
    );

    /**
     * vehicleId is a String here, and the user key is lowercase "userid".
     */
    @d_2
    @l_2("mobileservice")
    d.b.n<ApiResponse<ArrayList<TooltipItem>>> getTooltipItems(
            @b_2("method") String method,
            @b_2("userid") int userId,
            @b_2("vehicleId") String vehicleId,
            @b_2("AppName") String appName,
            @b_2("project_id") String projectId
    );

    /**
     * loginUser and loginUserDetailed take the same fields in the same order and differ only in
     * return type. A field added to one is not sent by the other unless it is added there too.
     */
    @d_2
    @l_2("mobileservice")
    k.b_2<ApiResult> loginUser(
            @b_2("method") String method,
            @b_2("UserName") String userName,
            @b_2("Password") String password,
            @b_2("FCMKEY") String fcmKey,
            @b_2("MobileIMEI") String imei,
            @b_2("version") String versionName,
            @b_2("package") String packageName,
            @b_2("devicetype") String deviceType,
            @b_2("insert_fcm") boolean insertFcm,
            @b_2("islicence") boolean isLicence,
            @b_2("project_id") String projectId,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @k.y.e_2
    i_2<ChannelStatusXML> getChannelStatusXml(@u String url);

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<AlertItemMasterReport>>> getAlertMasterReport(
            @b_2("method") String method,
            @b_2("userId") int userId,
            @b_2("fromDate") String fromDate,
            @b_2("toDate") String toDate,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<AttendanceTripDetailItem>>> getAttendanceTripDetails(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("TripId") String tripId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    /**
     * The key for vehicleId is "vehicle", not "VehicleId" as in the other methods.
     */
    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<LiveTrackingItems>> getLiveTracking(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("company") String company,
            @b_2("group") String group,
            @b_2("vehicle") String vehicleId,
            @b_2("ProjectName") String projectName,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    /**
     * The result is LocalizedApiResponse over a list of a_2, not the ApiResult that loginUser
     * returns.
     */
    @d_2
    @l_2("mobileservice")
    i_2<LocalizedApiResponse<ArrayList<a_2>>> loginUserDetailed(
            @b_2("method") String method,
            @b_2("UserName") String userName,
            @b_2("Password") String password,
            @b_2("FCMKEY") String fcmKey,
            @b_2("MobileIMEI") String imei,
            @b_2("version") String versionName,
            @b_2("package") String packageName,
            @b_2("devicetype") String deviceType,
            @b_2("insert_fcm") boolean insertFcm,
            @b_2("islicence") boolean isLicence,
            @b_2("project_id") String projectId,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );


    @d_2
    @l_2("mobileservice")
    d.b.n<ApiResponse<StatusCommandBean>> getVehicleStatusCommand(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("VehicleId") int vehicleId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<AttendanceTripItem>>> getAttendanceTrips(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<TripDetailItem>> getTripDetail(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("ActualTripId") String actualTripId,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<UnplannedTripMapItem>> getUnplannedTripMap(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("TripId") String tripId,
            @b_2("VehicleId") String vehicleId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    @d_2
    @l_2("mobileservice")
    i_2<ApiResponse<ArrayList<ActualTripItem>>> getActualTrips(
            @b_2("method") String method,
            @b_2("UserId") int userId,
            @b_2("FromDate") String fromDate,
            @b_2("ToDate") String toDate,
            @b_2("TripCategory") String tripCategory,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );

    /**
     * The user key is lowercase "userid", and field and value are free strings, so the caller
     * chooses which field is set.
     */
    @d_2
    @l_2("mobileservice")
    k.b_2<ApiResult> updateUserField(
            @b_2("method") String method,
            @b_2("userid") int userId,
            @b_2("field") String field,
            @b_2("value") String value,
            @b_2("Action") String action,
            @b_2("ScreenId") String screenId,
            @b_2("ScreenType") String screenType,
            @b_2("SubAction") String subAction,
            @b_2("EntityId") String entityId
    );
}
