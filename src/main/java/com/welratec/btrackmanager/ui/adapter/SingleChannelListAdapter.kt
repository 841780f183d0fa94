/*
 * Shows a list of VideoData as channel rows in a RecyclerView, each row holding the channel title
 * and a divider line. The host hands the list in through setVideoList, which redraws every row.
 * onCreateViewHolder inflates a row and onBindViewHolder fills it. A tap on a title passes the
 * item and its channel number, zero-padded to two digits, to the OnChannelClickListener given at
 * construction.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.VideoData

class SingleChannelListAdapter(
    private val context: Context,
    private val onChannelClickListener: OnChannelClickListener
) :
    RecyclerView.Adapter<SingleChannelListAdapter.ChannelViewHolder>() {
    /**
     * Empty until setVideoList is called, so the adapter shows no rows before then.
     */
    private var videoList: ArrayList<VideoData> = ArrayList()

    override fun onBindViewHolder(viewHolder: ChannelViewHolder, position: Int) {
        // No divider below the last channel; recycled holders must show it again
        if (position == videoList.size - 1) {
            viewHolder.dividerView.visibility = View.GONE
        } else {
            viewHolder.dividerView.visibility = View.VISIBLE
        }
        viewHolder.titleView.text = videoList[position].channelTitle
        viewHolder.titleView.setOnClickListener {
            // The click reads videoList when the tap happens, using the position captured when the
            // row was bound.
            val videoData = videoList[position]
            // channelNumber goes through toInt before formatting; "%02d" turns 3 into "03" and
            // leaves 12 as "12".
            val channelString = String.format("%02d", videoList[position].channelNumber.toInt())
            onChannelClickListener.onChannelClick(videoData, channelString)
        }
    }

    fun setVideoList(urlList: ArrayList<VideoData>) {
        // The caller's list is kept by reference, not copied, so later changes to it show up at
        // the next bind.
        videoList = urlList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lay_playback_channel_list_item, parent, false)
        return ChannelViewHolder(view)
    }

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: AppCompatTextView =
            itemView.findViewById<View>(R.id.tvChannelTitle) as AppCompatTextView
        val dividerView: View = itemView.findViewById<View>(R.id.viewDivider) as View
    }

    interface OnChannelClickListener {
        fun onChannelClick(videoData: VideoData, channelString: String)
    }
}
