/*
 * Backs a company filter list in which a leading "All" row (company id 0) and the per-company
 * checkboxes stay in step. Each checkbox change writes isCompany and then runs updateCheckState
 * twice: once over getItems(), which drives the item count, and once over getAllItems(). After
 * that it tells the child listener. updateCheckState either cascades an "All" toggle to every
 * company and its vehicles, or sets one company's vehicles and recomputes "All". getSelectedIds,
 * getSelectedCount and findFirstSelectedIndex read the resulting flags from getAllItems().
 */
package com.welratec.btrackmanager.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.FilterItems
import com.welratec.btrackmanager.model.VehicleData
import com.welratec.btrackmanager.widget.CustomCheckBox
import com.welratec.btrackmanager.widget.FilterableAdapter
import com.welratec.btrackmanager.widget.ViewExtensionsKt

class CompanyFilterAdapter(private val context: Context) :
    FilterableAdapter<FilterItems>() {

    interface OnChildCheckChangeListener {
        fun onRefresh(clear: Boolean)
    }

    private var childCheckChangeListener: OnChildCheckChangeListener? = null

    override fun getLayoutRes() = R.layout.lay_filter

    override fun bindItem(itemView: View, item: FilterItems, position: Int) {

        // Detach the listener so that restoring the checked state does not fire it
        itemView.findViewById<CustomCheckBox>(R.id.ch_main).apply { setOnCheckedChangeListener(null) }


        itemView.findViewById<AppCompatTextView>(R.id.tv_name).apply { text = item.companyName }

        // Setting isChecked here fires nothing, because the listener was removed above and is
        // attached only afterwards.
        itemView.findViewById<CustomCheckBox>(R.id.ch_main).apply { isChecked = item.isCompany }

        itemView.findViewById<CustomCheckBox>(R.id.ch_main).apply {
            setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                    // isCompany must be written before updateCheckState, because getSelectedCount
                    // counts this item's new state.
                    item.isCompany = checked
                    updateCheckState(checked, item, getItems())
                    notifyDataSetChanged()
                    updateCheckState(checked, item, getAllItems())

                    childCheckChangeListener?.onRefresh(checked)
                }
            })
        }


        // Tapping anywhere on the row flips the checkbox, which runs the change listener above.
        ViewExtensionsKt.singleClick(itemView) {
            itemView.findViewById<CustomCheckBox>(R.id.ch_main).apply { isChecked = item.isCompany.not() }

        }
    }

    interface OnVehicleDataChangeListener {
        fun onVehicleDataChanged(vehicleData: List<VehicleData>)
    }

    private var vehicleDataListener: OnVehicleDataChangeListener? = null

    fun setOnChildCheckChangeListener(onChildCheckChange: OnChildCheckChangeListener) {
        childCheckChangeListener = onChildCheckChange
    }

    /**
     * Only entries in the passed list are changed; the vehicleData of the toggled item is then
     * sent to vehicleDataListener.
     */
    private fun updateCheckState(
        checked: Boolean,
        items: FilterItems,
        list: ArrayList<FilterItems>
    ) {
        // Company id 0 marks the "All" entry
        if (items.companyId != 0) {
            var allSelected: Boolean = false
            // The "All" row is excluded from the total. Example: "All" plus three companies, all
            // three checked, gives 3 == 4 - 1, so "All" becomes checked.
            if (getSelectedCount() == getAllItems().size - 1) {
                allSelected = true
            }
            // Only the first entry with id 0 is updated.
            for (filterItem: FilterItems in list) {
                if (filterItem.companyId == 0) {
                    filterItem.isCompany = allSelected
                    break
                }
            }
            if (items.vehicleData != null) {
                for (data: VehicleData in items.vehicleData) {
                    data.isVehicle = checked
                }
            }
        } else {
            // Toggling "All" sets every company, "All" included, and each of their vehicles to the
            // same state.
            for (filterItem: FilterItems in list) {
                filterItem.isCompany = checked

                if (filterItem.vehicleData != null) {
                    for (data: VehicleData in filterItem.vehicleData) {
                        data.isVehicle = checked
                    }
                }
            }
        }

        vehicleDataListener?.onVehicleDataChanged(items.vehicleData)
    }


    /**
     * An empty list gets no "All" row. Otherwise the row is inserted into the caller's list,
     * starting checked with no vehicles, unless the first item already has id 0.
     */
    fun submitItems(filterItems: ArrayList<FilterItems>) {
        if (filterItems.size > 0 && filterItems[0].companyId != 0) {
            filterItems.add(
                0,
                FilterItems(
                    context.getString(R.string.all),
                    0,
                    true,
                    ArrayList())
            )

        }
        updateItems(filterItems)
        notifyDataSetChanged()
    }

    /**
     * Joins the ids of checked companies, skipping id 0, with commas. Example: companies 3 and 7
     * checked gives "3,7"; none checked gives an empty string.
     */
    fun getSelectedIds(): String {
        val sb = StringBuilder()
        for (items: FilterItems in getAllItems()) {
            if (items.companyId != 0 && items.isCompany
            ) {
                sb.append(
                    if (sb.isNotEmpty()) "," + items.companyId.toString() else items.companyId.toString()
                )
            }

        }
        return sb.toString()
    }

    /**
     * Counts the ids in getSelectedIds. Example: "3,7" gives 2, and an empty string gives 0.
     */
    fun getSelectedCount(): Int {
        val ids: String = getSelectedIds()
        val selectedArray = ids.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (getSelectedIds().equals("", ignoreCase = true)) 0 else selectedArray.size
    }

    override fun getItemCount() = getItems().size

    /**
     * Returns the index in getAllItems() of the first checked real company. Returns 0 when none is
     * checked, which is also where "All" sits once submitItems has added it.
     */
    fun findFirstSelectedIndex(): Int {
        for (i in getAllItems().indices) {
            if (getAllItems()[i].companyId != 0 && getAllItems()[i].isCompany) {
                return i
            }
        }
        return 0
    }

    fun clearFilter() {
        filter.filter("")
    }

}
