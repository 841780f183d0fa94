/*
 * Drives the trip reports end to end under Robolectric. Each test opens the report settings screen
 * with a report name and gives it a date range through a faked date-dialog result. It then waits
 * for the table's adapter to fill and taps rows to start the detail, map and video screens from
 * the intents they send. Export checks use the PDF and Excel menu items and read the files back,
 * matching them to the rows the adapter holds. Every test starts from a fresh support session and
 * ends by clearing FileProvider's static cache.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.model.ActualTripItem;
import com.welratec.btrackmanager.model.AttendanceTripDetailItem;
import com.welratec.btrackmanager.model.AttendanceTripItem;
import com.welratec.btrackmanager.model.UnplannedTripDetailItem;
import com.welratec.btrackmanager.model.UnplannedTripSummaryItem;
import com.welratec.btrackmanager.ui.activity.PlaybackActivity;
import com.welratec.btrackmanager.ui.activity.ReportsSettingsActivity;
import com.welratec.btrackmanager.ui.masterReport.actualtrip.TripDetail;
import com.welratec.btrackmanager.ui.masterReport.attendancetrip.AttendanceTripSummaryDetails;
import com.welratec.btrackmanager.ui.masterReport.attendancetrip.AttendanceTripSummaryMap;
import com.welratec.btrackmanager.ui.masterReport.unplannedtrip.UnplannedTripDetail;
import com.welratec.btrackmanager.ui.masterReport.unplannedtrip.UnplannedTripDetailMap;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.PlaybackVideoActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.PlaybackVideoChannelListActivity;
import com.welratec.report.overview.FixTableLayout;
import com.welratec.report.overview.adapter.FilterableAdapter;
import com.welratec.report.overview.interfaces.ReportRowData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.storage.PrefKeys;
import jxl.Sheet;
import jxl.Workbook;
import lib.map.provider.MapProvider;

/** Trip reports, each started from the report menu's screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    @Before
    public void setUp() {
        // The user id must be in preferences before any screen is built, because every activity
        // below is created after this point.
        FleetTestSupport.activate().putInt(PrefKeys.userId, 1);
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM);
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
        // FileProvider keeps resolved path strategies in a static map that outlives one test, so
        // clearing it makes each test's exports resolve their file paths again instead of reusing
        // an earlier test's entry.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void actualTripsOfARangeOpenTheirDetail() throws Exception {
        // The three-day range holds four actual trips, and their names are checked in the order
        // the adapter keeps them, which is not alphabetical.
        Activity reports = openReport(R.string.actual_trip, "14-12-2026", "16-12-2026");
        FilterableAdapter<?> table = table(reports);
        // The result of waitFor is asserted, so a load that never finishes fails here and not at a
        // later, less clear check.
        assertTrue(FleetTestSupport.waitFor(() -> table.getItemCount() == 4));
        List<String> names = new ArrayList<>();
        for (Object row : table.getFilteredItems()) names.add(((ActualTripItem) row).getTripName());
        assertEquals(List.of("Morning Pickup North", "Morning Pickup East", "Evening Drop North", "Morning Pickup West"), names);

        Intent detail = clickRow(reports, 0);
        assertEquals(TripDetail.class.getName(), detail.getComponent().getClassName());
        Activity trip = FleetTestSupport.build(TripDetail.class, detail).setup().get();
        RecyclerView stops = trip.findViewById(R.id.recycleTripDetail);
        assertTrue(FleetTestSupport.waitFor(() -> stops.getAdapter().getItemCount() == 5));
        // Rows get view holders only after measure and layout, and without them
        // findViewHolderForAdapterPosition returns null. A 1000 by 2000 box leaves room for all
        // five stops.
        stops.measure(0, 0);
        stops.layout(0, 0, 1000, 2000);
        TextView parkGate = stops.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_point_name);
        assertEquals("Park Gate", parkGate.getText().toString());
        // Mill Road's points came late: its info icon opens a tooltip, a second tap closes it.
        View info = stops.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_history_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        // Robolectric records the most recent popup on the application shadow, and that same
        // window object is then checked after the second tap.
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        info.performClick();
        assertFalse(tooltip.isShowing());
        // The trip's vehicle has a camera: the video item lists its recordings of the trip's span.
        Menu menu = ((Toolbar) trip.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_video).isVisible());
        // Runs the menu item's handler as a tap would, which queues the channel list as the next
        // started activity.
        menu.performIdentifierAction(R.id.menu_video, 0);
        Activity list = FleetTestSupport.build(PlaybackVideoChannelListActivity.class, shadowOf(trip).getNextStartedActivity()).setup().get();
        RecyclerView channels = list.findViewById(R.id.rvPlaybackChannelList);
        // Laid-out child views are counted here, not adapter items, so the first channel row
        // exists when it is tapped below.
        assertTrue(FleetTestSupport.waitFor(() -> channels.getChildCount() == 4));
        channels.getChildAt(0).findViewById(R.id.tvChannelTitle).performClick();
        Activity videos = FleetTestSupport.build(PlaybackVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rows = videos.findViewById(R.id.rvPlaybackVideoList);
        assertTrue(FleetTestSupport.waitFor(() -> rows.getChildCount() == 2)); // 08:00 and 08:30 of the 07:55-09:00 trip
    }

    @Test
    public void actualTripsExportToPdfAndExcel() throws Exception {
        Activity reports = openReport(R.string.actual_trip, "14-12-2026", "16-12-2026");
        assertTrue(FleetTestSupport.waitFor(() -> table(reports).getItemCount() == 4));
        // Only the header columns passed here are checked, both in the sheet's third row and
        // somewhere in the PDF text.
        assertExportsTable(reports, "Actual Trip Summary", "Vehicle", "Trip Type", "Trip Name", "Start Time", "End Time", "Delay", "Alert");
    }

    @Test
    public void emergencyTripsShowOnlyEmergencyTrips() throws Exception {
        // The emergency report over the same range keeps a single trip, and that trip is not among
        // the four actual-trip names above.
        FilterableAdapter<?> table = table(openReport(R.string.emergency_trip, "14-12-2026", "16-12-2026"));
        assertTrue(FleetTestSupport.waitFor(() -> table.getItemCount() == 1));
        assertEquals("Hospital Run", ((ActualTripItem) table.getFilteredItems().get(0)).getTripName());
    }

    @Test
    public void anEmptyRangeLeavesTheTableEmpty() throws Exception {
        Activity reports = openReport(R.string.actual_trip, "01-12-2026", "02-12-2026");
        // The result of waitFor is ignored here. With an empty answer there is no row count to
        // wait for, so the test waits for the progress dialog to close and then expects zero rows.
        FleetTestSupport.waitFor(() -> !progressShown());
        assertEquals(0, table(reports).getItemCount());
    }

    @Test
    public void unplannedUsageSummaryDetailAndMap() throws Exception {
        Activity reports = openReport(R.string.unplan, "14-12-2026", "14-12-2026");
        FilterableAdapter<?> table = table(reports);
        assertTrue(FleetTestSupport.waitFor(() -> table.getItemCount() == 3));
        // The longest usage comes first.
        assertEquals("BUS-103", ((UnplannedTripSummaryItem) table.getFilteredItems().get(0)).getVehicleNumber());

        // Row 2 is the shortest usage, since rows are ordered longest first. Its detail lists
        // three drives.
        Intent detailIntent = clickRow(reports, 2);
        assertEquals(UnplannedTripDetail.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = FleetTestSupport.build(UnplannedTripDetail.class, detailIntent).setup().get();
        FilterableAdapter<?> drives = table(detail);
        assertTrue(FleetTestSupport.waitFor(() -> drives.getItemCount() == 3));
        assertEquals("S1", ((UnplannedTripDetailItem) drives.getFilteredItems().get(0)).getSerialNumber());

        Intent mapIntent = clickRow(detail, 0);
        Activity map = FleetTestSupport.build(UnplannedTripDetailMap.class, mapIntent).setup().get();
        TextView duration = map.findViewById(R.id.tvTripDuration);
        // The map screen fills its duration text after loading, so the value is polled rather than
        // read once.
        assertTrue(FleetTestSupport.waitFor(() -> duration.getText().toString().equals("02:10")));
    }

    @Test
    public void unplannedDistanceSortsAsANumber() throws Exception {
        Activity reports = openReport(R.string.unplan, "14-12-2026", "14-12-2026");
        FilterableAdapter<?> table = table(reports);
        assertTrue(FleetTestSupport.waitFor(() -> table.getItemCount() == 3));
        // Column 2 is the distance header. As strings "15.68" would sort before "8.16", so getting
        // 8.16, 9.54, 15.68 on the first tap shows the values are compared as numbers. The second
        // tap reverses the order, putting 15.68 first.
        header(reports, 2).performClick();
        List<String> distances = new ArrayList<>();
        for (Object row : table.getFilteredItems()) distances.add(((UnplannedTripSummaryItem) row).getTripDistance());
        assertEquals(List.of("8.16", "9.54", "15.68"), distances);
        header(reports, 2).performClick();
        assertEquals("15.68", ((UnplannedTripSummaryItem) table.getFilteredItems().get(0)).getTripDistance());
    }

    @Test
    public void attendanceSummaryDetailsAndStudentMap() throws Exception {
        Activity reports = openReport(R.string.attendence, "14-12-2026", "16-12-2026");
        FilterableAdapter<?> table = table(reports);
        assertTrue(FleetTestSupport.waitFor(() -> table.getItemCount() == 4));
        assertEquals("2", ((AttendanceTripItem) table.getFilteredItems().get(0)).getPresentStudents());

        Intent detailIntent = clickRow(reports, 0);
        assertEquals(AttendanceTripSummaryDetails.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = FleetTestSupport.build(AttendanceTripSummaryDetails.class, detailIntent).setup().get();
        FilterableAdapter<?> students = table(detail);
        assertTrue(FleetTestSupport.waitFor(() -> students.getItemCount() == 3));
        // Students are checked by position: the second of the three rows is marked absent.
        assertEquals("Absent", ((AttendanceTripDetailItem) students.getFilteredItems().get(1)).getAttendance());

        Intent mapIntent = clickRow(detail, 2);
        Activity map = FleetTestSupport.build(AttendanceTripSummaryMap.class, mapIntent).setup().get();
        TextView boarded = map.findViewById(R.id.tvPointTimeAddress);
        // The third student's map shows the boarding point, whose text ends with the stop name.
        assertTrue(FleetTestSupport.waitFor(() -> boarded.getText().toString().endsWith("Mill Road")));
    }

    @Test
    public void unplannedUsageSummaryAndDetailExportTheirRowsUnderTheirTitles() throws Exception {
        Activity reports = openReport(R.string.unplan, "14-12-2026", "14-12-2026");
        assertTrue(FleetTestSupport.waitFor(() -> table(reports).getItemCount() == 3));
        // No header names are passed, so only the title, the range line, the row count and every
        // cell are checked.
        assertExportsTable(reports, "Unplanned Usage Summary");
        Activity detail = FleetTestSupport.build(UnplannedTripDetail.class, clickRow(reports, 2)).setup().get();
        assertTrue(FleetTestSupport.waitFor(() -> table(detail).getItemCount() == 3));
        assertExportsTable(detail, "Unplanned Usage Detail");
    }

    @Test
    public void attendanceDetailsExportTheirRows() throws Exception {
        Activity reports = openReport(R.string.attendence, "14-12-2026", "16-12-2026");
        assertTrue(FleetTestSupport.waitFor(() -> table(reports).getItemCount() == 4));
        Activity detail = FleetTestSupport.build(AttendanceTripSummaryDetails.class, clickRow(reports, 0)).setup().get();
        assertTrue(FleetTestSupport.waitFor(() -> table(detail).getItemCount() == 3));
        assertExportsTable(detail, "Trip Attendance Detail");
    }

    @Test
    public void aTwentyFourHourUserSeesAfternoonTimesOnTheTwentyFourHourClock() throws Exception {
        FleetTestSupport.logIn("fleetadmin", "admin123"); // the answer's time format: "24 hour"
        // Evening Drop North (16:00-17:00): its end in the table and its Excel file, its start in its detail.
        Activity reports = openReport(R.string.actual_trip, "14-12-2026", "14-12-2026");
        // The single day holds three actual trips, and the evening drop is the last of them.
        assertTrue(FleetTestSupport.waitFor(() -> table(reports).getItemCount() == 3));
        // The header order Vehicle, Trip Type, Trip Name, Start Time, End Time puts End Time at
        // index 4 of the row data.
        assertEquals("14-12-2026 17:00", ((ReportRowData) table(reports).getFilteredItems().get(2)).getTableRowData(reports).get(4));
        // Drops the queued date-dialog request before exporting, in the same way
        // assertExportsTable does.
        shadowOf(reports).clearNextStartedActivities();
        Sheet sheet = Workbook.getWorkbook(FleetTestSupport.export(reports, R.id.menu_excel, "application/excel")).getSheet(0);
        // getCell takes the column first. Row 5 is the three title, range and header rows plus
        // data row index 2: 3 + 2 = 5.
        assertEquals("14-12-2026 17:00", sheet.getCell(4, 5).getContents());
        Activity trip = FleetTestSupport.build(TripDetail.class, clickRow(reports, 2)).setup().get();
        assertEquals("16:00", ((TextView) trip.findViewById(R.id.tvStartTime)).getText().toString());
        // Its playback, and its start flag in the stoppage list (after the range's 11:50 idle).
        PlaybackActivity playback = PlaybackTest.open("14-12-2026 00:00", "14-12-2026 23:59");
        // The trip at index 1 of the day's playback is the one starting at 16:00.
        PlaybackTest.pickTrip(playback, 1);
        assertEquals("16:00", PlaybackTest.text(playback, R.id.tvPlaybackTime));
        RecyclerView stops = playback.findViewById(R.id.rvPlaybackStoppage);
        PlaybackTest.layout(stops);
        assertEquals("14-12-2026 16:00", ((TextView) stops.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvStoppageTime)).getText().toString());
    }

    // ---- helpers ----

    /** Opens a report from the report menu and picks a date range the way the date dialog returns it. */
    private Activity openReport(int name, String from, String to) throws Exception {
        // The report is chosen by its display string in the "toReport" extra, so the string
        // resource must match what the settings screen compares.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportsSettingsActivity.class)
                .putExtra("toReport", RuntimeEnvironment.getApplication().getString(name));
        Activity activity = FleetTestSupport.build(ReportsSettingsActivity.class, intent).setup().visible().get();
        // The first load (today) ends before the range is picked, so its answer can't replace the range's.
        FleetTestSupport.waitFor(() -> !progressShown());
        // The tap queues a for-result request. It is answered directly below, so no date-dialog
        // activity is ever built.
        activity.findViewById(R.id.btnDateFilter).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // The pattern is parsed with Locale.ROOT in the default time zone. The start gets 00:00:00
        // and the end 23:59:59, so a three-day range covers all of its last day.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("fromDate", day.parse(from + " 00:00:00").getTime())
                .putExtra("toDate", day.parse(to + " 23:59:59").getTime())
                .putExtra("datePosition", 0));
        return activity;
    }

    private static boolean progressShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null dialog, as before any dialog has been shown, counts as no progress shown.
        return dialog != null && dialog.isShowing();
    }

    private static FilterableAdapter<?> table(Activity activity) {
        FixTableLayout layout = activity.findViewById(R.id.fixTableLayout);
        // The adapter of the table's row RecyclerView. Its getFilteredItems gives the rows in
        // their current filter and sort order, which the tests index into.
        return (FilterableAdapter<?>) layout.getRows().getAdapter();
    }

    /** Taps a table row and returns the activity the tap started. */
    private static Intent clickRow(Activity activity, int position) {
        RecyclerView rows = ((FixTableLayout) activity.findViewById(R.id.fixTableLayout)).getRows();
        rows.measure(0, 0);
        // A wide layout gives holders to the rows being tapped. If a position gets no holder, the
        // next call throws a NullPointerException.
        rows.layout(0, 0, 2000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns null if the tap started no activity, which makes the callers' getComponent or
        // build fail.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Exports the screen's table to PDF and to Excel; each holds the title, the range, the header given and every cell shown. */
    private static void assertExportsTable(Activity screen, String title, String... header) throws Exception {
        shadowOf(screen).clearNextStartedActivities(); // the report menu's date dialog
        PdfReader pdf = new PdfReader(FleetTestSupport.export(screen, R.id.menu_pdf, "application/pdf"));
        String text = "";
        // Pages are numbered from 1 and each page's text is appended, so a table that spans pages
        // is searched as one string.
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) text += new PdfTextExtractor(pdf).getTextFromPage(page);
        Sheet sheet = Workbook.getWorkbook(FleetTestSupport.export(screen, R.id.menu_excel, "application/excel")).getSheet(0);
        // The extracted text is the failure message, so a failed check shows what the PDF held.
        assertTrue(text, text.startsWith(title));
        assertEquals(title, sheet.getCell(0, 0).getContents());
        // Every caller's range starts on the same day at midnight, which this fixed prefix relies
        // on.
        assertTrue(sheet.getCell(0, 1).getContents().startsWith("Duration: From 14-12-2026 00:00"));
        for (int c = 0; c < header.length; c++) {
            assertEquals(header[c], sheet.getCell(c, 2).getContents());
            assertTrue(header[c] + " in " + text, text.contains(header[c]));
        }
        FilterableAdapter<?> table = table(screen);
        // The sheet has the title, range and header rows, then one row per table row. For example,
        // three table rows give 6 sheet rows, and the header row is counted even when no header
        // names are passed.
        assertEquals(3 + table.getItemCount(), sheet.getRows());
        for (int r = 0; r < table.getItemCount(); r++) {
            List<String> cells = ((ReportRowData) table.getFilteredItems().get(r)).getTableRowData(screen);
            for (int c = 0; c < cells.size(); c++) {
                // Data row r sits at sheet row 3 + r, in the same column order as getTableRowData.
                assertEquals(cells.get(c), sheet.getCell(c, 3 + r).getContents());
                // The PDF is only checked for containment, so a cell's position and page in the
                // PDF are not verified.
                assertTrue(cells.get(c) + " in " + text, text.contains(cells.get(c)));
            }
        }
    }

    private static View header(Activity activity, int column) {
        // Follows a fixed view path: the layout's first child is a scroller, its first child is
        // the header table, and that table's first child is the header row whose children are the
        // column cells.
        ViewGroup scroller = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fixTableLayout)).getChildAt(0);
        ViewGroup table = (ViewGroup) scroller.getChildAt(0);
        return ((ViewGroup) table.getChildAt(0)).getChildAt(column);
    }
}
