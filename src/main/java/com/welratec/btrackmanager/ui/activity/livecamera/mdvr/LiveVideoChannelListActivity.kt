/*
 * Lists the camera channels passed in as VideoData, lets the user pick some, and returns the
 * selection to the caller. onCreate shows either an empty view or a list backed by
 * ChannelListAdapter. The save menu item and the toolbar back arrow both go through onBackPressed,
 * where saveRequested decides whether a result is set. Saving with at least one channel selected
 * sets result code 1001 with the adapter's selection under "channelList". Saving with nothing
 * selected shows a toast and keeps the screen open, and other back paths finish without a result.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.mdvr

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.TooltipItem
import com.welratec.btrackmanager.model.VideoData
import com.welratec.btrackmanager.ui.adapter.ChannelListAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import kotlinx.android.synthetic.main.activity_live_video_channel_list.*
import java.io.Serializable

class LiveVideoChannelListActivity : BaseActivity() {

    private var liveVideoList = arrayListOf<VideoData>()
    private lateinit var channelListAdapter: ChannelListAdapter
    /**
     * Set only by the save item, and reset on every path that does not return a selection.
     */
    private var saveRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_video_channel_list)
        initToolbar()
        enableHomeButton()
        CommonUtils.setStatusBarColor(this, R.color.colorLiveStreamBg)
        toolbar.setNavigationIcon(R.drawable.ic_back_blue)
        toolbar.title = getString(R.string.channels)
        // Clears the flag so the back arrow leaves without returning a selection.
        toolbar.setNavigationOnClickListener {
            saveRequested = false
            onBackPressed()
        }

        if (intent.extras != null) {
            val vehicleModel = intent.getSerializableExtra("vehicleModel") as TooltipItem
            liveVideoList =
                intent.getSerializableExtra("liveVideoList") as ArrayList<VideoData>
        }
        no_data_view_white.visibility = View.GONE
        rvChannelList.visibility = View.VISIBLE
        // An absent or empty list shows the empty view and skips adapter creation, so
        // channelListAdapter stays uninitialized in that case.
        if (liveVideoList.size == 0) {
            no_data_view_white.visibility = View.VISIBLE
            rvChannelList.visibility = View.GONE
        } else {
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        rvChannelList.run {
            layoutManager = LinearLayoutManager(this@LiveVideoChannelListActivity)
            channelListAdapter = ChannelListAdapter(this@LiveVideoChannelListActivity, settingsHelper)
            adapter = channelListAdapter
            channelListAdapter.setChannelList(liveVideoList)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_live_streaming_filter_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_channel_filter_save) {
            saveRequested = true
            onBackPressed()
        }
        // After onBackPressed, super still handles the item, including the home button.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (saveRequested) {
            // Checked before touching channelListAdapter, which exists only when the list was
            // non-empty; the screen stays open.
            if (liveVideoList.size <= 0) {
                saveRequested = false
                return
            }
            // getSelectedChannels returns a pair; its first part decides whether anything is
            // selected, and its second part is what gets sent back.
            if (channelListAdapter.getSelectedChannels().first.size == 0) {
                saveRequested = false
                showShortToast(getString(R.string.please_select_channel))
                return
            }
            val intent = Intent().apply {
                putExtra(
                    "channelList",
                    channelListAdapter.getSelectedChannels().second as Serializable
                )
            }
            // Sets result code 1001 rather than a standard Activity result constant.
            setResult(1001, intent)
        } else {
            saveRequested = false
        }
        finish()
    }


}
