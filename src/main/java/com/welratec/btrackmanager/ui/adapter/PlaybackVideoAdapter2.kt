/*
 * Shows playback video entries in a RecyclerView and passes the tapped entry to the listener. Each
 * row shows a duration and a "from - to" time range. setVideoList replaces the whole list and
 * redraws every row, and each row is inflated from one layout and bound by its position.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.PlaybackVideoListItem

class PlaybackVideoAdapter2 constructor(
    private val context: Context,
    private val listener: OnVideoClickListener
) :
    RecyclerView.Adapter<PlaybackVideoAdapter2.VideoViewHolder>() {
    interface OnVideoClickListener {
        fun onVideoClick(item: PlaybackVideoListItem)
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val durationText: AppCompatTextView = itemView.findViewById(R.id.tvDuration)
        val fromToText: AppCompatTextView = itemView.findViewById(R.id.tvFromTo)
        val divider: View = itemView.findViewById(R.id.viewDivider)
        val layout: ViewGroup = itemView.findViewById(R.id.layPlaybackVideo)
    }

    private var videoList = ArrayList<PlaybackVideoListItem>()
    /**
     * Keeps the caller's list instance itself, so later edits to that list appear only after
     * another notifyDataSetChanged.
     */
    fun setVideoList(urlList: ArrayList<PlaybackVideoListItem>) {
        this.videoList = urlList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.lay_playback_video_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        viewHolder: VideoViewHolder,
        position: Int
    ) {
        // Only the last row hides its divider. With 3 items, position 2 gets GONE and positions 0
        // and 1 get VISIBLE. Both branches set visibility because recycled holders keep their old
        // state.
        if (position == videoList.size - 1) {
            viewHolder.divider.visibility = View.GONE
        } else {
            viewHolder.divider.visibility = View.VISIBLE
        }
        viewHolder.durationText.text = videoList[position].duration
        viewHolder.fromToText.text =
            videoList[position].fromDateTime + " - " + videoList[position].toDateTime
        // The lambda captures the position at bind time, so a tap passes whatever videoList holds
        // at that index when the tap happens.
        viewHolder.layout.setOnClickListener { listener.onVideoClick(videoList[position]) }
    }

}
