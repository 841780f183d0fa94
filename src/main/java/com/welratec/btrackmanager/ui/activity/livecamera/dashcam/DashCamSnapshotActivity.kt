/*
 * Shows the dash-cam snapshots for one device for today in a three-column grid, and lets the user
 * ask the camera for a new front or back snapshot. onCreate reads the vehicle id, IMEI and video
 * data from the intent, then loadSnapshotList fetches the list and setupRecyclerView binds it,
 * with an empty-state view as the fallback. Picking a popup entry calls requestSnapshot and then
 * schedulePolling, whose live timer refuses further picks for one minute. Tapping a grid item that
 * has a bitmap opens it full screen in SnapshotDialogFragment.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.dashcam

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import app.api.model.ApiResponse

import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.DashCamSnapshotItem
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.ui.adapter.DashCamSnapshotAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.PopUpMenuFactory

import kotlinx.android.synthetic.main.activity_dash_cam_snapshot.*

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class DashCamSnapshotActivity : BaseActivity(), DashCamSnapshotAdapter.OnSnapshotClickListener {

  /**
   * Read from the intent, 0 when the extra is missing, and sent with every snapshot request.
   */
  private var vehicleId: Int = 0
  /**
   * Holds the REQUEST_ID returned by the last successful snapshot request.
   */
  private var snapshotIndex: Int = 0
  /**
   * Both requests call toLong() on this, so it must hold only digits by the time either runs.
   */
  private var imeiNo: String = ""
  private var layoutManager: GridLayoutManager = GridLayoutManager(this, 3)
  private lateinit var dashCamVideoAdapter: DashCamSnapshotAdapter
  /**
   * Null until the first schedulePolling call. While it is non-null and not disposed, the
   * one-minute lock is active.
   */
  private var timerDisposable: io.reactivex.disposables.Disposable? = null
  /**
   * Replaced as a whole by the server list on success. It stays empty after a failure, so
   * setupRecyclerView shows the no-data view.
   */
  private var snapshotItems = ArrayList<DashCamSnapshotItem>()
  /**
   * Only assigned when the intent carries extras, and requestSnapshot reads cameraTypeName from
   * it.
   */
  private lateinit var videoData: VideoData


  /**
   * The bitmap is passed through the constructor rather than through fragment arguments, so a
   * dialog that the system re-creates (after a rotation) shows no image. The annotation silences
   * the lint warning about that constructor.
   */
  @SuppressLint("ValidFragment")
  class SnapshotDialogFragment(private val snapshotBitmap: Bitmap? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Theme 0 keeps the default dialog theme and only removes the title bar.
      setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
      val view = inflater.inflate(
          R.layout.lay_dialog_full_screen_snapshot,
          container
      )

      // A null bitmap leaves the image view empty but still shows the close button.
      view.findViewById<AppCompatImageView>(R.id.ivFullSnapshot)
          .setImageBitmap(snapshotBitmap)
      view.findViewById<AppCompatImageView>(R.id.btnCloseFull)
          .setOnClickListener {
            dismiss() // closes the dialog
          }
      return view
    }

    override fun onDestroyView() {
      super.onDestroyView()
    }
  }

  /**
   * Items without a bitmap ignore the tap. Each tap shows a new dialog with an empty tag.
   */
  override fun onSnapshotClick(dashCamSnapshotItem: DashCamSnapshotItem) {
    dashCamSnapshotItem.bitmap?.let {
      SnapshotDialogFragment(it).show(supportFragmentManager, "")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_dash_cam_snapshot)
    initToolbar()
    enableHomeButton()
    CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
    toolbar.setNavigationIcon(R.drawable.ic_back_blue)
    toolbar.title = this.getString(R.string.snapshot)
    // Without extras, vehicleId stays 0, imeiNo stays empty and videoData is never assigned.
    if (intent.extras != null) {
      vehicleId = intent.getIntExtra("vehicleId", 0)
      imeiNo = intent.getStringExtra("imeiNo") ?: ""
      // The non-null cast needs the extra to be present.
      videoData = intent.getSerializableExtra("videoData") as VideoData
    }
    // The spinner is hidden again in both the success and the error callback of loadSnapshotList.
    setProgressShown(true)
    loadSnapshotList()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_dash_cam_snap_shot, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only this item opens the popup. Every item, this one included, still falls through to super.
    if (item.itemId == R.id.menu_snap_shot) {
      if (isConnected) {
        PopUpMenuFactory.INSTANCE.showPopUpMenu(
            this,
            R.menu.menu_dash_cam_snap_shot_selection, toolbar, Gravity.END
        )
            .setOnMenuItemClickListener { menuItem: MenuItem ->
              if (timerDisposable != null && (!timerDisposable!!.isDisposed)) {
                // A live timer means a request went out less than a minute ago, so the pick is
                // refused and consumed.
                showShortToast(getString(R.string.wait_for_one_min_over))
                return@setOnMenuItemClickListener true
              }
              // Front maps to "01" and back to "02". Any other entry is consumed without sending a
              // request.
              val requestType: String = when (menuItem.itemId) {
                R.id.menu_front -> "01"
                R.id.menu_back -> "02"
                else -> return@setOnMenuItemClickListener true
              }
              requestSnapshot(requestType)
              // The lock starts right away, whether or not the request succeeds.
              schedulePolling()
              return@setOnMenuItemClickListener true
            }
      } else {
        showNoInternetDialog()
      }
    }
    return super.onOptionsItemSelected(item)

  }

  private fun requestSnapshot(requestType: String) {
    if (isConnected) {
      setProgressShown(true)
      // Sends the "snapshot" action with the chosen camera code, the IMEI as a Long and the camera
      // type name taken from videoData.
      viewModel.requestLiveVideo(CMD_GET_CAMERA_FILE_LIST,
          vehicleId,
          "snapshot",
          requestType,
          imeiNo.toLong(), videoData.cameraTypeName)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // Do work on a background thread
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // Listen on the UI thread
          .subscribe(object : io.reactivex.Observer<JsonObject> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            }

            override fun onNext(response: JsonObject) {
              setProgressShown(false)
              try {
                // RESULT is compared to "success" ignoring case. A response with no RESULT field
                // is ignored silently.
                if (response.has("RESULT")) {
                  val status: JsonElement = response.get("RESULT")
                  if (status.asString
                          .equals("success", true)
                  ) {
                    val requestIdJsonObj: JsonElement = response.get("DATA")
                        .asJsonObject
                        .get("REQUEST_ID")
                    // Any parse failure, such as a missing DATA object or a non-integer id, lands
                    // in the catch and is only logged.
                    snapshotIndex = requestIdJsonObj.asInt
                  } else {
                    val s: JsonElement = response.get("ERROR")
                    showShortToast(s.asString)                  }
                }
              } catch (e: Exception) {
                Log.d("error", e.message.toString())
              }
            }

            // A transport failure shows the server error and then closes the whole activity.
            override fun onError(e: Throwable) {
              setProgressShown(false)
              showServerError()
              finish()
            }
          })
    } else {
      showNoInternetDialog()
    }

  }

  private fun loadSnapshotList() {
    val currentDate: String
    if (isConnected) {
      val calendar: Calendar = Calendar.getInstance()
      // Formats the current date as year-month-day, so only today's files are requested.
      currentDate = DateUtils.instance.formatMillis("yyyy-MM-dd", calendar.timeInMillis)

      // Asks for files of type "image" for the signed-in user and this IMEI.
      viewModel.getDashCamSnapshot(CMD_GET_CAMERA_FILE_LIST,
          settingsHelper.userId,
          currentDate,
          imeiNo.toLong(),
          "image")
          .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // Do work on a background thread
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // Listen on the UI thread
          .subscribe(object : io.reactivex.Observer<ApiResponse<DashCamSnapshotItem>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            }

            override fun onNext(response: ApiResponse<DashCamSnapshotItem>) {
              setProgressShown(false)
              // A non-success response keeps the previous list, which is initially empty, and
              // still binds the grid.
              if (response.isSuccess) {
                snapshotItems = response.data.snapShotList
              }
              setupRecyclerView()
            }

            override fun onError(e: Throwable) {
              setProgressShown(false)
              showServerError()
              // The grid is still bound after an error, so the empty-state view appears instead of
              // a blank screen.
              setupRecyclerView()
            }
          })

    } else {
      showNoInternetDialog()
    }

  }

  private fun setupRecyclerView() {
    rvDashCamSnapshotList.layoutManager = layoutManager
    // Each call builds a fresh adapter rather than updating the existing one.
    dashCamVideoAdapter = DashCamSnapshotAdapter(this, this)
    rvDashCamSnapshotList.adapter = dashCamVideoAdapter
    dashCamVideoAdapter.setSnapshots(snapshotItems)
    // Visibility is reset first, then flipped: zero items hides the grid and shows the no-data
    // view.
    no_data_view_white.visibility = View.GONE
    rvDashCamSnapshotList.visibility = View.VISIBLE
    if (snapshotItems.isEmpty()) {
      no_data_view_white.visibility = View.VISIBLE
      rvDashCamSnapshotList.visibility = View.GONE
    }
  }

  // Keeps the timer subscription alive for one minute, blocking a new snapshot request until it is disposed
  private fun schedulePolling() {
    // interval(0, 1, MINUTES) emits tick 0 immediately and tick 1 one minute later.
    io.reactivex.Observable.interval(
        0L,
        1L,
        TimeUnit.MINUTES
    )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // Do work on a background thread
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // Listen on the UI thread
        .subscribe(object : io.reactivex.Observer<Long> {
          override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            // The disposable is stored as soon as the subscription starts, so the menu check sees
            // the lock from then on.
            timerDisposable = d
          }

          override fun onNext(aLong: Long) {
            // Tick 0 is ignored. Tick 1, after one minute, disposes the subscription, which ends
            // the lock and stops any later ticks.
            if (aLong > 0) {
              timerDisposable?.dispose()
            }
          }

          override fun onComplete() {
          }

          override fun onError(e: Throwable) {
          }
        })
  }

  companion object {
    /**
     * Sent as the command name by both the snapshot list request and the snapshot request.
     */
    private const val CMD_GET_CAMERA_FILE_LIST = "getCameraFileList"
  }

}
