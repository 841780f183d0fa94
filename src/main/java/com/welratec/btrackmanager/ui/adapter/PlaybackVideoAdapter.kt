/*
 * Lists recorded playback clips, showing each clip's insertion time, a duration string and a
 * thumbnail, and reports taps to an OnVideoClickListener. setSnapshots replaces the list. Each
 * bind reads the clip's length through formatDuration, then starts a Glide bitmap load from the
 * same URL into a 720 by 720 target stored on the holder. Before each new load, the holder's
 * previous target is cleared, so a recycled row does not receive an older image. A finished load
 * stores the bitmap on whichever item the holder shows at that moment.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.storage.PrefKeys
import app.storage.SessionPrefs
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.DashCamSnapshotItem

class PlaybackVideoAdapter(
    val context: Context, private val listener: OnVideoClickListener,helper: SessionPrefs
) :
    RecyclerView.Adapter<PlaybackVideoAdapter.PlaybackVideoViewHolder>() {

    private var snapshots = arrayListOf<DashCamSnapshotItem>()


    interface OnVideoClickListener {
        fun onVideoClick(item: DashCamSnapshotItem)
    }

    /**
     * Keeps the caller's list reference and rebinds every row.
     */
    fun setSnapshots(urlList: ArrayList<DashCamSnapshotItem>) {
        snapshots = urlList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PlaybackVideoViewHolder, position: Int) {

        // The last row hides its divider, and every other row shows it again, because views are
        // recycled.
        if (position == snapshots.size - 1) {
            holder.dividerView.visibility = View.GONE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }

        holder.fromToView.text = snapshots[position].insertedTime
        // The duration is read on every bind by preparing a MediaPlayer on the full URL. The bind
        // waits until that prepare returns, and a failed prepare leaves the duration empty.
        holder.durationView.text=    formatDuration(
            SessionPrefs(
                context
            ).getString(PrefKeys.baseUrl) + snapshots[position].snapShotUrl
        )
        // The click handler uses the position captured at bind time.
        holder.containerView.setOnClickListener {
            listener.onVideoClick(snapshots[position])
        }

        val requestBuilder: RequestBuilder<Bitmap> =
            Glide.with(context).asBitmap()
        // This is the same base URL and path that formatDuration reads.
        requestBuilder.load(SessionPrefs(context).getString(PrefKeys.baseUrl) + snapshots[position].snapShotUrl)

        // Cancels the holder's previous load, so a recycled view does not receive a bitmap meant
        // for another item.
        holder.thumbnailTarget?.let { Glide.with(context).clear(it) }
        holder.thumbnailTarget = requestBuilder.into(object : CustomTarget<Bitmap>(720, 720) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                holder.thumbnailView.setImageBitmap(resource)
                // The position is read when the load completes, so the bitmap goes to the item
                // shown now. A value of -1 (no position) fails the indices check and is skipped.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition in snapshots.indices) {
                    snapshots[adapterPosition].bitmap = resource
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // When Glide clears the load, the row falls back to the bg_dashboard drawable.
                holder.thumbnailView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dashboard))
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {

            }
        })
    }

    override fun getItemCount(): Int {
        return snapshots.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaybackVideoViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lay_playback_video_item, parent, false)

        return PlaybackVideoViewHolder(view)
    }

    // Reads the video's length and formats it as mm:ss
    private fun formatDuration(mVideoURL: String):String{
        // The player is released in finally on both paths. Any exception from setDataSource or
        // prepare makes the method return an empty string.
        val mp: MediaPlayer = MediaPlayer()
        val totalDuration: Long = try {
            mp.setDataSource(context, Uri.parse(mVideoURL))
            mp.prepare()
            mp.getDuration().toLong()
        } catch (e: Exception) {
            return ""
        } finally {
            mp.release()
        }
        // Takes whole minutes, and the seconds that remain after them. For example, 125000 ms
        // gives 2 and 5, shown as "02:05". Minutes are not capped, so 3725000 ms gives "62:05".
        val seconds: String = java.lang.String.format(
            "%02d:%02d",
            java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(totalDuration),
            java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(totalDuration) - java.util.concurrent.TimeUnit.MINUTES.toSeconds(java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(totalDuration)))
        return seconds;
    }
    class PlaybackVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerView :View=itemView.findViewById(R.id.layPlaybackVideo)
        val thumbnailView :AppCompatImageView=itemView.findViewById(R.id.ivPlaybackVideo)
        val durationView :AppCompatTextView=itemView.findViewById(R.id.tvDuration)
        val fromToView :AppCompatTextView=itemView.findViewById(R.id.tvFromTo)
        val dividerView:View=itemView.findViewById(R.id.viewDivider)
        /**
         * Holds the latest Glide target, so the next bind can clear it before starting a new load.
         */
        var thumbnailTarget: CustomTarget<Bitmap>? = null
    }

}
