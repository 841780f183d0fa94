/*
 * Lists the recorded video files for one vehicle channel over a time range, and opens a chosen
 * file for playback. onCreate reads the intent extras, then requestHistoryStatus sends
 * setStreamingStatus with "history_list" and stores the returned REQUEST_ID. fetchHistoryFileList
 * polls getVideoHistoryFileList with that id and fills playbackList until files arrive or the
 * retry count passes five, and setupRecyclerView then shows the list or the empty view. Tapping a
 * file sends setStreamingStatus with "history" for that file's time span, and on success opens
 * LiveVideoLandscapeActivity with the RTMP URL built for the file.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.mdvr

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.ApiResponse
import com.google.gson.JsonObject
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.PlaybackVideoListItem
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.ui.adapter.PlaybackVideoAdapter2
import com.welratec.btrackmanager.widget.BaseActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_playback_video.*
import java.util.concurrent.TimeUnit

class PlaybackVideoActivity : BaseActivity(),
    PlaybackVideoAdapter2.OnVideoClickListener {
    private var imeiNo = ""
    private var vehicleId = 0
    private var fromDate: Long = 0
    private var toDate: Long = 0
    private var channelName = ""
    private var channelNumber = ""
    private var channelCameraType = ""
    private var channelReceiverUrl = ""
    private lateinit var playbackAdapter: PlaybackVideoAdapter2
    private val playbackList = ArrayList<PlaybackVideoListItem>()
    /**
     * Counts every call of fetchHistoryFileList, including the extra call made right after files
     * arrive, not only rounds that came back empty.
     */
    private var retryCount = 0
    /**
     * Becomes true once any non-empty FILE_LIST arrives; it stops further timer rounds and sends
     * the next call to the display branch.
     */
    private var hasFileList = false
    /**
     * Taken from REQUEST_ID in requestHistoryStatus; every polling round queries with it.
     */
    private var requestId = 0
    private lateinit var videoData: VideoData

    /**
     * HLS builds an http .m3u8 URL whose name ends in "_hi", and RTMP builds an rtmp URL under
     * /live/; this file only asks for RTMP.
     */
    enum class StreamType { HLS, RTMP }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback_video)

        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
        toolbar.setNavigationIcon(R.drawable.ic_back_blue)

        val extra = intent
        if (extra.extras != null) {
            vehicleId = extra.getIntExtra("vehicleId", 0)
            imeiNo = extra.getStringExtra("imeiNo") ?: ""
            fromDate = extra.getLongExtra("fromDate", 0)
            toDate = extra.getLongExtra("toDate", 0)
            channelName = extra.getStringExtra("channelName") ?: ""
            videoData = extra.getSerializableExtra("videoData") as VideoData
            channelNumber = extra.getStringExtra("channelNumber") ?: ""
            channelReceiverUrl = extra.getStringExtra("channelReceiverUrl") ?: ""
            channelCameraType = extra.getStringExtra("channelCameraType") ?: ""
        }
        toolbar.title = channelName

        setProgressShown(true)
        requestHistoryStatus(videoData)
    }

    private fun requestHistoryStatus(videoData: VideoData) {
        // An empty or non-numeric imeiNo makes toLong throw here, before the request is sent.
        viewModel
            .getVideoPlaybackUrl(
                "setStreamingStatus",
                vehicleId,
                "history_list",
                fromDate,
                toDate,
                channelNumber,
                videoData.storageServer,
                videoData.cameraTypeName,
                imeiNo.toLong(),
                settingsHelper.userId
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ApiResponse<JsonObject>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(response: ApiResponse<JsonObject>) {
                    if (response.isSuccess) {
                        val item = response.data
                        val requestIdElement = item["REQUEST_ID"]
                        // Stores the id before polling starts, because fetchHistoryFileList reads
                        // the field rather than taking a parameter.
                        requestId = requestIdElement.asInt
                        fetchHistoryFileList()
                    } else {
                        // playbackList is still empty at this point, so setupRecyclerView shows
                        // the no-data view.
                        setProgressShown(false)
                        setupRecyclerView()
                    }
                }

                override fun onError(e: Throwable) {
                    setProgressShown(false)
                    setupRecyclerView()
                }

                override fun onComplete() {
                }
            })
    }

    // Polls the file list up to five times, retrying every 10 seconds until files arrive
    private fun fetchHistoryFileList() {
        // The count rises before the check. Calls 1 to 5 query the server and call 6 shows
        // whatever has been collected. If files arrive on call 2, the follow-up call is number 3
        // and shows the list.
        retryCount++
        if (retryCount > 5 || hasFileList) {
            // Polling runs on io and timer threads, so the view update is posted to the UI thread.
            runOnUiThread {
                setProgressShown(false)
                setupRecyclerView()
            }
        } else {
            // There is no observeOn, so the flatMap body adds to playbackList on the io thread.
            addDisposable(viewModel
                .getRequestResult("getVideoHistoryFileList", requestId, settingsHelper.userId)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(ErrorToEmptyResponse)
                .flatMap { response ->
                    if (response.isSuccess) {
                        val jsonObject = response.data
                        if (jsonObject.has("FILE_LIST")) {
                            val fileList = jsonObject.getAsJsonArray("FILE_LIST")
                            // An empty FILE_LIST is treated the same as a missing one.
                            if (fileList.size() > 0) {
                                hasFileList = true
                                for (item in fileList) {
                                    val objList = item.asJsonObject
                                    val channelKey = String.format("%02d", objList["channel_id"].asInt)
                                    val streamingUrl =
                                        buildStreamUrls(channelKey, objList["from_time"].asLong, StreamType.RTMP)
                                    playbackList.add(
                                        PlaybackVideoListItem(
                                            objList["duration"].asString,
                                            objList["from_date_time"].asString,
                                            objList["to_date_time"].asString,
                                            objList["filename"].asString,
                                            objList["from_time"].asLong,
                                            objList["to_time"].asLong,
                                            streamingUrl.first,
                                            String.format("%02d", objList["channel_id"].asInt),
                                            streamingUrl.second
                                        )
                                    )
                                }
                                // This call sees hasFileList set and takes the display branch. The
                                // doOnComplete below then skips the timer for the same reason.
                                fetchHistoryFileList()
                            }
                        }
                    }
                    // Passes the response through unchanged; the flatMap is used only for its side
                    // effects on the shared state.
                    Observable.just(response)
                }
                .doOnComplete {
                    // doOnComplete runs after every single list request, so each round without
                    // files schedules the next one 10 s later.
                    if (!hasFileList) {
                        // onErrorReturn turns a timer error into an emitted 0 followed by
                        // completion, so doOnComplete still triggers the next round.
                        addDisposable(Observable.timer(10, TimeUnit.SECONDS)
                            .onErrorReturn(ErrorToZero)
                            .doOnComplete {
                                fetchHistoryFileList()
                            }
                            .subscribe())
                    }
                }
                .subscribe())
        }
    }

    // Returns the stream URL and the stream name
    private fun buildStreamUrls(futureChannel: String, timestamp: Long, streamType: StreamType): Pair<String, String> {
        // Holds the stream name, which is returned alongside the URL.
        var result = ""
        val dynamicChannelUrl = if (streamType == StreamType.HLS) {
            result = "live_" + imeiNo + "_" + futureChannel + "_00_" + timestamp.toString() + "_hi"
            "http://" + videoData.streamingServer + "/$result.m3u8"
        } else {
            result = "live_" + imeiNo + "_" + futureChannel + "_00_" + timestamp.toString()
            "rtmp://" + videoData.streamingServer + "/live" + "/$result"
        }
        // first is the playable URL and second is the bare stream name; both are stored on the
        // list item.
        return Pair(dynamicChannelUrl, result)
    }

    private fun setupRecyclerView() {
        rvPlaybackVideoList.layoutManager = LinearLayoutManager(this)
        // A new adapter is built on each call and gets the shared playbackList as it stands.
        playbackAdapter = PlaybackVideoAdapter2(this, this)
        rvPlaybackVideoList!!.adapter = playbackAdapter
        playbackAdapter.setVideoList(playbackList)
        no_data_view_white.visibility = View.GONE
        rvPlaybackVideoList!!.visibility = View.VISIBLE

        if (playbackList.size == 0) {
            no_data_view_white.visibility = View.VISIBLE
            rvPlaybackVideoList!!.visibility = View.GONE
        }
    }

    override fun onVideoClick(liveVideoItem: PlaybackVideoListItem) {
        // Connectivity is checked before any stream request is made.
        if (isConnected()) {
            // Stream video
            openPlaybackStream(liveVideoItem)
        } else {
            showNoInternetDialog()
        }
    }

    private object ErrorToEmptyResponse : Function<Throwable, ApiResponse<JsonObject>> {
        override fun apply(t: Throwable): ApiResponse<JsonObject> {
            return ApiResponse.fail()
        }
    }

    /**
     * Lets the retry timer finish normally even on error, so polling is not cut off.
     */
    private object ErrorToZero : Function<Throwable, Long> {
        override fun apply(t: Throwable): Long {
            return 0
        }
    }

    private fun openPlaybackStream(item: PlaybackVideoListItem) {
        setProgressShown(true)
        viewModel
            .getVideoPlaybackUrl(
                "setStreamingStatus",
                vehicleId,
                "history",
                item.fromTime,
                item.toTime,
                item.channelNumber,
                videoData.storageServer,
                videoData.cameraTypeName,
                imeiNo.toLong(),
                settingsHelper.userId
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ApiResponse<JsonObject>> {
                // No disposable is registered here, unlike the list request.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: ApiResponse<JsonObject>) {
                    setProgressShown(false)
                    // On an unsuccessful response the spinner is hidden and nothing else is shown.
                    if (response.isSuccess) {
                        // Sends the activity-level channelName and channelNumber alongside the
                        // file's own URL, and marks the launch as not live.
                        startActivity(
                            Intent(applicationContext, LiveVideoLandscapeActivity::class.java)
                                .putExtra("vehicleId", vehicleId)
                                .putExtra("imeiNo", imeiNo)
                                .putExtra("channelReceiverUrl", channelReceiverUrl)
                                .putExtra("channelCameraType", channelCameraType)
                                .putExtra("channelUrl", item.videoUrl)
                                .putExtra("channelName", channelName)
                                .putExtra("channelNumber", channelNumber)
                                .putExtra("channelStatusUrl", item.channelStatusUrl)
                                .putExtra("isFromLive", false)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    setProgressShown(false)
                    // A transport or parsing error shows the server error dialog, whereas an
                    // unsuccessful response above stays silent.
                    showServerError()
                }

                override fun onComplete() {
                }
            })
    }
}
