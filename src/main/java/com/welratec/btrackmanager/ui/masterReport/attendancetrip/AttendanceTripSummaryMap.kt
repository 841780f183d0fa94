/*
 * Draws one student's trip path on a map, with start and end markers and the boarding and
 * alighting times and places. onCreate reads the extras and turns the millisecond range into
 * strings. Once the base class reports the map ready through onMapInitialized, the screen zooms to
 * the saved center and requests the path. A successful response goes to bindMapDetails, which
 * stores the path points, times and endpoints in fields and then calls drawRoute. drawRoute clears
 * the overlays, draws the polyline, places the markers and fits the camera. bindMapDetails must
 * set sourceLatLng and destinationLatLng before drawRoute runs, because the marker code
 * dereferences them.
 */
package com.welratec.btrackmanager.ui.masterReport.attendancetrip

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import app.api.model.ApiResponse
import com.google.android.gms.maps.model.LatLng
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.model.AttendanceTripDetailItem
import com.welratec.btrackmanager.model.AttendanceTripMapItem
import com.welratec.btrackmanager.widget.map.BaseMapActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AttendanceTripSummaryMap : BaseMapActivity() {
    private var startLocation: String? = null
    private var endLocation: String? = null
    private var startTimeText: String? = null
    private var endTimeText: String? = null
    private var studentId: String? = null
    private var tripId: String? = null
    private var studentName: String? = null
    private var classText: String? = null
    private var tripType: String? = null
    private var sourceLatLng: LatLng? = null
    private var destinationLatLng: LatLng? = null
    private var fromDate: String? = null
    private var toDate: String? = null
    private var pathList: ArrayList<AttendanceTripMapItem.Path> = ArrayList()
    /**
     * Precondition: sourceLatLng and destinationLatLng are non-null, which bindMapDetails sets up
     * before calling drawRoute.
     */
    private fun addStartEndMarkers() {

        // Source marker
        addLabelMarker(
            getString(R.string.start), sourceLatLng!!,
            MarkerIcons.createDrawableMarker(this, R.drawable.ic_start),
            0f, 1f, 0f)

        // Destination marker
        addLabelMarker(
            getString(R.string.end), destinationLatLng!!,
            MarkerIcons.createDrawableMarker(this, R.drawable.ic_end),
            0f, 1f, 0f
        )

        // The camera is fitted to every path point. With an empty path it falls back to the two
        // endpoints, so fitBounds always gets at least two points.
        val allPoints: ArrayList<LatLng> = java.util.ArrayList()
        for (i in pathList.indices) {
            val latlong: LatLng = pathList[i].getLatLng()
            allPoints.add(latlong)
        }
        if (pathList.size < 1) {
            allPoints.add(sourceLatLng!!)
            allPoints.add(destinationLatLng!!)
        }
        fitBounds(0, allPoints, true)
    }

    private fun drawRoute() {
        // Clearing first stops a repeated bind from stacking a second polyline and duplicate
        // markers.
        clearMapOverlays()
        val allPoints: ArrayList<LatLng> = java.util.ArrayList()
        // A polyline needs points, so it is drawn only for a non-empty path. The start and end
        // markers are added either way.
        if (pathList.size > 0) {
            for (i in pathList.indices) {
                val latlong: LatLng = pathList[i].getLatLng()
                allPoints.add(latlong)
            }

            // Polyline
            drawPolyline(allPoints)
        }
        // Markers
        addStartEndMarkers()
    }

    /**
     * When offline, showNoInternetDialog is called and no path is requested.
     */
    private fun loadTripPath() {
        if (isConnected) {
            setProgressShown(true)
            // tripId and studentId come from the intent, and the dates were already formatted as
            // strings in onCreate.
            viewModel.getAttendanceTripMap(
                "getTripAttendancePath",
                tripId,
                studentId,
                fromDate,
                toDate,
                "Open",
                "0",
                "Overview",
                "",
                "0"
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<ApiResponse<AttendanceTripMapItem?>> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is handed to the base class's addDisposable rather than
                    // kept in a field.
                    addDisposable(d)
                }
                override fun onNext(o: ApiResponse<AttendanceTripMapItem?>) {
                    setProgressShown(false)
                    if (o.result.equals("SUCCESS", ignoreCase = true)) {
                        // A success with null data draws nothing, and a non-success result shows
                        // the server-error toast.
                        if (o.data != null) {
                            bindMapDetails(o.data!!)
                        }
                    } else {
                        showShortToast(getString(R.string.oops_something_wrong_server))
                    }
                }

                override fun onError(e: Throwable) {
                    setProgressShown(false)
                    showShortToast(getString(R.string.oops_something_wrong_server))
                }

                override fun onComplete() {

                }
            })
        } else {
            showNoInternetDialog()
        }
    }

    private fun setSpannedText(textView: TextView, headerText: String?, bodyText: String?) {
        // Only the header part gets colour and bold. For header "AB" and body "cd" the text is "AB
        // cd", and both spans cover characters 0 to 2.
        val spannableString = SpannableString("$headerText $bodyText")
        if (headerText != null) {
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.theme_color)),
                0,
                headerText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (headerText != null) {
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, headerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannableString
    }

    private fun bindMapDetails(attendanceTripMapItem: AttendanceTripMapItem) {
        startLocation = attendanceTripMapItem.startLocation
        endLocation = attendanceTripMapItem.endLocation
        // pathList is replaced only by a non-empty path; otherwise it keeps its earlier value,
        // which starts as an empty list.
        if (attendanceTripMapItem.path != null) {
            if (attendanceTripMapItem.path!!.size > 0) {
                pathList = attendanceTripMapItem.path!!
                for (i in pathList.indices) {
                    // This fills each point's LatLng from its latitude and longitude. It must run
                    // before drawRoute, which reads the points through getLatLng.
                    pathList[i].setLatLng(pathList[i].getLatitude(), pathList[i].getLongitude())
                }
            }
        }
        // Follows the saved 24-hour preference, so 14:05 shows as "14:05", or as "02:05 PM" in
        // 12-hour mode.
        val timeFormat =
            if (CommonUtils.is24HourFormatSaved(this)) "HH:mm" else "hh:mm a"
        startTimeText = DateUtils.instance.formatMillis(
            timeFormat, attendanceTripMapItem.startTime
        )
        endTimeText = DateUtils.instance.formatMillis(
            timeFormat, attendanceTripMapItem.endTime
        )

        sourceLatLng = attendanceTripMapItem.source!!.sourceLatLng
        destinationLatLng = attendanceTripMapItem.destination!!.destinationLatLng

        // The map is drawn before the two text lines are filled.
        drawRoute()
        val tvPointTimeAddress = findViewById<TextView>(R.id.tvPointTimeAddress)!!
        setSpannedText(
            tvPointTimeAddress,
            getString(R.string.boarded_at) + " " + startTimeText + " ",
            startLocation
        )
        val tvPointTimeAddressDest = findViewById<TextView>(R.id.tvPointTimeAddress2)!!
        setSpannedText(
            tvPointTimeAddressDest,
            getString(R.string.alighted_at) + " " + endTimeText + " ",
            endLocation
        )
    }

    private fun drawPolyline(allPoints: ArrayList<LatLng>) {
        // The route is drawn as a blue line of width 5.
        addPolyLine(Color.BLUE, 5, allPoints)
    }


    /**
     * The path is requested only once the map exists, so drawRoute always has a map to draw on.
     */
    override fun onMapInitialized() {
        val mapSetting = settingsHelper
        zoomToLocation(
            mapSetting.centerLatLng
        )
        loadTripPath()
    }


    override fun getLayoutId(): Int {
        // Gives the base map activity the id of the map container view inside
        // lay_attendance_summary_map.
        return R.id.mapContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lay_attendance_summary_map)
        initToolbar()
        enableHomeButton()
        requestStoragePermission()
        if (intent != null) {
            // Converted once here to the same "dd-MM-yyyy HH:mm:ss" pattern the details screen
            // uses for its request. A missing extra falls back to 0L.
            fromDate = DateUtils.instance.formatMillis("dd-MM-yyyy HH:mm:ss", this.getIntent().getLongExtra("fromDate", 0L))
            toDate = DateUtils.instance.formatMillis("dd-MM-yyyy HH:mm:ss", this.getIntent().getLongExtra("toDate", 0L))
            tripId = this.getIntent().getStringExtra("tripId")
            tripType = this.getIntent().getStringExtra("tripType")
            val attendanceTripDetail =
                this.getIntent().getSerializableExtra("attendanceTripDetail") as AttendanceTripDetailItem
            studentId = attendanceTripDetail.studentId.toString()
            // The title is first and last name joined by a space, and the subtitle is the
            // localized class label followed by the class name.
            studentName =
                attendanceTripDetail.studentFirstName + " " + attendanceTripDetail.studentLastName
            classText =
                getString(R.string.txt_class) + " " + attendanceTripDetail.className
        }

        setActionBarTitle(studentName)
        setSubtitle(classText)

        val tvTripName = findViewById<TextView>(R.id.tvTripNameMap)!!
        // The trip type goes in the map screen's own text view, since the subtitle already holds
        // the class.
        tvTripName.text = tripType
    }
}
