/*
 * Shows one vehicle on a map and opens the screens that work on one vehicle. onCreate reads the
 * LiveTrackingModel extra, wires each button and stores this activity in a static slot that
 * onDestroy clears only while it still points here. Once the map is ready, the data comes either
 * from the floating window's stored items or from a tooltip request. showTooltipData then redraws
 * the marker and track and decides which buttons show. Every launcher reads currentItem and does
 * nothing until data has arrived.
 */
package com.welratec.btrackmanager.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.api.model.ApiResponse
import com.google.android.gms.maps.model.LatLng
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.model.LiveTrackingModel
import com.welratec.btrackmanager.model.TooltipItem
import com.welratec.btrackmanager.ui.activity.livecamera.dashcam.DashCamRecordActivity
import com.welratec.btrackmanager.ui.activity.livecamera.dashcam.DashCamSnapshotActivity
import com.welratec.btrackmanager.ui.activity.livecamera.dashcam.DashCamVideoActivity
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.LiveVideoPortraitActivity
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.LiveVideoSnapshotActivity
import com.welratec.btrackmanager.widget.map.BaseMapActivity
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * One vehicle (extra "openTooltipModel", a LiveTrackingModel) on its own map with its latest
 * tooltip answer, and the screens that take one vehicle: playback, immobilize, live video and
 * snapshots (MDVR), dash cam video, recording and snapshots. "Follow" hands it to the floating
 * window (VehicleTooltipWindow); "openFromWindow" means the window's track comes back here.
 */
class SingleVehicleActivity : BaseMapActivity() {
    private lateinit var model: LiveTrackingModel
    /**
     * The points of the drawn track. follow hands a copy of them to the floating window.
     */
    private var tooltipItems = ArrayList<TooltipItem>()
    /**
     * Null until the first tooltip arrives; every button handler returns early while it is null.
     */
    private var currentItem: TooltipItem? = null
    /**
     * The marker and track handles are typed Any and kept only so the next redraw can pass them
     * back for removal.
     */
    private var marker: Any? = null
    private var track: Any? = null

    override fun getLayoutId(): Int = R.id.single_map_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_vehicle)
        instance = this
        // A missing extra, or one of another type, makes this non-null cast throw and ends
        // onCreate.
        model = intent.getSerializableExtra("openTooltipModel") as LiveTrackingModel
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.title = model.vehicleNumber
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_vehicle_no)!!.text = model.vehicleNumber

        findViewById<Button>(R.id.btn_playback)!!.setOnClickListener { openPlayback() }
        findViewById<Button>(R.id.btn_immobilize)!!.setOnClickListener {
            val item = currentItem ?: return@setOnClickListener
            startActivity(Intent(this, ImmobilizeActivity::class.java)
                .putExtra("imeiNo", item.getIMEINO())
                .putExtra("vehicleId", item.getVEHICLE_ID())
                .putExtra("vehicleNumber", item.getVEHICLE_NUMBER())
                .putExtra("isImmobilize", item.getISIMMOBILIZE())
                .putExtra("isSecurity", item.getISSECURITY()))
        }
        findViewById<Button>(R.id.btn_live_video)!!.setOnClickListener { openWithModel(LiveVideoPortraitActivity::class.java) }
        findViewById<Button>(R.id.btn_live_snapshot)!!.setOnClickListener { openWithModel(LiveVideoSnapshotActivity::class.java) }
        findViewById<Button>(R.id.btn_dashcam_video)!!.setOnClickListener { openDashCam(DashCamVideoActivity::class.java) }
        findViewById<Button>(R.id.btn_dashcam_record)!!.setOnClickListener { openDashCam(DashCamRecordActivity::class.java) }
        findViewById<Button>(R.id.btn_dashcam_snapshot)!!.setOnClickListener { openDashCam(DashCamSnapshotActivity::class.java) }
        findViewById<Button>(R.id.btn_follow)!!.setOnClickListener { follow() }
    }

    /** Runs once the map of either provider is ready: shows the window's track or asks the server. */
    override fun onMapInitialized() {
        val window = RootApplication.getInstance().loadingDialog
        // The window's items are used only when this screen was opened from the window and the
        // window still holds at least one point. The last of those points becomes the current
        // item.
        if (intent.getBooleanExtra("openFromWindow", false) && window != null && window.getTooltipItems().isNotEmpty()) {
            // A copy is passed, so later changes to this screen's list leave the window's list
            // untouched.
            showTooltipData(ArrayList(window.getTooltipItems()), window.getTooltipItems().last())
        } else {
            loadTooltip()
        }
    }

    private fun loadTooltip() {
        // Only the user id and vehicle id vary between calls; the other arguments are fixed. The
        // reply is handled on the main thread.
        viewModel.getTooltipItems("getToolTipData", settingsHelper.getUserId(), model.vehicleId.toString(), "VTS", "40")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ArrayList<TooltipItem>>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(t: ApiResponse<ArrayList<TooltipItem>>) {
                    // Only a success with a non-empty list is drawn, and its first element becomes
                    // the current item. Otherwise the server's message is shown and the map stays
                    // empty.
                    if (t.isSuccess && t.data != null && t.data.isNotEmpty()) showTooltipData(t.data, t.data[0])
                    else showMessage(t.message)
                }

                override fun onError(e: Throwable) {
                    // A Throwable without a message shows an empty string.
                    showMessage(e.message ?: "")
                }
            })
    }

    /** Shows the vehicle at item, with the track through items, and the buttons it offers. */
    fun showTooltipData(items: ArrayList<TooltipItem>, item: TooltipItem) {
        tooltipItems = items
        currentItem = item
        // The previous marker and track are removed first, so repeated calls never stack overlays.
        marker?.let { removeMarker(it) }
        track?.let { removePolyline(it) }
        // A line needs at least two points, so a single item gets only a marker. Three items, for
        // example, give a blue track of width 6 through all three positions.
        track = if (items.size > 1) addPolyLine(Color.BLUE, 6, ArrayList(items.map { it.position })) else null
        // A null angle, or one that isn't a number such as "N/A", falls back to 0. An angle of
        // "92.5" turns the marker 92.5 degrees, unless the vehicle type can't rotate.
        val angle = item.getANGLE()?.toFloatOrNull() ?: 0f
        // An anchor of 0.5, 0.5 centres the icon on the position.
        marker = addMarker(
            item.position, MarkerIcons(this).getMapIconResId(item.getVEHICLETYPE(), item.getVEHICLESTATUS()),
            0.5f, 0.5f, if (MarkerIcons.isNonRotatable(item.getVEHICLETYPE())) 0f else angle
        )
        zoomToLocation(item.position)

        findViewById<TextView>(R.id.tv_vehicle_no)!!.text = item.getVEHICLE_NUMBER()
        findViewById<TextView>(R.id.tv_status)!!.text = item.getVEHICLESTATUS()
        findViewById<TextView>(R.id.tv_speed)!!.text = getString(R.string.speed_value, item.getSPEED(), item.getSPEEDUNIT())
        findViewById<TextView>(R.id.tv_location)!!.text = item.getLOCATION()
        findViewById<TextView>(R.id.tv_time)!!.text = item.getDATA_RECEIVED_TIME()

        // The button is hidden only when both flags equal FALSE, in any case. A null flag doesn't
        // equal FALSE, so it shows the button; for example, "false" with "TRUE" shows it.
        val immobilize = !"FALSE".equals(item.getISIMMOBILIZE(), true) || !"FALSE".equals(item.getISSECURITY(), true)
        findViewById<View>(R.id.btn_immobilize)!!.visibility = if (immobilize) View.VISIBLE else View.GONE
        // The camera name is lowercased with the English locale, so case in the reply and the
        // device language don't affect the match. Without video data the name is empty.
        val camera = if (item.isVideo && item.videoData != null) item.videoData.cameraTypeName.lowercase(Locale.ENGLISH) else ""
        // The MDVR buttons and the dash cam buttons show as two groups, each only when the camera
        // name equals that type's label.
        val mdvr = if (camera == AppConstants.DeviceType.MDVR.label) View.VISIBLE else View.GONE
        val dashCam = if (camera == AppConstants.DeviceType.DASHCAM.label) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_live_video)!!.visibility = mdvr
        findViewById<View>(R.id.btn_live_snapshot)!!.visibility = mdvr
        findViewById<View>(R.id.btn_dashcam_video)!!.visibility = dashCam
        findViewById<View>(R.id.btn_dashcam_record)!!.visibility = dashCam
        findViewById<View>(R.id.btn_dashcam_snapshot)!!.visibility = dashCam
    }

    /** Today's playback, from midnight until now. */
    private fun openPlayback() {
        val item = currentItem ?: return
        // Midnight today in the device time zone. Milliseconds aren't cleared, so a tap at
        // 14:35:20.347 gives a start of 00:00:00.347.
        val from = Calendar.getInstance()
        from.set(Calendar.HOUR_OF_DAY, 0)
        from.set(Calendar.MINUTE, 0)
        from.set(Calendar.SECOND, 0)
        // The whole TooltipItem also travels as "vehicleModel", which Intent accepts only because
        // the type is Serializable or Parcelable.
        startActivity(Intent(this, PlaybackActivity::class.java)
            .putExtra("vehicleId", item.getVEHICLE_ID())
            .putExtra("vehicleType", item.getVEHICLETYPE())
            .putExtra("speedUnit", item.getSPEEDUNIT())
            .putExtra("fromDate", from.timeInMillis)
            .putExtra("toDate", System.currentTimeMillis())
            .putExtra(AppConstants.datePositionKey, 1)
            .putExtra("fromTripDetail", false)
            .putExtra("vehicleModel", item))
    }

    private fun openWithModel(screen: Class<*>) {
        val item = currentItem ?: return
        startActivity(Intent(this, screen).putExtra("vehicleModel", item))
    }

    private fun openDashCam(screen: Class<*>) {
        val item = currentItem ?: return
        // The dash cam screens receive only the ids and the video data, not the whole item.
        startActivity(Intent(this, screen)
            .putExtra("vehicleId", item.getVEHICLE_ID())
            .putExtra("imeiNo", item.getIMEINO())
            .putExtra("videoData", item.videoData))
    }

    /**
     * Hands the vehicle to the floating window, which keeps following it over other screens; the
     * window needs the overlay permission, asked for first.
     */
    private fun follow() {
        val item = currentItem ?: return
        // Without the overlay permission, the user is sent to this package's system settings page
        // and nothing is handed over. Follow must then be tapped again.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
            return
        }
        // The window is created first; the ?. call skips showTooltip if it still isn't there.
        RootApplication.getInstance().initLoadingDialog(this)
        RootApplication.getInstance().loadingDialog?.showTooltip(item, ArrayList(tooltipItems))
        // This screen closes and leaves the window to follow the vehicle.
        finish()
    }

    override fun onDestroy() {
        // The slot is cleared only while it still holds this activity, so a newer instance created
        // before this one is destroyed stays reachable.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        /**
         * The live activity, read by other code through getInstance; null when none exists.
         */
        private var instance: SingleVehicleActivity? = null

        @JvmStatic
        fun getInstance(): SingleVehicleActivity? = instance
    }
}
