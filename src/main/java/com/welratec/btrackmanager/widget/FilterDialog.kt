/*
 * Shows a full-screen filter dialog with three tabs (company, vehicle and status), each backed by
 * its own adapter and shown one at a time in a shared RecyclerView. The host passes company data
 * in through setFilterItems and check states through setCheckedVehicles. The user's edits then
 * stay inside the dialog until the toolbar apply action or the back navigation runs. Apply
 * validates the selection and commits the status. It copies the current items, pushes the check
 * states into the shared Hashtable and notifies the IntegrationListener. Back rebuilds the lists
 * from the snapshot taken at the last setFilterItems call and restores the previously committed
 * status.
 */
package com.welratec.btrackmanager.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Filter
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.ConnectionHelper
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.FilterItems
import com.welratec.btrackmanager.model.FilterLiveTrackingCheck
import com.welratec.btrackmanager.model.LiveTrackingItems
import com.welratec.btrackmanager.model.VehicleData
import com.welratec.btrackmanager.ui.adapter.CompanyFilterAdapter
import com.welratec.btrackmanager.ui.adapter.FilterRadioAdapter
import com.welratec.btrackmanager.ui.adapter.VehicleCheckAdapter
import com.welratec.btrackmanager.widget.MyRecyclerView
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Comparator
import java.util.Hashtable
import java.util.Locale

/**
 * Handles the tab radio group, the text watcher and the check-change callbacks of both list
 * adapters, so every user edit inside the dialog is routed back into this class.
 */
class FilterDialog(context: Context, themeResId: Int) : androidx.appcompat.app.AppCompatDialog(
    context, themeResId
), RadioGroup.OnCheckedChangeListener, TextWatcher, CompanyFilterAdapter.OnChildCheckChangeListener,
    com.welratec.btrackmanager.ui.adapter.VehicleCheckAdapter.OnChildCheckChangeListener {
    private lateinit var recyclerFilter: MyRecyclerView
    private var rgGrpFilter: RadioGroup
    private var liveTrackingItems: LiveTrackingItems? = null
    private val rbCompany: AppCompatRadioButton
    private val rbVehicle: AppCompatRadioButton
    private val rbStatus: AppCompatRadioButton

    // Data
    private var filterItems: ArrayList<FilterItems> = ArrayList()
    /**
     * Deep copy of the items from the last setFilterItems call, so restoreFilters can rebuild the
     * previous checked state after the user discards their edits.
     */
    private var filteredItems = ArrayList<FilterItems>()

    // Listener notified when filters are applied
    private var integrationListener: IntegrationListener? = null

    /**
     * Holds the status string read from the status adapter at the last commit, not a search query,
     * and is pushed back into that adapter on apply and restore.
     */
    private var searchText: String = ""
    private var companyQuery = ""  // current search text
    private var selectedStatus = "all"   // status chosen in the status tab
    /**
     * Status value committed by the last successful apply; restoreFilters copies it back into
     * selectedStatus.
     */
    private var pendingStatus = "all"
    /**
     * Indexed by the status adapter's position callback, so position 1 yields "ontrip"; the
     * entries must stay in the same order as the status rows.
     */
    private val statusOptions = arrayOf("ALL", "ontrip", "offtrip")
    /**
     * Shared map from vehicle id to its check state; apply and restore write each vehicle's
     * isVehicle flag into the entries already present here.
     */
    private var checkedVehicles: Hashtable<Int, FilterLiveTrackingCheck>?

    // Adapters
    private var companyAdapter: CompanyFilterAdapter? = null
    private var vehicleAdapter: VehicleCheckAdapter? = null
    private var statusAdapter: FilterRadioAdapter? = null

    /**
     * Receives the chosen status index and the updated check map once filters are applied.
     */
    interface IntegrationListener {
        fun onStatusSelected(position: Int, vehicles: Hashtable<Int, FilterLiveTrackingCheck>?)
    }

    /**
     * Order matters here: all adapters and tab buttons are assigned before rbStatus is checked at
     * the end, because checking it fires onCheckedChanged, which calls updateCounts on those
     * fields.
     */
    init {
        setCancelable(false)
        setContentView(
            LayoutInflater.from(context).inflate(
                R.layout.filter_fragment_live_tracking,
                null
            )
        )

        val searchPlate = findViewById<SearchView>(R.id.searchView)!!
        val searchEditText =
            searchPlate.findViewById<EditText>(R.id.search_src_text)
        // Converts 17dp to pixels for the current screen density, so the left padding of the
        // search text scales with the display.
        searchEditText.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                context.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )
        findViewById<Toolbar>(R.id.toolbar)!!
            .setNavigationIcon(R.drawable.ic_back)

        filterItems = ArrayList()
        checkedVehicles = Hashtable<Int, FilterLiveTrackingCheck>()
        rgGrpFilter = findViewById<RadioGroup>(R.id.rgGrpFilter)!!
        rgGrpFilter.setOnCheckedChangeListener(this)

        val filterLinearLayoutManager = LinearLayoutManager(context)
        recyclerFilter = findViewById<MyRecyclerView>(R.id.recyclerFilter)!!
        (recyclerFilter).setLayoutManager(filterLinearLayoutManager)

        companyAdapter = CompanyFilterAdapter(context)

        vehicleAdapter = VehicleCheckAdapter(context)
        statusAdapter = FilterRadioAdapter(context)
        // The callback only rebuilds the vehicle list for the new status; the status itself is
        // committed later, in applyFilters.
        statusAdapter?.setIntegration { position ->
            // Re-filter vehicles by the chosen status and refresh the vehicle count
            selectedStatus = statusOptions[position]
            setCheckedVehicles(checkedVehicles, liveTrackingItems)
            findViewById<AppCompatRadioButton>(R.id.rbVehicle)!!.text =
                context.getString(R.string.`object`) + " " +
                        "( " + vehicleAdapter?.getSelectedCount() + " )"
        }
        searchText = statusAdapter?.getSelectedStatus()!!

        // Search interactions
        findViewById<SearchView>(R.id.searchView)!!
            .setOnQueryTextListener(QueryTextListener())

        // Check change callbacks
        companyAdapter?.setOnChildCheckChangeListener(this)
        vehicleAdapter?.setChildCheckListener(this)

        // Loads the application-wide filter data into the dialog, which also takes the first
        // restore snapshot.
        setFilterItems(ArrayList<FilterItems>(RootApplication.getInstance().getFilterData()))

        // Tab buttons
        rbCompany = findViewById<AppCompatRadioButton>(R.id.rbCompany)!!
        rbVehicle = findViewById<AppCompatRadioButton>(R.id.rbVehicle)!!
        rbStatus = findViewById<AppCompatRadioButton>(R.id.rbStatus)!!

        companyAdapter?.addFilters(CompanyNameExtractor)
        findViewById<Toolbar>(R.id.toolbar)!!
            .setTitle(context.getString(R.string.filter))
        findViewById<Toolbar>(R.id.toolbar)!!
            .inflateMenu(R.menu.menu_filter_apply)
        // Returning false leaves the menu click unconsumed after apply runs; any other menu item
        // does nothing here.
        findViewById<Toolbar>(R.id.toolbar)!!
            .setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item: MenuItem ->
                if (item.itemId == R.id.menu_apply) applyFilters()
                false
            })
        findViewById<Toolbar>(R.id.toolbar)!!
            .setNavigationOnClickListener(View.OnClickListener { restoreFilters() })

        // Making status the initial tab also hides the search bar through onCheckedChanged.
        val defaultStatus = rbStatus
        defaultStatus.setChecked(true)
    }

    /**
     * An empty id string from either adapter means nothing is selected, so the method returns
     * before committing anything and before the vehicle reload. When the network is missing,
     * nothing is committed but the vehicle list is still reloaded.
     */
    private fun applyFilters() {
        // Validate
        val cSelectedCompanyIds: String? = companyAdapter?.getSelectedIds()
        val vSelectedData: String? = vehicleAdapter?.getSavedItems()
        if (cSelectedCompanyIds == "") {
            CommonUtils.showToast(context, context.getString(R.string.please_select_company))
            return
        }
        if (vSelectedData == "") {
            Toast.makeText(
                context,
                context.getString(R.string.please_select_vehicle),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (ConnectionHelper.isNetworkAvailable(context)) {
            pendingStatus = selectedStatus
            searchText = statusAdapter?.getSelectedStatus()!!
            statusAdapter?.setSelectedStatus(searchText)
            CommonUtils.hideKeyboard(
                context,
                findViewById<SearchView>(R.id.searchView)!!
            )
            // The dialog is dismissed before the data is copied, so the overridden dismiss also
            // clears the search query here.
            if (isShowing) this.dismiss()
            val selectedCompanies = ArrayList<FilterItems>()

            // Copy the current data and sync the checked states
            for (item: FilterItems in filterItems) {
                val selVehicles = ArrayList<VehicleData>()
                for (v: VehicleData in item.vehicleData) {
                    selVehicles.add(
                        VehicleData(
                            v.isVehicle,
                            v.vehicleId, v.vehicleNo, v.status
                        )
                    )
                    val c = checkedVehicles!!.get(v.vehicleId)
                    if (c != null) {
                        c.setChecked(v.isVehicle)
                    }
                }
                selectedCompanies.add(
                    FilterItems(
                        item.companyName,
                        item.companyId,
                        item.isCompany,
                        selVehicles
                    )
                )
            }

            // The copies in selectedCompanies are untouched by this clear and become the new data
            // through setFilterItems below.
            filterItems.clear()

            integrationListener?.onStatusSelected(statusAdapter?.getSelectedIndex()!!, checkedVehicles
            )

            setFilterItems(selectedCompanies)
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.no_internet),
                Toast.LENGTH_SHORT
            ).show()
        }
        loadVehicleData()
    }

    /**
     * Undoes uncommitted edits: it reverts the status to the last applied value and rebuilds the
     * items from the filteredItems snapshot. The shared check map is synced with the snapshot's
     * flags before the lists are reset and the dialog is closed.
     */
    private fun restoreFilters() {
        selectedStatus = pendingStatus
        statusAdapter?.setSelectedStatus(searchText)
        val newFilterItems = ArrayList<FilterItems>()
        for (item: FilterItems in filteredItems) {
            val newVehicle = ArrayList<VehicleData>()
            for (v: VehicleData in item.vehicleData) {
                newVehicle.add(
                    VehicleData(
                        v.isVehicle,
                        v.vehicleId, v.vehicleNo, v.status
                    )
                )
                val c = checkedVehicles!!.get(v.vehicleId)
                if (c != null) {
                    c.setChecked(v.isVehicle)
                }
            }
            newFilterItems.add(
                FilterItems(
                    item.companyName,
                    item.companyId,
                    item.isCompany,
                    newVehicle
                )
            )
        }
        setFilterItems(newFilterItems)
        CommonUtils.hideKeyboard(
            context,
            findViewById<SearchView>(R.id.searchView)!!
        )
        if (isShowing) this.dismiss()
        loadVehicleData()
    }

    /**
     * Flattens the vehicles of every company whose isCompany flag is set; an empty result simply
     * leaves the vehicle list empty.
     */
    private fun collectCompanyVehicles(): ArrayList<VehicleData> {
        val out =
            ArrayList<VehicleData>()
        for (item: FilterItems in filterItems) {
            if (item.isCompany) {
                out.addAll(item.vehicleData)
            }
        }
        return out
    }

    /** Update tab badges for company/vehicle */
    private fun updateCounts() {
        rbCompany.setText(
            context.getString(R.string.company) + " " + "( " + companyAdapter!!.getSelectedCount() + " )"
        )
        rbVehicle.setText(
            context.getString(R.string.`object`) + " " + "( " + vehicleAdapter!!.getSelectedCount() + " )"
        )
    }

    /** Reload the vehicles of the checked companies, collected on the calling thread */
    private fun loadVehicleData() {
        // Single.just evaluates collectCompanyVehicles immediately on the calling thread, so
        // subscribeOn(io) has no work to move. Only the delivery of the result is posted to the
        // main thread.
        Single.just<ArrayList<VehicleData>>(
            collectCompanyVehicles())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {
                }

                // Replaces the vehicle list, then reapplies the check map, the company query and
                // the status filter, because updateVehicles alone does not apply them.
                override fun onSuccess(vehicleData: ArrayList<VehicleData>) {
                    vehicleAdapter?.clearVehicles()
                    vehicleAdapter?.updateVehicles(vehicleData)
                    setCheckedVehicles(checkedVehicles, liveTrackingItems)
                    updateCounts()
                }

                // Errors are dropped, so a failed load leaves the vehicle list and counts
                // unchanged.
                override fun onError(e: Throwable) {
                }
            })
    }

    override fun onChildCheckChanged() {
        // Refresh the vehicle tab count
        rbVehicle.setText(
            context.getString(R.string.`object`) + " " + "( " + vehicleAdapter!!.getSelectedCount() + " )"
        )
    }

    fun setIntegrationListener(listener: IntegrationListener) {
        this.integrationListener = listener
    }

    /**
     * Resets both adapters, then sorts the list passed in, flattens all company vehicles into the
     * vehicle adapter and takes a deep copy as the restore snapshot. The caller's list is sorted
     * in place and kept as filterItems, not copied.
     */
    fun setFilterItems(filterItem: ArrayList<FilterItems>) {
        companyAdapter?.clearAll()
        vehicleAdapter?.clearVehicles()

        Collections.sort(filterItem, CompanyNameComparator)
        // Collections.sort is stable, so this second pass moves companies with id 0 to the top and
        // keeps the name order within both groups. For example, [B(5), A(0), C(0)] becomes [A(0),
        // C(0), B(5)].
        Collections.sort(filterItem, ZeroIdFirstComparator)
        this.filterItems = filterItem
        companyAdapter?.submitItems(filterItems)

        // Update vehicle items (flattened)
        val vehicles = ArrayList<VehicleData>()
        for (i in filterItems.indices) {
            vehicles.addAll(filterItems.get(i).vehicleData)
        }
        vehicleAdapter!!.updateVehicles(vehicles)

        filteredItems = ArrayList()
        for (item: FilterItems in filterItems) {
            val selVehicles = ArrayList<VehicleData>()
            for (v: VehicleData in item.vehicleData) {
                selVehicles.add(
                    VehicleData(v.isVehicle, v.vehicleId, v.vehicleNo, v.status)
                )
            }
            filteredItems.add(
                FilterItems(
                    item.companyName,
                    item.companyId,
                    item.isCompany,
                    selVehicles
                )
            )
        }
    }

    /**
     * While the dialog is visible, the incoming map is ignored, so the user's in-progress check
     * states are not overwritten. Otherwise a copy is stored, which the dialog's later edits write
     * into instead of the caller's map.
     */
    fun setCheckedVehicles(
        checked: Hashtable<Int, FilterLiveTrackingCheck>?,
        liveItem: LiveTrackingItems?
    ) {
        if (!isShowing) {
            this.checkedVehicles = Hashtable<Int, FilterLiveTrackingCheck>(checked)
        }
        liveTrackingItems = liveItem
        vehicleAdapter?.applyFilter(checkedVehicles!!, companyQuery, selectedStatus)
        // A null liveItem (no live data yet) leaves the status counts as they were.
        if (liveItem != null) statusAdapter?.setTrackingItems(liveItem)
    }

    /**
     * Called back from an adapter; it rebuilds the vehicle list from the currently checked
     * companies and refreshes both tab badges.
     */
    override fun onRefresh(clear: Boolean) {
        loadVehicleData()
        updateCounts()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }

    /**
     * Clears the query and focus after the dialog closes, so each reopen starts with an empty
     * search box.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<SearchView>(R.id.searchView)!!.setQuery("", false)
        findViewById<SearchView>(R.id.searchView)!!.clearFocus()
        CommonUtils.hideKeyboard(
            context,
            findViewById<SearchView>(R.id.searchView)!!
        )
    }

    /**
     * Back discards uncommitted changes through restoreFilters, which dismisses the dialog as
     * well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        restoreFilters()
        this.dismiss()
    }

    /**
     * Each tab switch first clears the search box and the no-data label, because the previous
     * query belonged to another adapter.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        findViewById<SearchView>(R.id.searchView)!!.setQuery("", false)
        findViewById<SearchView>(R.id.searchView)!!.clearFocus()
        CommonUtils.hideKeyboard(
            context,
            findViewById<SearchView>(R.id.searchView)!!
        )
        val tv_no_data = findViewById<TextView>(R.id.tv_no_data)!!
        tv_no_data.visibility = View.INVISIBLE
        findViewById<SearchView>(R.id.searchView)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.view_searchview)!!.visibility = View.VISIBLE

        if (group.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter?.clearFilter()
            recyclerFilter.setAdapter(companyAdapter)

            // Posted so the scroll runs after the RecyclerView has laid out the new adapter. It
            // only jumps when exactly one company is selected, since there is no single target
            // otherwise.
            recyclerFilter.post(Runnable {
                // Scroll to the selected company when exactly one is selected
                if (companyAdapter != null && companyAdapter!!.getSelectedCount() == 1) {
                    recyclerFilter.scrollToPosition(companyAdapter?.findFirstSelectedIndex()!!)
                }
            })
        } else if (group.checkedRadioButtonId == R.id.rbStatus) {
            // The status tab has no search, so both the SearchView and its divider view are
            // hidden.
            recyclerFilter.setAdapter(statusAdapter)
            findViewById<SearchView>(R.id.searchView)!!.visibility = View.GONE
            findViewById<View>(R.id.view_searchview)!!.visibility = View.GONE
        } else {
            vehicleAdapter?.resetSearch()
            recyclerFilter.setAdapter(vehicleAdapter)
        }
        updateCounts()
    }

    /**
     * Routes typed text to the filter of the company adapter when that tab is active, and to the
     * vehicle adapter's filter otherwise.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val filter = if (rgGrpFilter.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter?.filter
        } else {
            vehicleAdapter?.filter
        }
        filter?.filter(s, NoDataFilterListener())
    }

    private inner class QueryTextListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            return true
        }

        /**
         * The query is kept in companyQuery on every change, which setCheckedVehicles also passes
         * to the vehicle filter. If the active tab's adapter is null, the change is reported as
         * handled without filtering.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            companyQuery = newText
            val filter =
                if (rgGrpFilter.checkedRadioButtonId == R.id.rbCompany) {
                    companyAdapter?.filter ?: return true
                } else if (rgGrpFilter.checkedRadioButtonId == R.id.rbStatus) {
                    statusAdapter?.filter ?: return true
                } else {
                    vehicleAdapter?.filter ?: return true
                }
            filter.filter(newText, NoDataFilterListener())
            return true
        }
    }

    /**
     * Shows the no-data label only when a filter pass returns zero rows, and hides it otherwise.
     */
    private inner class NoDataFilterListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            findViewById<TextView>(R.id.tv_no_data)!!.visibility =
                if (count == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Refreshes the badges each time the dialog opens, since the selections may have changed while
     * it was hidden.
     */
    override fun show() {
        super.show()
        updateCounts()
    }

    companion object {

        /** Supplies the company name used for filtering */
        private object CompanyNameExtractor :
            FilterableAdapter.FilterTextProvider<FilterItems> {
            override fun getFilterText(item: FilterItems): String {
                return item.companyName
            }
        }

        /** Sort companies alphabetically (case-insensitive) */
        private object CompanyNameComparator : Comparator<FilterItems> {
            override fun compare(o1: FilterItems, o2: FilterItems): Int {
                // Both names are lowercased with the default locale, so "apple" and "Banana" sort
                // as a, then b.
                return o1.companyName.lowercase(Locale.getDefault())
                    .compareTo(o2.companyName.lowercase(Locale.getDefault()))
            }
        }

        /** Push companies with id==0 to the top */
        private object ZeroIdFirstComparator : Comparator<FilterItems> {
            /**
             * Boolean ordering puts false before true, so z2.compareTo(z1) returns -1 when only o1
             * has id 0, which puts it first. Two ids of 0, or two non-zero ids, compare as equal.
             */
            override fun compare(o1: FilterItems, o2: FilterItems): Int {
                val z1: Boolean = (o1.companyId == 0)
                val z2: Boolean = (o2.companyId == 0)
                return z2.compareTo(z1)
            }
        }
    }
}
