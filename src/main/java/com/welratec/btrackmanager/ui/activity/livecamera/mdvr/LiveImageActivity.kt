/*
 * Requests a camera snapshot for one vehicle channel from the server, then polls for the resulting
 * JPEG and shows it. onCreate reads the vehicle and channel from the intent and calls
 * requestSnapshot. A successful reply gives a request id, from which imageUrl is built, and
 * startCountdown then calls loadSnapshot on a timer. The timer subscription is kept in
 * disposables, which loadSnapshot clears once an image arrives and onDestroy disposes. Progress
 * stays shown from the request until an image loads, a load fails, or the retries run out.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.mdvr

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import app.storage.PrefKeys
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.JsonObject
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.TooltipItem
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.widget.BaseActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_live_image.*
import java.util.concurrent.TimeUnit

class LiveImageActivity : BaseActivity() {

    private lateinit var tooltipItem: TooltipItem
    private var snapshotBitmap: Bitmap? = null
    private var channelNumber: String = ""
    private var imageUrl: String = ""
    /**
     * Number of load attempts left; each timer tick after the first decrements it, so at most 10
     * snapshot loads are made.
     */
    private var countdown: Int = 10
    /**
     * Set from the server's REQUEST_ID and used as the file name prefix in imageUrl.
     */
    private var requestId: Int = 0
    /**
     * Holds the interval subscription so it can be stopped from loadSnapshot, from the timer's
     * last tick, or in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_image)
        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
        toolbar.setNavigationIcon(R.drawable.ic_back_blue)
        toolbar.title = ""
        // Without extras no snapshot is requested and tooltipItem stays uninitialized, so the
        // screen shows only the toolbar.
        if (intent.extras != null) {
            tooltipItem = intent.getSerializableExtra("vehicleModel") as TooltipItem
            val videoData = intent.getSerializableExtra("videoData") as VideoData
            // A missing channel falls back to the empty string, which is still passed to the
            // request and used in the URL.
            channelNumber = intent.getStringExtra("channelNumber") ?: ""
            requestSnapshot(channelNumber)
        }
    }

    /**
     * Runs only when extras were present, because tooltipItem is set only then. Without a
     * connection no request is made and showNoInternetDialog is called instead.
     */
    private fun requestSnapshot(channelNum: String) {
        if (isConnected()) {
            setProgressShown(true)
            // The call runs on the io scheduler and its callbacks on the main thread.
            viewModel.requestVideoByChannel(
                "setStreamingStatus",
                tooltipItem.VEHICLE_ID,
                "snapshot_list",
                channelNum,
                tooltipItem.imeino.toLong()
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JsonObject> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(jsonObject: JsonObject) {
                        try {
                            // A reply without RESULT is ignored and leaves progress shown; any
                            // parse error, such as a missing DATA or REQUEST_ID, is only logged.
                            if (jsonObject.has("RESULT")) {
                                val result = jsonObject["RESULT"].asString
                                if (result.equals("success", true)) {
                                    val dataObject = jsonObject["DATA"].asJsonObject
                                    requestId = dataObject["REQUEST_ID"].asInt
                                    // For example, requestId 42 on channel "2" gives
                                    // base/cameraimages/<imei>/<dd_MM_yyyy>/42_2.jpg, with the
                                    // date taken from the device clock when the reply arrives.
                                    imageUrl =
                                        settingsHelper.getString(PrefKeys.baseUrl) + "/cameraimages/" + tooltipItem.imeino + "/" + DateUtils.instance.formatMillis(
                                            "dd_MM_yyyy",
                                            System.currentTimeMillis()
                                        ) + "/" + requestId.toString() + "_" + channelNumber + ".jpg"
                                    // The image is fetched by polling the built URL rather than
                                    // taken from this reply, so loading starts only through the
                                    // timer.
                                    startCountdown()
                                } else {
                                    setProgressShown(false)
                                    showShortToast(jsonObject["ERROR"].asString)
                                }
                            }
                        } catch (e: Exception) {
                            Log.d("error", e.message.toString())
                        }
                    }

                    // A network or server failure shows the error and closes the screen.
                    override fun onError(e: Throwable) {
                        setProgressShown(false)
                        showServerError()
                        finish()
                    }

                    override fun onComplete() {}

                })
        } else {
            showNoInternetDialog()
        }

    }

    /**
     * Loads imageUrl as a bitmap; each call is one attempt made by a startCountdown tick.
     */
    private fun loadSnapshot() {
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    setProgressShown(false)
                    // Stops the polling timer so no later tick replaces the image being shown.
                    disposables.clear()
                    ivMdvrSnapshot.setImageBitmap(resource)
                    snapshotBitmap = resource
                }

                // A failed attempt shows a placeholder but leaves the timer running, so later
                // ticks retry.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    setProgressShown(false)
                    ivMdvrSnapshot.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@LiveImageActivity,
                            R.drawable.bg_dashboard
                        )
                    )
                    Log.d("image", "onLoadFailed")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    Log.d("image", "onLoadCleared")
                }

            })
    }

    // Retries loading the snapshot every 10 seconds until it loads or the countdown runs out
    private fun startCountdown() {
        // The emission at time 0 is skipped by onNext, so the first load happens after 10 seconds
        // and each later one 10 seconds after that.
        Observable.interval(0, 10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) //Must be observed on main thread
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d);
                }

                override fun onNext(aLong: Long) {
                    if (aLong > 0) {
                        when {
                            // With countdown 10, ticks 1 through 10 each load once as countdown
                            // goes from 9 down to 0, and tick 11 hides progress and stops the
                            // timer, about 110 seconds after the start.
                            countdown != 0 -> {
                                countdown--
                                Log.d("image", countdown.toString())
                                loadSnapshot()
                            }
                            else -> {
                                setProgressShown(false)
                                disposables.clear()
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("timerError", e.message.toString())
                }

                override fun onComplete() {}
            })

    }

    /**
     * Disposing before super stops any pending timer tick from touching views after the activity
     * is destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
