/*
 * Plays a live dash-camera stream for one vehicle, using the device IMEI and the VideoData passed
 * in the intent to build RTMP URLs for two channels. A 10-second poll reads the media server's
 * status XML, and when the current channel's stream key is not listed as live, it asks the backend
 * to toggle device streaming. Switching channels sets reconnectPending, so the player is rebuilt
 * only after the backend reports success. The player stops on pause, restarts on resume, and is
 * released on destroy together with the polling subscription.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.dashcam

import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.api.model.ApiResponse
import app.api.model.MobileApiService
import app.api.model.PublicApiClient
import com.google.gson.JsonObject
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerDelegate
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.ChannelStatusXML
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.model.settings.StreamConfig
import com.welratec.btrackmanager.widget.BaseActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_dash_cam_video.*
import java.util.concurrent.TimeUnit

class DashCamVideoActivity : BaseActivity() {
    private var vehicleId = 0
    private lateinit var videoData: VideoData
    private var channelUrl = ""
    private var channelStatusUrl = ""
    private var channelNumber = ""
    /**
     * Keyed by two-digit channel numbers ("01", "02"); a LinkedHashMap keeps insertion order.
     */
    private val channelVideos = LinkedHashMap<String, VideoData>()
    /**
     * Maps each channel number to its stream key, which is matched against the stream names in the
     * server status XML.
     */
    private val channelStatusUrls = mutableMapOf<String, String>()
    private var disposable: Disposable? = null
    private var player : NodePlayer?=null
    private var imei=""
    /**
     * Set by the switch button and cleared by the first successful toggle response, so one switch
     * rebuilds the player exactly once.
     */
    private var reconnectPending = false

    private fun buildStreamUrl(protocol: StreamProtocol): Pair<String, String> {
        val streamKey = if (protocol == StreamProtocol.HLS) "${imei}_hi" else imei
        val url = StringBuilder().apply {
            append(if (protocol == StreamProtocol.HLS) "http://" else "rtmp://")
            append(videoData.streamingServer)
            if (protocol == StreamProtocol.HLS) append("/$streamKey.m3u8")
            else append("/live/$streamKey")
        }.toString()
        return url to streamKey
    }

    /**
     * imei.toLong() throws NumberFormatException if the IMEI is not numeric. The result is
     * delivered on the main thread, so setupPlayer can touch the view.
     */
    private fun sendStreamingStatus(channel: String) {
        viewModel.requestVideoStream("setStreamingStatus", vehicleId, "dashcamp_live_toggle", channelVideos[channel]?.cameraTypeName, imei.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<JsonObject>> {
                override fun onSubscribe(d: Disposable) { Log.d("liveVideo", "onSubscribe") }
                override fun onNext(t: ApiResponse<JsonObject>) {
                    Log.d("liveVideo", "$t")
                    // Toggles triggered by the status poll leave reconnectPending false, so only a
                    // pending channel switch recreates the player.
                    if (t.isSuccess && reconnectPending) {
                        reconnectPending = false
                        setupPlayer()
                    }
                }
                override fun onError(e: Throwable) { Log.d("liveVideo", e.message.toString()) }
                override fun onComplete() { Log.d("liveVideo", "onComplete") }
            })
    }

    private fun createChannelEntries() {
        // Produces channels "01" and "02" through the %02d format.
        repeat(2) { i ->
            val channelNum = String.format("%02d", i + 1)
            val rtmp = buildStreamUrl(StreamProtocol.RTMP)

            val channelData = VideoData().apply {
                videoUrl = rtmp.first
                channelNumber = channelNum
                channelTitle = getString(R.string.channel) + " $channelNum"
                storageServer = videoData.storageServer
                cameraTypeName = videoData.cameraTypeName
            }

            channelVideos[channelNum] = channelData
            // The key, not the URL, is stored because fetchChannelStatus compares server stream
            // names against it.
            channelStatusUrls[channelNum] = rtmp.second
        }
    }

    private fun fetchChannelStatus() {
        val apiService = PublicApiClient.getClient().create(MobileApiService::class.java)
        apiService.getChannelStatusXml("stat")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChannelStatusXML> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) { Log.d("liveVideo", e.message.toString()) }
                override fun onNext(response: ChannelStatusXML) {

                    // Applications other than the one named "live" (ignoring case) are skipped.
                    response.server?.applications!!.forEach { application ->

                        if (application.name.equals("live", ignoreCase = true)) {
                            val liveStreams = LinkedHashMap<String, StreamConfig>()
                            application.live?.streams?.forEach { e ->
                                liveStreams[e.key] = e.value
                            }

                            // Ask the device to start streaming when the current channel is not live on the server
                            if (liveStreams.isEmpty() || !liveStreams.containsKey(channelStatusUrl) || liveStreams[channelStatusUrl]?.value == null) {
                                sendStreamingStatus(channelNumber)
                            }
                        }
                    }
                }
                override fun onComplete() {}
            })
    }

    /**
     * Stops and releases any previous player before creating one for channelUrl, so a rebuild
     * never leaves two players decoding.
     */
    private fun setupPlayer() {
        player?.stop()
        player?.release()
        player= CommonUtils.startPlayer(this, this.nodePlayerView, channelUrl, false)
        player?.setNodePlayerDelegate(object : NodePlayerDelegate {
            override fun onEventCallback(nodePlayer: NodePlayer?, event: Int, message: String?) {
                when (event) {
                    // Restart playback when the player reports this event
                    2004 -> {
                        // The delegate callback may arrive off the UI thread, so the restart is
                        // posted to it.
                        runOnUiThread {
                            player?.start()
                        }
                    }
                }
            }
        })
    }

    enum class StreamProtocol { HLS, RTMP }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_cam_video)
        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this,R.color.colorLiveStreamBg)
        toolbar.setNavigationIcon(R.drawable.ic_back_blue)
        toolbar.title = getString(R.string.live_video)
        // The first tick fires immediately and then every 10 seconds. Ticks arrive on a background
        // scheduler, and fetchChannelStatus moves its own results to the main thread. The
        // Disposable is saved so onDestroy can stop polling.
        Observable.interval(0, 10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(tick: Long) {
                    fetchChannelStatus()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })

        // Without extras, videoData stays uninitialised and no player is created.
        if (intent.extras != null) {
            vehicleId = intent.getIntExtra("vehicleId", 0)
            imei = intent.getStringExtra("imeiNo").orEmpty()
            videoData = intent.getSerializableExtra("videoData") as VideoData
            createChannelEntries()
            // Channel "01" is the starting channel; its URL and stream key are taken from the maps
            // filled just above.
            channelNumber = "01"
            channelUrl = channelVideos[channelNumber]?.videoUrl!!
            channelStatusUrl = channelStatusUrls[channelNumber]!!
            setupPlayer()
        }

        btnSwitchCam.setOnClickListener {
            // Switching is allowed only while the current stream is playing.
            if (player?.isPlaying!!) {
                channelNumber = if (channelNumber == "01") "02" else "01"
                channelUrl = channelVideos[channelNumber]?.videoUrl!!
                reconnectPending = true
                // The player is not rebuilt here. setupPlayer runs from sendStreamingStatus once
                // the backend confirms, via reconnectPending.
                sendStreamingStatus(channelNumber)
            }
        }

        btnMaxCam.setOnClickListener {
            // Hands the current channel state to the landscape screen so it can continue the same
            // stream.
            startActivity(
                Intent(this, DashCamLandscapeActivity::class.java)
                    .putExtra("isFromLive", true)
                    .putExtra("vehicleId", vehicleId)
                    .putExtra("imeiNo", imei)
                    .putExtra("videoData", videoData)
                    .putExtra("channelNumber", channelNumber)
                    .putExtra("channelUrl", channelUrl)
                    .putExtra("channelStatusUrl", channelStatusUrl)
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the interval, so no status requests run after the screen is gone.
        disposable?.dispose()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Stopping on pause and starting on resume reuse the same player; it is released only in
        // onDestroy.
        player?.stop()
    }

    override fun onResume() {
        super.onResume()
        player?.start()
    }
}
