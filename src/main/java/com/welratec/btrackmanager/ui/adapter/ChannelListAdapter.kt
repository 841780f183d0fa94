/*
 * Shows a checklist of video channels with a leading "All" row, and tracks which channels are
 * selected. setChannelList stores the list and keeps a second list, allChannels, of the same
 * entries without the "All" row. That second list is the reference for "every channel selected":
 * tapping a row updates the shared isSelected flags and recomputes the "All" row from it.
 * getSelectedChannels reads the same flags back as channel numbers.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.storage.SessionPrefs
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.VideoData

class ChannelListAdapter(
    private val context: Context,
    sessionHelper: SessionPrefs
) : RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder>() {
    /**
     * Displayed rows; after setChannelList, index 0 holds the "All" entry.
     */
    private var channels: ArrayList<VideoData> = ArrayList<VideoData>()
    /**
     * Real channels only, with no "All" entry; its size is the count "All" is compared against.
     */
    private var allChannels: ArrayList<VideoData> = ArrayList<VideoData>()

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tvChannelTitle)
        val checkBox: CheckBox = itemView.findViewById(R.id.cbChannel)
        val selectionView: View = itemView.findViewById(R.id.viewChannelSelection)
        val dividerView: View = itemView.findViewById(R.id.viewDivider)
    }

    public fun getContext(): Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lay_channel_list_item, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // The last row hides its divider so no line trails the list.
        if (position == channels.size - 1) {
            holder.dividerView.visibility = View.GONE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }
        holder.titleView.text = channels[position].channelTitle
        holder.checkBox.isChecked = channels[position].isSelected
        holder.selectionView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The "All" row is recognised by its title, compared without case against the
                // localized string, not by its position.
                if (holder.titleView.text.toString()
                        .equals(getContext().resources.getString(R.string.all), ignoreCase = true)) {
                    holder.checkBox.isChecked = !holder.checkBox.isChecked
                    // Sets every entry, the "All" row included, to the new state of the "All"
                    // checkbox.
                    for (videoData in channels) {
                        videoData.isSelected = holder.checkBox.isChecked
                    }
                } else {
                    holder.checkBox.isChecked = !holder.checkBox.isChecked
                    channels[position].isSelected = holder.checkBox.isChecked
                    // The "All" entry is checked only while every channel is selected
                    channels[0].isSelected =
                        getSelectedChannels().first.size == allChannels.size
                }
                // Every row is redrawn because one tap can change other rows' checkboxes.
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    /**
     * Expects a non-empty list, since urlList[0] on an empty one throws. The list is kept by
     * reference, so inserting the "All" entry also changes the caller's list.
     */
    fun setChannelList(urlList: ArrayList<VideoData>) {
        channels = urlList
        allChannels.clear()
        allChannels.addAll(channels.filter {
            !it.channelTitle.equals(context.getString(R.string.all), ignoreCase = true)
        })
        if (!urlList[0].channelTitle.equals(context.getString(R.string.all), ignoreCase = true)) {
            val channel = VideoData()
            channel.videoUrl = ""
            channel.channelTitle = context.getString(R.string.all)
            // Example: three channels with two selected gives 2 != 3, so "All" starts unchecked.
            channel.isSelected = getSelectedChannels().first.size == allChannels.size
            channels.add(0, channel)
        }
        notifyDataSetChanged()
    }

    /**
     * first holds the channel numbers of the selected real channels. second is a new list holding
     * the same entries as channels, "All" included.
     */
    fun getSelectedChannels(): Pair<ArrayList<String>, ArrayList<VideoData>> {
        val channelsList = ArrayList<String>()
        val resultList = ArrayList<VideoData>()
        resultList.addAll(channels)
        for (channel in allChannels) {
            if (channel.isSelected) {
                channelsList.add(channel.channelNumber)
            }
        }
        return Pair(channelsList, resultList)
    }
}
