package com.welratec.report.overview.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.interfaces.ReportRowData
import com.welratec.report.overview.model.ReportColumn
import java.util.Collections

/**
 * Fills a FixTableLayout with report rows, one cell per column from ReportRowData.getTableRowData.
 * The first column stays under firstColumnTitle (the row's key: vehicle, serial number, name).
 * The search filter keeps the rows where any label provider's text contains the query, ignoring
 * case; filteredItems are the rows shown, and what the exports write.
 */
class FilterableAdapter<T : ReportRowData>(
    private val table: FixTableLayout,
    private val columns: ArrayList<ReportColumn>,
    items: ArrayList<T>,
    firstColumnTitle: String
) : RecyclerView.Adapter<FilterableAdapter.RowHolder>(), Filterable {

    interface LabelProvider<T> {
        fun getLabel(item: T): String
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private var allItems = items
    var filteredItems: ArrayList<T> = items
        private set
    private var labelProviders: List<LabelProvider<T>> = emptyList()
    private var query = ""
    private var onColumnClick: ((column: Int, reportColumn: ReportColumn, view: View) -> Unit)? = null
    private var onRowClick: ((position: Int, item: T) -> Unit)? = null

    init {
        val titles = columns.map { it.title }.toMutableList()
        if (titles.isNotEmpty()) titles[0] = firstColumnTitle
        table.setHeader(
            titles,
            columns.map { it.width }.toIntArray(),
            columns.map { it.gravity }.toIntArray()
        ) { column, view -> onColumnClick?.invoke(column, columns[column], view) }
        table.rows.adapter = this
    }

    fun setItems(items: ArrayList<T>) {
        allItems = items
        filteredItems = if (query.isBlank()) items else matching(items, query)
        notifyDataSetChanged()
    }

    fun clear() {
        setItems(arrayListOf())
    }

    fun setLabelProviders(vararg providers: LabelProvider<T>) {
        labelProviders = providers.toList()
    }

    fun setOnColumnClick(listener: (column: Int, reportColumn: ReportColumn, view: View) -> Unit) {
        onColumnClick = listener
    }

    fun setOnRowClick(listener: (position: Int, item: T) -> Unit) {
        onRowClick = listener
    }

    /**
     * Sorts the rows by the comparator of a tapped column: ascending at the first tap, and the
     * other way round at each tap after that on the same column.
     */
    fun sortByColumn(column: Int, comparator: Comparator<T>) {
        val reportColumn = columns[column]
        reportColumn.isAscending = !reportColumn.isAscending
        val order = if (reportColumn.isAscending) comparator else Collections.reverseOrder(comparator)
        allItems.sortWith(order)
        if (filteredItems !== allItems) filteredItems.sortWith(order)
        notifyDataSetChanged()
    }

    private fun matching(items: ArrayList<T>, text: String): ArrayList<T> {
        val result = arrayListOf<T>()
        for (item in items) {
            if (labelProviders.any { it.getLabel(item).contains(text.trim(), ignoreCase = true) }) result.add(item)
        }
        return result
    }

    /** Matches on the main thread, where the rows are sorted and replaced, when the search's turn comes. */
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            query = constraint?.toString() ?: ""
            setItems(allItems)
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val holder = RowHolder(table.createRow())
        holder.row.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onRowClick?.invoke(position, filteredItems[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        table.bindRow(holder.row, filteredItems[position].getTableRowData(table.context))
    }
}
