/*
 * Shows one master-report alert on a map. onCreate sets the layout and toolbar, asks for storage
 * permission, starts the map fragment, and reads the alert from the "modelActual" intent extra
 * into alertItem. onMapInitialized later uses that item to center the camera, place a marker, and
 * fill the date and location texts. alertItem must be set before the map callback runs, because
 * that callback dereferences it with !!.
 */
package com.welratec.btrackmanager.ui.masterReport.alert

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.model.LatLng
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.AlertItemMasterReport
import com.welratec.btrackmanager.widget.map.BaseMapActivity

class AlertDetailActivity : BaseMapActivity() {
    private var alertItem: AlertItemMasterReport? = null
    private var viewCache: HashMap<Int, View?>? = null
    override fun getLayoutId(): Int {
        return R.id.map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_detail_master_report)

        initToolbar()
        enableHomeButton()
        requestStoragePermission()
        initMapFragment()

        if (intent != null) {
            // The cast is to a non-null type, so a missing or different extra throws here.
            alertItem = intent.getSerializableExtra("modelActual") as AlertItemMasterReport
            setTitleAndSubtitle(alertItem?.connectedentity, alertItem?.vehicleno)
        }
    }

    override fun onMapInitialized() {
        val latLng = LatLng(alertItem!!.lat, alertItem!!.lon)
        // Zooms to level 15.6 on the alert's coordinates.
        animateCameraWithZoom(latLng, 15.6)

        addBitmapMarker(latLng, createMarkerBitmap(), 0.5F, 0.5F, 0.toFloat())
        (findCachedView(R.id.tvParking) as AppCompatTextView).text = alertItem?.alertdate
        (findCachedView(R.id.tvLocation) as AppCompatTextView).text = alertItem?.location

    }


    private fun createMarkerBitmap(): Bitmap {
        var icVehicle = ContextCompat.getDrawable(
            this,
            R.drawable.ic_alert_playback
        )!!
        // Below API 21 the drawable is wrapped and mutated through DrawableCompat before drawing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            icVehicle = DrawableCompat.wrap(icVehicle).mutate()
        }

        // The bitmap takes the drawable's intrinsic pixel size, and the bounds below make the
        // drawable fill it exactly.
        val bitmap = Bitmap.createBitmap(
            icVehicle.intrinsicWidth, icVehicle.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        icVehicle.setBounds(0, 0, canvas.width, canvas.height)
        icVehicle.draw(canvas)
        return bitmap
    }

    // Looks up views by id once and caches the result, including misses.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null counts as not cached, so a view that was not found is looked up again on
        // every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

}
