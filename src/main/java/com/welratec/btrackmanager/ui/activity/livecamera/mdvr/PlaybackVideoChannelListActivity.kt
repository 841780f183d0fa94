/*
 * Builds a list of numbered channel rows from the VideoData passed in the intent, and opens
 * PlaybackVideoActivity for the channel the user taps. onCreate reads the vehicle id, IMEI, video
 * data and date range from the extras. setupRecyclerView then hands the adapter the rows made by
 * getChannelList. getChannelList reads videoData's totalChannel, so the extras must be read before
 * the list is set up. onChannelClick forwards the stored values and the tapped row's own fields to
 * the playback screen.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.mdvr

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.ui.adapter.SingleChannelListAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_playback_video_channel_list.*

class PlaybackVideoChannelListActivity : BaseActivity(),
    SingleChannelListAdapter.OnChannelClickListener {
    // Source record from the intent. Its channelNumber is overwritten on each tap just before it
    // is forwarded, so the passed copy names the chosen channel.
    private var videoData: VideoData? = null


    private var disposable: Disposable? = null
    private val channelList = ArrayList<VideoData>()
    // Holds the same two-digit labels as channelList, added in step with it.
    private val channelNumbers = arrayListOf<String>()

    private var imeiNo: String = ""
    private var vehicleId = 0
    private var fromDate = 0L
    private var toDate = 0L
    // Maps a two-digit channel number to a status URL for the intent. A channel with no entry puts
    // null into that extra.
    private val channelStatusUrls = linkedMapOf<String, String>()


    private lateinit var channelListAdapter: SingleChannelListAdapter

    // Builds one row per channel only on the first call and returns the cached list afterwards, so
    // repeat calls add no duplicates. For example, a totalChannel of 3 gives rows "01", "02" and
    // "03", each titled with the channel string, a space and the number.
    private fun getChannelList(): ArrayList<VideoData> {
        if (channelList.size == 0) {
            for (i in 1..videoData?.totalChannel!!) {
                // The %02d format pads to two digits: 1 becomes "01" and 12 stays "12". This
                // string is also the key used for the channelStatusUrls lookup.
                val cn = String.format("%02d", i)
                channelNumbers.add(cn)
                channelList.add(VideoData().apply {
                    channelNumber = cn
                    channelTitle = getString(R.string.channel) + " " + cn
                    // Each row copies the storage server and camera type from the source, so the
                    // click handler can forward them from the tapped row.
                    videoData?.let { vd ->
                        storageServer = vd.storageServer
                        cameraTypeName = vd.cameraTypeName
                    }
                })
            }
        }
        return channelList
    }

    private fun setupRecyclerView() {
        rvPlaybackChannelList.layoutManager = LinearLayoutManager(this)
        // The activity serves as both the context and the click listener.
        channelListAdapter =
            SingleChannelListAdapter(
                this,
                this
            )
        rvPlaybackChannelList.adapter = channelListAdapter
        channelListAdapter.setVideoList(getChannelList())
    }


    override fun onChannelClick(liveVideoItem: VideoData, channelNum: String) {
        videoData?.channelNumber = liveVideoItem.channelNumber
        if (isConnected()) {
            startActivity(
                Intent(
                    this,
                    PlaybackVideoActivity::class.java
                )
                    .putExtra("videoData", videoData)
                    .putExtra("fromDate", fromDate)
                    .putExtra("toDate", toDate)
                    .putExtra(
                        "channelReceiverUrl",
                        liveVideoItem.storageServer
                    )
                    .putExtra(
                        "channelCameraType",
                        liveVideoItem.cameraTypeName
                    )
                    .putExtra(
                        "channelName",
                        liveVideoItem.channelTitle
                    ).putExtra("channelNumber", channelNum)
                    .putExtra(
                        "channelStatusUrl",
                        channelStatusUrls[channelNum]
                    ).putExtra("vehicleId", vehicleId)
                    .putExtra("imeiNo", imeiNo)
            )
        } else {
            // When not connected, no playback screen opens and showNoInternetDialog runs instead.
            showNoInternetDialog()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback_video_channel_list)
        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
        toolbar.setNavigationIcon(R.drawable.ic_back_blue)
        toolbar.title = getString(R.string.playback_video)

        // The extras are read only when the intent has any. Otherwise vehicleId stays 0, imeiNo
        // stays empty and the dates stay 0.
        if (intent.getExtras() != null) {
            vehicleId = getIntent().getIntExtra("vehicleId", 0)
            imeiNo = getIntent().getStringExtra("imeiNo") ?: ""
            videoData = getIntent().getSerializableExtra("videoData") as VideoData
            fromDate = getIntent().getLongExtra("fromDate", 0)
            toDate = getIntent().getLongExtra("toDate", 0)
        }
        setupRecyclerView()
    }



    override fun onDestroy() {
        super.onDestroy()
        // Disposes the subscription if one was set.
        disposable?.let {
            it.dispose();
        }
    }
}
