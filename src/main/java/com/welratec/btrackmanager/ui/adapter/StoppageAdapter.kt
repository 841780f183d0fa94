/*
 * Lists playback events (flags, idle periods, stoppages and alerts) as RecyclerView rows and
 * reports taps by row position. Callers first hand over all events with setItems or replaceItems,
 * which sort them by time. They then call filterItems to build the visible list, and nothing is
 * shown until it runs. Filtering numbers idle and alert entries and gives each kept entry an
 * index. Binding draws each row by its type, using a tinted label, a marker bitmap or a start/end
 * icon. Whether a stop type shows depends on the shared PlaybackActivity instance.
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.holder.ItemWrapper
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.PlaybackFlag
import com.welratec.btrackmanager.ui.activity.PlaybackActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects

class StoppageAdapter constructor(
    private val context: Context,
    private val listener: OnStoppageClickListener,
    private val speedUnit: String
) :
    RecyclerView.Adapter<StoppageAdapter.StoppageViewHolder>() {
    private lateinit var imageHelper: MarkerIcons
    /**
     * Full unfiltered event list, sorted by time. Each filterItems pass rewrites the index and
     * extraInfo of its elements.
     */
    private var allItems = ArrayList<ItemWrapper<*>>()
    /**
     * Rows actually shown. filterItems rebuilds it, and getItem, getItemCount and binding read
     * from it.
     */
    private val filteredItems = ArrayList<ItemWrapper<*>>()

    inner class StoppageViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ), View.OnClickListener {
        val stoppageLabel: AppCompatTextView = itemView.findViewById(R.id.tvStoppage)
        val stoppageIcon: AppCompatImageView = itemView.findViewById(R.id.ivStoppage)
        val distanceText: AppCompatTextView = itemView.findViewById(R.id.tvStoppageDistance)
        val timeText: AppCompatTextView = itemView.findViewById(R.id.tvStoppageTime)
        val addressText: AppCompatTextView = itemView.findViewById(R.id.tvStoppageAddress)
        val startEndIcon: ImageView = itemView.findViewById(R.id.ivStartEnd)

        // adapterPosition is the holder's position in filteredItems, so listeners can resolve it
        // with getItem.
        override fun onClick(v: View) {
            listener.onStoppageClick(adapterPosition)
        }

        init {
            itemView.setOnClickListener(this)
        }
    }

    interface OnStoppageClickListener {
        fun onStoppageClick(position: Int)
    }

    /**
     * The position refers to the filtered list, the same positions that onStoppageClick reports.
     */
    fun getItem(position: Int): ItemWrapper<*> {
        return filteredItems[position]
    }

    /**
     * Sorts the passed list in place and keeps a reference to it, so the caller's list is
     * reordered too. Nothing redraws until filterItems is called.
     */
    fun setItems(data: ArrayList<ItemWrapper<*>>) {
        allItems = data
        allItems.sortWith(ItemTimeComparator)
    }

    /**
     * Same steps as setItems.
     */
    fun replaceItems(data: ArrayList<ItemWrapper<*>>) {
        allItems = data
        allItems.sortWith(ItemTimeComparator)
    }

    /**
     * Flags are always kept. Idle items and alerts are kept only when their flag is true. start,
     * Continue and End stops are always kept, missed stops are moved to the end, and other stops
     * must meet stoppageLimit and be visible. Finally, start items are moved to the front and end
     * items to the back.
     */
    fun filterItems(
        showAlerts: Boolean,
        showIdle: Boolean,
        stoppageLimit: Int
    ) {
        filteredItems.clear()
        // Idle and alert numbers start at 1 because they become row labels. stoppageCount starts
        // at 0 as the running index of kept entries.
        var idleCount = 1
        var alertsCount = 1
        var stoppageCount = 0
        // Missed stoppages are collected here and appended only after every other kept entry.
        val missedStoppageList = arrayListOf<ItemWrapper<*>>()
        for (wrap in allItems) {
            when (wrap.type) {
                "typeFlag" -> {
                    filteredItems.add(wrap)
                    wrap.index = stoppageCount++
                }

                "typeIdle" -> {
                    // Numbers every idle item before the showIdle check, so labels stay the same
                    // whether or not idle rows are shown. With three idle items they are always
                    // I1, I2 and I3.
                    wrap.playIdleItem.extraInfo = idleCount++.toString()
                    if (showIdle) {
                        filteredItems.add(wrap)
                        wrap.index = stoppageCount++
                    }
                }

                "typeStop" -> {
                    val stoppageWrap = wrap.playStopItem
                    // Case-insensitive prefix match. These stop types bypass both the duration
                    // limit and the visibility check.
                    if (stoppageWrap.type.startsWith("start", true)
                        || stoppageWrap.type.startsWith("Continue", true)
                        || stoppageWrap.type.startsWith("End", true)
                    ) {
                        stoppageWrap.type = stoppageWrap.type
                        filteredItems.add(wrap)
                        wrap.index = stoppageCount++
                    } else if (stoppageWrap.type.startsWith("missed", true)
                        && PlaybackActivity.getInstance().isStopTypeVisible("missed")
                    ) {
                        //Keep at end
                        missedStoppageList.add(wrap)
                        // The index follows loop order even though this row is appended later.
                        wrap.index = stoppageCount++
                    } else if (CommonUtils.timeToMinutes(stoppageWrap.stoppageDuration) >= stoppageLimit) {
                        // A stop that passes the duration test still needs its type enabled in the
                        // activity. With a limit of 10, a 5-minute stop is dropped.
                        if (PlaybackActivity.getInstance()
                                .isStopTypeVisible(stoppageWrap.type)
                        ) {
                            filteredItems.add(wrap)
                            wrap.index = stoppageCount++
                        }
                    }
                }

                "typeAlert" -> {
                    // Alerts are numbered the same way as idle items, before the showAlerts check.
                    wrap.alertDetailItem.extraInfo = alertsCount++.toString()
                    if (showAlerts) {
                        filteredItems.add(wrap)
                        wrap.index = stoppageCount++
                    }
                }
            }
        }
        filteredItems.addAll(missedStoppageList)
        //Start and End must be at first and last
        for (item in filteredItems.reversed()) {
            // The loop walks a reversed copy, so the live list can be changed inside it. The
            // search is by reference (===) because earlier moves shift positions.
            val i = filteredItems.indexOfFirst { it === item }
            // For [A, S, B, E], visiting E keeps it last and visiting S moves it to the front,
            // giving [S, A, B, E].
            if (item.subType!!.startsWith("start", true)) {
                filteredItems.removeAt(i)
                filteredItems.add(0, item)
            } else if (item.subType!!.startsWith("end", true)) {
                filteredItems.removeAt(i)
                // Adding at size appends the item as the last row.
                filteredItems.add(filteredItems.size, item)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: StoppageViewHolder, position: Int) {
        // Reads the row through the holder's current adapter position, not the position argument.
        val wrap = filteredItems[holder.adapterPosition]
        // A saved 24-hour preference shows 14:05 as "14:05"; otherwise it shows "2:05 PM".
        val timeFormat =
            if (CommonUtils.is24HourFormatSaved(context)) "dd-MM-yyyy HH:mm" else "dd-MM-yyyy h:mm a"
        holder.timeText.text = SimpleDateFormat(timeFormat, Locale.getDefault()).format(
            (wrap.time)
        )
        // Each branch below tints this drawable with a type colour using MULTIPLY and uses it as
        // the label background.
        val background =
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_playback_stoppage
            )
        // Resets the three views that the branches change, since recycled holders keep whatever
        // the previous type set.
        holder.startEndIcon.visibility = View.GONE
        holder.stoppageLabel.visibility = View.INVISIBLE
        holder.stoppageIcon.visibility = View.VISIBLE
        // Any exception in a branch is only logged, leaving the row as far as it got bound.
        try {
            when (wrap.type) {
                "typeFlag" -> {
                    val wrap: PlaybackFlag = wrap.playbackFlag
                    holder.addressText.text = wrap.location
                    holder.startEndIcon.visibility = View.VISIBLE
                    // A flag type starting with "start" gets the start icon, and every other flag
                    // type gets the end icon.
                    holder.startEndIcon.setImageResource(if (wrap.type.lowercase(Locale.getDefault()).startsWith("start", true)) R.drawable.ic_start else R.drawable.ic_end)
                    holder.stoppageLabel.background = background
                    holder.stoppageIcon.visibility = View.GONE
                    holder.stoppageLabel.text = ""
                    // Shows only the unit before the slash, so a speedUnit of "km/h" shows the
                    // distance as "123 km".
                    holder.distanceText.text =
                        "${wrap.totaldistance.toString()} ${speedUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]}"
                }
                "typeIdle" -> {
                    val wrap = wrap.playIdleItem
                    Objects.requireNonNull<Drawable>(background).colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.idle),
                        PorterDuff.Mode.MULTIPLY
                    )
                    // The label uses the number filterItems assigned, e.g. "I2".
                    holder.stoppageLabel.text = "I${wrap.extraInfo}"
                    holder.stoppageLabel.visibility = View.VISIBLE
                    holder.stoppageIcon.visibility = View.GONE
                    holder.stoppageLabel.background = background
                    holder.addressText.text = wrap.trimmedLocation
                    holder.distanceText.text =
                        "${wrap.totalDistance} ${speedUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]}"
                }
                "typeAlert" -> {
                    val wrap = wrap.alertDetailItem
                    Objects.requireNonNull<Drawable>(background).colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.alert_red),
                        PorterDuff.Mode.MULTIPLY
                    )
                    // Alert labels follow the same pattern, e.g. "A3".
                    holder.stoppageLabel.text = "A${wrap.extraInfo}"
                    holder.stoppageLabel.visibility = View.VISIBLE
                    holder.stoppageIcon.visibility = View.GONE
                    holder.stoppageLabel.background = background
                    holder.addressText.text = wrap.location
                    holder.distanceText.text =
                        "${wrap.totalDistance} ${speedUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]}"
                }
                "typeStop" -> {
                    val wrap = wrap.playStopItem
                    holder.addressText.text = wrap.location
                    // Stop rows show no distance.
                    holder.distanceText.text = ""
                    Objects.requireNonNull<Drawable>(background).colorFilter =
                        PorterDuffColorFilter(
                            ContextCompat.getColor(context, R.color.color_highlight),
                            PorterDuff.Mode.MULTIPLY
                        )
                    // The label stays INVISIBLE from the reset above, so a stop row shows the
                    // marker bitmap instead of "S".
                    holder.stoppageLabel.text = "S"
                    holder.stoppageLabel.background = background
                    // The stop type is passed as both arguments to build the marker image.
                    holder.stoppageIcon.setImageBitmap(
                        imageHelper.createMarker(
                            context,
                            wrap.type,
                            wrap.type
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error in adapter", "error", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoppageViewHolder {
        // imageHelper is lateinit and set only here. Binding relies on at least one holder having
        // been created first, and each new holder replaces the shared instance.
        imageHelper = MarkerIcons(context)
        return StoppageViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.lay_playback_stoppage_item, parent, false)
        )
    }
}
