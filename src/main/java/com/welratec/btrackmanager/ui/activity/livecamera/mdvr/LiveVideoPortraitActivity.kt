/*
 * Shows the live camera channels of one vehicle as players in a RecyclerView that switches between
 * a two-column grid and a single-column list. onCreate reads the TooltipItem extra and builds one
 * VideoData per channel with an RTMP address. It then fires a setStreamingStatus request for every
 * channel and fills the adapter once all of those requests finish. Alongside this, a 10-second
 * poll fetches the streaming server's status XML and re-sends setStreamingStatus for each channel
 * whose stream key is not live there. channelVideoData and channelStatusUrls share the same
 * two-digit channel keys, and the lifecycle callbacks start, stop and pause the players.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.mdvr

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.ApiResponse
import app.api.model.MobileApiService
import app.api.model.PublicApiClient
import com.google.gson.JsonObject
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.ChannelStatusXML
import com.welratec.btrackmanager.model.TooltipItem
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.ui.adapter.NodePlayerAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LiveVideoPortraitActivity : BaseActivity(), NodePlayerAdapter.OnFullScreenClickListener {

    /**
     * Subscription of the 10-second status poll, stored in onSubscribe and disposed in onDestroy;
     * it stays null until startStatusPolling subscribes.
     */
    private var disposable: Disposable? = null

    /**
     * Collects the per-channel setStreamingStatus requests built by createStatusObservables; each
     * call appends to it rather than replacing it, and onCreate merges the returned list.
     */
    private val streamObservables = ArrayList<Observable<ApiResponse<JsonObject>>>()

    /**
     * Starts as GRID even though gridLayoutManager is created with one span; updateGridLayout,
     * called from setupRecyclerView, applies the two spans.
     */
    private var viewMode = ViewMode.GRID
    /**
     * Keyed by two-digit channel numbers such as "01"; the insertion order from
     * buildChannelPlaceholders fixes the order of adapter items and of the flags applied in
     * updateChannelList.
     */
    private val channelVideoData = LinkedHashMap<String, VideoData>()
    /**
     * Uses the same keys as channelVideoData, but each value is the stream key returned as the
     * second half of buildStreamUrl, for example live_123_01_00, which is matched against the
     * server's live streams.
     */
    private val channelStatusUrls = LinkedHashMap<String, String>()

    private lateinit var menuListGrid: MenuItem
    private lateinit var adapter: NodePlayerAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var tooltipItem: TooltipItem

    private fun buildStreamUrl(
        channelNumber: String,
        protocol: StreamProtocol
    ): Pair<String, String> {
        val streamId = tooltipItem.imeino
        if (protocol == StreamProtocol.HLS) { // HLS
            val streamKey = "live_${streamId}_${channelNumber}_00_hi"
            val url = "http://${tooltipItem.videoData.streamingServer}/${streamKey}.m3u8"
            return Pair(url, streamKey)
        } else {//RTMP
            val streamKey = "live_${streamId}_${channelNumber}_00"
            val url = "rtmp://" + tooltipItem.videoData.streamingServer + "/live" + "/" + streamKey
            return Pair(url, streamKey)
        }
    }

    /**
     * Applies the selection flags returned by the channel list screen. The first returned entry is
     * dropped, then flag i goes onto the i-th VideoData of channelVideoData; the list copy shares
     * those objects, so the map's entries change. Example: five returned entries give four flags
     * for channels 01 to 04. The returned list must be non-empty and, after the drop, no longer
     * than the channel map.
     */
    private fun updateChannelList(channelsToPlay: ArrayList<VideoData>) {
        adapter.pauseAll()
        channelsToPlay.removeAt(0)
        val videoDataList = ArrayList(channelVideoData.values)
        for (i in channelsToPlay.indices)
            videoDataList[i].isSelected = channelsToPlay[i].isSelected
        adapter.updateVideoItems(videoDataList)
    }

    /**
     * Re-sends setStreamingStatus for one channel. key is the two-digit channel number, used both
     * as the request's channel argument and to look up the storage server and camera type. The
     * request runs on the io scheduler and its outcome is only logged by StreamStatusObserver.
     */
    private fun sendStreamStatus(key: String) {
        viewModel.requestVideoStreamSession(
            "setStreamingStatus",

            tooltipItem.VEHICLE_ID,
            "live",
            key,
            channelVideoData[key]?.storageServer,
            channelVideoData[key]?.cameraTypeName,
            tooltipItem.imeino.toLong(),
            settingsHelper.getUserId()
        ).subscribeOn(Schedulers.io())
            .subscribe(StreamStatusObserver())
    }

    /**
     * Applies viewMode: LIST gives one span and no padding, while GRID gives two spans and
     * player_grid_margin padding on every side of the RecyclerView. notifyDataSetChanged makes
     * existing items rebind in the new mode.
     */
    private fun updateGridLayout() {
        var padding = 0
        if (viewMode == ViewMode.LIST) {
            gridLayoutManager.spanCount = 1
            adapter.setGridMode(false)
        } else {
            gridLayoutManager.spanCount = 2
            adapter.setGridMode(true)
            padding = resources.getDimension(
                R.dimen.player_grid_margin
            ).toInt()
        }
        findViewById<RecyclerView>(R.id.rvPlayer).setPadding(
            padding,
            padding,
            padding,
            padding
        )
        adapter.notifyDataSetChanged()
    }

    /**
     * Fills the two channel maps only while channelVideoData is empty, so repeated calls do not
     * duplicate channels. A totalChannel of zero or less shows the empty view and hides the player
     * list instead.
     */
    private fun buildChannelPlaceholders() {
        findViewById<RelativeLayout>(R.id.no_data_view_white).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvPlayer).visibility = View.VISIBLE
        if (channelVideoData.size == 0) {
            if (tooltipItem.videoData.totalChannel > 0) {
                // One channel is built for each of the totalChannel channels whenever totalChannel
                // is positive.
                for (i in 1..tooltipItem.videoData.totalChannel) {
                    // Pads to two digits, so channel 3 becomes "03"; the same text serves as the
                    // map key, part of the stream key and the title suffix.
                    val channelNumberFormatted =
                        String.format("%02d", i)
                    val video = VideoData()
                    // Every placeholder uses RTMP; the second value is the stream key, which is
                    // kept in channelStatusUrls for status matching.
                    val (channelStreamUrl, channelStatusUrl) = buildStreamUrl(
                        channelNumberFormatted,
                        StreamProtocol.RTMP
                    )
                    video.videoUrl = channelStreamUrl
                    video.channelNumber = channelNumberFormatted
                    video.channelTitle = getString(R.string.channel) + " " + channelNumberFormatted
                    video.storageServer = tooltipItem.videoData.storageServer
                    video.cameraTypeName = tooltipItem.videoData.cameraTypeName
                    channelVideoData[channelNumberFormatted] = video
                    channelStatusUrls[channelNumberFormatted] = channelStatusUrl
                }
            } else {
                findViewById<RelativeLayout>(R.id.no_data_view_white).visibility =
                    View.VISIBLE
                findViewById<RecyclerView>(R.id.rvPlayer).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Fetches the status XML and, within the application named live (case-insensitive), looks up
     * each channel's stream key. A channel is re-announced through sendStreamStatus when its key
     * is absent or its entry has a null value; if live lists no streams at all, every channel is
     * re-announced. Example: with keys live_123_01_00 and live_123_02_00, where only the first is
     * listed with a value, only channel 02 is sent. With no channels built, nothing is sent.
     */
    private fun subscribeChannelStatus() {
        PublicApiClient.getClient().create(MobileApiService::class.java)
            .getChannelStatusXml("stat")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChannelStatusXML> {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {}
                override fun onNext(response: ChannelStatusXML) {
                    response.server?.applications!!.forEach { app ->
                        if (app.name.equals("live", true)) {
                            val liveStreams = app.live?.streams ?: LinkedHashMap()
                            if (liveStreams.size > 0)
                                channelStatusUrls.keys.forEach { key ->
                                    if (liveStreams.containsKey(channelStatusUrls[key]) == true
                                        && liveStreams[channelStatusUrls[key]]?.value != null
                                    ) {
                                    } else {
                                        sendStreamStatus(key)
                                    }
                                }
                            else
                                channelStatusUrls.keys.forEach { key ->
                                    sendStreamStatus(key)
                                }
                        }
                    }
                }

                // Errors are only logged; the next poll tick fetches again.
                override fun onError(e: Throwable) {
                    Log.d("liveVideo", e.message.toString())
                }
            })
    }

    /**
     * Log-only observer for the fire-and-forget requests from sendStreamStatus; nothing in the UI
     * reads its results.
     */
    class StreamStatusObserver : Observer<ApiResponse<JsonObject>> {
        override fun onSubscribe(d: Disposable) {
            Log.d("liveVideo", "onSubscribe")
        }

        override fun onComplete() {
            Log.d("liveVideo", "onComplete")
        }

        override fun onNext(value: ApiResponse<JsonObject>) {
            Log.d("liveVideo", value.toString())
        }

        override fun onError(e: Throwable) {
            Log.d("liveVideo", e.message.toString())
        }
    }

    private fun setupRecyclerView() {
        updateGridLayout()
        findViewById<RecyclerView>(R.id.rvPlayer).adapter = adapter
        adapter.updateVideoItems(ArrayList(channelVideoData.values))
    }

    /**
     * Builds one setStreamingStatus request per channel in map order. Each error becomes
     * ApiResponse.fail(), so one failing channel cannot end the merged stream early and skip the
     * completion step in onCreate.
     */
    private fun createStatusObservables(): ArrayList<Observable<ApiResponse<JsonObject>>> {
        for (key in channelVideoData.keys) {
            val statuObserver =
                viewModel.requestVideoStreamSession(
                    "setStreamingStatus",

                    tooltipItem.VEHICLE_ID,
                    "live",
                    channelVideoData[key]?.channelNumber,
                    channelVideoData[key]?.storageServer,
                    channelVideoData[key]?.cameraTypeName,
                    tooltipItem.imeino.toLong(),
                    settingsHelper.getUserId()
                ).onErrorReturn(EmptyOnErrorFunction)
                    .flatMap(ResponseLogMapper)
            streamObservables.add(statuObserver)
        }
        return streamObservables
    }

    /**
     * Turns a request error into an ordinary value holding ApiResponse.fail().
     */
    object EmptyOnErrorFunction : Function<Throwable, ApiResponse<JsonObject>> {
        override fun apply(t: Throwable): ApiResponse<JsonObject> {
            return ApiResponse.fail()
        }
    }

    /**
     * Passes every response through unchanged, logging it only when isSuccess() is true.
     */
    object ResponseLogMapper :
        Function<ApiResponse<JsonObject>, Observable<ApiResponse<JsonObject>>> {
        override fun apply(apiResponse: ApiResponse<JsonObject>): Observable<ApiResponse<JsonObject>> {
            if (apiResponse.isSuccess()) Log.d("liveVideo", apiResponse.toString())
            return Observable.just(apiResponse)
        }
    }

    /**
     * Emits at once and then every 10 seconds, calling subscribeChannelStatus on each tick. The
     * disposable captured in onSubscribe is what onDestroy uses to stop the poll. Errors and
     * completion are ignored.
     */
    private fun startStatusPolling() {
        Observable.interval(0L, 10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onComplete() {
                }

                override fun onNext(value: Long) {
                    subscribeChannelStatus()
                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * Opens the landscape player for one channel. It passes the vehicle, the channel's address,
     * title, number, storage server and camera type, plus its stream key under channelStatusUrl.
     */
    override fun onFullScreenClick(position: Int, videoData: VideoData) {
        // Without a connection, the landscape screen is not opened and showNoInternetDialog runs
        // instead.
        if (isConnected()) {
            startActivity(Intent(this, LiveVideoLandscapeActivity::class.java).putExtra(
                "vehicleId", tooltipItem.VEHICLE_ID
            ).putExtra("imeiNo", tooltipItem.IMEINO)
                .putExtra(
                    "channelReceiverUrl",
                    videoData.storageServer
                )
                .putExtra(
                    "channelCameraType",
                    videoData.cameraTypeName
                )
                .putExtra("channelUrl", videoData.videoUrl)
                .putExtra("channelName", videoData.channelTitle)
                .putExtra("channelNumber", videoData.channelNumber)
                .putExtra("channelStatusUrl", channelStatusUrls[videoData.channelNumber])
                .putExtra("isFromLive", true))
        } else
            showNoInternetDialog()
    }

    /**
     * Request code 1001 matches the channel filter started from onOptionsItemSelected; any other
     * code, or a missing result Intent, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && data != null) {
            updateChannelList(
                data.getSerializableExtra("channelList") as ArrayList<VideoData>
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_video_portrait)

        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back_blue)
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.live_video)

        // Polling starts before tooltipItem is read; until buildChannelPlaceholders runs,
        // channelStatusUrls is empty and status results send nothing.
        startStatusPolling()

        gridLayoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.rvPlayer).layoutManager = gridLayoutManager
        adapter = NodePlayerAdapter(
            this,
            this
        )
        // Without extras, no channel is built and no request is made, so the player list never
        // gets its adapter.
        if (intent.extras != null) {
            tooltipItem = getIntent().getSerializableExtra("vehicleModel") as TooltipItem
            buildChannelPlaceholders()

            setProgressShown(true)
            // merge completes only after every per-channel request completes; only then is the
            // spinner hidden and the adapter attached with all channels. With no channels, the
            // merge completes at once.
            Observable.merge(createStatusObservables())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action {
                    setProgressShown(false)
                    setupRecyclerView()
                })
                .subscribe()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_live_streaming, menu)
        menuListGrid = menu.findItem(R.id.menu_list_grid)
        // The icon and title offer the mode a tap would switch to: grid while in LIST, and list
        // while in GRID.
        if (viewMode == ViewMode.LIST) {
            menuListGrid.setIcon(R.drawable.ic_grid)
            menuListGrid.setTitle(getString(R.string.grid_list))
        } else {
            menuListGrid.setIcon(R.drawable.ic_list)
            menuListGrid.setTitle(getString(R.string.list_grid))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.pauseAll()
        // Disposing here stops the timer from calling subscribeChannelStatus after the screen is
        // gone.
        disposable?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_list_grid -> {
                // Toggles the mode, lays out the list again and then updates the icon the same way
                // onCreateOptionsMenu does.
                viewMode = if (viewMode == ViewMode.LIST) ViewMode.GRID else ViewMode.LIST
                updateGridLayout()
                if (viewMode == ViewMode.LIST) {
                    item.setIcon(R.drawable.ic_grid)
                    item.setTitle(getString(R.string.grid_list))
                } else {
                    item.setIcon(R.drawable.ic_list)
                    item.setTitle(getString(R.string.list_grid))
                }
            }

            R.id.menu_live_streaming_filter -> {
                // Sends the vehicle and the current channels; the chosen flags come back through
                // onActivityResult under request code 1001.
                startActivityForResult(Intent(this,
                    LiveVideoChannelListActivity::class.java).putExtra("vehicleModel", tooltipItem)
                    .putExtra(
                        "liveVideoList",
                        ArrayList(channelVideoData.values)
                    ), 1001)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Stops every player when the screen leaves the foreground; onResume restarts them only
        // when a connection is present.
        adapter.stopAll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (isConnected())
            adapter.startAll()
    }

    /**
     * Selects the address format that buildStreamUrl produces.
     */
    enum class StreamProtocol {
        HLS, RTMP
    }

    enum class ViewMode {
        LIST, GRID
    }
}
