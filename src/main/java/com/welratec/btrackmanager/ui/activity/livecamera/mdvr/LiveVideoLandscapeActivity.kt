/*
 * Plays one camera channel full screen through a NodePlayer and, when opened from the live view,
 * polls a stream status XML every ten seconds. onCreate copies the intent extras into the fields,
 * then starts the poll timer and playback. On each tick fetchChannelStatus looks for the "live"
 * application; if this channel's stream entry is missing or has no value, setStreamingStatus asks
 * the view model for a streaming session. The player follows the activity lifecycle: it stops on
 * pause, restarts on resume and is released on destroy or when the back button is pressed.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.mdvr

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.api.model.ApiResponse
import app.api.model.MobileApiService
import app.api.model.PublicApiClient
import app.storage.PrefKeys

import com.google.gson.JsonObject

import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerView
import cn.nodemedia.NodePlayerDelegate

import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.ChannelStatusXML
import com.welratec.btrackmanager.model.settings.StreamConfig
import com.welratec.btrackmanager.widget.BaseActivity

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_live_video_landscape.*

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class LiveVideoLandscapeActivity : BaseActivity() {

    private var nodePlayer: NodePlayer? = null
    private var disposable: Disposable? = null
    private var channelUrl: String = ""
    private var channelStatusUrl: String = ""
    private var channelNumber: String = ""
    private var imeiNo: String = ""
    private var channelReceiverUrl: String = ""
    private var vehicleId: Int = 0
    private var channelCameraType: String = ""

    private fun setStreamingStatus(channelNo: String) {
        // imeiNo must hold only digits, since toLong throws NumberFormatException otherwise. There
        // is no observeOn, so StatusObserver's log calls run on an io thread.
        viewModel.requestVideoStreamSession("setStreamingStatus", vehicleId, "live", channelNo, channelReceiverUrl, channelCameraType, imeiNo.toLong(), settingsHelper.getUserId())
            .subscribeOn(Schedulers.io())
            .subscribe(StatusObserver())
    }

    private fun fetchChannelStatus() {
        val apiClient = PublicApiClient.getClient()
        val apiService: MobileApiService = apiClient.create(MobileApiService::class.java)
        apiService.getChannelStatusXml("stat")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChannelStatusXML> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: ChannelStatusXML) {
                    // The response must carry both server and applications, or the !! throws
                    // inside onNext.
                    val list = response.server?.applications!!
                    for (application in list) {
                        if (application.name.equals("live", ignoreCase = true)) {
                            // The status update is skipped only while the channel's stream is active
                            val streamMap: MutableMap<String, StreamConfig> = application.live?.streams ?: LinkedHashMap()
                            // For example, if the map holds channelStatusUrl with a non-null
                            // value, the loop skips this application. If the map is empty, lacks
                            // the key or holds a null value, the request below is sent on every
                            // tick.
                            if (streamMap.size > 0 && streamMap.containsKey(channelStatusUrl)) {
                                val streamConfig = streamMap[channelStatusUrl]
                                // continue moves on to the next application, so no session request
                                // is made for this one.
                                if (streamConfig?.value != null) continue
                            }
                            setStreamingStatus(channelNumber)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("liveVideo", e.message.toString())
                }

                override fun onComplete() {
                }
            })
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        val decorView = window.decorView
        // With IMMERSIVE_STICKY, the hidden bars come back only for a moment after a swipe and
        // then hide again.
        val uiOptions = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
        decorView.systemUiVisibility = uiOptions
    }

    private fun startPlayback() {
        // startPlayback binds a new player to nodePlayerView for channelUrl. The audio checkbox
        // and the lifecycle methods act on whatever player is stored here.
        nodePlayer = CommonUtils.startPlayer(
            this,
            nodePlayerView,
            channelUrl,
            true
        )
        nodePlayer?.setNodePlayerDelegate(object : NodePlayerDelegate {

        })
    }

    private fun releasePlayer() {
        // Clearing the field makes the later onPause, onResume and onDestroy calls no-ops once the
        // back button has released the player.
        nodePlayer?.let {
            it.release()
            nodePlayer = null
        }
    }

    private fun startStatusTimer() {
        // An initial delay of 0 means the first status fetch happens at once, then every 10
        // seconds. The interval emits on RxJava's computation scheduler, and the tick value is
        // ignored.
        Observable.interval(0L, 10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The disposable is kept so that onDestroy can stop the polling. Otherwise the
                    // ticks would continue after the activity is gone.
                    disposable = d
                }

                override fun onNext(l: Long) {
                    fetchChannelStatus()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Assigning the same params back below calls requestLayout, so the view is laid out again
        // with the new content mode.
        val layoutParams = nodePlayerView.layoutParams as ConstraintLayout.LayoutParams
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Checks the orientation of the screen for portrait mode
            nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit)
        } else {
            // Any other orientation fills the screen
            nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)
        }
        nodePlayerView.layoutParams = layoutParams

    }

    /**
     * Only logs each callback; the session response is not used anywhere else.
     */
    private class StatusObserver : Observer<ApiResponse<JsonObject>> {
        override fun onSubscribe(d: Disposable) {
            Log.d("liveVideo", "onSubscribe")
        }

        override fun onNext(t: ApiResponse<JsonObject>) {
            Log.d("liveVideo", t.toString())
        }

        override fun onError(e: Throwable) {
            Log.d("liveVideo", e.message.toString())
        }

        override fun onComplete() {
            Log.d("liveVideo", "onComplete")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_video_landscape)
        hideSystemUi();
        // Without extras, no playback starts and no polling happens. Only a launch with isFromLive
        // true fills in the channel fields that the status request needs.
        if (intent.extras != null) {
            channelUrl = intent.getStringExtra("channelUrl") ?: ""
            val isFromLive = intent.getBooleanExtra("isFromLive", false)
            if (isFromLive) {
                startStatusTimer()
                findViewById<AppCompatTextView>(R.id.tvChannelTitle).text =
                    intent.getStringExtra("channelName")
                channelNumber = intent.getStringExtra("channelNumber") ?: ""
                vehicleId = intent.getIntExtra("vehicleId", 0)
                channelStatusUrl = intent.getStringExtra("channelStatusUrl") ?: ""
                imeiNo = intent.getStringExtra("imeiNo") ?: ""
                channelReceiverUrl = intent.getStringExtra("channelReceiverUrl") ?: ""
                channelCameraType = intent.getStringExtra("channelCameraType") ?: ""
            }
            startPlayback()
        }
        findViewById<CheckBox>(R.id.volumeControl).setOnCheckedChangeListener { _, checked ->
            nodePlayer?.setAudioEnable(checked) ?: return@setOnCheckedChangeListener
        }
        findViewById<AppCompatImageButton>(R.id.btnBack).setOnClickListener {
            releasePlayer()
            finish()
        }
        findViewById<View>(R.id.btnVideoPlay).setOnClickListener {
            // The button acts only while visible and hides itself after starting playback, so each
            // visible press starts playback once.
            if (it.visibility == View.VISIBLE) {
                startPlayback()
                it.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the interval that was started in startStatusTimer.
        disposable?.dispose()
        nodePlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        // The player is stopped while the activity is in the background and restarted in onResume.
        nodePlayer?.stop()
    }

    override fun onResume() {
        super.onResume()
        nodePlayer?.start()
    }
}
