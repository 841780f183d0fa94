/*
 * Shows dash-cam snapshots in a RecyclerView, loading each one through Glide as a bitmap from the
 * stored base URL joined to the item's path. setSnapshots replaces the whole list and redraws it.
 * On bind, the item is put in the image view's tag, so a late load only draws if the row still
 * shows that item, and the loaded bitmap is kept on the item. Tapping a row passes its item to the
 * OnSnapshotClickListener.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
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

class DashCamSnapshotAdapter(val context: Context, private val listener: OnSnapshotClickListener) :
    RecyclerView.Adapter<DashCamSnapshotAdapter.DashCamSnapshotViewHolder>() {

    private var snapshots = arrayListOf<DashCamSnapshotItem>()


    interface OnSnapshotClickListener {
        fun onSnapshotClick(item: DashCamSnapshotItem)
    }

    /**
     * Keeps the caller's list reference and rebinds every row.
     */
    fun setSnapshots(urlList: ArrayList<DashCamSnapshotItem>) {
        snapshots = urlList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DashCamSnapshotViewHolder, position: Int) {
        val requestBuilder: RequestBuilder<Bitmap> =
            Glide.with(context).asBitmap()
        val item = snapshots[position]
        // The URL is the baseUrl preference joined directly to snapShotUrl with no separator, so
        // one of the two must supply the slash.
        requestBuilder.load(SessionPrefs(context).getString(PrefKeys.baseUrl) + item.snapShotUrl)

        // The identity check in onResourceReady compares against this tag. That check stops a
        // recycled view from showing an older item's image.
        holder.imageView.tag = item
        // Asks Glide for a bitmap sized 720 by 720 rather than the view's measured size.
        requestBuilder.into(object : CustomTarget<Bitmap>(720, 720) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (holder.imageView.tag === item) holder.imageView.setImageBitmap(resource)
                // Keeps the loaded bitmap on the item bound when the load started, so the
                // item handed to onSnapshotClick carries it once loaded.
                item.bitmap = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // When Glide clears the load, the row falls back to the bg_dashboard drawable.
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dashboard))
            }

            // A failed load leaves the view showing whatever it already had.
            override fun onLoadFailed(errorDrawable: Drawable?) {

            }
        })


        holder.imageView.setOnClickListener {
            // Uses the position captured at bind time, like the load callback.
            listener.onSnapshotClick(snapshots[position])
        }
    }

    override fun getItemCount(): Int {
        return snapshots.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashCamSnapshotViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lay_dash_cam_snap_item, parent, false)

        return DashCamSnapshotViewHolder(view)
    }

    class DashCamSnapshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val  imageView: AppCompatImageView =itemView.findViewById(R.id.ivDashCamSnapshot)
    }

}
