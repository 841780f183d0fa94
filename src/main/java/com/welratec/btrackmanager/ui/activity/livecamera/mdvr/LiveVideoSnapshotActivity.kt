/*
 * Shows one row per camera channel of the vehicle passed in the intent, and opens
 * LiveImageActivity for the channel the user taps. The channel count comes from the vehicle's
 * totalChannel, and every row copies the vehicle's storage server and camera type name. The
 * adapter is given the channelList field itself, and a click sends back the vehicle item along
 * with the tapped row and its number.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.mdvr

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.TooltipItem
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.ui.adapter.SingleChannelListAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import kotlinx.android.synthetic.main.activity_live_video_snapshot.*

class LiveVideoSnapshotActivity : BaseActivity(),
    SingleChannelListAdapter.OnChannelClickListener {
    private lateinit var snapshotAdapter: SingleChannelListAdapter
    // Filled once by buildChannelList and handed to the adapter as the same list object.
    private val channelList = ArrayList<VideoData>()
    private lateinit var tooltipItem: TooltipItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_video_snapshot)

        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
        toolbar.setNavigationIcon(R.drawable.ic_back_blue)
        toolbar.title = getString(R.string.snapshot)

        val extra = intent
        if (extra.extras != null) {
            // tooltipItem is set only when extras exist, so setupRecyclerView, which reads it,
            // runs only in this branch.
            tooltipItem = extra.getSerializableExtra("vehicleModel") as TooltipItem
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        rvSnapshotChannelList.layoutManager = LinearLayoutManager(this)
        snapshotAdapter = SingleChannelListAdapter(this, this)
        rvSnapshotChannelList!!.adapter = snapshotAdapter
        snapshotAdapter.setVideoList(buildChannelList())
        // The list is shown by default, then swapped for the empty view below when no channels
        // were built.
        no_data_view_white.visibility = View.GONE
        rvSnapshotChannelList!!.visibility = View.VISIBLE

        // A totalChannel of zero or less makes 1..channelCount an empty range, so this branch
        // shows the no-data view.
        if (channelList.size == 0) {
            no_data_view_white.visibility = View.VISIBLE
            rvSnapshotChannelList!!.visibility = View.GONE
        }
    }

    private fun buildChannelList(): ArrayList<VideoData> {
        // Builds only while empty, so a repeated call returns the existing list without adding
        // duplicate channels.
        if (channelList.size == 0) {
            val channelCount = tooltipItem.videoData.totalChannel
            for (i in 1..channelCount) {
                // Zero-pads to two digits: channel 3 becomes "03" and its title is the channel
                // string plus " 03", while 12 stays "12".
                val item = String.format("%02d", i)
                val videoData = VideoData()
                videoData.channelNumber = item
                videoData.channelTitle = getString(R.string.channel) + " " + item
                videoData.storageServer = tooltipItem.videoData.storageServer
                videoData.cameraTypeName = tooltipItem.videoData.cameraTypeName
                channelList.add(videoData)
            }
        }
        return channelList
    }

    override fun onChannelClick(liveVideoItem: VideoData, channelNum: String) {
        startActivity(
            Intent(
                this,
                LiveImageActivity::class.java
            )
                .putExtra("vehicleModel", tooltipItem)
                .putExtra("videoData", liveVideoItem)
                .putExtra("channelNumber", channelNum)
        )
    }
}
