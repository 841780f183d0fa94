/*
 * Shows tracked vehicles as markers on a map fragment, refreshing them from the live-tracking
 * service every 30 seconds while the fragment is resumed. Each response goes through
 * applyVehicleResponse, which updates the per-vehicle tables and marker headings, and then through
 * buildVehicleList. buildVehicleList applies the status, running-status and per-vehicle check
 * filters and hands the result to LoadVehiclesTask, which redraws the markers and sets the camera.
 * Geofence outlines are fetched once and cached as JSON in the session under "geofenceData". That
 * cache is reset to "[]" in onDestroyView, so the next view fetches them again.
 */
package com.welratec.btrackmanager.ui.fragments.tracking

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar

import app.api.presenter.BaseObserver
import app.api.model.ApiResponse
import app.storage.PrefKeys

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.SphericalUtil
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.FilterLiveTrackingCheck
import com.welratec.btrackmanager.model.GeofenceDataBean
import com.welratec.btrackmanager.model.LiveTrackingItems
import com.welratec.btrackmanager.model.LiveTrackingModel
import com.welratec.btrackmanager.model.MapTypeBean
import com.welratec.btrackmanager.ui.activity.SingleVehicleActivity
import com.welratec.btrackmanager.ui.adapter.LiveTrackingAutoCompleteAdapter
import com.welratec.btrackmanager.widget.FilterDialog
import com.welratec.btrackmanager.widget.MapSettingDialog
import com.welratec.btrackmanager.widget.map.BaseMapFragment

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Hashtable
import java.util.concurrent.TimeUnit

/**
 * Listens to FilterDialog for status and vehicle selections and to MapSettingDialog for cluster
 * and geofence toggles.
 */
class LiveTracking : BaseMapFragment(), FilterDialog.IntegrationListener,
    MapSettingDialog.MapSettingListener {


    /**
     * Parallel to statusFilterKeys: the status index from the filter dialog picks both the title
     * label and the filter key.
     */
    private val statusLabelIds = arrayOf(R.string.all, R.string.on_trip, R.string.off_trip)
    private val statusFilterKeys = arrayOf(
        "ALL",
        "ontrip",
        "offtrip"
    )

    /**
     * Index 0 is on time, 1 is all and 2 is delayed; the two running-status checkbox listeners
     * depend on this order.
     */
    private val runningStatusKeys = arrayOf(
        "ONTIME",
        "ALL", "DELAYED"
    )

    /**
     * Latest model per vehicle id; entries are overwritten on each refresh and are never removed
     * here, so a vehicle missing from a later response keeps its last model.
     */
    private lateinit var liveVehicles: Hashtable<Int, LiveTrackingModel>
    /**
     * Per-vehicle filter selection keyed by vehicle id; vehicles first seen in a response are
     * added as checked.
     */
    private var vehicleChecks = Hashtable<Int, FilterLiveTrackingCheck>()
    /**
     * Position from the previous refresh per vehicle, used to tell whether the vehicle moved and
     * to compute its heading.
     */
    private lateinit var lastLatLngs: Hashtable<Int, LatLng>
    private lateinit var previousAngles: Hashtable<Int, Int>
    /**
     * Vehicles that passed the current filters; cleared and rebuilt on every buildVehicleList
     * call.
     */
    private lateinit var allTrackData: ArrayList<LiveTrackingModel>
    /**
     * Copy of the filtered vehicles that LoadVehiclesTask draws and the search dropdown lists; it
     * is replaced only when at least one vehicle matches.
     */
    private var filteredData: ArrayList<LiveTrackingModel>? = null
    private lateinit var searchAdapter: LiveTrackingAutoCompleteAdapter
    private var statusFilter = "ALL"
    private var runningStatusFilter = "ALL"

    private var title = ""
    /**
     * True only until the first successful live-tracking response; while true, the request carries
     * the extra tree arguments.
     */
    private var fromTree = true
    private var filterDialog: FilterDialog? = null
    private var trackingItems: LiveTrackingItems? = null
    private lateinit var mapSettingsDialog: MapSettingDialog

    /**
     * False means the next marker render frames the camera on the vehicles; true means it restores
     * the saved zoom instead.
     */
    private var isFirstLoad = false
    /**
     * Positions of the vehicles in allTrackData, in the same order, used to fit the camera bounds.
     */
    private var positions: ArrayList<LatLng>? = null
    /**
     * Handle of the refresh timer, set in onSubscribe and disposed in onPause and onDestroyView.
     */
    private var timerDisposable: Disposable? = null
    override val layoutId: Int get() {
        return R.layout.fragment_live_tracking
    }

    /**
     * Views and dialogs are created before the map loads, because onMapReady and the refresh path
     * use the tables set up in setupViews.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        setupViews()
        loadMap()
    }

    override fun getMapContainerId(): Int = R.id.map_container

    /**
     * Runs once the map is available: it configures the map, then wires marker refresh, tooltip
     * clicks and the geofence overlay.
     */
    override fun onMapReady() {
        setupMap()
        // Redraws markers when the map asks for a refresh, but only if a filtered list already
        // exists.
        setRefreshMarkersListener {
            if (allTrackData.size > 0) {
                LoadVehiclesTask().execute()
            }
        }
        // Opening a tooltip starts the single-vehicle screen, passing the model in the
        // "openTooltipModel" extra.
        setOnTooltipClickListener { item ->
            startActivity(
                Intent(myContext, SingleVehicleActivity::class.java)
                    .putExtra("openTooltipModel", item as LiveTrackingModel)
            )
        }
        // Geofences cached by a previous load are drawn without a new request
        if (sessionHelper.getString("geofenceData").equals("[]", ignoreCase = true)) {
            loadGeofences()
        } else {
            try {
                // Gson needs the TypeToken subclass to keep the generic list type, which a plain
                // class literal would lose to erasure.
                val type: Type = GeofenceListType().type
                drawGeofences(
                    Gson().fromJson<ArrayList<GeofenceDataBean>>(
                        sessionHelper.getString("geofenceData"), type
                    )
                )
                // The stored "isGeofence" preference decides whether the cached outlines are
                // shown.
                setGeofencesVisible(sessionHelper.getBoolean("isGeofence"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the tracking tables and both dialogs. It also makes the two running-status
     * checkboxes mutually exclusive, each rebuilding the list when toggled.
     */
    fun setupViews() {
        setupOsmMap()
        title = getString(R.string.all)
        liveVehicles = Hashtable()
        allTrackData = ArrayList()
        filteredData = ArrayList()
        lastLatLngs = Hashtable()
        previousAngles = Hashtable()
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar("",toolbar)
        filterDialog = FilterDialog(myContext, R.style.FullScreenDialogfilter)
        filterDialog?.setIntegrationListener(this)
        mapSettingsDialog = MapSettingDialog(myContext,R.style.FullScreenDialogfilter)
        mapSettingsDialog.setListener(this)
        // Checking "on time" unchecks "delayed"; if that fires the delayed listener, it rebuilds
        // first, and this listener then writes its own key and rebuilds last, so "ONTIME" is the
        // value that stays.
        requireView().findViewById<CheckBox>(R.id.cbOnTime)?.setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<CheckBox>(R.id.cbDelayed)!!.isChecked = false
            requireView().findViewById<CheckBox>(R.id.cbOnTime)!!.isChecked = isChecked
            // Unchecking the box while the other one is also unchecked falls back to the "ALL" key
            // at index 1.
            runningStatusFilter = runningStatusKeys[0]
            if (!isChecked && !requireView().findViewById<CheckBox>(R.id.cbDelayed)!!.isChecked) {
                runningStatusFilter = runningStatusKeys[1]
            }

            buildVehicleList()
        }

        // Mirror of the on-time listener: selects "DELAYED" (index 2), or "ALL" when neither box
        // ends up checked.
        requireView().findViewById<CheckBox>(R.id.cbDelayed)?.setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<CheckBox>(R.id.cbOnTime)!!.isChecked = false
            requireView().findViewById<CheckBox>(R.id.cbDelayed)!!.isChecked = isChecked
            runningStatusFilter = runningStatusKeys[2]
            if (!isChecked && !requireView().findViewById<CheckBox>(R.id.cbOnTime)!!.isChecked) {
                runningStatusFilter = runningStatusKeys[1]
            }

            buildVehicleList()
        }
    }


    /**
     * The zoom is saved first, so the rebuild, which runs with isFirstLoad already true, restores
     * it instead of refitting the camera.
     */
    override fun setShowCluster(value: Boolean) {
        saveZoomLevel()
        setMarkersVisible(value)
        buildVehicleList()
    }

    /**
     * Called when the map settings dialog closes; its flag controls geofence visibility.
     */
    override fun onClosed(isShorCluster: Boolean) {
        setGeofencesVisible(isShorCluster)
    }

    /**
     * status must be 0, 1 or 2, indexing statusFilterKeys and statusLabelIds; the checks table
     * must be non-null or the call throws.
     */
    override fun onStatusSelected(status: Int, hashtable: Hashtable<Int, FilterLiveTrackingCheck>?) {
        // The dialog's table replaces the fragment's one, so later refreshes update the statuses
        // in the dialog's selection.
        vehicleChecks = hashtable!!
        statusFilter = statusFilterKeys[status]
        title = myContext.getString(statusLabelIds[status])


        if (trackingItems != null) {
            setTitle2("$title - ${trackingItems?.getVehicleCountByStatus(statusFilter)}")
        }
        // The keys are lower case, so the comparison ignores case; "ontrip" matches here and
        // "offtrip" in the next branch.
        if (statusFilter.equals("ONTRIP", ignoreCase = true)) {
            if (requireView().findViewById<CheckBox>(R.id.cbOnTime)!!.isChecked || requireView().findViewById<CheckBox>(R.id.cbDelayed)!!.isChecked) {
                requireView().findViewById<CheckBox>(R.id.cbOnTime)?.isChecked = false
                requireView().findViewById<CheckBox>(R.id.cbDelayed)?.isChecked = false
            }

            // The running-status panel only appears when the response reports more than zero
            // on-trip vehicles; onTripVehicles is parsed as an integer string.
            if (trackingItems != null && Integer.parseInt(trackingItems!!.onTripVehicles) > 0) {
                requireView().findViewById<LinearLayout>(R.id.panelRunningStatus)?.visibility = View.VISIBLE
            }
        } else if (statusFilter.equals("OFFTRIP", ignoreCase = true)) {

            requireView().findViewById<LinearLayout>(R.id.panelRunningStatus)?.visibility = View.GONE

        } else {
            requireView().findViewById<LinearLayout>(R.id.panelRunningStatus)?.visibility = View.GONE
        }
        applyFilters()
    }

    /**
     * Resetting isFirstLoad makes the next render refit the camera to the newly filtered vehicles.
     */
    private fun applyFilters() {
        isFirstLoad = false
        filterDialog?.setCheckedVehicles(vehicleChecks, trackingItems)
        buildVehicleList()
    }

    /**
     * Rebuilds allTrackData, positions and filteredData from liveVehicles under the current
     * filters, then starts a marker redraw, or clears the clusters when nothing matches.
     */
    private fun buildVehicleList() {
        try {
            // The list is reused across rebuilds instead of being reallocated.
            if (positions != null) {
                positions?.clear()
            } else {
                positions = ArrayList()
            }
            val keys = liveVehicles.keys
            allTrackData.clear()
            // True only for the "ontrip" key; for "offtrip" it is false and the final branch keeps
            // vehicles that are not on a trip.
            val isOnTripFilter = statusFilter == "ontrip"

            for (key in keys) {
                val vm = liveVehicles[key] ?: continue
                val cb = vehicleChecks[key]
                val include = when {
                    // With the "ALL" key, only the vehicle's check matters; a vehicle with no
                    // check entry is left out.
                    statusFilter.equals("ALL", true) -> cb?.isChecked == true
                    // On-trip vehicles must be checked and, unless the running filter is "ALL",
                    // match the running status ignoring case, for example "ontime" against
                    // "ONTIME".
                    isOnTripFilter -> {
                        when {
                            vm.isOnTrip != isOnTripFilter -> false
                            cb?.isChecked != true -> false
                            runningStatusFilter.equals("ALL", true) -> true
                            else -> vm.runningStatus.equals(runningStatusFilter, true)
                        }
                    }
                    else -> cb?.isChecked == true && vm.isOnTrip == isOnTripFilter
                }
                if (include) {
                    allTrackData.add(vm)
                    positions?.add(vm.position)
                }
            }

            // When nothing matches, filteredData and the search adapter keep their previous
            // contents and no redraw task runs.
            if (allTrackData.size > 0) {
                if (filteredData != null) {
                    filteredData?.clear()
                    filteredData?.addAll(allTrackData)
                }
                searchAdapter.setModels(filteredData!!)
                LoadVehiclesTask().execute()
            } else {
                // The map is emptied without moving the camera.
                clearClusters()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * All of its work runs on the UI thread in onPreExecute and onPostExecute; doInBackground does
     * nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class LoadVehiclesTask : AsyncTask<Void, Void, Void>() {
        private var bounds: LatLngBounds? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // The visible bounds are captured only when a cluster manager exists, and are passed
            // to every addVehicleMarker call.
            if (clusterManager() != null) bounds = visibleBounds
            clearClusters()
        }

        override fun doInBackground(vararg voids: Void): Void? {
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            try {
                // The clusters are cleared again here, because another refresh may have added
                // markers since onPreExecute.
                clearClusters()
                for (model in filteredData!!) {
                    addVehicleMarker(bounds, model)
                }

                if (clusterManager() !=null)
                {
                    // Above zoom 14.6 clustering is turned off whatever the preference says; for
                    // example, at zoom 15 every marker is drawn on its own, while at 12 the
                    // isCluster preference decides.
                    if (zoomLevel > 14.6) {
                        clusterRenderer()?.setClusteringEnabled(false)
                    } else {
                        clusterRenderer()?.setClusteringEnabled(sessionHelper.getBoolean(PrefKeys.isCluster))
                    }
                    clusterManager()?.cluster()
                }
                else
                {
                    // Without a cluster manager, the OSM path is used: the cluster overlay is
                    // added to the map, clustered and redrawn.
                    osmMap.overlays.add(osmClusterManager)
                    setMarkersVisible(sessionHelper.getBoolean(PrefKeys.isCluster))
                    val clu = osmClusterManager
                    clu?.cluster(osmMap)
                    osmMap.invalidate()
                }


                // An empty list resets isFirstLoad, so the camera is framed again once vehicles
                // come back.
                if (allTrackData.size == 0) {
                    isFirstLoad = false
                    showLongToast(myContext.getString(R.string.no_vehicle_found))
                }

                // Camera framing by count: one vehicle centers on it, several fit their bounds,
                // and none resets the zoom.
                if (!isFirstLoad) {
                    isFirstLoad = true
                    if (allTrackData.size == 1) {
                        moveCameraTo(allTrackData[0].position)
                    } else if (allTrackData.size > 0) {
                        zoomToBounds(
                            200,
                            positions!!,
                            true
                        )
                    } else {
                        resetZoom()
                    }
                } else {
                    // Periodic refreshes keep the user's current zoom.
                    restoreZoomLevel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_live_tracking, menu)

        val menuSearch = menu.findItem(R.id.menu_search)

        val searchMenuItem = menu.findItem(R.id.menu_search)
        val searchView = searchMenuItem!!.actionView as SearchView
        // Int.MAX_VALUE lets the search view take the full toolbar width.
        searchView.maxWidth = 2147483647
        val searchAutoComplete = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        searchAutoComplete.threshold = 0

        searchAutoComplete.setDropDownBackgroundResource(android.R.color.transparent)
        val searchPlate = searchView.findViewById<View>(R.id.search_plate)
        searchPlate.background = null
        searchView.queryHint = myContext.getString(R.string.search)

        // searchAdapter is first assigned here; buildVehicleList reads it, so it relies on the
        // menu having been created.
        searchAdapter = LiveTrackingAutoCompleteAdapter(myContext)

        searchAutoComplete.setAdapter(searchAdapter)

        // The 4.6 dp offset is converted to pixels for the current screen density.
        searchAutoComplete.dropDownVerticalOffset =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.6f, myContext.resources.displayMetrics)
                .toInt()

        val anchorView = searchView.findViewById<View>(searchAutoComplete.dropDownAnchor)
        anchorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // Stretch the dropdown to the full screen width
            val width = myContext.resources.displayMetrics.widthPixels
            searchAutoComplete.dropDownWidth = width

        }
        searchAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                CommonUtils.hideKeyboard(myContext, searchView)


                val model = searchAdapter.getModelAt(position) as LiveTrackingModel



                searchView.setQuery(model.vehicleNumber, true)
                startActivity(
                    Intent(myContext, SingleVehicleActivity::class.java)
                        .putExtra("openTooltipModel", model)
                )
            }

        // Expanding search hides every other menu item; collapsing shows them again.
        searchView.setOnSearchClickListener { setMenuVisibilityFor(menu, menuSearch!!, false) }



        menuSearch?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                setMenuVisibilityFor(menu, menuSearch, false)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                setMenuVisibilityFor(menu, menuSearch, true)
                return true
            }
        })
        // The map-type button appears only when the stored provider JSON parses and lists at least
        // one type.
        val mapTypeBean = Gson().fromJson(
            sessionHelper.getMapProvider(), MapTypeBean::class.java
        )

        if (mapTypeBean != null) {
            if (mapTypeBean?.types?.size!! > 0) {
                requireView().findViewById<FloatingActionButton>(R.id.ivMapType).visibility = View.VISIBLE
            }
        }

        // Builds the list of type names and preselects the row whose typeId equals the stored
        // position; for example, a stored position 3 with type ids [1, 3] preselects row 1.
        requireView().findViewById<FloatingActionButton>(R.id.ivMapType).setOnClickListener {
            if (mapTypeBean != null) {
                val types = arrayOfNulls<String>(mapTypeBean.types?.size!!)

                var typeId = 0

                for (i in 0 until mapTypeBean?.types?.size!!) {
                    types[i] = mapTypeBean?.types!![i].typeName
                    if (mapTypeBean?.types!![i].typeId == sessionHelper.getMapTypePosition()) {

                        sessionHelper.setMapTypePosition(mapTypeBean?.types!![i].typeId)
                        typeId = i
                    }
                }
                AlertDialog.Builder(context,R.style.MyDialogStyle).setCancelable(false).setTitle(getString(R.string.map_type))
                    .setSingleChoiceItems(
                        types,
                        typeId,
                        null
                    )
                    .setPositiveButton(
                        getString(R.string.save),
                        { dialog, whichButton ->

                            val selectedPosition =
                                (dialog as AlertDialog).listView.checkedItemPosition


                            // The typeId of the checked row is stored, not the row index, and then
                            // the map is set up again with it.
                            sessionHelper.setMapTypePosition(mapTypeBean!!.types?.get(selectedPosition)!!.typeId)
                            setupMap()
                            RootApplication.getInstance().loadingDialog?.refreshMap()
                            dialog.dismiss()
                        })
                    .setNegativeButton(
                        getString(R.string.cancel),
                        DismissClickListener
                    )
                    .show()
            }
        }
    }

    /**
     * Sets visibility on every item except menuItem, which is compared by identity, so the search
     * item itself is left untouched.
     */
    private fun setMenuVisibilityFor(menu: Menu, menuItem: MenuItem, value: Boolean) {
        val size = menu.size()

        for (i in 0 until size) {
            val item = menu.getItem(i)
            if (item !== menuItem) {
                item.isVisible = value
            }
        }//close for
    } //close method

    /**
     * Resetting the cache to "[]" makes the next onMapReady or live response request the geofences
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            disposeTimer()
            sessionHelper.putString("geofenceData", "[]")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> filterDialog?.show()
            R.id.menu_more -> mapSettingsDialog.show()
        }
        // The superclass call still runs after the filter or settings dialog is shown.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Stops the periodic refresh while the fragment is not visible.
        disposeTimer()
    }

    override fun onResume() {
        super.onResume()
        // The interval starts at zero delay, so resuming triggers an immediate fetch.
        startRefreshTimer()
    }

    // Reloads the live tracking data every 30 seconds
    private fun startRefreshTimer() {
        try {
            Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Observer<Long> {
                    // Keeping the disposable is what lets disposeTimer stop the interval.
                    override fun onSubscribe(d: Disposable) {
                        timerDisposable = d
                    }

                    // Each tick fetches only when a network is available, so no dialog is raised
                    // by the timer itself.
                    override fun onNext(aLong: Long) {
                        Log.e("TIME", "CALL_TIME_LIVE_TRACKING")
                        try {
                            if (isNetworkConnected) {
                                loadLiveTrackingData()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e("TIME", "Call : " + e.message)
                    }

                    override fun onComplete() {
                        Log.e("TIME", "Call : onComplete")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
    }


    /**
     * Requests the live data and passes the result to applyVehicleResponse on the main thread;
     * without a network it shows the no-internet dialog instead.
     */
    fun loadLiveTrackingData() {

        if (isNetworkConnected) {
            // While fromTree is true the last five arguments carry values; after the first
            // response they are sent as null.
            vTSService.getLiveTracking(
                "getLiveTrackingData",
                sessionHelper.getUserId(),
                null, null, null,
                "School",
                if (fromTree) "Open" else null,
                if (fromTree) "1693" else null,
                if (fromTree) "Overview" else null,
                if (fromTree) "From Tree" else null,
                if (fromTree) "0" else null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ApiResponse<LiveTrackingItems>>(this) {
                    override fun onData(vehicleResponse: ApiResponse<LiveTrackingItems>?) {
                        fromTree = false
                        // getStringOrDefault treats a missing key like "[]", so geofences are
                        // fetched when nothing is cached.
                        if (sessionHelper.getStringOrDefault("geofenceData", "[]") == "[]") {
                            loadGeofences()
                        }
                        // The response must be non-null here, or the call throws.
                        applyVehicleResponse(vehicleResponse!!)
                    }
                })

        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Merges a response into the tables. It updates or creates each vehicle's check, smooths the
     * marker heading, stores the model, then rebuilds the list and refreshes the title, checkbox
     * counts and dialog state.
     */
    private fun applyVehicleResponse(vehicleResponse: ApiResponse<LiveTrackingItems>) {
        try {
            trackingItems = vehicleResponse.data
            for (vehicle in vehicleResponse.data.vehicleList) {
                // A known vehicle keeps the user's checked state and only its status is updated.
                if (vehicleChecks.containsKey(vehicle.vehicleId)) {
                    val check = vehicleChecks[vehicle.vehicleId]
                    check!!.setVehicleStatus(vehicle.vehicleStatus!!)
                } else {
                    // New vehicles start checked, so they show up under every filter until
                    // unchecked.
                    vehicleChecks[vehicle.vehicleId] = FilterLiveTrackingCheck(
                        "" + vehicle.vehicleId,
                        true,
                        vehicle.vehicleStatus,
                        vehicle.tripName,
                        vehicle.tripType,
                        vehicle.isOnTrip,
                        vehicle.runningStatus
                    )
                }

                // Marker heading: taken from the movement since the last position, else the last known one
                try {
                    // Without a previous position, the reported angle is stored as the vehicle's
                    // last heading.
                    var tempAngle = vehicle.angle
                    if (lastLatLngs.containsKey(vehicle.vehicleId)) {
                        val dis = distanceInMeters(
                            lastLatLngs[vehicle.vehicleId]!!.latitude,
                            vehicle.lat,
                            lastLatLngs[vehicle.vehicleId]!!.longitude,
                            vehicle.lon
                        )
                        // The distance is in meters, so any movement
                        // above zero updates the heading.
                        if (dis > 0) {
                            tempAngle = SphericalUtil.computeHeading(
                                lastLatLngs[vehicle.vehicleId],
                                vehicle.position
                            ).toFloat()
                            // computeHeading returns degrees in the range -180 to 180; negatives
                            // are shifted into 0 to 360, so -90 becomes 270.
                            if (tempAngle < 0) {
                                tempAngle = 360 + tempAngle
                            }
                            previousAngles[vehicle.vehicleId] =
                                tempAngle.toInt()
                        } else {
                            // A stationary vehicle reporting angle 0 keeps its previous heading,
                            // so its marker does not snap back to north.
                            if (tempAngle == 0f) {
                                tempAngle =
                                    previousAngles[vehicle.vehicleId]!!.toFloat()
                            }

                            if (tempAngle < 0) {
                                tempAngle = 360 + tempAngle
                            }
                        }
                    } else {
                        // The reported angle is truncated to an Int when stored.
                        previousAngles[vehicle.vehicleId] = tempAngle.toInt()
                    }
                    // The current position becomes the reference for the next refresh; if an
                    // exception is thrown above, this and the angle update are skipped for that
                    // vehicle.
                    lastLatLngs[vehicle.vehicleId] = vehicle.position
                    vehicle.angle = tempAngle
                } catch (ex: Exception) {
                    Log.e("AngleProblem", ex.message.toString())
                }
                // The vehicle is stored even when the heading step failed.
                liveVehicles[vehicle.vehicleId] = vehicle
            }

            // Rebuilding comes after all vehicles are merged, so the filters see the whole
            // response.
            buildVehicleList()
            if (trackingItems != null) {
                setTitle2("$title - ${trackingItems?.getVehicleCountByStatus(statusFilter)}")
            }
            // The checkbox labels show the counts from the response, for example "On time (5)".
            requireView().findViewById<CheckBox>(R.id.cbOnTime).text =
                "" + myContext.getString(R.string.on_time) + " (" + trackingItems!!.onTimeVehicles + ")"

            requireView().findViewById<CheckBox>(R.id.cbDelayed).text =
                "" + myContext.getString(R.string.delayed) + " (" + trackingItems!!.delayedVehicles + ")"

            // The dialog is given the updated checks and counts, so it reflects vehicles that
            // first appeared in this response.
            filterDialog?.setCheckedVehicles(vehicleChecks, trackingItems)
            setProgressVisible(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Haversine great-circle distance, returned in meters
    private fun distanceInMeters(
        startLatitude: Double,
        endLatitude: Double,
        startLongitude: Double,
        endLongitude: Double
    ): Double {
        // Haversine inputs: the differences in latitude and longitude in radians.
        val dLat = Math.toRadians(endLatitude - startLatitude)
        val dLon = Math.toRadians(endLongitude - startLongitude)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(startLatitude)) * Math.cos(Math.toRadians(endLatitude)) *
                Math.sin(dLon / 2) * Math.sin(dLon / 2)
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        // 6371 is the mean Earth radius in kilometers; multiplying by 1000 gives meters.
        val d: Double = 6371 * c * 1000
        // Taking the square root of the square returns the absolute value of d.
        return Math.sqrt(Math.pow(d, 2.0))
    }

    /**
     * Fetches the geofences, redraws them, applies the visibility preference and caches the list
     * as JSON for later map setups.
     */
    private fun loadGeofences() {
        if (isNetworkConnected) {
            vTSService.getGeofenceList(
                "getGeofenceData", sessionHelper.getUserId(), null,
                null, null, null, null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    BaseObserver<ApiResponse<ArrayList<GeofenceDataBean>>>(this@LiveTracking) {
                    override fun onData(data: ApiResponse<ArrayList<GeofenceDataBean>>) {
                        try {
                            // The old outlines are cleared first, so repeated loads do not stack
                            // duplicate polylines.
                            clearGeofences()
                            drawGeofences(data.data)
                            setGeofencesVisible(sessionHelper.getBoolean("isGeofence"))
                            val json = Gson().toJson(data.data)
                            // This cache is what onMapReady and loadLiveTrackingData test against
                            // "[]".
                            sessionHelper.putString("geofenceData", json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * Draws each geofence as a polyline through its points, using region as the color and geotype
     * as the type; a null list or point list throws and is caught, which stops drawing the
     * remaining fences.
     */
    private fun drawGeofences(data: ArrayList<GeofenceDataBean>?) {
        try {
            for (bean in data!!) {
                val type = bean.geotype
                val color = bean.region

                val points = ArrayList<LatLng>()
                for (point in bean.geopoint!!) {
                    points.add(LatLng(point.lat.toDouble(), point.lon.toDouble()))
                }
                addPolyLine(points, color, type, bean.geoname)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Captures the generic list type for Gson deserialization of the cached geofences.
     */
    class GeofenceListType : TypeToken<ArrayList<GeofenceDataBean>>()

    /**
     * A stateless singleton used for the cancel button of the map-type dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

            dialog?.dismiss()
        }
    }

    companion object
}
