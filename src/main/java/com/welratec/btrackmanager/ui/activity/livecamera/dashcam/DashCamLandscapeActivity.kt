/*
 * Plays a dash-camera stream full screen through a NodePlayer and, for live launches, keeps asking
 * the server to start streaming for the vehicle. onCreate reads the channel and vehicle details
 * from the intent, starts a 10-second poll and starts the player. Each poll reads the server's
 * channel status and calls setStreamingStatus when the channel's stream is missing, and the
 * player's event 2000 calls it too. setStreamingStatus only sends once videoData and a numeric
 * imeiNo are set, which happens only when the intent carries isFromLive. The player is released on
 * back, on the back button and on destroy, and the poll is disposed on destroy.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.dashcam

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.model.MobileApiService
import app.api.model.PublicApiClient
import app.storage.PrefKeys
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.ChannelStatusXML
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.widget.BaseActivity
import io.reactivex.Observer
import kotlinx.android.synthetic.main.activity_dash_cam_landscape.*
import java.util.concurrent.TimeUnit

class DashCamLandscapeActivity : BaseActivity() {
    private var nodePlayer: NodePlayer? = null
    /**
     * Holds the running status poll; startTimer replaces it and onDestroy disposes it.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * Set only on live launches, which is why setStreamingStatus checks isInitialized before using
     * it.
     */
    private lateinit var videoData: VideoData

    private var vehicleId: Int = 0
    private var channelUrl: String = ""
    /**
     * Key looked up in the live application's stream map in fetchChannelStatus.
     */
    private var channelStatusUrl: String = ""
    private var imeiNo: String = ""


    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        // Immersive sticky full screen: the status and navigation bars stay hidden and reappear
        // only briefly after a swipe from the edge.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_cam_landscape)
        hideSystemUi()
        // Polling starts with a zero initial delay, before the intent is read; until videoData is
        // set, setStreamingStatus returns without sending.
        startTimer()

        if (intent.extras != null) {
            intent.getStringExtra("channelUrl")?.let {
                channelUrl = it
            }
            if (intent.getBooleanExtra("isFromLive", false)) {
                // startTimer disposes the subscription held in disposable before subscribing
                // again.
                startTimer()
                vehicleId = intent.getIntExtra("vehicleId", 0)
                // setStreamingStatus sends nothing unless imeiNo holds only digits.
                imeiNo = intent.getStringExtra("imeiNo") ?: ""
                // Overwrites the value read above, falling back to empty when the extra is absent.
                channelUrl = intent.getStringExtra("channelUrl") ?: ""
                with(intent.getStringExtra("channelNumber")) { }
                channelStatusUrl = intent.getStringExtra("channelStatusUrl") ?: ""
                videoData = intent.getSerializableExtra("videoData") as VideoData
            } else {
                // Non-live launches pass a path that is joined to the stored base URL; they never
                // set videoData, so no streaming request is sent.
                channelUrl = settingsHelper.getString(PrefKeys.baseUrl) + channelUrl
            }
            // Playback starts only when extras exist; otherwise nodePlayer stays null until
            // btnVideoPlay is tapped.
            startPlayer()
        }

        btnBack.setOnClickListener {
            stopPlayer()
            finish()
        }

        // Does nothing while nodePlayer is null.
        volumeControl.setOnCheckedChangeListener { buttonView, isChecked ->
            nodePlayer?.setAudioEnable(isChecked)
        }

        btnVideoPlay.setOnClickListener {
            // The button hides itself after the first tap, so later taps do not start another
            // player.
            if (it.visibility == View.VISIBLE) {
                startPlayer()
                it.visibility = View.GONE
            }
        }
    }

    private fun startPlayer() {
        nodePlayer = CommonUtils.startPlayer(
            this,
            nodePlayerView, channelUrl, true
        )
        nodePlayer?.setNodePlayerDelegate(object : cn.nodemedia.NodePlayerDelegate {
            override fun onEventCallback(player: NodePlayer?, event: Int, msg: String?) {
                // Delegate callbacks are moved to the main thread before acting on them.
                Handler(mainLooper).post {
                    // Event 2000 from the player also triggers a streaming request, alongside the
                    // poll.
                    if (event == 2000) {
                        setStreamingStatus()
                    }
                }
            }
        })
    }

    private fun stopPlayer() {
        // Nulling the reference after release makes repeated calls from back, the back button and
        // onDestroy, and later onResume or onPause, do nothing.
        nodePlayer?.let {
            it.release()
            nodePlayer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayer()
        // Stops the status poll so it no longer runs after the activity is gone.
        disposable?.dispose()
    }

    // Polls the channel status every 10 seconds.
    private fun startTimer() {
        disposable?.dispose()
        // The first tick fires at once, then every 10 seconds; ticks arrive on an io thread, and
        // fetchChannelStatus moves its result to the main thread.
        io.reactivex.Observable.interval(0L, 10, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    // Stored so that a later startTimer or onDestroy can cancel this poll.
                    disposable = d
                }

                override fun onNext(aLong: Long) {
                    fetchChannelStatus()
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback stopped in onPause; does nothing if the player was released or never
        // created.
        nodePlayer?.start()
    }

    override fun onPause() {
        super.onPause()
        nodePlayer?.stop()
    }

    override fun onBackPressed() {
        stopPlayer()
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val params = nodePlayerView.layoutParams as ConstraintLayout.LayoutParams
        // Portrait keeps the aspect ratio, while landscape stretches the video to fill the view.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<NodePlayerView>(R.id.nodePlayerView)
                .setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit)
        } else {
            findViewById<NodePlayerView>(R.id.nodePlayerView)
                .setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)
        }
        // Assigning the same params again makes the view lay out again.
        nodePlayerView.layoutParams = params
    }

    private fun setStreamingStatus() {
        if (!::videoData.isInitialized) return
        // The stream type is fixed to live and the camera type comes from videoData;
        // LiveVideoObserver only logs the response.
        viewModel.requestVideoStream(
            "setStreamingStatus",
            vehicleId, "live", videoData.getCameraTypeName(), imeiNo.toLongOrNull() ?: return
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(LiveVideoObserver())
    }

    // Requests streaming unless the channel already has a published live stream.
    private fun fetchChannelStatus() {
        // The status is fetched on an io thread and handled on the main thread, where
        // setStreamingStatus is called.
        PublicApiClient.getClient().create(MobileApiService::class.java)
            .getChannelStatusXml("stat")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChannelStatusXML> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) = Unit

                override fun onNext(t: ChannelStatusXML) {

                    // Every application named live, in any case, is checked; with none present,
                    // nothing is requested.
                    t.getServer()!!.applications!!.iterator().forEach { applications ->
                        if (applications.name.equals("live", true)) {
                            val streams = applications.live?.streams ?: LinkedHashMap()
                            // Example: streams {a: v} with channelStatusUrl b misses the key and
                            // requests; with channelStatusUrl a and a null value in v it also
                            // requests; a non-null value sends nothing.
                            if (streams.size > 0 && streams.containsKey(channelStatusUrl)) {
                                if (streams[channelStatusUrl]?.value == null) {
                                    setStreamingStatus()
                                }
                            } else {
                                setStreamingStatus()
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Failures are only logged, and the next tick makes a fresh request.
                    Log.d("liveVideo", e.message.toString())
                }

                override fun onComplete() = Unit
            })
    }

}
