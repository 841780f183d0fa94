/*
 * Plays one video stream per selected channel in a RecyclerView and keeps the NodePlayer instances
 * it creates so they can be started, stopped or released together. updateVideoItems narrows the
 * caller's list in place to selected entries and empties the player list. Binding then sets
 * margins for grid or list mode and, until one player per item has been collected, gets a player
 * for the row from CommonUtils.startPlayer. The full-screen control stops every player before
 * passing the row's position and item to the listener.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerView
import cn.nodemedia.NodePlayerDelegate
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.VideoData

class NodePlayerAdapter(
    private val context: Context,
    private val fullScreenListener: OnFullScreenClickListener
) : RecyclerView.Adapter<NodePlayerAdapter.PlayerViewHolder>() {
    interface OnFullScreenClickListener {
        fun onFullScreenClick(position: Int, videoData: VideoData)
    }

    private var videoItems = ArrayList<VideoData>()
    /**
     * Filled by bindPlayer in bind order; its size compared with itemCount decides whether binding
     * creates players.
     */
    private val players = ArrayList<NodePlayer>()
    private var gridMode = false

    class PlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val playerView: NodePlayerView = itemView.findViewById(R.id.playerView)

        init {
            val loader: ProgressBar = itemView.findViewById(R.id.loadingNodePlayer)
        }

        val fullScreenView: View = itemView.findViewById(R.id.viewFullScreen)
    }

    fun updateVideoItems(
        arrayList: ArrayList<VideoData>
    ) {
        videoItems.clear()
        // Only the references are dropped here; existing players are not stopped or released by
        // this method.
        players.clear()
        // Keep only the selected channels
        var i = arrayList.size - 1
        while (i >= 0) {
            if (!arrayList[i].isSelected) {
                arrayList.removeAt(i)
            }
            i--
        }
        videoItems = arrayList
        notifyDataSetChanged()
    }

    /**
     * Does not refresh the list; the new mode applies to rows bound after this call.
     */
    fun setGridMode(value: Boolean) {
        gridMode = value
    }

    /**
     * Calls release on each player, and the players stay in the list afterwards.
     */
    fun pauseAll() {
        for (nodePlayer in players) {
            nodePlayer.release()
        }
    }


    fun startAll() {
        for (nodePlayer in players) {
            nodePlayer.start()
        }
    }

    fun stopAll() {
        for (nodePlayer in players) {
            nodePlayer.stop()
        }
    }

    private fun bindPlayer(holder: PlayerViewHolder) {
        // A negative adapterPosition means the holder has no current position, so no player is
        // made.
        if (holder.adapterPosition < 0) {
            return
        }
        val player = CommonUtils.startPlayer(context, holder.playerView, videoItems[holder.adapterPosition].videoUrl, false)
        // A player is created for each call, but it is only stored while the list is short of one
        // per item.
        if (players.size != itemCount) {
            players.add(player)
        }
        player.setNodePlayerDelegate(PlayerStateListener(holder))
    }

    private class PlayerStateListener(holder: PlayerViewHolder) :
        NodePlayerDelegate {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lay_player_item, parent, false)
        return PlayerViewHolder(view)
    }


    override fun onBindViewHolder(
        holder: PlayerViewHolder,
        position: Int
    ) {
        holder.playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)

        val params = holder.playerView.layoutParams as ConstraintLayout.LayoutParams

        if (gridMode) {
            val margin = context.resources.getDimension(R.dimen.player_grid_margin).toInt()
            params.setMargins(margin, margin, margin, margin)
        } else {
            val margin = context.resources.getDimension(R.dimen.player_list_margin).toInt()
            // In list mode only the first row gets a top margin, so neighbouring rows are
            // separated by one bottom margin.
            if (position == 0) {
                params.setMargins(margin, margin, margin, margin)
            } else {
                params.setMargins(margin, 0, margin, margin)
            }
        }
        holder.playerView.layoutParams = params
        holder.fullScreenView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Every player is stopped before the listener opens the chosen stream.
                stopAll()
                fullScreenListener.onFullScreenClick(
                    position,
                    videoItems[position]
                )
            }
        })
        // Example: with three items, binds for positions 0, 1 and 2 each add a player. Later binds
        // see 3 == 3 and create none until updateVideoItems clears the list.
        if (players.size != itemCount) {
            bindPlayer(
                holder
            )
        }
    }

    override fun getItemCount(): Int {
        return videoItems.size
    }
}
