/*
 * RecyclerView adapter base that holds a full list and a displayed list, and narrows the displayed
 * one with an Android Filter. A query matches an item when any registered text provider's text for
 * it contains the query. updateItems sets both lists, the filter builds a new displayed list from
 * the full one, and clicks report the position and item from the displayed list. Subclasses supply
 * the row layout and the binding.
 */
package com.welratec.btrackmanager.widget

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

/**
 * Covers the cast of FilterResults.values in publishResults.
 */
@Suppress("UNCHECKED_CAST")
abstract class FilterableAdapter<T : Any> : RecyclerView.Adapter<FilterableAdapter.ItemViewHolder>(),
    Filterable {

    interface FilterTextProvider<T> {
        fun getFilterText(item: T): String
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var filterText: String? = null; private var filters = arrayListOf<FilterTextProvider<T>>()
    // allItems keeps the full list; items holds what is currently shown
    private var allItems = arrayListOf<T>(); private var items = arrayListOf<T>()
    private var onItemClick: ((position: Int, item: T) -> Unit)? = null
    var itemClickListener: ((position: Int, item: T) -> Unit)?
        get() = onItemClick
        set(value) { onItemClick = value }
    fun clearAll(){
        items.clear()
        allItems.clear()
        notifyDataSetChanged()
    }

    fun updateItems(items: ArrayList<T>) {
        // items is the caller's own list, so clearAll empties it too. allItems is an
        // independent copy that filtering reads from.
        this.items = items
        allItems = ArrayList(items)
        notifyDataSetChanged()
    }

    /**
     * Providers accumulate across calls and none are removed, so calling this twice with the same
     * provider registers it twice.
     */
    fun addFilters(vararg filterConsumer: FilterTextProvider<T>) {
        this.filters.addAll(filterConsumer)
    }

    fun getItem(position: Int): T = items[position]

    /**
     * Returns the live list, not a copy, so changes made through it need a notify call to show.
     */
    fun getItems() = items

    fun getAllItems(): ArrayList<T> {
        return allItems
    }

    abstract fun bindItem(view: View, item: T, position: Int)
    abstract fun getLayoutRes(): Int

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs this on a worker thread and publishResults on the main thread.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                filterText = charSequence.toString()
                var filterList = arrayListOf<T>()
                val filterResults = FilterResults()
                // A blank or whitespace-only query such as "  " restores a copy of the full list.
                if (filterText!!.trim().isEmpty()) {
                    filterList = ArrayList(allItems)
                } else {
                    // Example: for query "ab" with name and code providers, an item named "Cab" is
                    // added once because of the break, and an item matching neither is dropped;
                    // with no providers registered, a non-blank query matches nothing.
                    for (item in allItems) {

                        for (provider in filters) {
                            val itemText = provider.getFilterText(item)
                            // Matching uses the untrimmed query, so " ab" requires the leading
                            // space.
                            if (itemText.contains(charSequence, ignoreCase = true)) {
                                filterList.add(item)
                                break
                            }
                        }
                    }
                }

                filterResults.count = filterList.size
                filterResults.values = filterList

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // After this, items is a fresh list, no longer the one passed to updateItems, so
                // clearAll no longer empties the caller's list.
                items = filterResults.values as ArrayList<T>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View = ViewExtensionsKt.inflate(parent, getLayoutRes(), false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Does nothing when no listener is set; otherwise it passes the position captured at bind
        // time and the displayed item at that position.
        ViewExtensionsKt.singleClick(holder.itemView) {
            itemClickListener.takeIf { it != null }?.let { fn ->
                fn(position, getItem(position))
            }
        }
        bindItem(holder.itemView, getItem(position), position)
    }
}
