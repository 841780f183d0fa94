/*
 * Lists the current day's dash-cam video files for one device and lets the user ask that device to
 * record live video from one of two cameras. onCreate reads the video settings, vehicle id and
 * IMEI from the launching intent and then loads the file list. The list view is built whether that
 * load succeeds or fails. The Record menu item opens a dialog with a seconds picker and two camera
 * buttons that set useFirstCamera. Confirming sends a setStreamingStatus request and starts a
 * one-minute countdown, and its live subscription blocks further requests. Tapping a listed file
 * opens DashCamLandscapeActivity with that file's URL.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.dashcam

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.ApiResponse
import com.google.gson.JsonObject
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.DashCamSnapshotItem
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.ui.adapter.PlaybackVideoAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.rulerview.RulerValueListener
import com.welratec.btrackmanager.widget.rulerview.RulerValuePicker
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_dash_cam_record.*
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class DashCamRecordActivity : BaseActivity(), PlaybackVideoAdapter.OnVideoClickListener {

    companion object {
    }

    private lateinit var dashCamVideoAdapter: PlaybackVideoAdapter
    private var snapshotItems: ArrayList<DashCamSnapshotItem> = arrayListOf()
    /**
     * Picks the camera code sent with a recording request: true sends "01" and false sends "02".
     * Only the dialog's two camera buttons change it, and being a field, the last choice carries
     * over into the next dialog.
     */
    private var useFirstCamera = true
    private lateinit var videoData: VideoData
    private var vehicleId: Int = 0
    private var imeiNo: String = ""
    /**
     * Holds the countdown subscription from startCountdown. While it is non-null and not yet
     * disposed, the Record button refuses to send another request.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_cam_record)
        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
        toolbar.setNavigationIcon(R.drawable.ic_back_blue)
        toolbar.title = getString(R.string.recording)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        val bundle = intent
        // The three values are read only when the intent carries extras; otherwise the fields keep
        // their defaults.
        if (bundle.extras != null) {
            videoData = intent.getSerializableExtra("videoData") as VideoData
            vehicleId = intent.getIntExtra("vehicleId",0)
            imeiNo = intent.getStringExtra("imeiNo") ?: ""
        }

        fetchCameraFiles()
    }

    /**
     * Sends a "live_recording" request for the given camera code and number of seconds, using the
     * storage server and camera type from videoData. The request runs on the io scheduler and its
     * result is handled on the main thread.
     */
    private fun sendRecordingStatus(camera: String, second: Int) {
        if (isConnected()) {
            setProgressShown(true)
            viewModel.requestVideoAtTime(
                "setStreamingStatus",
                vehicleId,
                "live_recording",
                camera,
                videoData.storageServer,
                videoData.cameraTypeName,
                second,
                imeiNo.toLong()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JsonObject> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: JsonObject) {
                        setProgressShown(false)
                        try {
                            // A response with no RESULT key shows nothing. Only a RESULT other
                            // than "success" (compared ignoring case) shows the ERROR text, and
                            // any parsing exception here is only logged.
                            if (t.has("RESULT")) {
                                val result = t.get("RESULT")
                                if (!result.asString.equals("success", true)) {
                                    val error = t.get("ERROR")
                                    showShortToast(error.asString)
                                }
                            }
                        } catch (e: Exception) {
                            Log.d("error", e.message.toString())
                        }
                    }

                    // A failed request closes the whole screen after the toast, not just the
                    // dialog.
                    override fun onError(e: Throwable) {
                        setProgressShown(false)
                        showShortToast(getString(R.string.oops_something_wrong_server))
                        finish()
                    }
                })

        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Requests the "video" file list for this user and IMEI, dated with today's calendar date
     * formatted as yyyy-MM-dd.
     */
    private fun fetchCameraFiles() {
        if (isConnected()) {
            viewModel.getDashCamSnapshot(
                "getCameraFileList",
                settingsHelper.userId,
                DateUtils.instance.formatMillis("yyyy-MM-dd", Calendar.getInstance().timeInMillis),
                imeiNo.toLong(),
                "video",
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<DashCamSnapshotItem>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: ApiResponse<DashCamSnapshotItem>) {
                        setProgressShown(false)
                        val data = response.data
                        if (response.isSuccess() && data != null) {
                            // The list is replaced only on success with a data payload. Otherwise
                            // snapshotItems keeps its previous contents, which start out empty, so
                            // the no-data view appears.
                            snapshotItems = data.snapShotList
                        }
                        // The list view is set up on both the success path and the error path, so
                        // the screen never stays without a list or empty view.
                        setupRecyclerView()
                    }

                    override fun onError(e: Throwable) {
                        setProgressShown(false)
                        showShortToast(getString(R.string.oops_something_wrong_server))
                        setupRecyclerView()
                    }
                })
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Each call builds a new layout manager and adapter and hands it the current snapshotItems. It
     * then shows either the list or the no-data view.
     */
    private fun setupRecyclerView() {
        rvDashCamVideoList.layoutManager = LinearLayoutManager(this)
        dashCamVideoAdapter = PlaybackVideoAdapter(this, this, settingsHelper)
        rvDashCamVideoList.adapter = dashCamVideoAdapter
        dashCamVideoAdapter.setSnapshots(snapshotItems)

        // Both views are first reset to the non-empty state, and then swapped when the list has
        // zero items.
        no_data_view_white.visibility = View.GONE
        rvDashCamVideoList.visibility = View.VISIBLE
        if (snapshotItems.size == 0) {
            no_data_view_white.visibility = View.VISIBLE
            rvDashCamVideoList.visibility = View.GONE
        }
    }

    // Keeps a subscription alive for one minute; while it is active no new recording can be requested.
    private fun startCountdown() {
        // With an initial delay of 0, tick 0 arrives right after subscribing and tick 1 arrives
        // one minute later.
        Observable.interval(0L, 1L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // Storing the handle here is what the Record button checks; it is overwritten
                    // each time a new countdown starts.
                    disposable = d
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(aLong: Long) {
                    // Tick 0 is ignored, and tick 1 disposes the subscription, which stops the
                    // interval and lifts the block. onComplete is therefore not reached.
                    if (aLong > 0) {
                        disposable?.dispose()
                    }
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dash_cam_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the record item opens the dialog; every item still falls through to the superclass
        // result.
        if (item.itemId == R.id.menu_record) {
            val inflate =
                LayoutInflater.from(this).inflate(R.layout.lay_dialog_dash_cam_recording, null)
            val dialog = AlertDialog.Builder(this)
                .setView(inflate)
                .show()

            val tvSecond = inflate.findViewById<AppCompatTextView>(R.id.tvSeconds)
            val secondSelector = inflate.findViewById<RulerValuePicker>(R.id.secondSelector)
            // The label starts at the picker's current value and then follows the picker through
            // the listener below.
            tvSecond.text = secondSelector.currentValue.toString()
            // With cancelable turned off, the dialog closes only through Cancel or a Record press
            // that passes the countdown check.
            dialog.setCancelable(false)

            inflate.findViewById<RulerValuePicker>(R.id.secondSelector)
                .setValuePickerListener(object : RulerValueListener {
                    override fun onScrolling(value: Int) {
                        inflate.findViewById<AppCompatTextView>(R.id.tvSeconds).text =
                            value.toString()
                    }

                    override fun onValueChanged(value: Int) {
                        inflate.findViewById<AppCompatTextView>(R.id.tvSeconds).text =
                            value.toString()
                    }
                })

            inflate.findViewById<Button>(R.id.btnRecord).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (isConnected()) {
                        // On the first press disposable is null and the request goes ahead. Later
                        // presses are rejected until the previous countdown has disposed itself.
                        disposable?.let {
                            if (disposable?.isDisposed == false) {
                                showShortToast(getString(R.string.wait_for_one_min_over))
                                return
                            }
                        }

                        dialog.dismiss()
                        // The camera chosen in this dialog, or left over from an earlier one,
                        // becomes the code "01" or "02".
                        val camera = if (useFirstCamera) "01" else "02"
                        val second = inflate.findViewById<RulerValuePicker>(R.id.secondSelector)
                        sendRecordingStatus(camera, second.currentValue)
                        // The countdown starts as soon as the request is issued, whatever the
                        // server later answers.
                        startCountdown()
                    } else {
                        showNoInternetDialog()
                    }
                }
            })

            inflate.findViewById<Button>(R.id.btnCancel)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })

            inflate.findViewById<AppCompatButton>(R.id.btnCameraSelection)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // This button forces the first camera and animates the title to its start
                        // state; the second button below mirrors it with the second camera and the
                        // end state.
                        if (!useFirstCamera) {
                            useFirstCamera = !useFirstCamera
                        }
                        inflate.findViewById<MotionLayout>(R.id.layDialogTitle).transitionToStart()
                    }
                })

            inflate.findViewById<AppCompatButton>(R.id.btnCameraSelection2)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (useFirstCamera) {
                            useFirstCamera = !useFirstCamera
                        }
                        inflate.findViewById<MotionLayout>(R.id.layDialogTitle).transitionToEnd()
                    }
                })
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the file in the landscape player, with isFromLive set to false and the item's
     * snapShotUrl passed as channelUrl.
     */
    override fun onVideoClick(liveVideoItem: DashCamSnapshotItem) {
        startActivity(
            Intent(this, DashCamLandscapeActivity::class.java)
                .putExtra("isFromLive", false)
                .putExtra("channelUrl", liveVideoItem.snapShotUrl)
        )
    }
}
